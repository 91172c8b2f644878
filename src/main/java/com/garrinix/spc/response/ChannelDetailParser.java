/*
 * Parses a channel-detail JSON string into a VideoChannel and reports the outcome through
 * Message.arg1. The literal response "API_Failed_Error" gives 120 with a null obj. Any exception
 * while parsing gives 121, with the channel JSON read so far. Otherwise the result is 133 with the
 * VideoChannel, and a null response takes this path too. The callback is called without a null
 * check on every path, so it must be non-null.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.VideoChannel;
import com.garrinix.spc.model.LocalizedDate;

import app.format.ResponseHandler;

import org.json.JSONObject;

public class ChannelDetailParser extends ResponseHandler {

    public ChannelDetailParser(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object responseObj) {
        String response = (String) responseObj;
        // Starts as an empty object, so a failure before "RestChannelFullDetail" is read sends 121
        // with {} rather than null.
        JSONObject channelJsonObject = new JSONObject();
        VideoChannel certificate2 = new VideoChannel();

        // A null response is reported as 133 with an empty VideoChannel.
        if (response != null) {
            // Only this exact string is treated as an API failure; any other non-JSON text falls
            // to the 121 path.
            if(response.equals("API_Failed_Error")){
                Message msg = new Message();
                msg.arg1 = 120;
                msg.obj = null;
                callback.handleMessage(msg);
                return;
            }

            try {
                JSONObject fullDetailJSONObject = new JSONObject(response);
                channelJsonObject = fullDetailJSONObject.getJSONObject("RestChannelFullDetail");
                // Channel fields are stored under VideoChannel setters of unrelated names; whoever
                // reads the 133 message must follow this same mapping.
                certificate2.setAwardedBy(channelJsonObject.getString("pictureURL"));
                JSONObject channelDetailJSONObject = channelJsonObject.getJSONObject("channelDetail");
                certificate2.setSignature(channelDetailJSONObject.getString("visibility"));
                certificate2.setLearnerName(channelDetailJSONObject.getString("description"));
                certificate2.setCertificateId(channelDetailJSONObject.getString("name"));
                certificate2.setCourseTitle(channelDetailJSONObject.getJSONObject("owner").getString("name"));
                certificate2.setIssuer(channelDetailJSONObject.getJSONObject("owner").getString("id"));
                // averageRating is read only when socialProfileDetail is present and non-null;
                // getInt throws if it is not numeric.
                if(!channelJsonObject.isNull("socialProfileDetail"))
                    certificate2.setValidityDays(channelJsonObject.getJSONObject("socialProfileDetail").getInt("averageRating"));
                certificate2.setIssueDate(channelDetailJSONObject.getString("id"));
                // createdOn is optional, and only its DateWithLocale sub-object is used; without
                // that key, issuedOn is left unset.
                if(!channelDetailJSONObject.isNull("createdOn")) {
                    JSONObject jsonTimeStamp = channelDetailJSONObject.getJSONObject("createdOn");
                    if(jsonTimeStamp.has("DateWithLocale")) {
                        certificate2.setIssuedOn(new LocalizedDate(jsonTimeStamp.getJSONObject("DateWithLocale")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.arg1 = 121;
                msg.obj = channelJsonObject;
                callback.handleMessage(msg);
                return;
            }
        }
        Message msg = new Message();
        msg.arg1 = 133;
        msg.obj = certificate2;
        callback.handleMessage(msg);
    }
}
