package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response of a request to fetch an announcement. Sends a message
 * to the UI handler containing the announcement details as returned by the
 * server. A check is made on json fields to display an appropriate default
 * message.
 * 
 */
public class AnnouncementDetailHandler extends ResponseHandler {
    public AnnouncementDetailHandler(Handler.Callback callback) {
        super(callback);
    }

    /**
     * Outcomes: arg1 322 with content, 323 without a description or default message, and 324 on a
     * parse error.
     */
    @Override
    public void onResult(Object responseObj) {
        Message msg = new Message();

        try {
            String response = (String) responseObj;
            // A missing AnnouncementDetail object throws JSONException and ends in code 324.
            JSONObject announcementDetail = new JSONObject(response)
                    .getJSONObject("AnnouncementDetail");

            if (announcementDetail.isNull("description")) {
                // Without a description, report an error unless a default
                // message is present.
                msg.arg1 = 323;

                if (!announcementDetail.isNull("defaultMessage")) {
                    msg.arg1 = 322;
                    // get returns the raw JSON value, so obj need not be a String.
                    msg.obj = announcementDetail.get("defaultMessage");
                }

                callback.handleMessage(msg);
            } else {
                String filteredResponse = "";

                // Right-to-left layouts mark the body dir="rtl" so the HTML renders in that
                // direction.
                if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
                    filteredResponse += "<HTML><BODY dir = \"rtl\">";
                } else {
                    filteredResponse += "<HTML><BODY>";
                }

                filteredResponse += announcementDetail.getString("description");
                filteredResponse += "</BODY></HTML>";

                if (TextUtils.isEmpty(announcementDetail.getString("description"))
                        || announcementDetail.getString("description").equalsIgnoreCase("null")) {
                	String msg_noAnnouncements = AppResources.getResources().getString(R.string.res_noAnnouncements);
                    SpannableString spn = new SpannableString(msg_noAnnouncements);
                    filteredResponse = Html.toHtml(spn);
                }

                msg.arg1 = 322;
                msg.obj = filteredResponse;
                callback.handleMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The error message carries no object.
            msg.arg1 = 324;
            callback.handleMessage(msg);
        }
    }
}
