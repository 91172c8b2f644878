/*
 * Describes one section or feed entry. One group of fields lays out a section (title, code,
 * description, slug, type, date, position, size, the expanded and visible flags, a list of lessons
 * and a primary and secondary lesson); another describes a post (content, comment text, author,
 * user, member, person, profile and share target, all of type Lesson, like and reply counts,
 * several liked-by flags, likers and likes lists, parent and sibling ids, rating, times). The
 * fields are independent: no setter updates any field but its own, and toString renders the whole
 * object as JSON through Gson.
 */
package com.garrinix.spc.model;

import java.util.List;

import com.google.gson.Gson;

import java.util.ArrayList;

public class Section {
    private String activityId;
    private String age;
    private Lesson author;
    private String comment;
    private int commentCount;
    /**
     * comment and comments are separate strings, read by getComment and getComments.
     */
    private String comments;
    private String content;
    /**
     * createdOn and date are separate LocalizedDate fields: getCreatedOn reads one, getDate the
     * other.
     */
    private LocalizedDate createdOn;
    /**
     * Five separate liked flags (this one, liked, likedByCurrentUser, likedByMe, likedByUser);
     * each setter writes only its own, so setLiked(true) leaves isLikedByCurrentUser false.
     */
    private boolean entityLikedByCurrentUser;
    private String id;
    private Lesson lesson;
    /**
     * Not derived from likes: setLikeCount(3) with a likes list of 2 entries still reports 3.
     */
    private int likeCount;
    private boolean liked;
    private String likedBy;
    private boolean likedByCurrentUser;
    private boolean likedByMe;
    private boolean likedByUser;
    /**
     * likers (any List) and likes (an ArrayList) are separate lists of Lesson; setLikers does not
     * change getLikes.
     */
    private List<Lesson> likers;
    private ArrayList<Lesson> likes;
    private Lesson member;
    private String parent;
    /**
     * parent and parentId are separate strings, each written by its own setter.
     */
    private String parentId;
    private Lesson person;
    /**
     * postedOn and timeAgo are text, with no link to the date fields.
     */
    private String postedOn;
    private Lesson profile;
    private String rating;
    /**
     * replyCount is kept apart from commentCount; both read 0 until set.
     */
    private int replyCount;
    private Lesson shareWith;
    private String shareWithType;
    private String siblingId;
    private String timeAgo;
    private Lesson user;
    /**
     * An int, 0 until setValid runs.
     */
    private int valid;

    /**
     * The fields from here on without a modifier are package-private, so code in the same package
     * can change them without the setters.
     */
    ArrayList<Lesson> lessons;

    String title;
    String code;

    public void setExpanded(boolean b) {
        this.expanded = b;

    }

    /**
     * False until setExpanded(true) runs.
     */
    boolean expanded;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    String description;
    String slug;

    public String getTitle() {
        return title;
    }

    public LocalizedDate getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    LocalizedDate date;

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getType() {
        return type;
    }

    String type;

    public ArrayList<Lesson> getLessons() {
        return lessons;
    }

    public String getSlug() {
        return slug;
    }

    public Lesson getSecondaryLesson() {
        return secondaryLesson;
    }

    /**
     * Both declared on one line; each has its own getter and setter.
     */
    Lesson primaryLesson,secondaryLesson;

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * False until setVisible(true) runs.
     */
    boolean visible;

    @Override
    public String toString() {
        // Gson walks nested Lesson objects and lists too; null fields are left out by default.
        return new Gson().toJson(this);
    }

    public void setLessons(ArrayList<Lesson> lessons) {
        // Stores the list itself; later changes to it show through getLessons.
        this.lessons = lessons;
    }


    public Lesson getPrimaryLesson() {
        return primaryLesson;
    }

    public int getPosition() {
        return position;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * position and size are ints that read 0 until their setters run.
     */
    int position;

    public void setIndex(int parseInt) {

    }

    public void setNotes(String notes) {

    }

    public void setOwner(String owner) {

    }


    public void setIcon(String icon) {

    }

    public int getSize() {
        return size;
    }

    int size;

    public void setDate(LocalizedDate localizedDate) {
        // Stores the given LocalizedDate as is; createdOn is untouched.
        this.date = localizedDate;

    }

    public void setSecondaryLesson(Lesson lesson) {
        secondaryLesson = lesson;
    }

    public void setPrimaryLesson(Lesson lesson) {
        primaryLesson = lesson;

    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getCode() {
        return code;
    }

    public void setVisible(boolean visible) {

        this.visible = visible;

    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // Read and written by the parsers and screens under these names.

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Lesson getAuthor() {
        return author;
    }

    public void setAuthor(Lesson author) {
        this.author = author;
    }

    public String getComment() {
        return comment;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public LocalizedDate getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(LocalizedDate createdOn) {
        this.createdOn = createdOn;
    }

    public boolean isEntityLikedByCurrentUser() {
        return entityLikedByCurrentUser;
    }

    public void setEntityLikedByCurrentUser(boolean entityLikedByCurrentUser) {
        this.entityLikedByCurrentUser = entityLikedByCurrentUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getLikedBy() {
        return likedBy;
    }

    public boolean isLikedByCurrentUser() {
        return likedByCurrentUser;
    }

    public void setLikedByCurrentUser(boolean likedByCurrentUser) {
        this.likedByCurrentUser = likedByCurrentUser;
    }

    public void setLikedByMe(boolean likedByMe) {
        this.likedByMe = likedByMe;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public void setLikers(List<Lesson> likers) {
        this.likers = likers;
    }

    public ArrayList<Lesson> getLikes() {
        return likes;
    }

    public void setLikes(ArrayList<Lesson> likes) {
        this.likes = likes;
    }

    public Lesson getMember() {
        return member;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Lesson getPerson() {
        return person;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public Lesson getProfile() {
        return profile;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setShareWith(Lesson shareWith) {
        this.shareWith = shareWith;
    }

    public void setShareWithType(String shareWithType) {
        this.shareWithType = shareWithType;
    }

    public void setSiblingId(String siblingId) {
        this.siblingId = siblingId;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public Lesson getUser() {
        return user;
    }

    public void setUser(Lesson user) {
        this.user = user;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
