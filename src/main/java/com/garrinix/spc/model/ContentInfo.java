/*
 * Carries one content item's metadata: format code, title, id, file extension and size, a
 * device-compatibility label, status and a mobile-download flag. It is built either from a format
 * code alone, as CourseItem's three-argument constructor does, or from a JSONObject, as
 * CourseItem's JSON constructor does for its "contentInfo" entry. Most keys are read through
 * JsonUtils, so a missing or JSON-null key leaves the field at its default: null, 0, false, or ""
 * for iosCompatibility. CourseItem then reads the format, iosCompatibility and contentStatus to
 * decide whether its view and download links show.
 */
package com.garrinix.spc.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentInfo {
    private String contentType;
    private boolean downloadRequested;
    private boolean embedded;
    private String learningFormat;
    private String name;
    private String objectType;
    private String url;
    @SerializedName("title")
    private String title;
    private String contentUrl;
    private String contentId;
    private int contentFormat;
    /**
     * Starts as "" rather than null, so content without an ioscompatibility key still has a
     * non-null label. CourseItem matches "" to no device class, so such content gets no view link,
     * and no download link unless its format is 12.
     */
    private String iosCompatibility = "";
    private String fileExtension;
    private short contentFileFormat;
    private int fileSize;
    private boolean hideDownloadForMobile;
    private int contentStatus;
    private boolean urlTypeMarkComplete;

    /**
     * Only the format is set; every other field keeps its default, so iosCompatibility is "" and
     * contentStatus is 0.
     */
    public ContentInfo(int contentFormat) {
        this.contentFormat = contentFormat;
    }

    public void setContentStatus(int contentStatus) {
        this.contentStatus = contentStatus;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return this.contentId;
    }

    public int getContentStatus() {
        return this.contentStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileExtension() {
        return this.fileExtension;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    public String getIosCompatibility() {
        return this.iosCompatibility;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean getHideDownloadForMobile() {
        return this.hideDownloadForMobile;
    }

    public boolean getUrlTypeMarkComplete() {
        return this.urlTypeMarkComplete;
    }

    public short getContentFileFormat() {
        return this.contentFileFormat;
    }

    public int getContentFormat() {
        return this.contentFormat;
    }

    public void setSummary(String summary) {
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setHideDownloadForMobile(boolean hideDownloadForMobile) {
    }

    public String getContentUrl() {
        return this.contentUrl;
    }

    /**
     * A JSONException stops the remaining keys and is printed, and the later fields keep their
     * defaults. Values are cast to the type org.json produced, so a number sent as a string, such
     * as contentStatus "0", throws ClassCastException, which the JSONException catch does not
     * handle.
     */
    public ContentInfo(JSONObject jsonObject) {
        try {
            this.contentId = (String) JsonUtils.getJsonValue("id", jsonObject);
            this.title = (String) JsonUtils.getJsonValue("title", jsonObject);
            String contentFormatVersion = (String) JsonUtils.getJsonValue("contentFormatVersion", jsonObject);
            String playerTemplateId = (String) JsonUtils.getJsonValue("playerTemplateId", jsonObject);
            // isNull is true both for a missing key and for JSON null, so either case keeps the ""
            // default.
            if (!jsonObject.isNull("ioscompatibility")) {
                this.iosCompatibility = jsonObject.getString("ioscompatibility");
            }
            // The key is spelled "hideDownLoadForMobile". getBooleanValue gives false when it is
            // missing or null.
            this.hideDownloadForMobile = JsonUtils.getBooleanValue("hideDownLoadForMobile", jsonObject);
            this.fileExtension = (String) JsonUtils.getJsonValue("fileExtension", jsonObject);
            Object dirtyValue = JsonUtils.getJsonValue("dirty", jsonObject);
            if (dirtyValue != null) {
                ((Boolean) dirtyValue).booleanValue();
            }
            // fileSize has its own try, so a non-numeric value such as "n/a" is printed and leaves
            // 0 while parsing goes on. org.json's getInt also accepts a numeric string such as
            // "2048".
            if (!jsonObject.isNull("fileSize")) {
                try {
                    this.fileSize = jsonObject.getInt("fileSize");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Object contentFormatValue = JsonUtils.getJsonValue("contentFormat", jsonObject);
            if (contentFormatValue != null) {
                // Set only when present, so a missing contentFormat leaves whatever the field
                // already holds, which is 0 here.
                this.contentFormat = ((Integer) contentFormatValue).intValue();
            }
            Object contentFileFormatValue = JsonUtils.getJsonValue("contentFileFormat", jsonObject);
            if (contentFileFormatValue != null) {
                // Going through toString lets a number and a numeric string both parse: 7 and "7"
                // each give 7.
                this.contentFileFormat = Short.parseShort(contentFileFormatValue.toString());
            }
            Object exitOptionsValue = JsonUtils.getJsonValue("showExitOptions", jsonObject);
            if (exitOptionsValue != null) {
                ((Boolean) exitOptionsValue).booleanValue();
            }
            Object exitWithoutSavingValue = JsonUtils.getJsonValue("showExitWithoutSaving", jsonObject);
            if (exitWithoutSavingValue != null) {
                ((Boolean) exitWithoutSavingValue).booleanValue();
            }
            Object contentStatusValue = JsonUtils.getJsonValue("contentStatus", jsonObject);
            if (contentStatusValue != null) {
                this.contentStatus = ((Integer) contentStatusValue).intValue();
            }
            if (!jsonObject.isNull("urlTypeMarkComplete")) {
                // getBoolean also accepts the strings "true" and "false" in any case. Anything
                // else throws JSONException, which only ends parsing, since this is the last key.
                this.urlTypeMarkComplete = jsonObject.getBoolean("urlTypeMarkComplete");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Read and written by the parsers and screens under these names.

    public String getContentType() {
        return contentType;
    }

    public void setDownloadRequested(boolean downloadRequested) {
        this.downloadRequested = downloadRequested;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public String getLearningFormat() {
        return learningFormat;
    }

    public String getName() {
        return name;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getUrl() {
        return url;
    }
}
