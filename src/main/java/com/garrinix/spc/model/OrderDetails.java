/*
 * Carries an order (id, reference, title, description, status, note, total price and currency,
 * WorkItem, date) together with the fields of a review or to-do item (item id, name, status and
 * type, category names, cycle state, due and period dates, reviewee and reviewer, rater counts,
 * overdue and pending flags, actions). Several getters read item fields under review names:
 * getName and getReviewName read itemName, getItemId, getReviewId and getReviewTag read itemId,
 * getOutcome reads itemStatus and getWorkflowType reads cycleState. Dates arrive as JSON objects:
 * parseDate and setDueDate wrap theirs in a LocalizedDate, while the period dates stay raw.
 * toString renders every field as JSON through Gson.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class OrderDetails {
    private List<LinkItem> actions;
    private String categoryDisplayName;
    private String categoryKey;
    private String categoryName;
    /**
     * Kept apart from totalRaterCount; both ints read 0 until set, e.g. 2 completed of 5 total.
     */
    private int completedRaterCount;
    private String cycleState;
    /**
     * Null until setDueDate runs, which builds a new LocalizedDate from the JSON each time.
     */
    private LocalizedDate dueDate;
    private String itemDisplayStatus;
    private String itemId;
    private String itemName;
    private String itemStatus;
    private String itemType;
    /**
     * overdue and pendingApproval are primitives, false until their setters run.
     */
    private boolean overdue;
    private String ownerId;
    private boolean pendingApproval;
    /**
     * Both period dates keep the JSONObject reference given, unconverted.
     */
    private org.json.JSONObject periodEndDate;
    private org.json.JSONObject periodStartDate;
    /**
     * reviewDetail and workItem are separate WorkItem fields; getWorkItem returns workItem, which
     * only setWorkItem writes.
     */
    private WorkItem reviewDetail;
    private String revieweeId;
    private String revieweeName;
    private String reviewerId;
    private String secondaryInfo;
    private String todoDefinitionId;
    private int totalRaterCount;
     public LocalizedDate getDate() {
          // Null until parseDate runs; getDueDate reads a different date.
          return date;
     }

     public void parseOrderDate(JSONObject updatedOn){
          LocalizedDate Date= new LocalizedDate(updatedOn);
     }

     public void parseUpdateDate(JSONObject updatedOn){
          LocalizedDate updateDate= new LocalizedDate(updatedOn);
     }
     private String reference;
     private String title;
     private String description;

     public String getTitle() {
          return title;
     }

     public String getTotalPrice() {
          // The price and currency are text, kept apart; nothing here parses or adds them.
          return totalPrice;
     }

     public WorkItem getWorkItem() {
          return workItem;
     }

     private String totalPrice;

     public String getCurrencyCode() {
          return currencyCode;
     }

     private String currencyCode;

     public String getId() {
          return id;
     }

     private String id;

     public String getReference() {
          return reference;
     }

     public String getNote() {
          return note;
     }

     private LocalizedDate date;

     @Override
     public String toString() {
          // Gson includes every field, the raw period JSON objects and the WorkItem fields among
          // them; null fields are left out by default.
          return new Gson().toJson(this);
     }

     public void setRank(int parseInt) {

     }

     public void setSummary(String summary) {

     }

     public void setLinks(List<LinkItem> linkDetails) {

     }

     public void setVisible(boolean parseBoolean) {

     }

     public void setSize(int i) {

     }

     public void setEnabled(boolean parseBoolean) {

     }

     public void setLabel(String label) {

     }

     public void setKind(String orderDetails) {

     }

     public void parseDate(JSONObject jsonObject) {

          // Each call builds a new LocalizedDate and replaces the previous one.
          date = new LocalizedDate(jsonObject);

     }

     public String getDescription() {
          return description;
     }

     public String getStatus() {
          return status;
     }

     private String status;
     private WorkItem workItem;
     private String note;

     public void setCode(String code) {
     }

     public void setName(String name) {
     }

     public void setType(String type) {
     }

     public void setTitle(String title) {
          this.title = title;
     }

     public void setTotalPrice(String totalPrice) {
          this.totalPrice = totalPrice;
     }

     public void setCurrencyCode(String currencyCode) {
          this.currencyCode = currencyCode;
     }

     public void setId(String id) {
          this.id = id;
     }

     public void setReference(String reference) {
          this.reference = reference;
     }

     public void setNote(String note) {
          this.note = note;
     }

     public void setDescription(String description) {
          this.description = description;
     }

     public void setStatus(String status) {
          this.status = status;
     }

     public void setWorkItem(WorkItem workItem) {
          this.workItem = workItem;
     }

     public void setSlug(String reference) {

     }

    // Read and written by the parsers and screens under these names.

    public void setActions(List<LinkItem> actions) {
        this.actions = actions;
    }

    public void setCategoryDisplayName(String categoryDisplayName) {
        this.categoryDisplayName = categoryDisplayName;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCompletedRaterCount(int completedRaterCount) {
        this.completedRaterCount = completedRaterCount;
    }

    public void setCycleState(String cycleState) {
        this.cycleState = cycleState;
    }

    public LocalizedDate getDueDate() {
        return dueDate;
    }

    public void setDueDate(org.json.JSONObject dueDate) {
        // Unlike the period dates, the due date is converted on the way in.
        this.dueDate = new LocalizedDate(dueDate);
    }

    public void setItemDisplayStatus(String itemDisplayStatus) {
        this.itemDisplayStatus = itemDisplayStatus;
    }

    public String getItemId() {
        // setItemId and setOrderId both write this field; the later call decides what getItemId,
        // getReviewId and getReviewTag return.
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        // getName returns the item name, not the order's title.
        return itemName;
    }

    // The review a link names is opened by this id, as a listed review by its item id.
    public void setOrderId(String orderId) {
        this.itemId = orderId;
    }

    public String getOutcome() {
        // The outcome is the item status, as set by setItemStatus.
        return itemStatus;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setPendingApproval(boolean pendingApproval) {
        this.pendingApproval = pendingApproval;
    }

    public void setPeriodEndDate(org.json.JSONObject periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public void setPeriodStartDate(org.json.JSONObject periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public void setReviewDetail(WorkItem reviewDetail) {
        this.reviewDetail = reviewDetail;
    }

    public String getReviewId() {
        // Same itemId as getItemId and getReviewTag.
        return itemId;
    }

    public String getReviewName() {
        // Same itemName as getName.
        return itemName;
    }

    public String getReviewTag() {
        return itemId;
    }

    public String getRevieweeId() {
        return revieweeId;
    }

    public void setRevieweeId(String revieweeId) {
        this.revieweeId = revieweeId;
    }

    public String getRevieweeName() {
        return revieweeName;
    }

    public void setRevieweeName(String revieweeName) {
        this.revieweeName = revieweeName;
    }

    public void setReviewerId(String reviewerId) {
        this.reviewerId = reviewerId;
    }

    public void setSecondaryInfo(String secondaryInfo) {
        this.secondaryInfo = secondaryInfo;
    }

    public void setTodoDefinitionId(String todoDefinitionId) {
        this.todoDefinitionId = todoDefinitionId;
    }

    public void setTotalRaterCount(int totalRaterCount) {
        this.totalRaterCount = totalRaterCount;
    }

    // The review's state (DRAFT, ACTIVE, ...), which the to-do list names its cycle state.
    public String getWorkflowType() {
        return cycleState;
    }
}
