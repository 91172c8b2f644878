/*
 * Requests content download URLs on a shared thread pool, so several items can be fetched at once
 * without blocking the caller.
 */
package app.content.download;

import android.os.Handler;

import app.api.request.CdnLaunchRequest;
import app.command.ContentDownloadCommand;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.util.AppshellConfiguration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContentUrlLoader {

    /**
     * Static and shared by all calls: at most three requests run together and the rest wait in the
     * queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Chooses the endpoint the same way downloadContent does and hands the callback to the
     * ContentDownloadCommand instead of calling it; nothing is returned.
     */
    public static void requestDownloadUrl(final CourseItem courseItem, final Handler.Callback handler ) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String url;
                if (AppshellConfiguration.getInstance().useServiceEndpoint()) {
                    url = "/Saba/api/content/service/downloadurl/context/" + courseItem.getContentContextId() +
                                "/subscription/" + courseItem.getSubscriptionId();
                } else {
                    url = "/Saba/api/content/player/contentdownloadurl/context/" + courseItem.getContentContextId() +
                            "/subscription/" + courseItem.getSubscriptionId();
                }
                CdnLaunchRequest request = new CdnLaunchRequest(url, courseItem, new ContentDownloadCommand(handler, courseItem, false), false );
            }
        });
    }
}
