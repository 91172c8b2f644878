/*
 * Turns a JSON reply string into a list of ConnectedGoalBean objects and reports the outcome
 * through the callback as an android Message. A failure marker string is answered at once.
 * Otherwise the goal array is parsed in full, and any exception along the way sends a failure
 * message instead of a partial list. On the two failure paths arg1 always carries 108, so callers
 * that read arg1 treat both the same way.
 */
package app.alnevio;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.LocalizedDate;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AlneVioResponseHandler extends ResponseHandler {
    // Reports 107 with the parsed goals, or 108 when the call or the parsing failed
    @Override
    public void onResult(Object dataObject) {
        Intrinsics.checkParameterIsNotNull(dataObject, "dataObject");
        // The cast happens before the try block, so a non-String argument throws here rather than
        // producing a 108 message.
        String jsonObject = (String) dataObject;
        ArrayList<ConnectedGoalBean> goals = new ArrayList<>();
        if (Intrinsics.areEqual(jsonObject, "API_Failed_Error")) {
            Message failedMessage = new Message();
            // Only arg1 is set here, and what keeps its default of 0.
            failedMessage.arg1 = 108;
            this.callback.handleMessage(failedMessage);
            return;
        } else {
            try {
                // The top level must be a JSON array whose element at index 1 is the goal array,
                // for example [x, [{...}, {...}]]; element 0 is not read.
                JSONArray goalsArray = new JSONArray(jsonObject).getJSONArray(1);
                Intrinsics.checkExpressionValueIsNotNull(goalsArray, "jsonObject.getJSONArray(1)");
                int count = goalsArray.length();

                // Parsing is all-or-nothing: if any entry lacks a field or has the wrong type, the
                // exception discards the goals built so far.
                for (int index = 0; index < count; ++index) {
                    JSONObject tempObject = goalsArray.getJSONObject(index);
                    String itemId = tempObject.getString("itemId");
                    Intrinsics.checkExpressionValueIsNotNull(itemId, "tempObject.getString(\"itemId\")");
                    String itemName = tempObject.getString("itemName");
                    Intrinsics.checkExpressionValueIsNotNull(itemName, "tempObject.getString(\"itemName\")");
                    String itemStatus = tempObject.getString("itemStatus");
                    Intrinsics.checkExpressionValueIsNotNull(itemStatus, "tempObject.getString(\"itemStatus\")");
                    String itemDisplayStatus = tempObject.getString("itemDisplayStatus");
                    Intrinsics.checkExpressionValueIsNotNull(itemDisplayStatus, "tempObject.getString(\"itemDisplayStatus\")");
                    // dueDate must be a nested JSON object, which is handed whole to
                    // LocalizedDate.
                    LocalizedDate dueDate = new LocalizedDate(tempObject.getJSONObject("dueDate"));
                    String actId = tempObject.getString("actId");
                    Intrinsics.checkExpressionValueIsNotNull(actId, "tempObject.getString(\"actId\")");
                    // org.json's getBoolean accepts a JSON boolean or the strings "true" or
                    // "false"; anything else throws and leads to 108.
                    boolean hyperConnected = tempObject.getBoolean("hyperConnected");
                    goals.add(new ConnectedGoalBean(itemId, itemName, itemStatus, itemDisplayStatus, dueDate, actId, hyperConnected));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message errorMessage = new Message();
                errorMessage.what = 108;
                errorMessage.arg1 = 108;
                this.callback.handleMessage(errorMessage);
                return;
            }
        }

        // An empty goal array also reaches this point, so 107 may carry an empty list.
        Message resultMessage = new Message();
        resultMessage.what = 107;
        resultMessage.arg1 = 107;
        resultMessage.obj = goals;
        this.callback.handleMessage(resultMessage);
    }

    public AlneVioResponseHandler(Handler.Callback handler, int type) {
        super(handler);
        Intrinsics.checkParameterIsNotNull(handler, "handler");
    }
}
