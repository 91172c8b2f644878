/*
 * Turns a JSON array of reasons into two parallel lists, display names and internal names, and
 * sends both to the callback as one two-element list. Index 0 of each list is a placeholder: a
 * prompt string from the app resources, and an empty value. A chosen position i therefore maps to
 * the same reason in both lists. arg1 is -1 on success and 1 on a parse error, when obj stays
 * null.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RejectReasonsHandler extends ResponseHandler {
    
    public RejectReasonsHandler(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object response) {
            Message reasonsMessage = new Message();
            try {
                String jsonResponse = (String) response;
                DebugLog.logLong("FecthMarkRejectReasonsCommand", "jsonResponse = " + jsonResponse);
                JSONArray uploadTypeData             =   new JSONArray(jsonResponse);
                // Capacity is the reason count plus one for the placeholder; with two reasons,
                // each list ends with three entries.
                List<String> rejectReasonDisplayList = new ArrayList<String>(uploadTypeData.length() + 1);
                rejectReasonDisplayList.add(AppshellConfiguration.getInstance().getActivity().getResources().getString(R.string.res_specifyAReason));
                for(int i = 0; i < uploadTypeData.length(); i++) {
                    JSONObject reasonObj = uploadTypeData.getJSONObject(i);
                    rejectReasonDisplayList.add(reasonObj.getString("displayName"));
                }
                
                // Built in a second pass over the same array, so its order matches the display
                // list entry for entry.
                List<String> rejectReasonList = new ArrayList<String>(uploadTypeData.length() + 1);
                rejectReasonList.add("");
                for(int i = 0; i < uploadTypeData.length(); i++) {
                    JSONObject reasonObj = uploadTypeData.getJSONObject(i);
                    rejectReasonList.add(reasonObj.getString("name"));
                }

                List mergedList    =   new ArrayList<List>(2);
                mergedList.add(0,rejectReasonDisplayList);
                mergedList.add(1,rejectReasonList);

                reasonsMessage.obj = mergedList;
                reasonsMessage.arg1 = -1;
                callback.handleMessage(reasonsMessage);
            } catch(JSONException e) {
                e.printStackTrace();
                reasonsMessage.arg1 = 1;
                callback.handleMessage(reasonsMessage);
            }
    }
}
