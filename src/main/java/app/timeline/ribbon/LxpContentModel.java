/*
 * Describes one content item with fields Gson maps from JSON, plus four non-final fields that
 * setters can change later: a fallback image resource, a context id, a subscription id and a
 * transient table-of-contents bean. Nested types hold the author, the user's rating of the item
 * and, inside that rating, a picture holder. Each nested type compares by value, so equality of a
 * content item reaches down through them. The full constructor rejects only a null contentInvId,
 * and the mask constructor picks defaults for rating and the four changeable fields before
 * delegating to it. equals and hashCode cover all 28 fields, including the four changeable ones.
 */
package app.timeline.ribbon;

import app.lxp.content.ContentTocBean;

import com.google.gson.annotations.SerializedName;
import com.garrinix.spc.model.LocalizedDate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

/**
 * The class is final, so the instanceof checks in its equals cannot match a subclass that carries
 * extra state.
 */
public final class LxpContentModel {
    @SerializedName("actions")
    private final List<String> actions;
    /**
     * equals compares this map by its entries, and hashCode takes Map.hashCode, which sums entry
     * hashes, so entry order changes neither result.
     */
    @SerializedName("categoryDetail")
    private final Map<String, String> categoryDetail;
    @SerializedName("contentAuthorDetail")
    private final LxpContentModel.ContentAuthorDetail contentAuthorDetail;
    @SerializedName("contentFormat")
    private final String contentFormat;
    /**
     * This is the only constructor argument checked for null, yet equals weighs it no more than
     * any other field, so two items with the same contentInvId still differ if any other field
     * differs.
     */
    @SerializedName("contentInvId")
    private final String contentInvId;
    @SerializedName("contentStatus")
    private final String contentStatus;
    @SerializedName("contentType")
    private final String contentType;
    @SerializedName("description")
    private final String description;
    @SerializedName("duration")
    private final String duration;
    @SerializedName("fileType")
    private final String fileType;
    @SerializedName("imageURL")
    private final String imageURL;
    @SerializedName("isSabaLxp")
    private final Boolean isSabaLxp;
    @SerializedName("language")
    private final String language;
    @SerializedName("link")
    private final String link;
    @SerializedName("lxpUserContentRating")
    private final LxpContentModel.LxpUserContentRating lxpUserContentRating;
    @SerializedName("mobileCompatibility")
    private final String mobileCompatibility;
    /**
     * A primitive double, so it is never null. equals compares it with Double.compare and hashCode
     * folds its bit pattern, so in both NaN matches NaN and 0.0 differs from -0.0.
     */
    @SerializedName("rating")
    private final double rating;
    /**
     * A list, so unlike categoryDetail its order matters to both equals and hashCode.
     */
    @SerializedName("tags")
    private final List<String> tags;
    @SerializedName("title")
    private final String title;
    @SerializedName("totalCount")
    private final Integer totalCount;
    @SerializedName("uniqueCount")
    private final Integer uniqueCount;
    @SerializedName("vendorId")
    private final String vendorId;
    @SerializedName("vendorName")
    private final String vendorName;
    @SerializedName("learnerStatus")
    private final String learnerStatus;
    /**
     * Non-final and replaced through setImageURLErrorDrawable. Like contextId, subscriptionId and
     * lxpContentTOCBean it takes part in equals and hashCode, so changing it while the instance is
     * held in a hash-based set, or used as a map key, leaves it filed under its old hash.
     */
    private Integer imageURLErrorDrawable;
    private String contextId;
    private String subscriptionId;
    /**
     * Transient, so under Gson's default exclusion of transient fields it is neither written to
     * nor read from JSON. It gets a value only from the constructor or setLxpContentTOCBean.
     */
    private transient ContentTocBean lxpContentTOCBean;

    public final List<String> getActions() {
        return this.actions;
    }

    public final Map<String, String> getCategoryDetail() {
        return this.categoryDetail;
    }

    public final LxpContentModel.ContentAuthorDetail getContentAuthorDetail() {
        return this.contentAuthorDetail;
    }

    public final String getContentFormat() {
        return this.contentFormat;
    }

    public final String getContentInvId() {
        return this.contentInvId;
    }

