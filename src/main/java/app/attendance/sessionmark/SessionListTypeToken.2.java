package app.attendance.sessionmark;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.course.json.BookingSlot;

/**
 * Gson type for the BookingSlot list returned under SESSION_LIST by the attendance screen.
 */
public final class SessionListTypeToken extends TypeToken<ArrayList<BookingSlot>> {
   SessionListTypeToken() {
   }
}
