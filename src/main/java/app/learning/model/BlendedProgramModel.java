/*
 * Holds one program entry read from JSON by Gson, with value equality, hashing and a readable
 * string over its two fields.
 */
package app.learning.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BlendedProgramModel {
    /**
     * These fields are filled only through Gson's reflection using these JSON keys; nothing in
     * this class assigns them.
     */
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("id")
    private String id;

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BlendedProgramModel) {
                BlendedProgramModel blendedProgramModel = (BlendedProgramModel) obj;
                if (Intrinsics.areEqual(this.displayName, blendedProgramModel.displayName) && Intrinsics.areEqual(this.id, blendedProgramModel.id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.displayName;
        // Null fields count as 0, so a model with both fields null hashes to 0; otherwise the
        // result is 31 times the name hash plus the id hash.
        int hashCode = (name != null ? name.hashCode() : 0) * 31;
        String idValue = this.id;
        return hashCode + (idValue != null ? idValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BlendedProgramModel(displayName=" + this.displayName + ", id=" + this.id + ")";
    }
}
