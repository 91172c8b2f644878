/*
 * Parses the past check-ins list into CheckInConversationBean objects, one per entry, each built
 * by CheckInParseHelper. For a conversation with agenda items, two placeholder AgendaTopic rows
 * are inserted: one built with 1002 at the top and one with 1003 before the last item. A JSON
 * error leaves parse as the original checked exception rather than a wrapper.
 */
package app.checkin.conversation;

import com.garrinix.spc.model.LocalizedDate;

import app.assessment.AgendaTopic;
import app.assessment.CheckInConversationBean;
import app.network.resource.Parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PastCheckInsParser implements Parser<ArrayList<CheckInConversationBean>> {

    @Override
    public ArrayList<CheckInConversationBean> parse(String jsonRes) {
        try {
            ArrayList<CheckInConversationBean> pastCheckInsList = new ArrayList<>();
            // The entries sit at index 1 of the List array, so that array needs at least two
            // elements.
            JSONArray checkInsArray = new JSONObject(jsonRes).getJSONArray("List").getJSONArray(1);
            int length = checkInsArray.length();
            JSONObject pastCheckInJson;
            CheckInConversationBean bean;
            for (int i = 0; i < length; i++) {

                pastCheckInJson = checkInsArray.getJSONObject(i);
                bean = CheckInParseHelper.Companion.parseCheckInConversation(pastCheckInJson);
                // A null or empty item list is left without placeholders.
                if (bean.getCheckInItems() != null && bean.getCheckInItems().size() > 0) {
                    bean.getCheckInItems().add(0, new AgendaTopic("", null, false, 1002, 0, null, 0, 0, null, new LocalizedDate(), null, null, null, null, null, true, null));
                    // The size is read after the first insert. So with original items A and B, the
                    // list becomes [1002, A, 1003, B]: the second placeholder lands before the
                    // final item, not after it.
                    bean.getCheckInItems().add(bean.getCheckInItems().size() - 1, new AgendaTopic("", null, false, 1003, 0, null, 0, 0, null, new LocalizedDate(), null, null, null, null, null, true, null));
                }
                pastCheckInsList.add(bean);
            }

            return pastCheckInsList;
        } catch (JSONException e) {
            // rethrowUnchecked always throws, so this throw is never reached; it only satisfies
            // the compiler's check that the method returns.
            throw rethrowUnchecked(e);
        }
    }

    // lets the checked JSONException leave the interface method unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the cast is unchecked and the
        // JSONException propagates as it is.
        throw (T) thrown;
    }
}
