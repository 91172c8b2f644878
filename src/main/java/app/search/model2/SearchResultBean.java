package app.search.model2;

import com.garrinix.spc.model.LocalizedDate;

/**
 * Mutable bean for one search hit: ids, name, type, owner, description, links, delivery, location
 * and language ids, flags, rating, votes and localized dates, plus a position.
 * SearchRepository.fetchCourseMap takes a list of these. toString writes a readable list of the
 * fields, leaving out only position.
 */
public class SearchResultBean {

    private String objectOwner;
    private String objectDescription;
    private String ownerId;

    private String objectContent;
    private String objectId;
    private String objectName;
    private String objectType;
    private String partNumber;
    private String objectGuid;
    private String offeringLanguageId;
    private String locationId;
    private String deliveryId;
    private String url;
    private boolean deviceCompatible;
    private boolean showWeb2_0;

    /**
     * Dates are LocalizedDate objects; toString prints them through their own toString, or as
     * null.
     */
    private LocalizedDate updatedOn;
    private LocalizedDate createdOn;
    /**
     * Defaults to "0", so toString shows 0 for a size that was never set.
     */
    private String fileSize = "0";
    private boolean discussionResponse;

    /**
     * Rating and votes are strings that default to "0", so getRating and getVotes return "0"
     * rather than null before they are set.
     */
    private String rating = "0";
    private String votes = "0";
    /**
     * Zero until setPosition is called; stored as given, with no range check.
     */
    private int position;

    private LocalizedDate startDate;
    public void setPosition(int pos) {
        position = pos;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getPosition() {
        return position;
    }

    public void setObjectDescription(String objectDescription) {
        this.objectDescription = objectDescription;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getUrl() {
        return url;
    }

    public String getVotes() {
        return votes;
    }

    public boolean isDeviceCompatible() {
        return deviceCompatible;
    }

    public boolean isDiscussionResponse() {
        return discussionResponse;
    }

    public boolean isShowWeb2_0() {
        return showWeb2_0;
    }

    /**
     * Prints the fields in a fixed order, with string values in single quotes and booleans and
     * dates bare, so a null string prints as 'null'. Some labels differ from the field names:
     * objectGuid prints as objectGUID, discussionResponse as isDiscussionResponse, deliveryId as
     * delivery_id, offeringLanguageId as offering_language_id and locationId as location_id.
     */
    @Override
    public String toString() {
        return "SearchResultBean{" +
                "objectId='" + objectId + '\'' +
                ", objectName='" + objectName + '\'' +
                ", objectType='" + objectType + '\'' +
                ", objectOwner='" + objectOwner + '\'' +
                ", objectDescription='" + objectDescription + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", objectContent='" + objectContent + '\'' +
                ", objectGUID='" + objectGuid + '\'' +
                ", partNumber='" + partNumber + '\'' +
                ", url='" + url + '\'' +
                ", deviceCompatible=" + deviceCompatible +
                ", showWeb2_0=" + showWeb2_0 +
                ", fileSize='" + fileSize + '\'' +
                ", updatedOn=" + updatedOn +
                ", createdOn=" + createdOn +
                ", isDiscussionResponse=" + discussionResponse +
                ", rating='" + rating + '\'' +
                ", votes='" + votes + '\'' +
                ", delivery_id='" + deliveryId + '\'' +
                ", offering_language_id='" + offeringLanguageId + '\'' +
                ", location_id='" + locationId + '\'' +
                ", startDate=" + startDate +
                '}';
    }

    /**
     * The three boolean flags default to false until their setters are called.
     */
    public void setDeviceCompatible(boolean deviceCompatible_) {
        deviceCompatible = deviceCompatible_;
    }

    public void setDiscussionResponse(boolean discussionResponse_) {
        discussionResponse = discussionResponse_;
    }

    public void setShowWeb2_0(boolean showWeb2_0_) {
        showWeb2_0 = showWeb2_0_;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setObjectGuid(String objectGuid_) {
        objectGuid = objectGuid_;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getObjectOwner() {
        return objectOwner;
    }

    public void setObjectOwner(String objectOwner) {
        this.objectOwner = objectOwner;
    }


    public String getOfferingLanguageId() {
        return offeringLanguageId;
    }

    public void setOfferingLanguageId(String offeringLanguageId) {
        this.offeringLanguageId = offeringLanguageId;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public LocalizedDate getStartDate() {
        return startDate;
    }


    public LocalizedDate getUpdatedOn() {
        return updatedOn;
    }

    public LocalizedDate getCreatedOn() {
        return createdOn;
    }

    public String getDeliveryId() {
        return deliveryId;
    }
    public void setUpdatedOn(LocalizedDate updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setCreatedOn(LocalizedDate createdOn) {
        this.createdOn = createdOn;
    }

    public void setStartDate(LocalizedDate startDate) {
        this.startDate = startDate;
    }

    public  void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }
}
