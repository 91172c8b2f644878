/*
 * Carries the details of one feed or stream item: ids and owner, reply-to data, file and media
 * data, video content fields, display text (name, caption, label, summary, subtitle, status,
 * color, location), Section lists (comments, likes, shares, participants, groups, sections,
 * resources, items), Category tags and two string maps of attributes and properties. Many
 * accessors reach one field under several names: name backs getName and getTitle and is written by
 * setName and setDisplayName; type is written by setType, setDisplayType and setObjectType;
 * content backs getContent and getDescription; vendorType backs getVendorType, getProvider and
 * getVideoProvider. getId falls back to objectId, and toString renders everything as JSON through
 * Gson.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class ItemDetails {
    private String badgeUrl;
    private List<Section> comments;
    private String content;
    private String embedCode;
    private String embedType;
    /**
     * An int, so it reads 0 until setFileSize runs and cannot hold a size above 2,147,483,647.
     */
    private int fileSize;
    private String fileType;
    private String fullImageUrl;
    private List<Section> groupList;
    private String id;
    private String imageUrl;
    private boolean impression;
    private List<Section> likes;
    private String mediaId;
    private String mimeType;
    private String objectId;
    private String ownerId;
    private List<Section> participants;
    private String previewUrl;
    private String replyToId;
    private String replyToName;
    private String replyToOwnerId;
    private String replyToType;
    private List<Section> shares;
    /**
     * Tags are Category objects, unlike the other lists, which hold Section entries.
     */
    private List<Category> tags;
    private String type;
    private String uploadType;
    private String url;
    private String userId;
    private String vendorType;
    private String videoCategory;
    private String videoContentCategory;
    private String videoContentId;
    private String videoContentName;
    private String videoContentSabaId;
    private String videoDescription;
    /**
     * The fields without a modifier, such as this one, are package-private: code in the same
     * package can change them without the setters.
     */
    String reference;

    public List<Section> getSections() {
        // Returns the list itself, not a copy, like the other list getters, so a caller that
        // changes it changes this item.
        return sections;
    }

    /**
     * sections, resources and items are separate lists of the same Section type, each replaced
     * whole by its setter.
     */
    List<Section> sections;
    List<Section> resources;
    List<Section> items;
    String caption;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Written by both setName and setDisplayName; the last call wins, and getName and getTitle
     * return it.
     */
    String name;

    public void setSlug(String slug) {
        this.slug = slug;
    }

    String slug;

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCaption() {
        return caption;
    }

    public String getLabel() {
        return label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    String label;
    String code;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRegion() {
        return region;
    }

    String summary;

    String region;
    public String getSummary() {
        return summary;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    private String timeZone;

    private String subtitle;

    private String status;

    private String source;

    private String color;

    public List<Section> getItems() {
        return items;
    }
    public String getSlug() {
        return slug;
    }

    @Override
    public String toString() {
        // Gson walks every field, the nested Section and Category lists and both maps included;
        // null fields are left out by default.
        return new Gson().toJson(this);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    String location;

    public String getReference() {
        return reference;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    String version;

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProvider() {
        // Returns vendorType, the field setVendorType writes; getVendorType and getVideoProvider
        // return the same value.
        return vendorType;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    String provider;

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public List<Section> getResources() {
        return resources;
    }

    public void setResources(List<Section> resources) {
        this.resources = resources;
    }

    public void setItems(List<Section> items) {
        this.items = items;
    }

    public void setListeners(List<NoopListener> listeners) {

    }

    public void setHeader(String header) {

    }

    public void setFooter(String footer) {

    }

    public void setBadge(boolean badge) {

    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Reads 0 until setCount runs.
     */
    private int count;

    /**
     * Both maps are created empty with the object and kept apart, so one key can have different
     * values in each.
     */
    private HashMap<String, String> attributes = new HashMap<>();
    private HashMap<String, String> properties = new HashMap<>();

    public void setAttribute(String key, String value) {
        // HashMap.put replaces an earlier value for the same key; a null key or value is accepted.
        attributes.put(key, value);
    }
    public void setProperty(String key, String value) {
        // properties is the second map, read by getProperty only; setAttribute and getAttribute
        // never touch it.
        properties.put(key, value);
    }

    public String getProperty(String key) {
        // Gives null both for a missing key and for a key stored with null.
        return properties.get(key);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public String getCode() {
        return code;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * False until setActive(true) runs.
     */
    boolean active;

    // Read and written by the parsers and screens under these names.

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public List<Section> getComments() {
        return comments;
    }

    public void setComments(List<Section> comments) {
        this.comments = comments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The feed's content is the description that the screens read. */
    public String getDescription() {
        // setContent is what changes this; there is no separate description field here.
        return content;
    }

    /** The feed's display name is the name (and title) that the screens read. */
    public void setDisplayName(String displayName) {
        this.name = displayName;
    }

    /** The detail parser's object type (or "you"/"others"): the same type that the screens read. */
    public void setDisplayType(String displayType) {
        this.type = displayType;
    }

    public String getDisplayType() {
        return type;
    }

    public String getEmbedCode() {
        return embedCode;
    }

    public void setEmbedCode(String embedCode) {
        this.embedCode = embedCode;
    }

    public String getEmbedType() {
        return embedType;
    }

    public String getEntryId() {
        // getEntryId, getVideoId and getVideoContentId all return videoContentId, set by
        // setVideoContentId.
        return videoContentId;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFullImageUrl() {
        return fullImageUrl;
    }

    public List<Section> getGroupList() {
        return groupList;
    }

    /** The id given, else the object id that the stream's parsers read. */
    public String getId() {
        // Example: id null and objectId "42" give "42"; after setId("7") it gives "7"; setId(null)
        // brings the objectId back.
        return id != null ? id : objectId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isImpression() {
        return impression;
    }

    public List<Section> getLikes() {
        return likes;
    }

    public void setLikes(List<Section> likes) {
        // Stores the given list itself; later changes to that list show through getLikes.
        this.likes = likes;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /** The parsers' object type (or "you"/"others"), which the screens read as getType. */
    public void setObjectType(String objectType) {
        this.type = objectType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public List<Section> getParticipants() {
        return participants;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setReplyToId(String replyToId) {
        this.replyToId = replyToId;
    }

    public void setReplyToName(String replyToName) {
        this.replyToName = replyToName;
    }

    public void setReplyToOwnerId(String replyToOwnerId) {
        this.replyToOwnerId = replyToOwnerId;
    }

    public void setReplyToType(String replyToType) {
        this.replyToType = replyToType;
    }

    public void setShares(List<Section> shares) {
        this.shares = shares;
    }

    public void setTags(List<Category> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        // getTitle reads name, not a title field of its own.
        return name;
    }

    public void setType(String type) {
        // setType, setDisplayType and setObjectType all write this one field, so whichever ran
        // last decides getType and getDisplayType.
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public String getVendorType() {
        return vendorType;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public String getVideoContentCategory() {
        return videoContentCategory;
    }

    public void setVideoContentCategory(String videoContentCategory) {
        this.videoContentCategory = videoContentCategory;
    }

    public String getVideoContentId() {
        return videoContentId;
    }

    public void setVideoContentId(String videoContentId) {
        this.videoContentId = videoContentId;
    }

    public void setVideoContentName(String videoContentName) {
        this.videoContentName = videoContentName;
    }

    public void setVideoContentSabaId(String videoContentSabaId) {
        this.videoContentSabaId = videoContentSabaId;
    }

    public String getVideoContext() {
        // Returns the value that setVideoContentSabaId stored.
        return videoContentSabaId;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public String getVideoId() {
        return videoContentId;
    }

    public String getVideoProvider() {
        return vendorType;
    }

    public String getVideoType() {
        // Returns uploadType, the value setUploadType stored.
        return uploadType;
    }
}
