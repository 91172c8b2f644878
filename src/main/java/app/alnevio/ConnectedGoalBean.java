/*
 * An immutable value object for one connected goal. The response handler builds it from a JSON
 * entry and the adapter reads it to fill a row. Equality, hashing and toString cover all seven
 * fields, so two beans parsed from identical entries are equal and hash the same.
 */
package app.alnevio;

import com.garrinix.spc.model.LocalizedDate;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectedGoalBean {
    /**
     * The constructor rejects null for all six reference fields, so the getters never return null.
     */
    private final String itemId;
    private final String itemName;
    /**
     * This is the status id the adapter matches to pick the icon and colour, as opposed to the
     * display text below.
     */
    private final String itemStatus;
    /**
     * This is the human-readable status shown in the row, returned by getDisplayStatus.
     */
    private final String itemDisplayStatus;
    private final LocalizedDate dueDate;
    private final String actId;
    /**
     * This flag has no getter and is read only by toString, hashCode and equals.
     */
    private final boolean hyperConnected;

    public final String getActId() {
        return this.actId;
    }

    public final LocalizedDate getDueDate() {
        return this.dueDate;
    }

    public final String getDisplayStatus() {
        return this.itemDisplayStatus;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getItemName() {
        return this.itemName;
    }

    public final String getItemStatus() {
        return this.itemStatus;
    }

    public ConnectedGoalBean(String itemId, String itemName, String itemStatus, String itemDisplayStatus, LocalizedDate dueDate, String actId, boolean hyperConnected) {
        Intrinsics.checkParameterIsNotNull(itemId, "itemId");
        Intrinsics.checkParameterIsNotNull(itemName, "itemName");
        Intrinsics.checkParameterIsNotNull(itemStatus, "itemStatus");
        Intrinsics.checkParameterIsNotNull(itemDisplayStatus, "itemDisplayStatus");
        Intrinsics.checkParameterIsNotNull(dueDate, "dueDate");
        Intrinsics.checkParameterIsNotNull(actId, "actId");
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemStatus = itemStatus;
        this.itemDisplayStatus = itemDisplayStatus;
        this.dueDate = dueDate;
        this.actId = actId;
        this.hyperConnected = hyperConnected;
    }

    @Override
    public String toString() {
        return "ConnectedGoalBean(itemId=" + this.itemId + ", itemName=" + this.itemName + ", itemStatus=" + this.itemStatus + ", itemDisplayStatus=" + this.itemDisplayStatus + ", dueDate=" + this.dueDate + ", actId=" + this.actId + ", hyperConnected=" + this.hyperConnected + ")";
    }

    @Override
    public int hashCode() {
        String text = this.itemId;
        // The hash folds the fields in order as h = h*31 + fieldHash and ends by adding 1 or 0 for
        // the flag. For example, if every field hash were 0, the result would be 1 when
        // hyperConnected is true and 0 when it is false. Overflow simply wraps. The null branches
        // cannot be taken after the constructor checks.
        int result = (text != null ? text.hashCode() : 0) * 31;
        String field = this.itemName;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.itemStatus;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        field = this.itemDisplayStatus;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        LocalizedDate date = this.dueDate;
        result = (result + (date != null ? date.hashCode() : 0)) * 31;
        field = this.actId;
        result = (result + (field != null ? field.hashCode() : 0)) * 31;
        int connected = this.hyperConnected ? 1 : 0;

        return result + connected;
    }

    @Override
    public boolean equals(Object other) {
        // Same reference returns true at once. Otherwise the other object must be a
        // ConnectedGoalBean whose six reference fields match through equals (dueDate through
        // LocalizedDate.equals) and whose flag is identical.
        if (this != other) {
            if (other instanceof ConnectedGoalBean) {
                ConnectedGoalBean that = (ConnectedGoalBean) other;
                if (Intrinsics.areEqual(this.itemId, that.itemId) && Intrinsics.areEqual(this.itemName, that.itemName) && Intrinsics.areEqual(this.itemStatus, that.itemStatus) && Intrinsics.areEqual(this.itemDisplayStatus, that.itemDisplayStatus) && Intrinsics.areEqual(this.dueDate, that.dueDate) && Intrinsics.areEqual(this.actId, that.actId) && this.hyperConnected == that.hyperConnected) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
