package com.garrinix.spc.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A job board that the site posts requisitions to: its key, as Requisition.isPostedTo compares
 * it, and its display name.
 */
public class JobPosting {
    private String jobBoard;
    private String displayName;

    /**
     * Adds the job boards listed under "jobboards" of the JOB_POSTING feature to postings.
     */
    public static void parseJobPostings(List<JobPosting> postings, String featureJson) throws JSONException {
        JSONArray boards = (JSONArray) JsonUtils.getJsonValue("jobboards", new JSONObject(featureJson));
        for (int i = 0; boards != null && i < boards.length(); i++) {
            JSONObject board = boards.getJSONObject(i);
            JobPosting posting = new JobPosting();
            posting.jobBoard = JsonUtils.getStringValue("jobBoard", board);
            posting.displayName = JsonUtils.getStringValue("displayName", board);
            postings.add(posting);
        }
    }

    /**
     * The display names of the boards that the requisition is posted to, comma separated.
     */
    public static String getJobBoardNames(ArrayList<JobPosting> jobBoards, Requisition requisition) {
        List<String> names = new ArrayList<>();
        for (JobPosting board : jobBoards) {
            if (requisition.isPostedTo(board.jobBoard)) {
                names.add(board.displayName);
            }
        }
        return android.text.TextUtils.join(", ", names);
    }
}
