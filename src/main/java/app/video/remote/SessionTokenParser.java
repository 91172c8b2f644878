/*
 * Maps a session-token JSON reply onto a ContactInfo, reusing its fields as storage: videoId,
 * playerFrameId, playerId, accountId and token go to firstName, placeholder, phone, lastName and
 * department.
 */
package app.video.remote;

import com.garrinix.spc.model.ContactInfo;
import com.garrinix.spc.model.JsonUtils;

import app.network.resource.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionTokenParser implements Parser<ContactInfo> {
    @Override
    public ContactInfo parse(String json) {
        JSONObject oj;
        ContactInfo info = new ContactInfo();
        try {
            oj = new JSONObject(json);
            // active serves as an error flag. It is false on a full success and true when the
            // reply has errorMessage or fails to parse. On a parse failure, fields set before the
            // failing getString stay filled.
            if (!oj.has("errorMessage")) {
                info.setFirstName(oj.getString("videoId"));
                info.setPlaceholder(oj.getString("playerFrameId"));
                info.setPhone(oj.getString("playerId"));
                info.setLastName(oj.getString("accountId"));
                info.setDepartment(oj.getString("token"));
                info.setActive(false);
            } else {
                info.setActive(true);
                info.setEmail(JsonUtils.getStringValue("errorMessage", oj));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.setActive(true);
        }
        return info;
    }
}
