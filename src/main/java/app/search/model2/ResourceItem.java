/*
 * Value object for one resource result, with Gson names for type, id, name and url and a styled
 * description. Equality and hash code cover all five fields and handle nulls, so two items match
 * only when every field is equal. Only type and description can change after construction, and
 * toString returns the Gson JSON form.
 */
package app.search.model2;

import android.text.Spanned;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceItem {
    @SerializedName("resourceType")
    private String resourceType;
    @SerializedName("resourceId")
    private final String  resourceId;
    @SerializedName("resourceName")
    private final String resourceName;
    @SerializedName("url")
    private final String url;
    /**
     * This field and resourceType are the only mutable ones, and both feed equals and hashCode, so
     * changing either changes the item's hash.
     */
    private Spanned description;

    public final void setResourceType(String resourceType) {

            this.resourceType = resourceType;

    }

    public final String getResourceName() {
        return resourceName;
    }

    public final Spanned  getDescription() {
        return description;
    }

    public final String getResourceType() {
        return resourceType;
    }

    public final String getUrl() {
        return url;
    }

    public ResourceItem(String resourceType, String resourceId, String resourceName, String url, Spanned description) {

        this.resourceType = resourceType;
        this.resourceId = resourceId;
        this.resourceName= resourceName;
        this.url = url;
        this.description = description;
    }
    @NotNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public final String getResourceId() {
        return resourceId;
    }
    public final void setDescription(Spanned description) {
        this.description=description;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ResourceItem) {
                ResourceItem other = (ResourceItem)o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a
                // null field matches only a null field.
                if (Intrinsics.areEqual(this.resourceType, other.resourceType) && Intrinsics.areEqual(this.resourceId, other.resourceId) && Intrinsics.areEqual(this.resourceName, other.resourceName) && Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.description, other.description)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String type = this.resourceType;
        int hash = type != null ? type.hashCode() : 0;
        int result = hash * 31;
        String id = resourceId;
        hash = (id != null ? id.hashCode() : 0) + result;
        result = hash * 31;
        String name = resourceName;
        hash = (name != null ? name.hashCode() : 0) + result;
        result = hash * 31;
        String link = this.url;
        hash = (link != null ? link.hashCode() : 0) + result;
        result = hash * 31;
        Spanned text = this.description;
        return result + (text != null ? text.hashCode() : 0);
    }
}
