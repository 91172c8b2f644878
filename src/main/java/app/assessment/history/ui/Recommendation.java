/*
 * Immutable value holding a recommendation's id, title and type, and the constructor requires all
 * three to be non-null. Equality and hashing cover all three fields, so two instances with the
 * same strings are interchangeable in sets, maps and the list diff.
 */
package app.assessment.history.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Recommendation
{
  private final String id;
  private final String title;
  private final String type;

  public Recommendation(String id, String title, String type)
  {
    Intrinsics.checkParameterIsNotNull(id, "id");
    Intrinsics.checkParameterIsNotNull(title, "title");
    Intrinsics.checkParameterIsNotNull(type, "type");
    this.id = id;
    this.title = title;
    this.type = type;
  }

  public final String getId()
  {
    return this.id;
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final String getType()
  {
    return this.type;
  }

  @Override
  public boolean equals(Object object)
  {
    // The same reference returns true at once. A null or non-Recommendation argument gives false.
    // Otherwise id, title and type must all match.
    if (this != object)
    {
      if ((object instanceof Recommendation))
      {
        Recommendation other = (Recommendation)object;
        boolean sameId;
        if (Intrinsics.areEqual(this.id, other.id)) {
          sameId = true;
        } else {
          sameId = false;
        }
        if ((sameId) && (Intrinsics.areEqual(this.title, other.title)) && (Intrinsics.areEqual(this.type, other.type)))
          return true;
        else
          return false;
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    String value = this.id;
    int result;
    if (value != null) {
      result = value.hashCode();
    } else {
      result = 0;
    }
    value = this.title;
    // Combines as (h(id) * 31 + h(title)) * 31 + h(type), using the same fields as equals. For
    // example, hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
    result = (result * 31 + (value != null ? value.hashCode() : 0)) * 31;
    value = this.type;
    int typeHash = 0;
    if (value != null) {
      typeHash = value.hashCode();
    }
    return result + typeHash;
  }

  @Override
  public String toString()
  {
    return "RecommendationBean(id=" + this.id + ", title=" + this.title + ", type=" + this.type + ")";
  }
}
