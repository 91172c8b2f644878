package com.garrinix.util;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ProgressState;
import com.garrinix.spc.model.UploadContainer;
import com.garrinix.spcvems.R;

import java.io.File;
import java.io.FileInputStream;

/**
 * One shared instance, created on the first getInstance call.
 */
public class VideoUploader { //singleton

    private com.garrinix.spc.request.VideoUploader uploader ;
    private UploadContainer listener;
    private static final String TAG = VideoUploader.class.getSimpleName();

    public ProgressState progressBar = new ProgressState();

    /**
     * The same upload state, under the name the activity stream reads it by.
     */
    public final ProgressState uploadStatus = progressBar;

    private static VideoUploader instance;

    protected VideoUploader(){

    }

    public static VideoUploader getInstance(){
        if(instance == null){
            instance = new VideoUploader();
        }
        return instance;
    }


    // sets up the uploader and the upload target, returns the singleton
    public VideoUploader configure(UploadContainer activity, Handler.Callback callback){

        // The uploader is built on each configure call, so messages go to the latest callback.
        uploader = new com.garrinix.spc.request.VideoUploader(callback);

        this.listener = activity;
        // The progress display starts at 3.
        progressBar.showMessage(activity.getMessage());
        progressBar.setProgress(3);

        return getInstance();
    }

    /**
     * Start a thread to upload the video
     */
    public void uploadVideo(String pathFromURI, String pathToSaveFile) {
        // Runs on a new thread. configure must have been called first, so that uploader and
        // listener are set.
        new Thread(() -> {

            DebugLog.logLong(TAG, "\n---------\nUploading a video file...\npathFromURI = " + pathFromURI + "\npathToSaveFile = " + pathToSaveFile);

            File inputFile = new File(pathFromURI);
            long totalFileLength = inputFile.length();
            DebugLog.logLong(TAG, "total file length = " + totalFileLength);

            // File.length() is 0 for an empty or missing file. The error is shown and progress
            // jumps to 100 so the indicator completes.
            if (totalFileLength == 0) {
                SPCActivity activity = AppContext.getInstance().getActivity();
                activity.showMessage(activity.getResources().getString(R.string.res_someProbOccurred));
                Message msg = new Message();
                msg.arg1 = 100;
                progressBar.updateProgress(100);
                return;
            }

            try (FileInputStream fis = new FileInputStream(inputFile)) {
                DebugLog.logLong(TAG, "fis avl bytes = " + fis.available());
                uploader.uploadVideo(fis, "tempName", listener.getUploadUrl());
                fis.close();
            } catch (Exception e) {
                // Failures are logged with logLong, which writes no output; the error is shown and
                // progress jumps to 100 so the indicator completes.
                DebugLog.logLong(TAG, "err: " + e);
                SPCActivity activity = AppContext.getInstance().getActivity();
                activity.showMessage(activity.getResources().getString(R.string.res_someProbOccurred));
                progressBar.updateProgress(100);
            }

        }).start();
    }

}
