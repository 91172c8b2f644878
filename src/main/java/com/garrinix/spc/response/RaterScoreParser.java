/*
 * Reads the RaterScore object inside Map, and its DEFAULT review score, into one Rating and sends
 * it with arg1 79. A null response sends nothing, and so does any exception during parsing,
 * because the catch returns before the message is built. finalizationComments and the DEFAULT
 * comments are required. percentCompletion, feedbackScore, ratingLevelName and observableId are
 * optional and leave their fields unset when absent or null.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.Rating;

import app.format.ResponseHandler;

import org.json.JSONObject;

public class RaterScoreParser extends ResponseHandler{

    public RaterScoreParser(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object obj) {
        String str = (String) obj;
        Rating appraisalRating = new Rating();
        if (str != null) {
            try {
                JSONObject jsonObject = new JSONObject(str).getJSONObject("Map").getJSONObject("RaterScore");
                appraisalRating.onLabelStub(jsonObject.getString("finalizationComments"));
                if (!jsonObject.isNull("percentCompletion")) {
                    appraisalRating.onCountChanged(jsonObject.getInt("percentCompletion"));
                }
                // reviewScore must contain a DEFAULT object, and no other key inside reviewScore
                // is read.
                JSONObject defaultScore = jsonObject.getJSONObject("reviewScore").getJSONObject("DEFAULT");
                appraisalRating.onTitleChanged(defaultScore.getString("comments"));
                if (!defaultScore.isNull("feedbackScore")) {
                    // feedbackScore arrives as a string. A non-numeric value throws
                    // NumberFormatException, which is caught below, and then nothing is sent.
                    appraisalRating.setScore(Double.parseDouble(defaultScore.getString("feedbackScore")));
                }
                if (!defaultScore.isNull("ratingLevelName")) {
                    appraisalRating.setComment(defaultScore.getString("ratingLevelName"));
                }
                if (!defaultScore.isNull("observableId")) {
                    appraisalRating.onHintStub(defaultScore.getString("observableId"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            Message message = new Message();
            message.obj = appraisalRating;
            message.arg1 = 79;
            callback.handleMessage(message);
        }
    }
}
