/*
 * Gson type token for an ArrayList of BookingSlot, used to parse the session list returned by the
 * attendance screen.
 */
package app.attendance.sessionmark;

import com.google.gson.reflect.TypeToken;

import app.course.json.BookingSlot;

import java.util.ArrayList;

public final class SessionListTypeToken extends TypeToken<ArrayList<BookingSlot>> {
    SessionListTypeToken() {
    }
}
