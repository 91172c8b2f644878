/*
 * Holds one list of EntryList attachments, stored and returned as the same reference, and null
 * until setAttachments is called.
 */
package com.garrinix.spc.model;

import java.util.List;

public class MePageSummary {

  private List<EntryList> attachments;

  public List<EntryList> getAttachments() {
    return attachments;
  }

  public void setAttachments(List<EntryList> attachments) {
    this.attachments = attachments;
  }

  public void onLabelEvent(String str) {
  }

  public void onNamesEvent(String[] strArr) {
  }

  public void onTextEvent(String str) {
  }
}
