/*
 * Carries one profile link: the label and tooltip that are shown, the href it points to, and an
 * icon, each returned as set. setSubtitle has an empty body, so a subtitle passed to it is
 * dropped.
 */
package com.garrinix.spc.model;

public class ProfileLinks {
    private String label;
    private String href;
    private String icon;
    private String tooltip;

    public void setSubtitle(String subtitle) {
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getLabel() {
        return label;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getHref() {
        return href;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }
}
