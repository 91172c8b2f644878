package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.ActivityItem;
import com.garrinix.spc.model.ItemGroup;
import com.garrinix.spc.model.LearnerProgress;
import com.garrinix.spc.model.ProfileLinks;

import app.format.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a report and its pages into an ItemGroup, posted with arg1 85.
 */
public class ReportPageParser extends ResponseHandler {
    public ReportPageParser(Handler.Callback callback) {

        super(callback);
    }

    @Override
    public void onResult(Object obj) {
        String str = (String) obj;
        // A null body sends nothing.
        if (str != null) {
            ItemGroup profileSection = new ItemGroup();
            try {
                JSONObject jSONObject = new JSONObject(str);
                profileSection.setHint(jSONObject.getString("description"));
                profileSection.setNote(jSONObject.getString("id"));
                profileSection.setTitle(jSONObject.getString("name"));
                // Pages, headers, actions, data and each data row all keep their list at index 1
                // of a wrapper array.
                JSONArray jSONArray = jSONObject.getJSONArray("pages").getJSONArray(1);
                ArrayList saleTaxes = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    LearnerProgress salesTaxObject = new LearnerProgress();
                    JSONObject jsonObject2 = jSONArray.getJSONObject(i);
                    salesTaxObject.setTitle(jsonObject2.getString("name"));
                    salesTaxObject.setCount(jsonObject2.getInt("numberOfColumns"));
                    JSONArray headers = jsonObject2.getJSONArray("headers").getJSONArray(1);
                    ArrayList linkArray = new ArrayList();
                    for (int i2 = 0; i2 < headers.length(); i2++) {
                        linkArray.add(headers.getString(i2));
                    }
                    salesTaxObject.setTags(linkArray);
                    JSONArray jsonArray3 = jsonObject2.getJSONArray("actions").getJSONArray(1);
                    ArrayList calendarArray = new ArrayList();
                    for (int i3 = 0; i3 < jsonArray3.length(); i3++) {
                        ActivityItem activityItem = new ActivityItem();
                        JSONObject jsonObject3 = jsonArray3.getJSONObject(i3);
                        activityItem.setActionType(jsonObject3.getString("actionType"));
                        activityItem.setText(jsonObject3.getString("text"));
                        calendarArray.add(activityItem);
                    }
                    salesTaxObject.setItems(calendarArray);
                    JSONArray arrayData = jsonObject2.getJSONArray("data").getJSONArray(1);
                    ArrayList calendarArray2 = new ArrayList();
                    for (int j = 0; j < arrayData.length(); j++) {
                        ProfileLinks in = new ProfileLinks();
                        JSONArray jsonArray4 = arrayData.getJSONArray(j).getJSONArray(1);
                        // Row columns: 0 is the subtitle and 1 the tooltip. Columns 2 and 3 are
                        // wrapped numbers read at index 1. String.valueOf(double) turns 5 into
                        // "5.0".
                        in.setSubtitle(jsonArray4.getString(0));
                        in.setTooltip(jsonArray4.getString(1));
                        in.setLabel(String.valueOf(jsonArray4.getJSONArray(2).getDouble(1)));
                        in.setHref(String.valueOf(jsonArray4.getJSONArray(3).getDouble(1)));
                        // A fifth column is read only when there are more than three headers. A
                        // row with four or fewer values then gets "0", not "0.0".
                        if (linkArray.size() > 3) {
                            if (jsonArray4.length() > 4) {
                                in.setIcon(String.valueOf(jsonArray4.getJSONArray(4).getDouble(1)));
                            } else {
                                in.setIcon("0");
                            }
                        }
                        calendarArray2.add(in);
                    }
                    salesTaxObject.setEntries(calendarArray2);
                    saleTaxes.add(salesTaxObject);
                }
                profileSection.setItems(saleTaxes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.obj = profileSection;
            message.arg1 = 85;
            callback.handleMessage(message);
        }
    }
}
