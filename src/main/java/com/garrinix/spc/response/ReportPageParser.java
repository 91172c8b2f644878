/*
 * Parses a report into an ItemGroup holding its description, id and name plus one LearnerProgress
 * per page, and sends it with arg1 85 whenever the response is non-null. Each page collects its
 * header strings, its actions as ActivityItem objects and its data rows as ProfileLinks.
 * Exceptions are only logged and the ItemGroup is still sent, keeping whatever fields were set
 * before the error. The page list is attached only after every page parses.
 */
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

public class ReportPageParser extends ResponseHandler {
    public ReportPageParser(Handler.Callback callback) {

        super(callback);
    }

    @Override
    public void onResult(Object obj) {
        String str = (String) obj;
        if (str != null) {
            ItemGroup profileSection = new ItemGroup();
            try {
                JSONObject jSONObject = new JSONObject(str);
                profileSection.setHint(jSONObject.getString("description"));
                profileSection.setNote(jSONObject.getString("id"));
                profileSection.setTitle(jSONObject.getString("name"));
                // Lists are read from index 1 of their wrapper arrays, here and for the headers,
                // actions, data and each row.
                JSONArray jSONArray = jSONObject.getJSONArray("pages").getJSONArray(1);
                ArrayList saleTaxes = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    LearnerProgress salesTaxObject = new LearnerProgress();
                    JSONObject page = jSONArray.getJSONObject(i);
                    salesTaxObject.setTitle(page.getString("name"));
                    salesTaxObject.setCount(page.getInt("numberOfColumns"));
                    JSONArray headers = page.getJSONArray("headers").getJSONArray(1);
                    ArrayList linkArray = new ArrayList();
                    for (int i2 = 0; i2 < headers.length(); i2++) {
                        linkArray.add(headers.getString(i2));
                    }
                    salesTaxObject.setTags(linkArray);
                    JSONArray actions = page.getJSONArray("actions").getJSONArray(1);
                    ArrayList calendarArray = new ArrayList();
                    for (int i3 = 0; i3 < actions.length(); i3++) {
                        ActivityItem activityItem = new ActivityItem();
                        JSONObject action = actions.getJSONObject(i3);
                        activityItem.setActionType(action.getString("actionType"));
                        activityItem.setText(action.getString("text"));
                        calendarArray.add(activityItem);
                    }
                    salesTaxObject.setItems(calendarArray);
                    JSONArray arrayData = page.getJSONArray("data").getJSONArray(1);
                    ArrayList calendarArray2 = new ArrayList();
                    for (int j = 0; j < arrayData.length(); j++) {
                        ProfileLinks in = new ProfileLinks();
                        // Row cells 0 and 1 are plain strings. Cells 2 and 3 are arrays whose
                        // element 1 is a number turned into text by String.valueOf, so [x, 3]
                        // becomes "3.0".
                        JSONArray row = arrayData.getJSONArray(j).getJSONArray(1);
                        in.setSubtitle(row.getString(0));
                        in.setTooltip(row.getString(1));
                        in.setLabel(String.valueOf(row.getJSONArray(2).getDouble(1)));
                        in.setHref(String.valueOf(row.getJSONArray(3).getDouble(1)));
                        // The fifth cell is read only when the page has more than three headers,
                        // and a row shorter than five cells then gets "0". With three or fewer
                        // headers, the icon is never set.
                        if (linkArray.size() > 3) {
                            if (row.length() > 4) {
                                in.setIcon(String.valueOf(row.getJSONArray(4).getDouble(1)));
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
