package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.EvaluatorInfo;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses the evaluators of a checklist task, as ChecklistEvaluatorsRequest receives them (a list at
 * element 1 of the top-level array), and sends them as a List of EvaluatorInfo with arg1 92. A
 * response that does not parse sends the evaluators read so far.
 */
public class EvaluationCallback extends ResponseHandler {

    public EvaluationCallback(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object obj) {
        List<EvaluatorInfo> evaluators = new ArrayList<EvaluatorInfo>();
        try {
            JSONArray list = new JSONArray((String) obj).getJSONArray(1);
            for (int i = 0; i < list.length(); i++) {
                evaluators.add(new EvaluatorInfo(list.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.arg1 = 92;
        msg.obj = evaluators;
        callback.handleMessage(msg);
    }
}
