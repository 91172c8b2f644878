/*
 * Gson model of a launch response: each field is filled from the JSON key named in its
 * SerializedName, with "@type" going to type. Only cookieMap, errorMsg and launchURL have getters;
 * the other fields are read only by equals, hashCode and toString, which all cover the nine fields
 * in declaration order.
 */
package app.lxp.content;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchUrlBean {
    @SerializedName("cdnOn")
    private Boolean cdnOn;
    @SerializedName("cid")
    private String cid;
    @SerializedName("cookieMap")
    private LinkedTreeMap<String, String> cookieMap;
    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives here, such as a string or a
     * nested map.
     */
    @SerializedName("errorMsg")
    private Object errorMsg;
    @SerializedName("launchURL")
    private String launchURL;
    @SerializedName("rcsPath")
    private String rcsPath;
    @SerializedName("success")
    private Boolean success;
    @SerializedName("timeout")
    private String timeout;
    @SerializedName("@type")
    private String type;

    public final LinkedTreeMap<String, String> getCookieMap() {
        return this.cookieMap;
    }

    public final Object getErrorMsg() {
        return this.errorMsg;
    }

    public final String getLaunchURL() {
        return this.launchURL;
    }

    /**
     * Compares all nine fields with null-tolerant equality, so two beans parsed from identical
     * JSON are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LaunchUrlBean) {
                LaunchUrlBean launchUrlBean = (LaunchUrlBean) obj;
                if (Intrinsics.areEqual(this.cdnOn, launchUrlBean.cdnOn) && Intrinsics.areEqual(this.cid, launchUrlBean.cid) && Intrinsics.areEqual(this.cookieMap, launchUrlBean.cookieMap) && Intrinsics.areEqual(this.errorMsg, launchUrlBean.errorMsg) && Intrinsics.areEqual(this.launchURL, launchUrlBean.launchURL) && Intrinsics.areEqual(this.rcsPath, launchUrlBean.rcsPath) && Intrinsics.areEqual(this.success, launchUrlBean.success) && Intrinsics.areEqual(this.timeout, launchUrlBean.timeout) && Intrinsics.areEqual(this.type, launchUrlBean.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the nine field hashes in declaration order, a null counting as 0; the locals
        // hashCode, hashCode2 and hashCode3 are reused as scratch for rcsPath, success and timeout
        // once their first values are folded in, so reordering these steps changes the result.
        int i = 0;
        Boolean cdnOn = this.cdnOn;
        int hashCode = ((cdnOn != null ? cdnOn.hashCode() : 0) * 31) + (this.cid != null ? this.cid.hashCode() : 0);
        LinkedTreeMap<String, String> cookieMap = this.cookieMap;
        int hashCode2 = ((hashCode * 31) + (cookieMap != null ? cookieMap.hashCode() : 0)) * 31;
        Object obj = this.errorMsg;
        int hashCode3 = ((hashCode2 + (obj != null ? obj.hashCode() : 0)) * 31) + (this.launchURL != null ? this.launchURL.hashCode() : 0);
        String rcsPath = this.rcsPath;
        if (rcsPath != null) {
            hashCode = rcsPath.hashCode();
        } else {
            hashCode = 0;
        }
        int i2 = (hashCode3 + hashCode) * 31;
        Boolean success = this.success;
        if (success != null) {
            hashCode2 = success.hashCode();
        } else {
            hashCode2 = 0;
        }
        int i3 = (i2 + hashCode2) * 31;
        String timeout = this.timeout;
        if (timeout != null) {
            hashCode3 = timeout.hashCode();
        } else {
            hashCode3 = 0;
        }
        int i4 = (i3 + hashCode3) * 31;
        String type = this.type;
        if (type != null) {
            i = type.hashCode();
        }
        // Example: with only type set to "x" (hash 120) the result is 120; with only timeout set
        // to "x" it is 120 * 31 = 3720.
        return i4 + i;
    }

    @Override
    public String toString() {
        return "LXPLaunchURLBean(cdnOn=" + this.cdnOn + ", cid=" + this.cid + ", cookieMap=" + this.cookieMap + ", errorMsg=" + this.errorMsg + ", launchURL=" + this.launchURL + ", rcsPath=" + this.rcsPath + ", success=" + this.success + ", timeout=" + this.timeout + ", type=" + this.type + ")";
    }
}
