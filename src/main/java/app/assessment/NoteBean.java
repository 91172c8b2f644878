/*
 * Holds one note with an id, title, description and visibility flag, all set once. Each string
 * must be non-null. Equality and hashing use all four fields, and toString renders Gson JSON.
 */
package app.assessment;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

public final class NoteBean {
    
    private final String noteId;
    
    private final String title;
    
    private final String description;
    
    /**
     * Part of equals and hashCode, so a visible note and a hidden note with the same text are
     * distinct values.
     */
    private final boolean visible;
    
    public NoteBean(String noteId, String title, 
        String description, boolean visible) {
        // Checks run in order, so the exception names the first null among noteId, title and
        // description.
        Intrinsics.checkParameterIsNotNull(noteId, "noteId");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        this.noteId = noteId;
        this.title = title;
        this.description = description;
        this.visible = visible;
    }
    
    public final boolean isVisible() {
        return this.visible;
    }
    
    public final String getDescription() {
        return this.description;
    }
    
    public final String getNoteId() {
        return this.noteId;
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    @Override
    public String toString() {
        String json = new Gson().toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NoteBean) {
                NoteBean that = (NoteBean)other;
                // String fields go through null-safe areEqual and the flag through !=; one
                // mismatch returns false.
                if (!Intrinsics.areEqual(this.noteId, that.noteId) || !Intrinsics.areEqual(this.title, that.title) || !Intrinsics.areEqual(this.description, that.description) || this.visible != that.visible) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Example: if all three strings hash to 0, a visible note hashes to 1 and a hidden one to
        // 0, because the flag is added last.
        int result = (this.noteId != null ? this.noteId.hashCode() : 0) * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        result = (result + (this.description != null ? this.description.hashCode() : 0)) * 31;
        return result + (this.visible ? 1 : 0);
    }
}
