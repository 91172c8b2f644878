package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.downloads.ui.DownloadsFragment;
import app.network.resource.AppDatabaseHolder;

import com.garrinix.screens.learning.downloads.data.DownloadDao;
import com.garrinix.screens.learning.downloads.data.DownloadItem;
import com.garrinix.screens.learning.downloads.data.DownloadManager;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spcvems.R;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The downloads list (U1), the main screen's menu item 10, over the downloads the device holds. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsListTest {

    private ProgramStart app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** A download of one content item of a class, as the class detail's download button records it. */
    private static DownloadItem download(String title, String folder, int status) throws Exception {
        CourseItem content = new CourseItem(new JSONObject("{\"type\":100,\"title\":\"" + title + "\",\"assignmentId\":\"asgmt" + status
                + "\",\"contentInfo\":{\"id\":\"cninf" + status + "\",\"title\":\"" + title + "\",\"ioscompatibility\":\"allDevices\","
                + "\"contentFormat\":2,\"contentStatus\":0}}"));
        DownloadItem item = DownloadManager.getInstance()
                .createRequest("https://localhost.localdomain/content/" + status + ".zip", folder, "content.zip", content).toDownload();
        item.setStatus(status);
        item.setProgress(40);
        return item;
    }

    @Test
    public void downloadsListShowsADownloadInProgress() throws Exception {
        app = new ProgramStart(new HashMap<>());
        SPCActivity activity = app.signIn("alex");
        DownloadDao downloads = AppDatabaseHolder.getInstance().getDatabase().downloadDao();
        downloads.insert(download("Chapter one", activity.getFilesDir().getPath(), 2));

        activity.navigateToMenuItem(10);
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.downloadsFragmentList) != null
                && ((ListView) activity.findViewById(R.id.downloadsFragmentList)).getAdapter().getCount() == 1));
        ListView list = activity.findViewById(R.id.downloadsFragmentList);
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Chapter one", String.valueOf(((TextView) row.findViewById(R.id.txtContentName)).getText()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloadProgress).getVisibility());
        assertEquals("40%", String.valueOf(((TextView) row.findViewById(R.id.txtDownloadProgress)).getText()));
    }

    /** U1 on a phone held sideways: the list, added over the More list, hides it under its own ground. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void downloadsListCoversTheMoreListSideways() throws Exception {
        app = new ProgramStart(new HashMap<>());
        SPCActivity activity = app.signIn("alex");
        ProgramStart.openFromMore(activity, 10);
        View downloads = ProgramStart.shown(activity, DownloadsFragment.class).requireView();
        assertTrue(downloads.getBackground() != null && downloads.getBackground().getOpacity() == PixelFormat.OPAQUE);
    }
}
