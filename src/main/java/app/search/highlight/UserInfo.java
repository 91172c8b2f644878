/*
 * One user entry from a page's recommendation list, filled by Gson from the id, name, pictureUrl,
 * role and type keys and read-only afterwards. PageDetailParser sorts these by the exact role
 * strings "Owner", "Editor" and "Viewer". equals and hashCode cover all five fields in the order
 * id, name, type, role, pictureUrl.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("pictureUrl")
    private String pictureUrl;

    @SerializedName("role")
    private String role;

    @SerializedName("type")
    private String type;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPictureUrl() {
        return this.pictureUrl;
    }

    public final String getRole() {
        return this.role;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof UserInfo) && Intrinsics.areEqual(this.id, ((UserInfo) obj).id) && Intrinsics.areEqual(this.name, ((UserInfo) obj).name) && Intrinsics.areEqual(this.type, ((UserInfo) obj).type) && Intrinsics.areEqual(this.role, ((UserInfo) obj).role) && Intrinsics.areEqual(this.pictureUrl, ((UserInfo) obj).pictureUrl);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each null field adds 0; with only id set to "a" (hash 97), the steps give 97 * 31 =
        // 3007, then 93217, 2889727 and finally 89581537.
        int i2;
        String str = this.id;
        int i3 = 0;
        if (str != null) {
            i2 = str.hashCode();
        } else {
            i2 = 0;
        }
        int i4 = ((i2 * 31) + (this.name != null ? this.name.hashCode() : 0)) * 31;
        String str2 = this.type;
        int i5 = ((i4 + (str2 != null ? str2.hashCode() : 0)) * 31) + (this.role != null ? this.role.hashCode() : 0);
        String str3 = this.pictureUrl;
        if (str3 != null) {
            i3 = str3.hashCode();
        }
        return (i5 * 31) + i3;
    }

    @Override
    public String toString() {
        return "InfoObject(id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", role=" + this.role + ", pictureUrl=" + this.pictureUrl + ")";
    }
}
