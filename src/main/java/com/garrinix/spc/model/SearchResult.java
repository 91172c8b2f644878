/*
 * Holds one page of search results: the total count and page size, a list of Link entries, one
 * ContentRecord as the record, task and task detail records, user details and users, content text,
 * and attachment and comment counts. Each setter stores what it is given, lists by reference.
 */
package com.garrinix.spc.model;

import java.util.ArrayList;

public class SearchResult {
    /**
     * attachmentCount and attachmentsCount are two separate fields, as are commentCount and
     * commentsCount; each setter writes only its own one, and the getters read the singular
     * fields.
     */
    private int attachmentCount;
    private int attachmentsCount;
    private int commentCount;
    private int commentsCount;
    private String content;
    private ContentRecord task;
    private ContentRecord taskDetail;
    private ArrayList<Link> userDetails;
    /**
     * A raw ArrayList: nothing checks the element type when it is set, so a reader must cast each
     * element.
     */
    private ArrayList users;

    private ArrayList<Link> links;
    private int totalCount;
    /**
     * pageSize and totalCount are ints that read 0 until their setters run.
     */
    private int pageSize;

    public void setRecord(ContentRecord contentRecord) {
        this.record = contentRecord;
    }

    private ContentRecord record;

    public void setLinks(ArrayList<Link> linkDetails) {
        // Stores the list itself, so later changes to it show through getLinks.
        this.links = linkDetails;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<Link> getLinks() {
        return links;
    }

    public int getPageSize() {
        return pageSize;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ContentRecord getRecord() {
        return record;
    }

    // Read and written by the parsers and screens under these names.

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public void setAttachmentsCount(int attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getContent() {
        return content;
    }

    public ContentRecord getTask() {
        return task;
    }

    public ArrayList getUsers() {
        return users;
    }

    public void setTask(ContentRecord task) {
        this.task = task;
    }

    public ContentRecord getTaskDetail() {
        return taskDetail;
    }

    public void setTaskDetail(ContentRecord taskDetail) {
        this.taskDetail = taskDetail;
    }

    public void setUserDetails(ArrayList<Link> userDetails) {
        this.userDetails = userDetails;
    }

    public void setUsers(ArrayList users) {
        this.users = users;
    }
}
