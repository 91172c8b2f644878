/*
 * Captures the generic list-of-ResourceBean type so Gson can deserialize room resources.
 */
package app.course.json;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ResourceListToken extends TypeToken<List<? extends BookingSlot.ResourceBean>> {
    ResourceListToken() {}
}
