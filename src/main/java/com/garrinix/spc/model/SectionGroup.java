/*
 * Pairs a list of ResourceList documents with a list of Attachment resources. Both are null until
 * set and are kept as the given references.
 */
package com.garrinix.spc.model;

import java.util.List;

public class SectionGroup {

  private List<ResourceList> documents;
  private List<Attachment> resources;

  public List<ResourceList> getDocuments() {
    return documents;
  }

  public List<Attachment> getResources() {
    return resources;
  }

  public void setDocuments(List<ResourceList> documents) {
    this.documents = documents;
  }

  public void setResources(List<Attachment> resources) {
    this.resources = resources;
  }
}
