/*
 * Fetches unread inbox counts and sends them as a SparseIntArray in a message with arg1 6. The
 * same message goes first to the handler's callback and then to an optional extra callback. A body
 * that fails to parse sends nothing to either.
 */
package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnreadInboxCountRequest extends MobileRequest {
    private static String url = "/Saba/api/inbox/unread/count?preferences=viewType:DETAILED&page=1&start=0&limit=25";
    private Handler.Callback handlerCallback;

    public UnreadInboxCountRequest(ResponseHandler responseHandler) {
        super(url, "GET", false, responseHandler, false);
    }

    @Override
    protected void logError(String error) {
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        try {
            // Only the second filterList array is read. Each entry's total is stored under its
            // index, so [{total:3},{total:0}] gives 0→3 and 1→0.
            JSONArray jSONArray = new JSONObject(response).getJSONArray("filterList").getJSONArray(1);
            // 4 is only the starting capacity; more entries make the array grow.
            SparseIntArray sparseIntArray = new SparseIntArray(4);
            for (int i = 0; i < jSONArray.length(); i++) {
                sparseIntArray.put(i, jSONArray.getJSONObject(i).getInt("total"));
            }
            Message message = new Message();
            message.arg1 = 6;
            message.obj = sparseIntArray;
            // Either callback may be null and is then skipped.
            if (!(responseHandler == null || responseHandler.callback == null)) {
                responseHandler.callback.handleMessage(message);
            }
            Handler.Callback callback = this.handlerCallback;
            if (callback != null) {
                callback.handleMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a second callback that receives the counts alongside the handler's.
     */
    public UnreadInboxCountRequest(ResponseHandler responseHandler, Handler.Callback callback) {
        super(url, "GET", false, responseHandler, false);
        this.handlerCallback = callback;
    }
}
