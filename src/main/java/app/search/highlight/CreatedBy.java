/*
 * Holds the id, name and type of whoever created an item, filled by Gson from the annotated keys.
 * Only id and name have getters, while equals, hashCode and toString use all three.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CreatedBy {

    @SerializedName("id")
    private  String id;
    @SerializedName("name")
    private  String name;
    @SerializedName("type")
    private  String type;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }



    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise the other object must be a CreatedBy whose
        // three fields each match, with nulls included.
        if (this != other) {
            if (!(other instanceof CreatedBy)) {
                return false;
            }

            CreatedBy createdBy = (CreatedBy) other;
            return Intrinsics.areEqual(this.id, createdBy.id) && Intrinsics.areEqual(this.name, createdBy.name) && Intrinsics.areEqual(this.type, createdBy.type);
        }

        return true;

    }

    @Override
    public int hashCode() {
        int result = this.id != null ? this.id.hashCode():0;
        result = result * 31 + (this.name != null ? this.name.hashCode():0);
        result = result * 31 + (this.type != null ? this.type.hashCode():0);
        return result;
    }

    @Override
    public String toString() {
        return "CreatedBy(id=" + this.id + ", name=" + this.name + ", type=" + this.type + ")";
    }

}
