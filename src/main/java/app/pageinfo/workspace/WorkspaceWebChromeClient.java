/*
 * A WebVideoChromeClient for workspace web views that passes the full-screen container, the second
 * activity and the media-controller flag to its superclass.
 */
package app.pageinfo.workspace;

import android.view.ViewGroup;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.util.WebVideoChromeClient;

public final class WorkspaceWebChromeClient extends WebVideoChromeClient {
    WorkspaceWebChromeClient(BaseActivity base, ViewGroup mFullscreenContainer, BaseActivity context, boolean hasMediaController) {
        super(mFullscreenContainer, context, hasMediaController);
    }
}
