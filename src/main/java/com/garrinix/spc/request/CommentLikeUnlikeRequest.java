/*
 * Likes or unlikes a social resource by comment id: true sends POST and false sends DELETE to the
 * same ".../resource/{id}/likes" path. Failures are logged and shown in a dialog on the current
 * activity, while success does nothing, and the listener is not called from this class.
 */
package com.garrinix.spc.request;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

public class CommentLikeUnlikeRequest extends MobileRequest {
    private static String basePath = "/Saba/api/sabasocial/social/resource/%s/likes";

    public CommentLikeUnlikeRequest(Boolean toLike, String commentId, ResponseHandler listener) {
        super(String.format(basePath, commentId), (toLike) ? "POST" : "DELETE", false, listener, false);
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("CommentLikeUnlike", "errorMessage = " +
                errorMessage);
        BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
        activity.showMessageDialog(errorMessage);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
    }
}
