/*
 * Parses a scorecard JSON string into a CatalogData and sends it to the callback with arg1 set to
 * 0x54. The root supplies id, name and description, followed by these lists in order: intervals,
 * insights, optional definedInsights, columns, and sections with their per-key values and metrics.
 * Any exception is caught and printed, and the partly filled CatalogData is still sent; a null
 * result sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.Attachment;
import com.garrinix.spc.model.BenchmarkRow;
import com.garrinix.spc.model.CatalogData;
import com.garrinix.spc.model.ReportData;
import com.garrinix.spc.model.ScoreValues;
import com.garrinix.spc.model.SelectOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScorecardDetailParser extends ResponseHandler {

    public ScorecardDetailParser(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object result) {
        String json = ((String)result);
        if(json != null) {
            // Created outside the try so the message can carry it even when parsing fails partway.
            CatalogData catalog = new CatalogData();
            try {
                // A malformed string makes this constructor throw, so the catalog is then sent
                // with none of its fields set.
                JSONObject root = new JSONObject(json);
                catalog.setTitle(root.getString("id"));
                catalog.setNote(root.getString("name"));
                catalog.setLabel(root.getString("description"));
                // the item array sits at index 1 of each wrapper array
                JSONArray intervals = root.getJSONArray("intervals").getJSONArray(1);
                ArrayList intervalNames = new ArrayList();
                int i;
                // The loop index i is reused by each later loop, which resets it to 0.
                for(i = 0; i < intervals.length(); ++i) {
                    JSONObject interval = intervals.getJSONObject(i);
                    // Only intervals whose id matches monthly, Quarterly or Yearly (ignoring case)
                    // are kept, each stored as id and displayName joined by a hyphen; for example,
                    // id "Monthly" with displayName "Month" becomes "Monthly-Month".
                    if(((interval.getString("id").equalsIgnoreCase("monthly")) || (interval.getString("id").equalsIgnoreCase("Quarterly"))) || (interval.getString("id").equalsIgnoreCase("Yearly"))) {
                        intervalNames.add(interval.getString("id") + "-" + interval.getString("displayName"));
                    }
                }

                catalog.setNames(intervalNames);
                JSONArray insights = root.getJSONArray("insights").getJSONArray(1);
                ArrayList insightList = new ArrayList();
                i = 0;
                while(i < insights.length()) {
                    Attachment insight = new Attachment();
                    JSONObject insightJson = insights.getJSONObject(i);
                    // Each insight's tenant, industry and all figures are read as doubles, so a
                    // missing or non-numeric one throws and ends the parse.
                    insight.setRatio(insightJson.getDouble("tenant"));
                    insight.setPath(insightJson.getString("name"));
                    insight.setWeight(insightJson.getDouble("industry"));
                    insight.setSize(insightJson.getDouble("all"));
                    insightList.add(insight);
                    ++i;
                }

                // The insight list goes to filterAttachments rather than setAttachments; only
                // definedInsights below reaches setAttachments.
                catalog.filterAttachments(insightList);
                // definedInsights is optional: if it is absent or JSON null, it is skipped and
                // setAttachments is not called.
                if(!root.isNull("definedInsights")) {
                    JSONArray definedInsights = root.getJSONArray("definedInsights").getJSONArray(1);
                    ArrayList definedInsightList = new ArrayList();
                    i = 0;
                    while(i < definedInsights.length()) {
                        Attachment definedInsight = new Attachment();
                        JSONObject definedInsightJson = definedInsights.getJSONObject(i);
                        definedInsight.setPath(definedInsightJson.getString("name"));
                        definedInsight.setCaption(definedInsightJson.getString("description"));
                        definedInsight.setMimeType(definedInsightJson.getString("id"));
                        definedInsightList.add(definedInsight);
                        ++i;
                    }

                    catalog.setAttachments(definedInsightList);
                }

                // columns is required; if it is missing, neither columns nor sections are set on
                // the catalog.
                JSONArray columns = root.getJSONArray("columns").getJSONArray(1);
                ArrayList columnList = new ArrayList();
                i = 0;
                while(i < columns.length()) {
                    BenchmarkRow column = new BenchmarkRow();
                    JSONObject columnJson = columns.getJSONObject(i);
                    column.setId(columnJson.getString("id"));
                    column.setLogoImageUrl(columnJson.getString("logoImageUrl"));
                    column.setTitle(columnJson.getString("title"));
                    columnList.add(column);
                    ++i;
                }

                catalog.setItems(columnList);
                JSONArray sections = root.getJSONArray("sections").getJSONArray(1);
                ArrayList sectionList = new ArrayList();
                i = 0;
                while(i < sections.length()) {
                    ReportData section = new ReportData();
                    JSONObject sectionJson = sections.getJSONObject(i);
                    section.setDescription(sectionJson.getString("id"));
                    section.setTitle(sectionJson.getString("name"));
                    section.setSubtitle(sectionJson.getString("presentationType"));
                    // values holds one object per key, and the map keeps each key exactly as it
                    // appears in the JSON.
                    JSONObject values = sectionJson.getJSONObject("values");
                    Iterator<String> keys = values.keys();
                    HashMap<String, ScoreValues> valueMap = new HashMap<>();
                    while(keys.hasNext()) {
                        String key = keys.next();
                        // The @type entry is skipped, as are keys whose value is JSON null, so
                        // every map entry comes from a non-null value object.
                        if(key.equals("@type")) {
                            continue;
                        }

                        if(!values.isNull(key)) {
                            JSONObject valueJson = values.getJSONObject(key);
                            ScoreValues scoreValues = new ScoreValues();
                            scoreValues.setValue(valueJson.getDouble("all"));
                            boolean hasIndustry = valueJson.has("industry");
                            // The max value is set only when industry is present, not null and
                            // nonzero; for example, industry 0.0 leaves the ScoreValues default,
                            // while 4.5 sets it to 4.5.
                            if(hasIndustry && (!valueJson.isNull("industry") && valueJson.getDouble("industry") != 0.000000)) {
                                scoreValues.setMaxValue(valueJson.getDouble("industry"));
                            }

                            scoreValues.setComment(valueJson.getString("name"));
                            // name and tenant are required for every value entry, unlike industry.
                            scoreValues.setMinValue(valueJson.getDouble("tenant"));
                            valueMap.put(key, scoreValues);
                        }
                    }

                    section.setDetails(valueMap);
                    // Each section's metrics become SelectOption entries in array order; if a
                    // metrics array is missing, parsing ends before that section is added and
                    // before setTags runs, so no sections reach the catalog.
                    JSONArray metrics = sectionJson.getJSONArray("metrics").getJSONArray(1);
                    ArrayList metricList = new ArrayList();
                    int metricIndex = 0;
                    while(metricIndex < metrics.length()) {
                        JSONObject metricJson = metrics.getJSONObject(metricIndex);
                        SelectOption metric = new SelectOption();
                        metric.setHint(metricJson.getString("dataType"));
                        metric.setValue(metricJson.getString("id"));
                        metric.setLabel(metricJson.getString("name"));
                        metric.setCode(metricJson.getString("presentationType"));
                        metricList.add(metric);
                        ++metricIndex;
                    }

                    section.setResources(metricList);
                    sectionList.add(section);
                    ++i;
                }

                catalog.setTags(sectionList);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            Message message = new Message();
            message.arg1 = 0x54;
            message.obj = catalog;
            this.callback.handleMessage(message);
        }
    }
}
