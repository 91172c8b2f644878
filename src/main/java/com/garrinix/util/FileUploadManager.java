package com.garrinix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.model.ProgressState;
import com.garrinix.spc.model.UploadContainer;
import com.garrinix.spc.request.CreateVideoRequest;
import com.garrinix.spc.request.PostStatusRequest;
import com.garrinix.spc.response.UploadTokenCommand;
import com.garrinix.spc.response.VideoUploadResponseHandler;
import com.garrinix.spcvems.R;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUploadManager implements Handler.Callback {
    private static FileUploadManager instance;
    private String tag = "FileUploadManager";
    private List<LearningItem> resourceList;
    private String uploadKey;
    private String containerId;

    private String videoDescription;
    private String videoName;
    private SPCActivity activity = AppshellConfiguration.getInstance().getActivity();

    /**
     * protect the class from being instantiated outside
     * of this class
     */
    private FileUploadManager() {
    }

    public static FileUploadManager getInstance() {
        if (instance == null)
            instance = new FileUploadManager();
        return instance;
    }

    private String buildPostBody() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        StringBuilder builder = new StringBuilder();
        String postBody;
        for (int i = 0; i < resourceList.size(); i++) {
            if (i != 0) {
                builder.append(",\"");
                builder.append(resourceList.get(i).getKey());
                builder.append("\"");
            } else {
                builder.append("\"" + resourceList.get(i).getKey() + "\"");
            }
        }

        postBody = "{" +
                "  \"@type\": \"com.garrinix.social.service.ContributionDetail\"," +
                "  \"name\": \"" + videoName + "\"," +
                "  \"description\": " + JSONObject.quote(videoDescription) + "," +
                "  \"recommendationList\": [" +
                "    \"list\"," +
                "    [" + builder + "    ]" +
                "  ]," +
                "  \"allowFurtherSharing\": true," +
                "  \"owner\": \"" + appPrefs.getString("userId") + "\"," +
                "  \"resourceStatus\": \"Published\"," +
                "  \"resourceType\": \"VIDEOCONTENT\"," +
                "  \"url\": null," +
                "  \"videoContentMetadataDetail\": {" +
                "    \"@type\": \"com.garrinix.common.videocontent.VideoContentMetadataDetail\"," +
                "    \"name\": \"" + videoName + "\"," +
                "    \"videoContentId\": \"" + containerId + "\"," +
                "    \"vendorType\": \"KALTURA\"," +
                "    \"videocontentCategory\": \"entertainment\"," +
                "    \"ownerName\": \"SIMPLERESOURCE\"," +
                "    \"additionalinformation\": \"" + MediaSession.getInstance().getName() + "\"" +
                "  }" +
                "}";
        DebugLog.logLong(tag, "postBody::" + postBody);
        return postBody;
    }

    public void startUpload(Context paramContext, List<LearningItem> paramList, String videoName, String videoDescription, String uploadKey, InputStream inputStream, int paramInt) {
        if (paramInt == 179) {
            if (resourceList == null) {
                resourceList = new ArrayList<>();
            }
            resourceList.clear();
            VideoUploader.getInstance().progressBar.updateProgress(5);
            VideoUploader.getInstance().progressBar.setProgress(3);

            this.uploadKey = uploadKey;
            resourceList.addAll(paramList);
            this.videoName = videoName;
            this.videoDescription = videoDescription;
            String str = "{\"@type\":\"com.saba.esb.learning.content.dto.VideoMetaDTO\",\"title\":\"" + MediaSession.getInstance().getName() + "\",\"description\":\"Saba Learning Video : \",\"category\":\"entertainment\",\"author\":\"" + AppPreferences.getInstance().getString("userId") + "\"}";

            new CreateVideoRequest(str, new UploadTokenCommand(this));
        }
        else if (paramInt == 1) {
            uploadFile(videoDescription, videoName, paramContext, paramList, inputStream);
        }
    }


    @Override
    public boolean handleMessage(Message paramMessage) {

        activity.runOnUiThread(() -> {
            switch (paramMessage.arg1) {
                case 178: {
                    UploadContainer container = (UploadContainer) paramMessage.obj;
                    DebugLog.logLong(tag, "Empty container created now upload video...");
                    uploadVideoToContainer(container);
                    return;
                }

                case 179: {
                    new PostStatusRequest(buildPostBody(),
                            new VideoUploadResponseHandler(this, 1, null));
                    return;
                }

                case 1:
                case 180: {
                    VideoUploader.getInstance().progressBar.updateProgress(0);
                    VideoUploader.getInstance().progressBar.setProgress(3);

                    BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
                    activity.dismissProgress();
                    activity.showMessage(activity.getResources().getString(R.string.res_someProbOccurred));
                    return;
                }

                case 7: {
                    DebugLog.logLong(tag, "File uploaded and Saba Notified now refresh Activity stream");
                    String str = (String) paramMessage.obj;

                    if ((str != null) && (str.contains("error"))) {
                        VideoUploader.getInstance().progressBar.updateProgress(0);
                    }
                    else {
                        AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003835");
                        VideoUploader.getInstance().progressBar.updateProgress(100);
                    }
                    deleteUploadedFile();
                    return;
                }

            }
        });
        return false;
    }

    private void deleteUploadedFile() {
        File file = new File(activity.getFilesDir()
                .getAbsolutePath() + "/upload.mp4");
        boolean paramBoolean = file.delete();
        DebugLog.logLong("FileUploadManager", file.getAbsolutePath() + " deleted = " + paramBoolean);
    }

    private void uploadVideoToContainer(UploadContainer container) {
        try {
            containerId = container.getId();
            String str = MediaSession.getInstance().getPath2();

            VideoUploader.getInstance()
                    .configure(container, this)
                    .uploadVideo(str, uploadKey);
        }
        catch (Exception paramUploadContainer) {
            paramUploadContainer.printStackTrace();
            Message message = new Message();
            message.arg1 = 180;
            handleMessage(message);
        }
    }

    private void uploadFile(String videoDescription, String videoName, Context context, List<LearningItem> list, InputStream inputStream) {
        if (!TextUtils.isEmpty(MediaSession.getInstance().getName())) {
            String[] fileParts = {MediaSession.getInstance().getName(), videoName, null};
            String canUpload = AppPreferences.getInstance().getString("CAN_UPLOAD");
            if (canUpload == null || !canUpload.equals("true")) {

                if(VideoUploader.getInstance().progressBar == null) {
                    VideoUploader.getInstance().progressBar = new ProgressState();
                }
                VideoUploader.getInstance().progressBar.updateProgress(10);
                VideoUploader.getInstance().progressBar.setProgress(1);

                String mediaType = MediaSession.getInstance().getMediaType();
                if (mediaType.equalsIgnoreCase("video")) {
                    mediaType = mediaType + "/mp4";
                } else {
                    mediaType = mediaType + "/jpeg";
                }

                AppshellConfiguration.getInstance().setRequestCode((short) -1);

                if (inputStream == null) {
                    inputStream = MediaSession.getInstance().openInputStream2(context);
                }
                new PostStatusRequest(videoDescription, list, fileParts, inputStream, mediaType, new VideoUploadResponseHandler(this, 1, null));
            } else {
                new PostStatusRequest(videoDescription, list, fileParts, MediaSession.getInstance().openInputStream2(context), MediaSession.getInstance().getMediaType(), new VideoUploadResponseHandler(this, 1, null));
            }
        } else {
            activity.showToast(context.getResources().getString(R.string.res_pleaseSelectFile), false);
        }
    }
}