    public final String getContextId() {
        return this.contextId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getImageURL() {
        return this.imageURL;
    }

    public final Integer getImageURLErrorDrawable() {
        return this.imageURLErrorDrawable;
    }

    public final String getLearnerStatus() {
        return this.learnerStatus;
    }

    public final ContentTocBean getLxpContentTOCBean() {
        return this.lxpContentTOCBean;
    }

    public final double getRating() {
        return this.rating;
    }

    public final String getSubscriptionId() {
        return this.subscriptionId;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVendorName() {
        return this.vendorName;
    }

    public final void setImageURLErrorDrawable(Integer imageURLErrorDrawable) {
        this.imageURLErrorDrawable = imageURLErrorDrawable;
    }

    public final void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public final void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public final void setLxpContentTOCBean(ContentTocBean lxpContentTOCBean) {
        this.lxpContentTOCBean = lxpContentTOCBean;
    }

    /**
     * Stores each argument as given, without copying the lists or the map, so later changes to a
     * caller's collection show through the getters. The contentInvId check runs before any field
     * is assigned, so a null there throws before anything is stored.
     */
    public LxpContentModel(List<String> actions, Map<String, String> categoryDetail, LxpContentModel.ContentAuthorDetail contentAuthorDetail, String contentFormat, String contentInvId, String contentStatus, String contentType, String description, String duration, String fileType, String imageURL, Boolean isSabaLxp, String language, String link, LxpContentModel.LxpUserContentRating lxpUserContentRating, String mobileCompatibility, double rating, List<String> tags, String title, Integer totalCount, Integer uniqueCount, String vendorId, String vendorName, String learnerStatus, Integer imageURLErrorDrawable, String contextId, String subscriptionId, ContentTocBean lxpContentTOCBean) {
        Intrinsics.checkNotNullParameter(contentInvId, "contentInvId");
        this.actions = actions;
        this.categoryDetail = categoryDetail;
        this.contentAuthorDetail = contentAuthorDetail;
        this.contentFormat = contentFormat;
        this.contentInvId = contentInvId;
        this.contentStatus = contentStatus;
        this.contentType = contentType;
        this.description = description;
        this.duration = duration;
        this.fileType = fileType;
        this.imageURL = imageURL;
        this.isSabaLxp = isSabaLxp;
        this.language = language;
        this.link = link;
        this.lxpUserContentRating = lxpUserContentRating;
        this.mobileCompatibility = mobileCompatibility;
        this.rating = rating;
        this.tags = tags;
        this.title = title;
        this.totalCount = totalCount;
        this.uniqueCount = uniqueCount;
        this.vendorId = vendorId;
        this.vendorName = vendorName;
        this.learnerStatus = learnerStatus;
        this.imageURLErrorDrawable = imageURLErrorDrawable;
        this.contextId = contextId;
        this.subscriptionId = subscriptionId;
        this.lxpContentTOCBean = lxpContentTOCBean;
    }

    // Default-argument constructor: set bits in mask replace rating and the trailing optional fields with their defaults.
    public LxpContentModel(List actions, Map categoryDetail, LxpContentModel.ContentAuthorDetail contentAuthorDetail, String contentFormat, String contentInvId, String contentStatus, String contentType, String description, String duration, String fileType, String imageURL, Boolean isSabaLxp, String language, String link, LxpContentModel.LxpUserContentRating lxpUserContentRating, String mobileCompatibility, double rating, List tags, String title, Integer totalCount, Integer uniqueCount, String vendorId, String vendorName, String learnerStatus, Integer imageURLErrorDrawable, String contextId, String subscriptionId, ContentTocBean lxpContentTOCBean, int mask, DefaultConstructorMarker marker) {
        // Bit 65536 (bit 16) covers the seventeenth argument, rating, which falls back to 0.0.
        // Bits 16777216 through 134217728 (bits 24 to 27) cover imageURLErrorDrawable, contextId,
        // subscriptionId and lxpContentTOCBean, which fall back to null. Other bits are ignored
        // and marker is never read. For example mask 33619968 = 65536 + 33554432 gives rating 0.0
        // and contextId null and passes every other argument through, and the contentInvId check
        // still runs in the delegated constructor.
        this(actions, categoryDetail, contentAuthorDetail, contentFormat, contentInvId, contentStatus, contentType, description, duration, fileType, imageURL, isSabaLxp, language, link, lxpUserContentRating, mobileCompatibility, (mask & 65536) != 0 ? 0.0D : rating, tags, title, totalCount, uniqueCount, vendorId, vendorName, learnerStatus, (mask & 16777216) != 0 ? null : imageURLErrorDrawable, (mask & 33554432) != 0 ? null : contextId, (mask & 67108864) != 0 ? null : subscriptionId, (mask & 134217728) != 0 ? null : lxpContentTOCBean);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof LxpContentModel) {
            LxpContentModel other = (LxpContentModel)o;
            // Checks the 28 fields in declaration order and stops at the first mismatch.
            // Intrinsics.areEqual treats two nulls as equal; rating instead uses Double.compare.
            // The nested author and user-rating objects are compared by their own field-by-field
            // equals.
            if (Intrinsics.areEqual(this.actions, other.actions) && Intrinsics.areEqual(this.categoryDetail, other.categoryDetail) && Intrinsics.areEqual(this.contentAuthorDetail, other.contentAuthorDetail) && Intrinsics.areEqual(this.contentFormat, other.contentFormat) && Intrinsics.areEqual(this.contentInvId, other.contentInvId) && Intrinsics.areEqual(this.contentStatus, other.contentStatus) && Intrinsics.areEqual(this.contentType, other.contentType) && Intrinsics.areEqual(this.description, other.description) && Intrinsics.areEqual(this.duration, other.duration) && Intrinsics.areEqual(this.fileType, other.fileType) && Intrinsics.areEqual(this.imageURL, other.imageURL) && Intrinsics.areEqual(this.isSabaLxp, other.isSabaLxp) && Intrinsics.areEqual(this.language, other.language) && Intrinsics.areEqual(this.link, other.link) && Intrinsics.areEqual(this.lxpUserContentRating, other.lxpUserContentRating) && Intrinsics.areEqual(this.mobileCompatibility, other.mobileCompatibility) && Double.compare(this.rating, other.rating) == 0 && Intrinsics.areEqual(this.tags, other.tags) && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.totalCount, other.totalCount) && Intrinsics.areEqual(this.uniqueCount, other.uniqueCount) && Intrinsics.areEqual(this.vendorId, other.vendorId) && Intrinsics.areEqual(this.vendorName, other.vendorName) && Intrinsics.areEqual(this.learnerStatus, other.learnerStatus) && Intrinsics.areEqual(this.imageURLErrorDrawable, other.imageURLErrorDrawable) && Intrinsics.areEqual(this.contextId, other.contextId) && Intrinsics.areEqual(this.subscriptionId, other.subscriptionId) && Intrinsics.areEqual(this.lxpContentTOCBean, other.lxpContentTOCBean)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals checks them: each step multiplies the running
        // total by 31 and adds the next field's hash, with 0 for null, so equal field values give
        // equal hashes. actions ends up multiplied by 31 twenty-seven times, and overflow wraps
        // silently.
        List actionList = this.actions;
        int lastHash = 0;
        int result;
        if (actionList != null) {
            result = actionList.hashCode();
        } else {
            result = 0;
        }

        // From here result and partial take turns holding the running total, so a new field
        // inserted into the chain must keep that alternation or an earlier term is overwritten.
        result *= 31;
        Map categories = this.categoryDetail;
        int partial;
        if (categories != null) {
            partial = categories.hashCode();
        } else {
            partial = 0;
        }

        result = (result + partial) * 31;
        LxpContentModel.ContentAuthorDetail author = this.contentAuthorDetail;
        if (author != null) {
            partial = author.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        String text = this.contentFormat;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        text = this.contentInvId;
        if (text != null) {
            partial = text.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        text = this.contentStatus;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        text = this.contentType;
        if (text != null) {
            partial = text.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        text = this.description;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        text = this.duration;
        if (text != null) {
            partial = text.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        text = this.fileType;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        text = this.imageURL;
        if (text != null) {
            partial = text.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        Boolean sabaLxp = this.isSabaLxp;
        if (sabaLxp != null) {
            result = sabaLxp.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        text = this.language;
        if (text != null) {
            partial = text.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        text = this.link;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        LxpContentModel.LxpUserContentRating userRating = this.lxpUserContentRating;
        if (userRating != null) {
            partial = userRating.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        text = this.mobileCompatibility;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        // This line finishes the mobileCompatibility step, then adds rating folded from 64 bits to
        // 32 by XORing the high and low halves, which is the value Double.hashCode gives. Rating
        // 0.0 has every bit clear and adds 0, while -0.0 sets only the sign bit and adds
        // -2147483648, which matches Double.compare telling them apart in equals.
        long ratingBits = Double.doubleToLongBits(this.rating);
        result = ((partial + result) * 31 + (int)(ratingBits ^ ratingBits >>> 32)) * 31;
        List tagList = this.tags;
        if (tagList != null) {
            partial = tagList.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        text = this.title;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        Integer count = this.totalCount;
        if (count != null) {
            partial = count.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        count = this.uniqueCount;
        if (count != null) {
            result = count.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        text = this.vendorId;
        if (text != null) {
            partial = text.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        text = this.vendorName;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        text = this.learnerStatus;
        if (text != null) {
            partial = text.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        count = this.imageURLErrorDrawable;
        if (count != null) {
            result = count.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        text = this.contextId;
        if (text != null) {
            partial = text.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        text = this.subscriptionId;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        // lastHash stays 0 when the bean is null, and it is the only term added without a further
        // multiplication by 31.
        ContentTocBean tocBean = this.lxpContentTOCBean;
        if (tocBean != null) {
            lastHash = tocBean.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public String toString() {
        // Concatenates every field, including the transient bean, so building this string also
        // calls toString on each nested object and on every list and map element.
        return "LxpContentModel(actions=" + this.actions + ", categoryDetail=" + this.categoryDetail + ", contentAuthorDetail=" + this.contentAuthorDetail + ", contentFormat=" + this.contentFormat + ", contentInvId=" + this.contentInvId + ", contentStatus=" + this.contentStatus + ", contentType=" + this.contentType + ", description=" + this.description + ", duration=" + this.duration + ", fileType=" + this.fileType + ", imageURL=" + this.imageURL + ", isSabaLxp=" + this.isSabaLxp + ", language=" + this.language + ", link=" + this.link + ", lxpUserContentRating=" + this.lxpUserContentRating + ", mobileCompatibility=" + this.mobileCompatibility + ", rating=" + this.rating + ", tags=" + this.tags + ", title=" + this.title + ", totalCount=" + this.totalCount + ", uniqueCount=" + this.uniqueCount + ", vendorId=" + this.vendorId + ", vendorName=" + this.vendorName + ", learnerStatus=" + this.learnerStatus + ", imageURLErrorDrawable=" + this.imageURLErrorDrawable + ", contextId=" + this.contextId + ", subscriptionId=" + this.subscriptionId + ", lxpContentTOCBean=" + this.lxpContentTOCBean + ")";
    }

    /**
     * Has no constructor and no setters, and its fields are private, so values reach it only
     * through reflection such as Gson's. Only authorName is readable from outside; authorId and
     * authorImage matter only to equals, hashCode and toString.
     */
    public static final class ContentAuthorDetail {
        /**
         * These keys are snake_case and differ from the field names, so each field needs its
         * annotation to pick up the matching key.
         */
        @SerializedName("author_id")
        private String authorId;
        @SerializedName("author_image")
        private String authorImage;
        @SerializedName("author_name")
        private String authorName;

        public final String getAuthorName() {
            return this.authorName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o instanceof LxpContentModel.ContentAuthorDetail) {
                LxpContentModel.ContentAuthorDetail other = (LxpContentModel.ContentAuthorDetail)o;
                if (Intrinsics.areEqual(this.authorId, other.authorId) && Intrinsics.areEqual(this.authorImage, other.authorImage) && Intrinsics.areEqual(this.authorName, other.authorName)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Computes (hash(authorId) * 31 + hash(authorImage)) * 31 + hash(authorName), with 0
            // for null; for example authorId "a" (hash 97) with the other two null gives 97 * 961
            // = 93217.
            String text = this.authorId;
            int lastHash = 0;
            int result;
            if (text != null) {
                result = text.hashCode();
            } else {
                result = 0;
            }

            result *= 31;
            text = this.authorImage;
            int partial;
            if (text != null) {
                partial = text.hashCode();
            } else {
                partial = 0;
            }

            partial = (result + partial) * 31;
            text = this.authorName;
            if (text != null) {
                lastHash = text.hashCode();
            }

            return partial + lastHash;
        }

        @Override
        public String toString() {
            return "ContentAuthorDetail(authorId=" + this.authorId + ", authorImage=" + this.authorImage + ", authorName=" + this.authorName + ")";
        }
    }

    /**
     * Exposes no getters, so outside this class its eight fields show only through equals,
     * hashCode and toString. Its rating is a boxed Double that may be null, unlike the primitive
     * rating of the enclosing model.
     */
    public static final class LxpUserContentRating {
        @SerializedName("createDate")
        private LocalizedDate createDate;
        @SerializedName("errMsg")
        private String errMsg;
        @SerializedName("fullName")
        private String fullName;
        @SerializedName("pictureUrl")
        private LxpContentModel.PictureUrl pictureUrl;
        @SerializedName("rating")
        private Double rating;
        @SerializedName("ratingComment")
        private String ratingComment;
        @SerializedName("updateDate")
        private LocalizedDate updateDate;
        @SerializedName("userId")
        private String userId;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o instanceof LxpContentModel.LxpUserContentRating) {
                LxpContentModel.LxpUserContentRating other = (LxpContentModel.LxpUserContentRating)o;
                // pictureUrl compares by its url string alone, and the two LocalizedDate fields
                // compare by LocalizedDate's own equals.
                if (Intrinsics.areEqual(this.createDate, other.createDate) && Intrinsics.areEqual(this.errMsg, other.errMsg) && Intrinsics.areEqual(this.fullName, other.fullName) && Intrinsics.areEqual(this.pictureUrl, other.pictureUrl) && Intrinsics.areEqual(this.rating, other.rating) && Intrinsics.areEqual(this.ratingComment, other.ratingComment) && Intrinsics.areEqual(this.updateDate, other.updateDate) && Intrinsics.areEqual(this.userId, other.userId)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Eight-field fold with multiplier 31 and 0 for null, so createDate is multiplied by
            // 31 seven times. Double.hashCode on rating agrees with the Double.equals that
            // Intrinsics.areEqual uses for it.
            LocalizedDate date = this.createDate;
            int lastHash = 0;
            int result;
            if (date != null) {
                result = date.hashCode();
            } else {
                result = 0;
            }

            result *= 31;
            String text = this.errMsg;
            int partial;
            if (text != null) {
                partial = text.hashCode();
            } else {
                partial = 0;
            }

            partial = (result + partial) * 31;
            text = this.fullName;
            if (text != null) {
                result = text.hashCode();
            } else {
                result = 0;
            }

            result = (partial + result) * 31;
            LxpContentModel.PictureUrl picture = this.pictureUrl;
            if (picture != null) {
                partial = picture.hashCode();
            } else {
                partial = 0;
            }

            result = (result + partial) * 31;
            Double ratingValue = this.rating;
            if (ratingValue != null) {
                partial = ratingValue.hashCode();
            } else {
                partial = 0;
            }

            partial = (result + partial) * 31;
            text = this.ratingComment;
            if (text != null) {
                result = text.hashCode();
            } else {
                result = 0;
            }

            result = (partial + result) * 31;
            date = this.updateDate;
            if (date != null) {
                partial = date.hashCode();
            } else {
                partial = 0;
            }

            partial = (result + partial) * 31;
            text = this.userId;
            if (text != null) {
                lastHash = text.hashCode();
            }

            return partial + lastHash;
        }

        @Override
        public String toString() {
            return "LxpUserContentRating(createDate=" + this.createDate + ", errMsg=" + this.errMsg + ", fullName=" + this.fullName + ", pictureUrl=" + this.pictureUrl + ", rating=" + this.rating + ", ratingComment=" + this.ratingComment + ", updateDate=" + this.updateDate + ", userId=" + this.userId + ")";
        }
    }

    /**
     * Wraps the single url key; equality and hash follow that string alone, and a null url hashes
     * to 0.
     */
    public static final class PictureUrl {
        @SerializedName("url")
        private String url;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else {
                // The class is final, so instanceof here cannot accept a subclass and equality
                // stays symmetric.
                return o instanceof LxpContentModel.PictureUrl && Intrinsics.areEqual(this.url, ((LxpContentModel.PictureUrl)o).url);
            }
        }

        @Override
        public int hashCode() {
            String value = this.url;
            int result;
            if (value != null) {
                result = value.hashCode();
            } else {
                result = 0;
            }

            return result;
        }

        @Override
        public String toString() {
            return "PictureUrl(url=" + this.url + ")";
        }
    }
}
