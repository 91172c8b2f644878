package com.garrinix.spc.page.renderer;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrinix.screens.learning.downloads.data.UrlFormatter;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.util.DebugLog;

import app.command.DownloadUrlCommand;
import app.command.ExposeOnlyExclusion;
import app.api.request.CdnLaunchRequest;

/**
 * <p>
 * <b>NOTE</b><br>
 * Generates the content URL.
 * </p>
 */
public class ContentUrlGenerator implements UrlFormatter, Handler.Callback {
    private static final String TAG = ContentUrlGenerator.class.getSimpleName();
    /**
     * Most recently generated content URL, or null if generation failed.
     */
    String generatedUrl;

    @Override
    public String format(String formatterId, Object... additionalKeys) {
        DebugLog.logLong(TAG, "Generating content download url");


        ExposeOnlyExclusion exclusion = new ExposeOnlyExclusion();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.addDeserializationExclusionStrategy(exclusion);
        gsonBuilder.addSerializationExclusionStrategy(exclusion);
        Gson gson = gsonBuilder.create();

        // additionalKeys[0] must be a CourseItem JSON string. An empty array or a non-String value
        // throws.
        CourseItem item = gson.fromJson((String) additionalKeys[0], CourseItem.class);

        boolean mLoadUseObserver = false;

        final DownloadUrlCommand downloadCommand = new DownloadUrlCommand(this, item);
        // The request runs on this thread, so handleMessage has run when it returns; generatedUrl
        // is cleared first, so a failed lookup returns null, not an earlier call's URL.
        this.generatedUrl = null;
        new CdnLaunchRequest(formatterId, item, downloadCommand, mLoadUseObserver);

        DebugLog.logLong(TAG, formatterId);

        return generatedUrl;
    }

    @Override
    public boolean handleMessage(Message message) {
        // arg1 carries the outcome. Any other value leaves generatedUrl unchanged.
        switch (message.arg1) {
            case 306: // generation succeeded
                CourseItem item = (CourseItem) message.obj;
                this.generatedUrl = item.getContentInfo().getContentUrl();
                break;

            case 307: // generation failed
                DebugLog.logLong(TAG, "Content URL generation failed");
                this.generatedUrl = null;
                break;
        }

        // Returning false lets the Handler also dispatch the message to its own handleMessage.
        return false;
    }
}
