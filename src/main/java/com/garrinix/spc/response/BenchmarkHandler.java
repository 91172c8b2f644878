/*
 * Parses a benchmark matrix response into a SectionGroup that holds the run periods and the
 * benchmark list, then sends it to the callback as the message obj. Each run becomes a
 * ResourceList whose keys are its quarter names and whose values are its month names. A parse
 * exception is logged and the SectionGroup is still sent, then with neither list set. A null
 * response sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.Attachment;
import com.garrinix.spc.model.ResourceList;
import com.garrinix.spc.model.SectionGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BenchmarkHandler extends ResponseHandler {

	public BenchmarkHandler(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object obj) {

		String resp = (String) obj;

		if (resp != null) {

			SectionGroup objectives = new SectionGroup();
			List<ResourceList> runs = new ArrayList<ResourceList>();
			List<Attachment> benchmarks = new ArrayList<Attachment>();

			try {
				JSONObject matrix = new JSONObject(resp);
				// The runinfo list sits at index 1 of its wrapper array; quarters, months and
				// benchmarkList have the same shape.
				JSONArray runArray = matrix.getJSONArray("runinfo")
						.getJSONArray(1);
				for (int i = 0; i < runArray.length(); i++) {
					JSONObject periodsObj = runArray.getJSONObject(i);
					ResourceList period = new ResourceList();
					period.setLabel(periodsObj.getString("year"));
					period.setComment(periodsObj.getString("duration"));

					JSONArray quarterArray = periodsObj.getJSONArray(
							"quarters").getJSONArray(1);
					List<String> quarters = new ArrayList<String>();
					for (int j = 0; j < quarterArray.length(); j++) {
						// Only displayName is kept for each quarter or month, in array order.
						quarters.add(quarterArray.getJSONObject(j).getString(
								"displayName"));
					}
					period.setKeys(quarters);

					JSONArray monthArray = periodsObj.getJSONArray("months")
							.getJSONArray(1);
					List<String> months = new ArrayList<String>();
					for (int j = 0; j < monthArray.length(); j++) {
						months.add(monthArray.getJSONObject(j).getString(
								"displayName"));
					}
					period.setValues(months);

					runs.add(period);

				}

				// Every benchmark field read below is required, so one incomplete entry ends
				// parsing.
				JSONArray benchmarkArray = (matrix.getJSONArray("benchmarkList"))
						.getJSONArray(1);
				for (int i = 0; i < benchmarkArray.length(); i++) {
					JSONObject mappingObj = benchmarkArray.getJSONObject(i);
					Attachment module = new Attachment();
					module.setName(mappingObj.getString("categoryDisplayName"));
					module.setCaption(mappingObj.getString("description"));
					module.setMimeType(mappingObj.getString("id"));
					module.setPath(mappingObj.getString("name"));
					module.setType(mappingObj.getString("becnhmarkvisibility"));

					benchmarks.add(module);
				}

				// Both lists are attached only after both loops finish. A failure in either loop
				// therefore delivers the group with neither list, not with a partial one.
				objectives.setDocuments(runs);
				objectives.setResources(benchmarks);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The message carries no arg1 marker, so the receiver cannot tell a failed parse from
			// one that set both lists, other than by the group's contents.
			Message msg = new Message();
			msg.obj = objectives;
			callback.handleMessage(msg);
		}
	}
}
