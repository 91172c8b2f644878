/*
 * Describes a workspace page as read by Gson from the annotated keys: ids, names, type, status
 * values, who created and updated it and when, and a social profile detail. The getters expose
 * only part of it, but equals, hashCode and toString use all ten fields, so two pages that look
 * the same through the getters can still differ. Instances are the items of the paged listing that
 * WorkspacePageRepository.pagedPageItems returns.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class WorkspacePage {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("updatedBy")
    private String updatedBy;
    @SerializedName("updatedOn")
    private UpdatedOn updatedOn;
    /**
     * Shares the UpdatedOn type with updatedOn, so the creation and update times are parsed the
     * same way.
     */
    @SerializedName("createdOn")
    private UpdatedOn createdOn;
    @SerializedName("createdBy")
    private CreatedBy createdBy;
    @SerializedName("status")
    private String status;
    @SerializedName("statusDisplayName")
    private String statusDisplayName;
    @SerializedName("socialProfileDetail")
    private SocialProfileDetail socialProfileDetail;

    public final CreatedBy getCreatedBy() {
        return this.createdBy;
    }

    public final UpdatedOn getCreatedOn() {
        return this.createdOn;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final SocialProfileDetail getSocialProfileDetail() {
        return this.socialProfileDetail;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
       if(this != other) {
          if(!(other instanceof app.search.highlight.WorkspacePage)) {
             return false;
          }

          app.search.highlight.WorkspacePage page = (app.search.highlight.WorkspacePage)other;
          // Stops at the first field that differs. areEqual treats two nulls as equal, so pages
          // missing the same fields can still compare equal.
          if(!Intrinsics.areEqual(this.id, page.id) || !Intrinsics.areEqual(this.name, page.name) || !Intrinsics.areEqual(this.type, page.type) || !Intrinsics.areEqual(this.updatedBy, page.updatedBy) || !Intrinsics.areEqual(this.updatedOn, page.updatedOn) || !Intrinsics.areEqual(this.createdOn, page.createdOn) || !Intrinsics.areEqual(this.createdBy, page.createdBy) || !Intrinsics.areEqual(this.status, page.status) || !Intrinsics.areEqual(this.statusDisplayName, page.statusDisplayName) || !Intrinsics.areEqual(this.socialProfileDetail, page.socialProfileDetail)) {
             return false;
          }
       }

       return true;
    }

    @Override
    public int hashCode() {
       // Folds the fields in the same order that equals checks them, multiplying by 31 before each
       // next field, and a null field adds 0. With only the id set, the result is the id's hash
       // times 31 to the ninth power, wrapped to int.
       int result = this.id != null ? this.id.hashCode() : 0;
       result = result * 31 + (this.name != null ? this.name.hashCode() : 0);
       result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
       result = result * 31 + (this.updatedBy != null ? this.updatedBy.hashCode() : 0);
       result = result * 31 + (this.updatedOn != null ? this.updatedOn.hashCode() : 0);
       result = result * 31 + (this.createdOn != null ? this.createdOn.hashCode() : 0);
       result = result * 31 + (this.createdBy != null ? this.createdBy.hashCode() : 0);
       result = result * 31 + (this.status != null ? this.status.hashCode() : 0);
       result = result * 31 + (this.statusDisplayName != null ? this.statusDisplayName.hashCode() : 0);
       result = result * 31 + (this.socialProfileDetail != null ? this.socialProfileDetail.hashCode() : 0);
       return result;
    }

    @Override
    public String toString() {
       return "WorkspacePageBean(id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", updatedBy=" + this.updatedBy + ", updatedOn=" +this.updatedOn + ", createdOn=" + this.createdOn + ", createdBy=" + this.createdBy + ", status=" + this.status + ", statusDisplayName=" + this.statusDisplayName + ", socialProfileDetail=" + this.socialProfileDetail + ")";
    }
}
