/*
 * Builds the learner's enrollment list from a search response and keeps a copy for offline use.
 * The response may be wrapped in a SearchResultWrapper object, and the entries sit in the second
 * element of its searchResults array. Entries whose item type is switched off in the feature flags
 * are dropped. The remaining entries become EnrollmentBean objects and are also collected into a
 * JSON array, which is stored in the app configuration and written to an encrypted file.
 */
package com.garrinix.screens.learning.learningList;

import android.text.TextUtils;

import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FileCrypto;
import com.garrinix.util.PersistentStorage;

import app.network.resource.Parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EnrollmentListParser implements Parser<ArrayList<EnrollmentBean>> {

    private final String SEARCH_RESULT_WRAPPER = "SearchResultWrapper";

    @Override
    public ArrayList<EnrollmentBean> parse(String json) {
        try {
            // Any failure while reading the response returns null instead of a partial list.
            // Failures while saving are caught further down and do not affect the result.
            return parseEnrollments(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private final ArrayList<EnrollmentBean> parseEnrollments(JSONObject jsonObject) throws Exception {
        if (jsonObject.has(SEARCH_RESULT_WRAPPER)) {
            jsonObject = jsonObject.getJSONObject(SEARCH_RESULT_WRAPPER);
        }
        // Element 0 of searchResults is not read; the enrollments are expected as an array of
        // objects at index 1.
        JSONArray jArray = jsonObject.getJSONArray("searchResults").getJSONArray(1);
        JSONObject eachEnrollmentEntry;
        JSONArray arrayToSave = new JSONArray();
        ArrayList<EnrollmentBean> enrollmentList = new ArrayList<>();
        int length = jArray.length();
        for (int i = 0; i < length; i++) {
            eachEnrollmentEntry = jArray.getJSONObject(i);
            FeatureFlags funcBean = AppshellConfiguration.getInstance().getFuncBean();

            // Skip entries whose item type is turned off in the feature flags.
            if (!eachEnrollmentEntry.isNull("itemType")) {

                String itemType = eachEnrollmentEntry.getString("itemType");
                if (itemType.equals("CERTIFICATION")) {
                    if (!funcBean.isCertificationEnabled()) {
                        continue;
                    }
                }
                if (itemType.equals("CURRICULUM")) {
                    if (!funcBean.isPrivateMessagingEnabled()) {
                        continue;
                    }
                }
                if (itemType.equals("EVALUATIONS")) {
                    if (!funcBean.isEvaluationsEnabled()) {
                        continue;
                    }
                }
            }

            enrollmentList.add(new EnrollmentBean(eachEnrollmentEntry));
            // The saved array holds the same entries as the returned list, in the same order, so a
            // disabled CERTIFICATION entry appears in neither.
            arrayToSave.put(eachEnrollmentEntry);
        }

        // Save the filtered list for offline use when no evaluation context is set.
        if (TextUtils.isEmpty(AppshellConfiguration.getInstance().getEvaluationContextId()) && PersistentStorage.getInstance() != null) {
            try {
                AppshellConfiguration.getInstance().setEnrollmentList(arrayToSave.toString());
                // The file is named enrollmentList.json under the configured storage path, and the
                // stored userId is passed with the path and the JSON text.
                String path = AppshellConfiguration.getInstance().getStoragePath() + "/enrollmentList.json";
                FileCrypto fileCrypto = FileCrypto.INSTANCE;
                String json = arrayToSave.toString();
                String userId = PersistentStorage.getInstance().getString("userId");
                fileCrypto.writeEncrypted(path, json, userId);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return enrollmentList;
    }

}
