/*
 * Exercises a held checklist's attachment screen against the server run by ProgramStart.
 * openAttachments seeds one checklist with a single text attachment, opens it from the learning
 * list and waits for its one row; each test then adds a camera photo, deletes a row by swiping, or
 * adds a gallery picture. Rows are read by binding the list's adapter directly, and the server's
 * attachments are read back filtered by owner. The camera is made available through the package
 * manager, and the nested Gallery provider serves a file through a content URI; pickFromGallery
 * and galleryPicks are static so other tests can drive the same gallery flow.
 */
package com.garrinix.screens.learning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.PickedMedia;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The attachments of a held checklist: listed, a photo added, one deleted. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentJobsTest {

    /**
     * Used as the enrollment's id and as the attachments' ownerId, which ownersFiles filters on.
     */
    private static final String CHECKLIST = "hldcl000000000000501";

    /**
     * Set in openAttachments; stop() and ownersFiles read it.
     */
    private ProgramStart app;

    @After
    public void stop() {
        // Null when a test fails before the program is created; the check keeps stop() from
        // throwing then.
        if (app != null) app.stop();
    }

    /** Signs in with a held checklist that has one attachment, opens it from the learning list, then its attachments. */
    private SPCActivity openAttachments() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("dashboards", new ArrayList<>(Arrays.asList(LearningListJobsTest.dashboard())));
        Map<String, Object> entry = LearningListJobsTest.enrollment(CHECKLIST, "Forklift checklist", "INPROGRESS", "INPROGRESS");
        // The enrollment helper's item type is overwritten so that the row opens the checklist
        // detail.
        entry.put("itemType", "CHECKLISTS");
        data.put("enrollments", new ArrayList<>(Arrays.asList(entry)));
        data.put("heldChecklists", new ArrayList<>(Arrays.asList(ChecklistJobsTest.heldChecklist())));
        // The seeded attachment's content is a String; attachments uploaded later come back from
        // the server as byte arrays.
        data.put("attachments", new ArrayList<>(Arrays.asList(LearningListJobsTest.json("{'id':'attch000000000000001','ownerId':'"
                + CHECKLIST + "','name':'brakes.txt','contentType':'text/plain','content':'pads worn'}"))));
        app = new ProgramStart(data);
        SPCActivity activity = app.signIn("alex");
        LearningListJobsTest.openLearningList(activity).getChildAt(0).performClick();
        // The attachments button is clicked only once the checklist detail has content.
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(R.id.lytchecklistDetailsContent) != null
                && ((android.view.ViewGroup) activity.findViewById(R.id.lytchecklistDetailsContent)).getChildCount() > 0));
        activity.findViewById(R.id.checklistAttachment).performClick();
        // Returns once the seeded attachment's row is listed.
        assertTrue(ProgramStart.waitFor(() -> names(activity).size() == 1));
        return activity;
    }

    /** The names the attachment list's rows show. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> names(SPCActivity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.lstAttachList);
        RecyclerView.Adapter adapter = list == null ? null : list.getAdapter();
        // A fresh view holder is created and bound for every adapter item instead of reading the
        // list's children, so items not laid out yet still count; with no list or no adapter the
        // result is empty.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            names.add(String.valueOf(((TextView) row.itemView.findViewById(R.id.txtChecklistAttachmentName)).getText()));
        }
        return names;
    }

    private List<Object> ownersFiles(String field) {
        List<Object> found = new ArrayList<>();
        for (Object item : app.server.list("attachments")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> attachment = (Map<String, Object>) item;
            // Attachments of other owners are skipped; the result keeps the server list's order,
            // so index 0 is the seeded file and later indexes are the uploads.
            if (CHECKLIST.equals(attachment.get("ownerId"))) found.add(attachment.get(field));
        }
        return found;
    }

    @Test
    public void aPhotoTakenWithTheCameraIsAddedToTheChecklistsAttachments() throws Exception {
        SPCActivity activity = openAttachments();
        assertEquals(Arrays.asList("brakes.txt"), names(activity));
        // the ways to add a file read their words, and a row's download button shows its icon
        assertEquals(activity.getString(R.string.res_video), String.valueOf(((TextView) activity.findViewById(R.id.checklistVideoSelection)).getText()));
        assertEquals(activity.getString(R.string.res_gallery), String.valueOf(((TextView) activity.findViewById(R.id.checklistGallerySelection)).getText()));
        RecyclerView list = activity.findViewById(R.id.lstAttachList);
        assertTrue(ProgramStart.waitFor(() -> list.getChildCount() == 1));
        // The row's download button must have an image set.
        assertNotNull(((ImageButton) list.getChildAt(0).findViewById(R.id.btnDownloadAttachment)).getDrawable());

        // a phone with a camera app, whose use the user has allowed
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        IntentFilter captures = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        captures.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, captures);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.checklistPhotoSelection).performClick();
        // The click starts the capture for a result; that request is what receives the result
        // below.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes the photo where the app asked, and reports success
        File photo = new File(PickedMedia.getInstance().getFilePath());
        Files.write(photo.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // The outcome of this wait is not asserted; the next line fails if no dialog is showing.
        ProgramStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Confirming the dialog uploads the photo.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(ProgramStart.waitFor(() -> names(activity).size() == 2));
        // The new row shows the photo file's own name, after brakes.txt.
        assertEquals(Arrays.asList("brakes.txt", photo.getName()), names(activity));
        assertEquals("pads worn", ownersFiles("content").get(0));
        // The upload's content is the photo's bytes and its type is image/jpeg.
        assertArrayEquals("jpeg bytes".getBytes(StandardCharsets.UTF_8), (byte[]) ownersFiles("content").get(1));
        assertEquals("image/jpeg", ownersFiles("contentType").get(1));
    }

    @Test
    public void anAttachmentSwipedAwayAndConfirmedIsDeleted() throws Exception {
        SPCActivity activity = openAttachments();
        RecyclerView list = activity.findViewById(R.id.lstAttachList);
        // The row's width must be above zero because swipeLeft computes its start from it; at zero
        // width the swipe would not move.
        assertTrue(ProgramStart.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).getWidth() > 0));
        swipeLeft(list, list.getChildAt(0));
        assertTrue(ProgramStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Deleting the only attachment empties both the server's list for the checklist and the
        // screen's list.
        assertTrue(ProgramStart.waitFor(() -> ownersFiles("id").isEmpty() && names(activity).isEmpty()));
    }

    @Test
    public void aPictureFromTheGalleryIsAddedAndItsRowSwipedAsksToConfirm() throws Exception {
        SPCActivity activity = openAttachments();
        // The decor view holds the attachment screen's gallery button.
        Intent pick = pickFromGallery(activity, activity.getWindow().getDecorView(), "dock.jpg", "gallery bytes".getBytes(StandardCharsets.UTF_8));
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // Of the 13 bytes of "gallery bytes", all must reach the server as the second attachment's
        // content.
        assertTrue(ProgramStart.waitFor(() -> names(activity).size() == 2));
        assertEquals(Arrays.asList("brakes.txt", "dock.jpg"), names(activity));
        assertArrayEquals("gallery bytes".getBytes(StandardCharsets.UTF_8), (byte[]) ownersFiles("content").get(1));
        // the upload's two listings (by item, then by owner) both refill the list: once they are in,
        // the new row, swiped, asks whether to remove that file
        ProgramStart.settle();
        RecyclerView list = activity.findViewById(R.id.lstAttachList);
        // Row 1 is the newly added dock.jpg.
        assertTrue(ProgramStart.waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).getWidth() > 0));
        swipeLeft(list, list.getChildAt(1));
        assertTrue(ProgramStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("dock.jpg")));
    }

    /** Picks a picture of these bytes in the gallery of the attachments shown in the view, and confirms its upload; returns the request to the gallery. */
    static Intent pickFromGallery(SPCActivity activity, View attachments, String name, byte[] bytes) throws Exception {
        // READ_EXTERNAL_STORAGE is granted before the click, so the click goes straight to the
        // gallery request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        attachments.findViewById(R.id.checklistGallerySelection).performClick();
        Intent pick = galleryPicks(activity, name, bytes);
        // Confirms the upload dialog that galleryPicks waited for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return pick;
    }

    /** The gallery the screen opened hands back a content URI of a picture of these bytes that another app shares; returns the request to the gallery once the screen asks to confirm the upload. */
    public static Intent galleryPicks(SPCActivity activity, String name, byte[] bytes) throws Exception {
        // The request the gallery button started; the result below is delivered to it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The provider reads the file through this static field because Robolectric creates the
        // provider itself; each call replaces the previous picture.
        Gallery.picture = new File(activity.getFilesDir(), name);
        Files.write(Gallery.picture.toPath(), bytes);
        // Registers Gallery under the authority gallery.app, which the URI handed back names.
        Robolectric.setupContentProvider(Gallery.class, "gallery.app");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.app/" + name)));
        assertTrue(ProgramStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        return pick;
    }

    /** Another app's provider that shares one picture, as a phone's gallery does. */
    public static class Gallery extends ContentProvider {
        /**
         * Null until galleryPicks sets it, so a query or openFile before then throws a
         * NullPointerException.
         */
        static File picture;

        @Override public boolean onCreate() { return true; }
        /**
         * Every URI is reported as image/jpeg, whatever its name.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Ignores its arguments and returns one row with the file's display name and size, e.g.
         * dock.jpg and 13 bytes for "gallery bytes".
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {picture.getName(), picture.length()});
            return cursor;
        }
        /**
         * Opens the file read-only whatever mode is asked.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Writes are not supported: insert gives null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A finger drawn quickly from the row's right edge to its left. */
    private static void swipeLeft(RecyclerView list, View row) {
        // Starts 5 px inside the row's right edge; ten moves of from/10 each, 10 ms apart, reach x
        // 0 at 100 ms, e.g. a 500 px row starts at 495 and moves 49.5 px per step, and the up
        // lands at 0 after 110 ms.
        long start = SystemClock.uptimeMillis();
        // getTop is relative to the list, so y is the row's middle in the list's coordinates,
        // where the events are dispatched.
        float y = row.getTop() + row.getHeight() / 2f;
        float from = row.getWidth() - 5f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, from - step * from / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, 0, y, 0));
    }
}
