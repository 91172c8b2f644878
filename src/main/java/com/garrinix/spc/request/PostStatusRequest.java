/*
 * Posts a social contribution, choosing its endpoint in the constructor: a file upload sent as a
 * hand-built multipart body, a URL contribution, a discussion topic, or a video contribution whose
 * JSON is sent as given. The builder methods assemble each JSON body by string concatenation,
 * escaping values and taking the owner from the userId preference. On success the listener gets a
 * fixed marker string. On error the upload progress is set to full, the progress view is dismissed
 * and a dialog is shown before the listener gets the raw response.
 */
package com.garrinix.spc.request;

import android.util.Pair;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.VideoUploader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostStatusRequest extends MobileRequest {

    private static  String topicPath = "/Saba/api/sabasocial/discussion/discussiontopic";

    public PostStatusRequest(String discussionData, LearningItem component,
                             String[] fileData, InputStream in, String mimeType, String url, String description,
                             List<LearningItem> components,ResponseHandler dataListener) {
        // A file wins when fileData has at least two entries and a non-empty first one, and its
        // second entry becomes the file name. Otherwise a URL that is not blank after trimming is
        // sent, and failing that a topic is posted to the component's group. For example, null
        // fileData with url "  " posts a topic.
        if (fileData != null && fileData.length >= 2 && fileData[0].length() > 0) {
            final String jsonBody = buildSingleFileContributionJson(discussionData,component, fileData[1]);
            sendMultipart("/Saba/api/learning/socialWeb20Service/filecontribution/", "POST", jsonBody, fileData, in, dataListener,
                    "application/json", mimeType, false, false);
        }else if(url!=null && url.trim().length()>0){
            final String jsonBody = buildUrlContributionJson(discussionData,components, url, description);
            sendWithContentType("/Saba/api/learning/socialWeb20Service/urlcontribution/", "POST", jsonBody,
                    dataListener, "application/json", false);
        }else{
            final String jsonBody = buildDiscussionTopicJson(discussionData,component);
            sendWithContentType(topicPath, "POST", jsonBody,
                    dataListener, "application/json", false);
        }
    }

    /**
     * Sends a file contribution recommended to the given components.
     */
    public PostStatusRequest(String discussionData,List<LearningItem> components,
                             String[] fileData, InputStream in, String mimeType,ResponseHandler dataListener ) {
        // fileData must hold at least two entries, since its second entry is read as the file name
        // and recommended to every component in the list.
        final String jsonBody = buildFileContributionJson(discussionData,components, fileData[1]);
        sendMultipart("/Saba/api/learning/socialWeb20Service/filecontribution/", "POST", jsonBody, fileData, in, dataListener,
                "application/json", mimeType, false, false);
    }


    /**
     * Writes a two-part body by hand with CRLF line ends: a file part with an attachment filename
     * and octet-stream type, then a part named parameterName holding parameterValue, then the
     * closing boundary. The file is copied in 100 KiB chunks until read returns -1, and the whole
     * body is held in memory before the OkHttp body is created. The returned pair's second element
     * is always null; an I/O failure returns null after printing the trace.
     */
    @Override
    protected Pair<okhttp3.RequestBody,File> buildMultipartBody(String fileName, String parameterName,String parameterValue,
                                                 String boundary, InputStream is,
                                                 String mimeType) {
        okhttp3.RequestBody body = null;
        String lineEnd = "\r\n";
        String twoHyphens = "--";

        // Create multipart container

        try (org.apache.commons.io.output.ByteArrayOutputStream bos = new org.apache.commons.io.output.ByteArrayOutputStream()) {

            String multipart = twoHyphens + boundary + lineEnd;

            bos.write(multipart.getBytes("UTF-8"));
            String content =
                    "Content-Disposition" + ": " + "attachment" + ";" + "filename=\"" + fileName
                            + "\"" + lineEnd;
            bos.write(content.getBytes("UTF-8"));

            String reqType = "Content-Type: application/octet-stream";

            reqType = reqType + lineEnd;
            reqType = reqType + lineEnd;

            bos.write(reqType.getBytes("UTF-8"));

            byte[] buffer = new byte[102400];

            // read stream to byte buffer
            int count = is.read(buffer);
            while (count >= 0) {
                bos.write(buffer, 0, count);
                count = is.read(buffer);
            }
            bos.write(lineEnd.getBytes("UTF-8"));

            // Content Disposition for JSON data
            String contenDis = twoHyphens + boundary + lineEnd;

            bos.write(contenDis.getBytes("UTF-8"));

            content = "Content-Disposition" + ": " + "attachment" + ";" + " " + "name=\""
                    + parameterName + "\"" + lineEnd + lineEnd;

            bos.write(content.getBytes("UTF-8"));


            // add JSON data..
            if (parameterValue != null && !parameterValue.equals("")) {
                bos.write(parameterValue.getBytes("UTF-8"));
            }

            bos.write(lineEnd.getBytes("UTF-8"));

            // For boundary B the body ends with --B-- and a CRLF.
            bos.write((twoHyphens + boundary + twoHyphens + lineEnd).getBytes("UTF-8"));

            bos.flush();
            byte[] multipartContent = bos.toByteArray();

            String contentType = "multipart/form-data; boundary=" + boundary;
            okhttp3.MediaType contentTypeHeader = okhttp3.MediaType.parse(contentType);
            body = okhttp3.RequestBody.create(multipartContent, contentTypeHeader);
            return new Pair<>(body, null);

        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // The input stream is closed here whether the copy succeeded or failed, so callers
            // must not reuse it.
            try {
                if(is!=null)
                is.close();
            } catch (IOException e) {

            }
        }
        return null;
    }


    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("PostStatusReq", "errorMessage = " + errorMessage);
    }

    /**
     * The discussion data is sent unchanged as the JSON body, with none of the builders below
     * applied.
     */
    public PostStatusRequest(String discussionData,
                             ResponseHandler dataListener) {
        sendJson("/Saba/api/learning/socialWeb20Service/videocontentcontribution/", "POST", discussionData, dataListener, false);
    }


    /**
     * onSuccess() - method is called on success from server.
     *
     * @param responseData
     * @param mDataListener
     */
    @Override
    protected void onSuccess(String responseData, ResponseHandler mDataListener) {
        // The listener receives the fixed string API_Succeeded_Error, not the response body.
        if(mDataListener != null) {
            mDataListener.onResult("API_Succeeded_Error");
        }
    }

    /**
     * Strips the quotes that JSONObject.quote adds, so the builders can place their own; a null
     * value becomes the text null.
     */
    private static String escapeJson(Object value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Keys A and B build recommString as A" then A","B", which the opening [" turns into
     * ["A","B"]; an empty list leaves it null and yields [""].
     */
    private static String buildFileContributionJson(String discussionData,
                                                    List<LearningItem> components,
                                                    String fileName) {
        String mFileAPIJSON = "";
        // Carriage returns become newlines before escaping, so a CRLF pair turns into two newlines
        // in the description.
        String mTemp = discussionData.replace("\r", "\n");
        String discussionOutput = escapeJson(mTemp);
        AppPreferences pref = AppPreferences.getInstance();
        String ownerId = pref.getString("userId");
        String recommString = null;

        for (int counter = 0; counter < components.size(); counter++) {
            if (counter != 0) {
                recommString += ",\"" + escapeJson(components.get(counter).getKey()) + "\"";
            } else {
                recommString = escapeJson(components.get(counter).getKey()) + "\"";
            }
        }

        mFileAPIJSON = "{\"name\":\"" + escapeJson(fileName) + "\",\"description\":\""
                + discussionOutput + "\",\"language\":null,\"recommendationList\":"
                + "[\"" + (recommString == null ? "\"" : recommString)
                + "],\"allowFurtherSharing\":true,\"owner\":\"" + escapeJson(ownerId) + "\",\"resourceStatus\":"
                + "\"Published\",\"resourceType\":\"FILE\",\"url\":null}";
        return mFileAPIJSON;
    }

    /**
     * A null component yields a recommendation list holding one empty string, [""].
     */
    private static String buildSingleFileContributionJson(String discussionData,
                                                          LearningItem component,
                                                          String fileName) {
        String mFileAPIJSON = "";
        String mTemp = discussionData.replace("\r", "\n");
        String discussionOutput = escapeJson(mTemp);
        AppPreferences pref = AppPreferences.getInstance();
        String ownerId = pref.getString("userId");

        mFileAPIJSON = "{\"name\":\"" + escapeJson(fileName) + "\",\"description\":\""
                + discussionOutput + "\",\"language\":null,\"recommendationList\":"
                + "[\"" + (component == null? "": escapeJson(component.getKey()))
                + "\"],\"allowFurtherSharing\":true,\"owner\":\"" + escapeJson(ownerId) + "\",\"resourceStatus\":"
                + "\"Published\",\"resourceType\":\"FILE\",\"url\":null}";
        return mFileAPIJSON;
    }

    /**
     * Keys are joined as in the file builder but wrapped as ["list",[...]] and typed as a URL
     * contribution; the description argument fills the name field and the discussion text fills
     * the description.
     */
    private static String buildUrlContributionJson(String discussionData,
                                                    List<LearningItem> components,
                                                    String url,String fileName) {
        String mUrlAPIJSON = "";
        String mTemp = discussionData.replace("\r", "\n");
        String discussionOutput = escapeJson(mTemp);
        AppPreferences pref = AppPreferences.getInstance();
        String ownerId = pref.getString("userId");
        String recommString = null;

        for (int counter = 0; counter < components.size(); counter++) {
            if (counter != 0) {
                recommString += ",\"" + escapeJson(components.get(counter).getKey()) + "\"";
            } else {
                recommString = escapeJson(components.get(counter).getKey()) + "\"";
            }
        }

        mUrlAPIJSON = "{\"@type\":\"com.saba.social.service.ContributionDetail\",\"name\":\""
                + escapeJson(fileName) + "\",\"description\":\""
                + discussionOutput + "\",\"language\":null,\"recommendationList\":"
                + "[\"list\",[\"" + (recommString == null ? "\"" : recommString)
                + "]],\"allowFurtherSharing\":true,\"owner\":\"" + escapeJson(ownerId) + "\",\"resourceStatus\":"
                + "\"Published\",\"resourceType\":\"URL\",\"url\":\""+escapeJson(url)+"\"}";
        return mUrlAPIJSON;
    }


    /**
     * The text goes into subject while description stays empty, and the component key, or an empty
     * string when the component is null, becomes the group id.
     */
    private static String buildDiscussionTopicJson(String discussionData, LearningItem component) {
        String mFileAPIJSON = "";

        String mTemp = discussionData.replace("\r", "\n");
        String discussionOutput = escapeJson(mTemp);

        mFileAPIJSON = "{\"@type\":\"com.garrinix.resource.RestDiscussionDetail\", "
                + "\"latestMessageId\":null, \"timestamp\":null, \"description\":\"\", "
                + "\"group\":{ \"@type\":\"com.garrinix.social.service.SimpleDetail\", "
                + "\"name\":null, \"id\":\""
                + (component == null? "": escapeJson(component.getKey())) + "\", \"type\":\"group\" }, "
                + "\"forum\":null, \"subject\":\"" + discussionOutput + "\", "
                + "\"threadRef\":null, \"notifyGroup\":true }";

        return mFileAPIJSON;
    }

    /**
     * onError() - method is called on failure from server.
     *
     * @param responseData
     * @param e
     * @param mDataListener
     */
    @Override
    protected void onError(String responseData, Exception e, ResponseHandler mDataListener) {
        DebugLog.logLong("PostStatusReq", "errorMessage = " + responseData);
        BaseActivity activity = AppshellConfiguration.getInstance().getActivity();
        String errMsg = AppResources.getResources().getString(R.string.res_fetchDetailFailure);

        // set the upload progress to 100
        VideoUploader.getInstance().progressBar.setProgress(100);


        // The default fetch-failure text stays when the JSON lacks a non-null errorMessage.
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            if (jsonObject.has("errorMessage") && !jsonObject.isNull("errorMessage")) {
                errMsg = jsonObject.getString("errorMessage");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // response is not JSON: show it as it is
            errMsg = responseData;
        }finally {
            // These three steps run whether or not parsing succeeded, and the listener gets the
            // raw error body after the dialog is shown.
            activity.dismissProgress();
            activity.showMessageDialog(errMsg);
            mDataListener.onResult(responseData);
        }

    }

}
