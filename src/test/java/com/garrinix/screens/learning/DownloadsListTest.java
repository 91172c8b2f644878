package com.garrinix.screens.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.content.download.ContentManager;
import app.downloads.ui.DownloadsFragment;
import app.network.resource.AppDatabaseHolder;

import com.garrinix.screens.learning.downloads.data.DownloadDao;
import com.garrinix.screens.learning.downloads.data.DownloadItem;
import com.garrinix.screens.learning.downloads.data.DownloadManager;
import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spcvems.R;
import com.garrinix.util.EnrollmentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The downloads list, the main screen's menu item 10, over the downloads the device holds. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsListTest {

    private ProgramStart app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** A download of one content item of class n (registration regdw...n), as the class detail's download button records it. */
    private static DownloadItem download(String title, String folder, int status, String n) throws Exception {
        CourseItem content = new CourseItem(new JSONObject("{\"type\":100,\"title\":\"" + title + "\",\"assignmentId\":\"asgmt" + n
                + "\",\"regId\":\"regdw000000000000" + n + "\",\"contentInfo\":{\"id\":\"cninf" + n + "\",\"title\":\"" + title
                + "\",\"ioscompatibility\":\"allDevices\",\"contentFormat\":2,\"contentStatus\":0}}"));
        DownloadItem item = DownloadManager.getInstance()
                .createRequest("https://localhost.localdomain/content/" + n + ".zip", folder, "content.zip", content).toDownload();
        item.setStatus(status);
        item.setProgress(40);
        return item;
    }

    @Test
    public void downloadsListShowsADownloadInProgress() throws Exception {
        app = new ProgramStart(new HashMap<>());
        SPCActivity activity = app.signIn("alex");
        DownloadDao downloads = AppDatabaseHolder.getInstance().getDatabase().downloadDao();
        downloads.insert(download("Chapter one", activity.getFilesDir().getPath(), 2, "601"));

        activity.navigateToMenuItem(10);
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.downloadsFragmentList) != null
                && ((ListView) activity.findViewById(R.id.downloadsFragmentList)).getAdapter().getCount() == 1));
        ListView list = activity.findViewById(R.id.downloadsFragmentList);
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Chapter one", String.valueOf(((TextView) row.findViewById(R.id.txtContentName)).getText()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloadProgress).getVisibility());
        assertEquals("40%", String.valueOf(((TextView) row.findViewById(R.id.txtDownloadProgress)).getText()));
        // the class's required flag is captioned (it read a bare "No")
        assertEquals("Required: No", String.valueOf(((TextView) row.findViewById(R.id.txtDownloadRequired)).getText()));
    }

    /** Each finished download opens its own class; one of a class the learner holds no enrolment in says so. */
    @Test
    @SuppressWarnings("unchecked")
    public void eachFinishedDownloadOpensItsOwnClass() throws Exception {
        Map<String, Object> data = new HashMap<>();
        List<Object> enrollments = new ArrayList<>();
        List<Object> classes = new ArrayList<>();
        for (String n : new String[]{"611", "612"}) {
            Map<String, Object> enrollment = LearningListJobsTest.enrollment("regdw000000000000" + n, "Class " + n, "INPROGRESS", "INPROGRESS");
            ((Map<String, Object>) enrollment.get("additionalInfo")).put("baseDeliveryType", "100");
            enrollments.add(enrollment);
            classes.add(LearningListJobsTest.classDetail("regdw000000000000" + n, "Class " + n, "Module " + n));
        }
        data.put("enrollments", enrollments);
        data.put("classDetails", classes);
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");
        // the learner's enrolments, kept on the device as the program's sync keeps them
        EnrollmentUtils.getInstance().loadEnrollments();
        DownloadDao downloads = AppDatabaseHolder.getInstance().getDatabase().downloadDao();
        for (String n : new String[]{"611", "612", "613"}) {
            File folder = new File(activity.getFilesDir(), "asgmt" + n);
            assertTrue(folder.mkdirs() || folder.isDirectory());
            downloads.insert(download("Module " + n, folder.getPath(), 4, n));
        }

        activity.navigateToMenuItem(10);
        for (String n : new String[]{"611", "612", "613"}) {
            ListView list = ProgramStart.waitForValue(() -> {
                ListView shown = activity.findViewById(R.id.downloadsFragmentList);
                return shown != null && shown.isShown() && shown.getAdapter().getCount() == 3 ? shown : null;
            });
            int position = 0;
            while (!("Module " + n).contentEquals(((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtContentName)).getText())) position++;
            list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
            if (n.equals("613")) break;
            assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.textViewClassName) != null
                    && ("Class " + n).contentEquals(((TextView) activity.findViewById(R.id.textViewClassName)).getText())));
            activity.onBackPressed();
        }
        assertEquals(activity.getString(R.string.res_courseNotFound), ProgramStart.waitForValue(ProgramStart::shownMessage));
    }

    /** Two finished downloads, the first of an item with no content info (its save fails): the second is still saved. */
    @Test
    public void aDownloadThatCannotBeSavedLeavesTheNextSaved() throws Exception {
        app = new ProgramStart(new HashMap<>());
        SPCActivity activity = app.signIn("alex");
        DownloadDao downloads = AppDatabaseHolder.getInstance().getDatabase().downloadDao();
        DownloadItem bare = DownloadManager.getInstance().createRequest("https://localhost.localdomain/content/621.zip",
                activity.getFilesDir().getPath(), "content.zip", new CourseItem(new JSONObject("{\"assignmentId\":\"asgmt621\"}"))).toDownload();
        bare.setStatus(3);
        downloads.insert(bare);
        downloads.insert(download("Module 622", activity.getFilesDir().getPath(), 3, "622"));
        assertTrue(ProgramStart.waitFor(() -> new ContentManager().getContent("asgmt622") != null
                && downloads.getAll().stream().anyMatch(saved -> saved.getStatus() == 4)));
    }

    /** Two downloads finished together are both saved (they shared one key, so the second was taken as saved already). */
    @Test
    public void twoDownloadsFinishedTogetherAreBothSaved() throws Exception {
        app = new ProgramStart(new HashMap<>());
        SPCActivity activity = app.signIn("alex");
        DownloadDao downloads = AppDatabaseHolder.getInstance().getDatabase().downloadDao();
        downloads.insert(download("Module 623", activity.getFilesDir().getPath(), 3, "623"));
        downloads.insert(download("Module 624", activity.getFilesDir().getPath(), 3, "624"));
        assertTrue(ProgramStart.waitFor(() -> new ContentManager().getContent("asgmt623") != null
                && new ContentManager().getContent("asgmt624") != null));
    }

    /** On a phone held sideways: the list, added over the More list, hides it under its own ground. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void downloadsListCoversTheMoreListSideways() throws Exception {
        app = new ProgramStart(new HashMap<>());
        SPCActivity activity = app.signIn("alex");
        ProgramStart.openFromMore(activity, 10);
        View downloads = ProgramStart.shown(activity, DownloadsFragment.class).requireView();
        assertTrue(downloads.getBackground() != null && downloads.getBackground().getOpacity() == PixelFormat.OPAQUE);
        // Back shows the More list's own title again, with no Up arrow (it kept "downloads")
        activity.onBackPressed();
        assertTrue(ProgramStart.waitFor(() -> !downloads.isAttachedToWindow()));
        assertEquals(activity.getString(R.string.res_menuMore), ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP);
    }

    /** On a tablet, the main screen re-created (as the system re-creates it) while the list lies over the dashboard: the dashboard shows under its own title. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void aRecreatedMainScreenOverTheListShowsTheDashboard() throws Exception {
        app = new ProgramStart(new HashMap<>());
        ActivityController<SPCActivity> main = Robolectric.buildActivity(SPCActivity.class,
                ProgramStart.signIn(app.server, "alex", "secret", new Intent())).setup();
        SPCActivity first = main.get();
        shadowOf(first).clickMenuItem(R.id.menu_downloadsTablet);
        ProgramStart.shown(first, DownloadsFragment.class);
        first.recreate();
        // it threw as it restored the list before its layout
        SPCActivity recreated = ProgramStart.waitForValue(() -> main.get() != first ? main.get() : null);
        ProgramStart.inContainer(recreated, app.user.viewmodel.DashBoardFragment.class);
        ProgramStart.settle();
        assertEquals(recreated.getString(R.string.res_dashboard), ((TextView) recreated.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(0, recreated.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP);
    }
}
