/*
 * Mutable holder for a badge's title, subtitle, footer, enabled flag and page size. A second set
 * of accessors reads and writes the same fields under other names: getImageUrl returns footer,
 * getName returns subtitle, and isSelected/setSelected use enabled. Because of this, a change made
 * through either name shows up under the other.
 */
package com.garrinix.spc.model;

public final class Badge {
    private String viewType;

  private String title;
  private String subtitle;
  private String footer;
  private boolean enabled;
  /**
   * Starts at 2 and is not range-checked, so any int passed to setPageSize, including zero or a
   * negative, replaces it as given.
   */
  private int pageSize = 2;

  public final void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public final String getTitle() {
    return title;
  }

  public final int getPageSize() {
    return pageSize;
  }

  public final String getFooter() {
    return footer;
  }

  public final void setFooter(String footer) {
    this.footer = footer;
  }

  public final String getSubtitle() {
    return subtitle;
  }

  public final void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public final void onNoteChanged(String str) {
  }

  public final void onTitleChanged(String str) {
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

    // Read and written by the badge list under these names: the icon url (footer), the display
    // name (subtitle), and the chosen flag (enabled), which the leave-impression screen reads.

    public String getImageUrl() {
        return footer;
    }

    public String getName() {
        return subtitle;
    }

    public boolean isSelected() {
        return enabled;
    }

    /**
     * Writes the same field as setEnabled, so isEnabled and isSelected always return the same
     * value.
     */
    public void setSelected(boolean selected) {
        this.enabled = selected;
    }

    public String getViewType() {
        return viewType;
    }
}
