/*
 * Immutable value holding an id and a name read by Gson; equals, hashCode and toString are all
 * derived from just these two strings, so instances with the same id and name compare equal and
 * hash alike.
 */
package app.alviNo;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PersonBean {
    @SerializedName("id")
    private final String id;
    @SerializedName("name")
    private final String name;

    public final String getId() {
        return id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Both arguments are checked for null before assignment, so an instance built through this
     * constructor does not hold a null id or name.
     */
    public PersonBean(String id, String name) {
        super();
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "PersonBean(id=" + this.id + ", name=" + this.name + ")";
    }

    @Override
    public int hashCode() {
        String idValue = this.id;
        // Example: id "a" (hash 97) and name "b" (hash 98) give 97 * 31 + 98 = 3105; a null field
        // counts as 0.
        int result = (idValue != null?idValue.hashCode():0) * 31;
        String nameValue = this.name;
        return result + (nameValue != null?nameValue.hashCode():0);
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof PersonBean) {
                PersonBean person = (PersonBean)other;
                if(Intrinsics.areEqual(this.id, person.id) && Intrinsics.areEqual(this.name, person.name)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
