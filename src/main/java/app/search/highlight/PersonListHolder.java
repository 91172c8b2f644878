/*
 * Holds a count and the raw "details" array from JSON and lazily turns that array into a cached
 * list of Person objects. hasFlagged and refreshPersons both work on that cached list, so
 * getPersons must run first; hasFlagged calls it, and refreshPersons calls hasFlagged before
 * anything else. After parsing only the cache changes, while totalItems and details keep their
 * JSON values.
 */
package app.search.highlight;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.garrinix.util.AppPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class PersonListHolder {

    @SerializedName("details")
    private JsonArray details;
    /**
     * Null until getPersons first runs; equals and hashCode include it, so two holders built from
     * the same JSON compare unequal if only one of them has been read.
     */
    private ArrayList<Person> personsList;

    @SerializedName("totalItems")
    private int totalItems;

    public final ArrayList<Person> getPersons() {
        // Parsing happens once; later calls return the same list, including any changes
        // refreshPersons made. A count of zero skips details, and index 1 of details holds the
        // list.
        if (this.personsList == null) {
            ArrayList<Person> arrayList = new ArrayList<>();
            Type listType = new PersonListType().getType();
            if (this.totalItems > 0) {
                Object parsed = new Gson().fromJson(this.details.get(1).toString(), listType);
                arrayList.addAll((ArrayList) parsed);
            }
            this.personsList = arrayList;
        }
        return this.personsList;
    }

    public final boolean hasFlagged() {
        ArrayList<Person> personList = getPersons();
        if (!(personList == null || personList.isEmpty())) {
            for (Person person : personList) {
                if (person.getAuthor().isCurrentUser()) {
                    return true;
                }
            }
        }
        return false;
    }

    // Removes the current user from the list if present, otherwise adds them.
    public final void refreshPersons() {
        if (hasFlagged()) {
            // personsList is non-null here because hasFlagged went through getPersons; the
            // filtered result is a new list, so a list taken earlier from getPersons still holds
            // the current user.
            ArrayList<Person> arrayList = this.personsList;
            if (arrayList != null) {
                Iterable<Person> persons = arrayList;
                Collection<Person> remaining = new ArrayList<>();
                for (Person element : persons) {
                    if (!element.getAuthor().isCurrentUser()) {
                        remaining.add(element);
                    }
                }
                arrayList = (ArrayList<Person>) remaining;
            } else {
                arrayList = null;
            }
            this.personsList = arrayList;
            return;
        }

        // The new Person is built from the stored userId, fullName and profileImg preferences,
        // handed to Author in the order user id, image, full name.
        AppPreferences aPrefs = AppPreferences.getInstance();
        String studentId = aPrefs.getString("userId");
        String fullName = aPrefs.getString("fullName");
        String imageURL = aPrefs.getString("profileImg");
        Image image = new Image(imageURL);
        Author author = new Author(studentId, image, fullName);
        Person currentPerson = new Person(author);

        ArrayList<Person> temp = this.personsList;
        if (temp != null) {

            temp.add(currentPerson);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this != obj) {
            return (obj instanceof PersonListHolder) && this.totalItems == ((PersonListHolder) obj).totalItems && Intrinsics.areEqual(this.details, ((PersonListHolder) obj).details) && Intrinsics.areEqual(this.personsList, ((PersonListHolder) obj).personsList);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i2;
        int i3;
        int i4 = this.totalItems * 31;
        JsonArray details = this.details;
        if (details != null) {
            i2 = details.hashCode();
        } else {
            i2 = 0;
        }
        int i5 = (i4 + i2) * 31;
        ArrayList<Person> arrayList = this.personsList;
        if (arrayList != null) {
            i3 = arrayList.hashCode();
        } else {
            i3 = 0;
        }
        return i5 + i3;
    }

    @Override
    public String toString() {
        return "PersonListHolder(totalItems=" + this.totalItems + ", persons=" + this.details + ", personsList=" + this.personsList + ")";
    }
}
