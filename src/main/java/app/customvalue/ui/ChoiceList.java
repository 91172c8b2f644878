/*
 * Holds a list of choice items read from JSON, each with an id, a name and a display name. The
 * Object-typed lookup and removal methods of ArrayList are overridden so that a non-ChoiceItem
 * argument returns false or -1 at once. A ChoiceItem argument goes to a typed method that calls
 * the base list. Items compare by value over all three fields, so lookups and removal match any
 * item with equal fields, not only the same instance.
 */
package app.customvalue.ui;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ChoiceList extends ArrayList<ChoiceList.ChoiceItem> {

  public int getSize() {
    return super.size();
  }

  @Override
  public final boolean contains(Object o) {
    if (o instanceof ChoiceList.ChoiceItem)
      return containsChoice(((ChoiceItem) o));
    else
      return false;
  }

  public boolean containsChoice(ChoiceList.ChoiceItem o) {
    return super.contains(o);
  }

  @Override
  public final int indexOf(Object o) {
    // Null, or any other type, gives -1 without searching the list.
    if (o instanceof ChoiceList.ChoiceItem)
      return indexOfChoice(((ChoiceItem) o));
    else
      return -1;
  }

  public int indexOfChoice(ChoiceList.ChoiceItem o) {
    return super.indexOf(o);
  }

  @Override
  public final int lastIndexOf(Object o) {
    if (o instanceof ChoiceList.ChoiceItem)
      return lastIndexOfChoice(((ChoiceItem) o));
    else
      return -1;
  }

  public int lastIndexOfChoice(ChoiceList.ChoiceItem o) {
    return super.lastIndexOf(o);
  }

  @Override
  public final boolean remove(Object o) {
    if (o instanceof ChoiceList.ChoiceItem)
      return removeChoice(((ChoiceItem) o));
    else
      return false;
  }

  public boolean removeChoice(ChoiceList.ChoiceItem o) {
    return super.remove(o);
  }

  @Override
  public final int size() {
    return getSize();
  }

  /**
   * Gson fills the fields from the JSON keys named in SerializedName; the class has no setters, so
   * an item keeps the values it was parsed with.
   */
  public static final class ChoiceItem {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("displayName")
    private String displayName;

    public final String getDisplayName() {
      return this.displayName;
    }

    public final String getName() {
      return this.name;
    }

    /** Lets Kotlin destructure an item as (displayName, name). */
    public final String component1() {
      return this.displayName;
    }

    public final String component2() {
      return this.name;
    }

    @Override
    public String toString() {
      return "ChoiceItem(displayName=" + this.displayName + ", id=" + this.id + ", name=" + this.name + ")";
    }

    @Override
    public int hashCode() {
      // Folds displayName, id and name in that order with multiplier 31, counting a null field as
      // 0; for example, all three null gives (0*31 + 0)*31 + 0 = 0. It uses the same three fields
      // as equals, which keeps the two consistent.
      String value = this.displayName;
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.id;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.name;
      return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
      // The same reference returns true at once; otherwise the other object must be a ChoiceItem
      // whose displayName, id and name are each equal, with null matching null.
      if (this != o) {
        if (o instanceof ChoiceList.ChoiceItem) {
          ChoiceList.ChoiceItem other = (ChoiceList.ChoiceItem) o;
          if (Intrinsics.areEqual(this.displayName, other.displayName) && Intrinsics.areEqual(this.id, other.id)
              && Intrinsics.areEqual(this.name, other.name)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }
  }
}
