/*
 * Holds one bookable session: final identity and timing values, plus flags and display strings
 * that callers can change later through setters. toString dumps the object as JSON with Gson.
 * getRoomLabel unwraps the resource-list JSON and keeps only room-type entries. It then formats
 * the first room's display name into a localized label, or falls back to a not-available string.
 * The nested ResourceBean and Resource classes are the Gson targets for that list and compare by
 * field values.
 */
package app.course.json;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class BookingSlot {

    /**
     * These selection and availability flags are non-final so setters can flip them after
     * construction. The identity and timing fields below are final.
     */
    private boolean editable, selected, pinned, available, required;
    private final LocalizedDate startDate;
    private final String assignmentId, sessionKey, ownerId, title, startTime, endTime, durationString;
    /**
     * The duration and default hour/minute strings stay mutable because setters replace them after
     * construction.
     */
    private String previousDuration, defaultHours, defaultMins;
    private final int sessionId;
    private final int sequence;
    private final int maxSlots;
    // The section parser passes the assignment type here; 0 is a plain session.
    private final int slotCount;
    private String rawResources;
    private final String resourceListJson;
    private int slotStart, slotEnd;
    private String displayHours, displayMins;

    /**
     * Callers must match this positional order exactly. slotCount sits between title and
     * assignmentId, the resourceList argument fills resourceListJson, and slotStart and slotEnd
     * come last even though several same-typed parameters sit next to each other.
     */
    public BookingSlot(int sessionId, int sequence, boolean allDay, String sessionKey,
                String ownerId, String title, int slotCount,
                String assignmentId, LocalizedDate startDate, LocalizedDate endDate,
                String startTime, String endTime, int maxSlots,
                String durationString, boolean editable, String rawResources,
                String resourceList, String previousDuration,
                boolean selected, boolean available, boolean required, boolean pinned,
                String displayHours, String displayMins, String defaultHours, String defaultMins, int slotStart, int slotEnd) {
        this.sessionId = sessionId;
        this.sequence = sequence;
        this.allDay = allDay;
        this.sessionKey = sessionKey;
        this.ownerId = ownerId;
        this.title = title;
        this.assignmentId = assignmentId;
        this.startDate = startDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.maxSlots = maxSlots;
        this.slotCount = slotCount;
        this.durationString = durationString;
        this.editable = editable;
        this.rawResources = rawResources;
        this.resourceListJson = resourceList;
        this.previousDuration = previousDuration;
        this.slotStart = slotStart;
        this.slotEnd = slotEnd;
        this.selected = selected;
        this.available = available;
        this.required = required;
        this.pinned = pinned;
        this.displayHours = displayHours;
        this.displayMins = displayMins;
        this.defaultHours = defaultHours;
        this.defaultMins = defaultMins;
    }

    //region Setters and Getters
    public String getAssignmentId() {
        return assignmentId;
    }


    public int getSessionId() {
        return sessionId;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setPreviousDuration(String previousDuration) {
        this.previousDuration = previousDuration;
    }

    public String getDisplayMins() {
        return displayMins;
    }

    public int getMaxSlots() {
        return maxSlots;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getDurationString() {
        return durationString;
    }

    public boolean isRequired() {
        return required;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getSlotStart() {
        return slotStart;
    }

    public int getSlotEnd() {
        return slotEnd;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPreviousDuration() {
        return previousDuration;
    }

    @Override
    public String toString() {
        // Serializes every non-transient instance field with a fresh Gson, so the result is the
        // full JSON form of the slot; any new field appears here automatically.
        return new Gson().toJson(this);
    }

    public String getRoomLabel() {
        // Stays empty unless a room display name is found, and an empty or blank value selects the
        // fallback string at the end.
        String roomName = "";
        try {
            // Unwrap the nested "list" array before parsing
            if (resourceListJson == null || StringsKt.isBlank(resourceListJson) || resourceListJson.length() <= 10) {
                //Nothing to display
            } else {
                // Drops the "list", marker and collapses doubled brackets so the text parses as a
                // flat array. For example, ["list",[{...}]] becomes [[{...}]] and then [{...}].
                String jsonRight = resourceListJson.replace("\"list\",", "").replace("[[", "[").replace("]]", "]");
                // Malformed JSON or any other exception in this block lands in the catch below,
                // which leaves roomName empty and so yields the not-available label.
                List<ResourceBean> resourceList = new Gson().fromJson(jsonRight, new ResourceListToken().getType());
                // Keeps only entries whose type is exactly "TYPE_ROOM"; entries with a null type
                // fail the comparison and are dropped.
                resourceList = new ArrayList<>(CollectionsKt.filter(resourceList, it -> Intrinsics.areEqual(it.getType(), "TYPE_ROOM")));
                if (!resourceList.isEmpty()) {
                    // Only the first room entry is used; later rooms in the list are ignored.
                    ResourceBean.Resource resource = resourceList.get(0).getResource();
                    if (resource != null && resource.getDisplayName() != null)
                        roomName = resource.getDisplayName();
                }
            }
        } catch (Exception ignored) {
        }
        // Blank covers both the empty default and a display name made only of whitespace.
        if (StringsKt.isBlank(roomName)) {
            return AppResources.getResources().getString(R.string.room_not_available);
        }
        String studentCountStr = AppResources.getResources().getString(R.string.room_name);
        // Inserts the room name into the localized room_name pattern using the default locale.
        return String.format(studentCountStr, roomName);
    }

    public LocalizedDate getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public int getRowIndex() {
        return sequence;
    }

    public boolean isSessionTypeZero() {
        return slotCount == 0;
    }

    public boolean isAllDay() {
        return allDay;
    }

    /**
     * Declared after the getters but assigned in the constructor with the other finals; where a
     * field sits in the class has no effect on when it is set.
     */
    private final boolean allDay;

    public void setRawResources(String rawResources) {
        this.rawResources = rawResources;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getRawResources() {
        return rawResources;
    }

    public void setDisplayHours(String displayHours) {
        this.displayHours = displayHours;
    }

    public void setDisplayMins(String displayMins) {
        this.displayMins = displayMins;
    }

    public String getDisplayHours() {
        return displayHours;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDefaultHours(String defaultHours) {
        this.defaultHours = defaultHours;
    }

    public void setDefaultMins(String defaultMins) {
        this.defaultMins = defaultMins;
    }

    public String getDefaultHours() {
        return defaultHours;
    }

    public String getDefaultMins() {
        return defaultMins;
    }

    public void setSlotStart(int slotStart) {
        this.slotStart = slotStart;
    }

    public void setSlotEnd(int slotEnd) {
        this.slotEnd = slotEnd;
    }

    //endregion


    public static final class ResourceBean {
        /**
         * Gson fills these fields by reflection from the JSON keys "resource" and "type"; the bean
         * exposes them only through getters.
         */
        @SerializedName("resource")
        private Resource resource;

        @SerializedName("type")
        private String type;

        public Resource getResource() {
            return resource;
        }

        public String getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            // Value equality over both fields, with nulls compared null-safely, so two separately
            // parsed beans with the same content are equal.
            return this == o || (o instanceof ResourceBean && Intrinsics.areEqual(resource, ((ResourceBean) o).resource) && Intrinsics.areEqual(type, ((ResourceBean) o).type));
        }

        @Override
        public int hashCode() {
            // Combines the two field hashes as first * 31 + second, counting null as 0, so equal
            // beans always hash the same.
            int i = resource != null ? resource.hashCode() : 0;
            return i * 31 + (type != null ? type.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ResourceBean(resource=" + resource + ", type=" + type + ")";
        }

        /**
         * Gson target for the inner resource object. getRoomLabel reads only displayName, while id
         * takes part in equality.
         */
        public static final class Resource {
            @SerializedName("displayName")
            private String displayName;

            @SerializedName("id")
            private String resourceId;

            public String getDisplayName() {
                return displayName;
            }

            @Override
            public boolean equals(Object o) {
                // Equal only when both displayName and id match, with null matching null.
                return this == o || (o instanceof Resource && Intrinsics.areEqual(displayName, ((Resource) o).displayName) && Intrinsics.areEqual(resourceId, ((Resource) o).resourceId));
            }

            @Override
            public int hashCode() {
                // Uses the same 31-multiplier scheme as the outer bean, over displayName and id.
                int i = displayName != null ? displayName.hashCode() : 0;
                return i * 31 + (resourceId != null ? resourceId.hashCode() : 0);
            }

            @Override
            public String toString() {
                return "Resource(displayName=" + displayName + ", id=" + resourceId + ")";
            }

        }
    }
}
