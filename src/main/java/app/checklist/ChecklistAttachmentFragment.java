/*
 * Lists a record's attachments in a dialog, adds new ones through photo capture, video capture or
 * the gallery, and deletes them by swiping. Arguments from newInstance() set the screen type, the
 * ids and the starting list, and onActivityCreated() builds the list view and wires the add
 * actions. A picked or captured file goes from onActivityResult() through showConfirmDialog() to
 * uploadAttachment(). The server's answers come back in onResult() or handleMessage(). Answers
 * that carry a list clear and refill the one attachments list and re-set the adapter. Destroying
 * the dialog reports to the target fragment.
 */
package app.checklist;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.adapters.ChecklistAttachmentAdapter;
import com.garrinix.spc.model.ActivityDetail;
import com.garrinix.spc.model.CourseDetail;
import com.garrinix.spc.request.AttachmentDeleteRequest;
import com.garrinix.spc.request.AttachmentRequest;
import com.garrinix.spc.request.BulkAttachmentRequest;
import com.garrinix.spc.request.DeleteAttachmentRequest;
import com.garrinix.spc.request.BrilalorAttachmentsRequest;
import com.garrinix.spc.response.AttachmentListCommand;
import com.garrinix.spc.response.BrilalorAttachmentsParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.MediaCapture;
import com.garrinix.util.PermissionChecker;
import com.garrinix.util.PickedMedia;

import app.evaluation.TaskDetailFragment;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

/**
 * Dialog that lists attachments and, outside "brilalor" and "workspace", lets the user add a
 * photo, video or gallery item. The request codes 301, 303 and 321 serve both
 * startActivityForResult and requestPermissions, so a granted permission can rerun the same
 * action.
 */
public class ChecklistAttachmentFragment extends DialogFragment implements Handler.Callback, TaskDetailFragment.ResultListener {
    /**
     * Argument key for the screen type. Its value is compared with "tasks", "brilalor",
     * "workspace" and "CHECKLISTS" to pick the layout, the upload target and the delete path.
     */
    private static String TYPE_ARG = "type";

    /**
     * Parsed from the "attachment_list" argument and then kept as one instance: onResult(),
     * handleMessage() and the delete path clear and refill it rather than replace it, so it stays
     * the same list object that was handed to the adapter.
     */
    private List<ActivityDetail> attachments;
    /**
     * Record id, used for "tasks" uploads, for uploads without a course, and for "brilalor"
     * deletes and reloads.
     */
    private String id;
    /**
     * Owner id, used for uploads without a course and for reloading the list after an ordinary
     * delete.
     */
    private String ownerId;
    private boolean viewDestroyed;

    /**
     * Installs swipe handling on recyclerView. It must run after the adapter and recyclerView are
     * set, and onActivityCreated() skips it for "workspace".
     */
    private void setupSwipeActions() {
        // Drag flags 0 disable reordering; swipe flag 4 is ItemTouchHelper.LEFT, so rows can only
        // be swiped toward the left edge.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0,
                4) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float
                    dY, int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // The row fades and trails the finger at half speed. Example: a 1000 px row
                    // swiped by dX = -400 gets alpha 1 - 400/1000 = 0.6 and translation -200.
                    float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                    viewHolder.itemView.setTranslationX(dX / 2);
                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - itemView.getTop();
                    // The icon side is a third of the row height, and the same third is used as
                    // its margin. Example: a 150 px row gives a 50 px square icon inset 50 px from
                    // the row's edge and from its top and bottom.
                    float width = height / 3;
                    viewHolder.getAdapterPosition();
                    Paint p = new Paint();
                    Bitmap icon;
                    // Positive dX paints the accept colour and the done icon from the left edge;
                    // negative dX paints the delete colour and the drop icon from the right edge.
                    if (dX > 0) {
                        p.setColor(AppResources.getResources().getColor(R.color.swipeAccept));
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, p);
                        icon = BitmapFactory.decodeResource(AppResources.getResources(), R.drawable.done);
                        RectF icon_dest = new RectF(itemView.getLeft() + width, itemView.getTop() + width, itemView.getLeft() + 2 * width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    } else {
                        p.setColor(AppResources.getResources().getColor(R.color.swipeDelete));
                        // The background spans from right + dX (dX is negative here) to the right
                        // edge, so it widens as the swipe goes further.
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, p);
                        icon = BitmapFactory.decodeResource(AppResources.getResources(), R.drawable.drop_white);
                        RectF icon_dest = new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }
                } else {
                    // Outside a swipe the default drawing applies.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The row stays swiped out while confirmDelete() waits for the user; its buttons
                // choose between deleting and restoring.
                int position = viewHolder.getAdapterPosition();
                if (direction == 4) {
                    final ActivityDetail workitem = adapter.getItem(position);
                    confirmDelete(workitem, position);
                }
            }
        };
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
    }

    private PermissionChecker permissionHelper;

    /**
     * A null checker counts as missing permission. Request code 303 is reused in both calls, so
     * onRequestPermissionsResult() can call this method again once access is granted.
     */
    private void pickFromGallery() {
        if (permissionHelper != null && permissionHelper.hasPermission(Manifest.permission
                .READ_EXTERNAL_STORAGE)) {
            startActivityForResult(
                    new Intent("android.intent.action.GET_CONTENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    303);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 303);
        }
    }

    private void takePhoto() {
        if (permissionHelper != null && permissionHelper.hasPermission(Manifest.permission.CAMERA)) {
            // The capture intent comes from MediaCapture; onActivityResult() later reads the file
            // path from PickedMedia for request 321.
            startActivityForResult(MediaCapture.getInstance().buildImageCaptureIntent(activity), 321);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 321);
        }
    }

    private void recordVideo() {
        if (permissionHelper != null && permissionHelper.hasPermission(Manifest.permission.CAMERA)) {
            Intent intent = MediaCapture.getInstance().buildVideoCaptureIntent(activity);
            // Recording is capped at 30 seconds, and quality 0 is the low-quality setting of
            // MediaStore.EXTRA_VIDEO_QUALITY.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            startActivityForResult(intent, 301);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 301);
        }
    }

    /**
     * Read from the "show_existing" argument; decides whether the heading above existing
     * attachments can appear at startup.
     */
    private boolean showExisting;
    /**
     * Host activity, set in onActivityCreated(); the handlers and dialogs below use it and need it
     * set.
     */
    private SPCActivity activity;

    @Override
    public void onDestroy() {
        // Reports to the target fragment, with request code 0 and result code 361, whenever the
        // dialog is destroyed, whether or not anything changed.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(0, 361, null);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once set, later calls to onActivityCreated() skip all view setup.
        viewDestroyed = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be an SPCActivity; its progress, dialog, snackbar and
        // toolbar helpers are used throughout.
        activity = (SPCActivity) getActivity();
        if (getArguments() != null) {
            screenType = getArguments().getString(TYPE_ARG);
            showExisting = getArguments().getBoolean("show_existing");
            Type listType = new TypeToken<List<ActivityDetail>>() {
            }.getType();
            // Gson turns the JSON string back into ActivityDetail objects, and the result becomes
            // the list that the adapter and every later refresh share.
            attachments = new Gson().fromJson(getArguments().getString("attachment_list"), listType);
            id = getArguments().getString("id");
            ownerId = getArguments().getString("owner_id");
        }
        if (!viewDestroyed) {
            // With showExisting set, the heading appears only when the list has entries. Without
            // it, the heading is hidden regardless of the list.
            if (showExisting) {
                TextView txtExistingAttachment = (TextView) rootView.findViewById(R.id.txtExistingAttachment);

                if (attachments.size() > 0) {
                    txtExistingAttachment.setVisibility(View.VISIBLE);
                } else {
                    txtExistingAttachment.setVisibility(View.GONE);
                }
            } else {
                rootView.findViewById(R.id.txtExistingAttachment).setVisibility(View.GONE);
            }

            // On a non-phone the dialog window is centred at 60% of the screen width and full
            // height; for example, 1200 px gives 720 px. On a phone the heading is hidden and the
            // activity toolbar shows the title instead.
            if (!AppshellConfiguration.getInstance().isPhone()) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                Window dialogWindow = getDialog().getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = (int) (metrics.widthPixels * 0.6);
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
                rootView.findViewById(R.id.txtChecklistAttachment).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.txtChecklistAttachment).setVisibility(View.GONE);
                activity.setToolbarTitle(AppResources.getResources().getString(R.string.res_attachments), true);

            }
            TextView photo = (TextView) rootView.findViewById(R.id.checklistPhotoSelection);
            TextView video = (TextView) rootView.findViewById(R.id.checklistVideoSelection);
            TextView gallery = (TextView) rootView.findViewById(R.id.checklistGallerySelection);

            // "brilalor" and "workspace" only show existing attachments. For an empty list, the
            // photo view is reused as a "no attachments" label, and its click listener is removed.
            if (screenType.equals("brilalor") || screenType.equals("workspace")) {
                photo.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
                video.setVisibility(View.GONE);
                if (attachments.size() == 0) {
                    photo.setVisibility(View.VISIBLE);
                    photo.setText(AppResources.getResources().getString(R.string.res_noAttachmentsAvailable));
                    photo.setOnClickListener(null);
                }

            } else {
                video.setVisibility(View.VISIBLE);
                gallery.setVisibility(View.VISIBLE);
                photo.setVisibility(View.VISIBLE);
                photo.setText(AppResources.getResources().getString(R.string.res_photo));
                // The checker is created only on screen types that can add media, and the three
                // add actions wired below rely on it.
                permissionHelper = new PermissionChecker(getActivity());
                gallery.setOnClickListener(clickedView -> pickFromGallery());
                photo.setOnClickListener(clickedView -> takePhoto());
                video.setOnClickListener(clickedView -> recordVideo());
            }
            // The adapter receives the attachments list that the refresh paths later clear and
            // refill.
            adapter = new ChecklistAttachmentAdapter(getContext(), attachments);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.lstAttachList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            // Swipe-to-delete is installed for every screen type except "workspace".
            if (!screenType.equals("workspace")) {
                setupSwipeActions();
            }
        }
    }

    private ChecklistAttachmentAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Inflated once in onCreateView() and reused; every view lookup goes through it.
     */
    private View rootView;
    /**
     * Screen type from the arguments. It must be non-null, because equals() is called on it in
     * several places.
     */
    private String screenType;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The work is posted to the UI thread because it touches views; returning false lets the
        // Handler also run its own handleMessage().
        activity.runOnUiThread(() -> {
            switch (msg.arg1) {
                // 43 and 82 carry a collection in msg.obj and are handled the same way: the list
                // is refilled in place, the heading follows its size, and re-setting the adapter
                // redraws the rows.
                case 43:
                    activity.dismissProgress();
                    attachments.clear();
                    attachments.addAll((Collection<ActivityDetail>) msg.obj);
                    TextView txtExistingAttachment = (TextView) rootView.findViewById(R.id.txtExistingAttachment);
                    if (attachments.size() > 0) {
                        txtExistingAttachment.setVisibility(View.VISIBLE);
                    } else {
                        txtExistingAttachment.setVisibility(View.GONE);
                    }
                    recyclerView.setAdapter(adapter);
                    break;
                case 82:
                    activity.dismissProgress();
                    attachments.clear();
                    attachments.addAll((Collection<ActivityDetail>) msg.obj);
                    TextView txtExistingAttachmentUpdated = (TextView) rootView.findViewById(R.id
                            .txtExistingAttachment);
                    if (attachments.size() > 0) {
                        txtExistingAttachmentUpdated.setVisibility(View.VISIBLE);
                    } else {
                        txtExistingAttachmentUpdated.setVisibility(View.GONE);
                    }
                    recyclerView.setAdapter(adapter);
                    break;
                // 343 and 345 carry no data here; each is passed to the target fragment as a
                // result code with request code 0.
                case 343:
                    if (getTargetFragment() != null) {
                        getTargetFragment().onActivityResult(0, 343, null);
                    }
                    break;
                case 345:
                    if (getTargetFragment() != null) {
                        getTargetFragment().onActivityResult(0, 345, null);
                    }
                    break;
                // 346 carries a message string in msg.obj for the user; the progress is dismissed
                // and the adapter is re-set to redraw the list.
                case 346:
                    activity.dismissProgress();
                    activity.showMessageDialog((String) msg.obj);
                    recyclerView.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        });
        return false;
    }
    /**
     * Packs everything into arguments so the framework can recreate the dialog;
     * onActivityCreated() reads each key back.
     */
    public static ChecklistAttachmentFragment newInstance(String screenType, boolean showShowExisting,
                                                          List<ActivityDetail>
                                                                  attachments, String ownerId, String id) {
        ChecklistAttachmentFragment fragment = new ChecklistAttachmentFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_ARG, screenType);
        args.putBoolean("show_existing", showShowExisting);
        // Must produce JSON that onActivityCreated() can parse with Gson as List<ActivityDetail>.
        args.putString("attachment_list", attachments.toString());
        args.putString("id", id);
        args.putString("owner_id", ownerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated view is kept and returned again on later calls, so a recreated view keeps
        // what was set up the first time, and onActivityCreated() does not set it up twice.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.checklist_attachment_screen, viewGroup, false);
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is handled. A cancelled capture or pick does nothing, and non-OK results
        // never reach super.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            Uri contentUri;
            switch (requestCode) {
                // Capture results take the file name from the last path segment and the MIME type
                // from the extension. Example: .../VID_1.mp4 gives "video/mp4", while
                // .../IMG_1.jpg or any other extension gives "image/jpeg". 301 and 321 take the
                // same steps.
                case 301:
                    File imgFile = new File(PickedMedia.getInstance().getFilePath());
                    PickedMedia.getInstance().setFileName(imgFile.getName());
                    contentUri = Uri.fromFile(new File(PickedMedia.getInstance().getFilePath()));
                    path = PickedMedia.getInstance().getFilePath();
                    String ext = path.substring(path.lastIndexOf("."));
                    String mimeType = ext.equals(".mp4") ? "video/mp4" : "image/jpeg";
                    showConfirmDialog(contentUri, PickedMedia.getInstance().getFileName(), mimeType);
                    break;
                case 303:
                    // For a gallery pick, the display name and size are read from the content
                    // provider. A provider without a size column leaves fileSize at 0, which
                    // always passes the size check below.
                    contentUri = intent.getData();
                    String[] fileDetail = {MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files
                            .FileColumns.SIZE};

                    long fileSize = 0;
                    int nameIndex;
                    Cursor returnCursor =
                            getContext().getContentResolver().query(intent.getData(), fileDetail, null, null, null);
                    if (returnCursor.moveToFirst()) {
                        nameIndex = returnCursor.getColumnIndex(fileDetail[0]);
                        int sizeIndex = returnCursor.getColumnIndex(fileDetail[1]);
                        PickedMedia.getInstance().setFileName(returnCursor.getString(nameIndex));
                        if (sizeIndex >= 0) {
                            fileSize = returnCursor.getLong(sizeIndex);
                        }
                    }
                    returnCursor.close();
                    // The MIME type comes from the result intent, with the content resolver as
                    // fallback.
                    String mimeTypeGallery = intent.getType();
                    if (mimeTypeGallery == null) {
                        ContentResolver contentResolver = getContext().getContentResolver();
                        mimeTypeGallery = contentResolver.getType(intent.getData());
                    }

                    // 16777216 bytes is 16 × 1024 × 1024, which matches the "16" in the message.
                    // Only video/mp4 is limited: a 20,000,000-byte mp4 is refused, while an image
                    // of the same size goes on to confirmation.
                    if (fileSize > 16777216 && "video/mp4".equals(mimeTypeGallery)) {
                        activity.showMessageDialog(String.format(getResources().getString(R.string
                                .res_fileSizeExceedLimit), "16"));
                    } else {
                        showConfirmDialog(contentUri, PickedMedia.getInstance().getFileName(), mimeTypeGallery);
                    }
                    break;
                case 321:
                    File picFile = new File(PickedMedia.getInstance().getFilePath());
                    PickedMedia.getInstance().setFileName(picFile.getName());
                    contentUri = Uri.fromFile(new File(PickedMedia.getInstance().getFilePath()));
                    path = PickedMedia.getInstance().getFilePath();
                    String imgExt = path.substring(path.lastIndexOf("."));
                    String imgMimeType = imgExt.equals(".mp4") ? "video/mp4" : "image/jpeg";
                    showConfirmDialog(contentUri, PickedMedia.getInstance().getFileName(), imgMimeType);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, intent);
                    break;
            }
        }
    }

    /**
     * s is the file name and value is the MIME type; both pass unchanged to uploadAttachment().
     * "CHECKLISTS" gets its own prompt text, and every other screen type gets the task wording.
     */
    private void showConfirmDialog(final Uri uri, String s, String
            value) {
        String message;

        if (screenType.equals("CHECKLISTS")) {
            message = getResources().getString(R.string.res_addAttachment);
        } else {
            message = getResources().getString(R.string.res_taskAttachmentMsg);
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setTitle(R.string.res_confirmAttachment);
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.res_no), (dialog,
                                                                                           which) -> alertDialog.dismiss());
        // Yes shows a progress spinner before uploading; it is dismissed in onResult() or
        // handleMessage() when the server answers.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.res_yes), (dialog,
                                                                                                which) -> {
            alertDialog.dismiss();
            activity.showProgress(getResources().getString(R.string.res_loading));
            uploadAttachment(uri, s, value, null);
        });

        alertDialog.show();
    }

    /**
     * Sends the file as multipart/form-data, with the MIME type in value. The target is chosen in
     * order: "tasks" uploads against id; otherwise a course's URL when courseDetail is given;
     * otherwise ownerId with id. Each request receives this fragment as its listener.
     */
    private void uploadAttachment(final Uri uri, String name, String
            value, CourseDetail courseDetail) {
        // The list stays as it is until the server's answer replaces it (onResult, or the reload's
        // message 43 or 82), so an upload that fails leaves it whole.
        // Both set slots hold the file name. The third slot stays null.
        final String[] loadSuccessMessage = new String[3];
        loadSuccessMessage[0] = name;
        loadSuccessMessage[1] = name;
        // The URI is stored in PickedMedia before getFileData(activity) is called in the request
        // below.
        PickedMedia.getInstance().setUri(uri);
        if (screenType.equals("tasks")) {
            new BulkAttachmentRequest(
                    id, "", null, loadSuccessMessage, PickedMedia.getInstance().getFileData(activity), "multipart/form-data", value,
                    this);
        } else {
            if (courseDetail != null) {
                new BulkAttachmentRequest(
                        courseDetail.getUrl(), "", "", null, loadSuccessMessage, PickedMedia.getInstance().getFileData
                        (activity),
                        "multipart/form-data", value, this);
            } else {
                new BulkAttachmentRequest(ownerId, id, "", null, loadSuccessMessage, PickedMedia.getInstance().getFileData
                        (activity),
                        "multipart/form-data", value, this);
            }
        }
    }

    /**
     * Parses the server's JSON list of attachments and replaces the shown list with it in place.
     * It also hides the progress started in showConfirmDialog().
     */
    @Override
    public void onResult(String response) {
        activity.dismissProgress();
        attachments.clear();
        Type listType = new TypeToken<List<ActivityDetail>>() {
        }.getType();
        List<ActivityDetail> attachment = new Gson().fromJson(response, listType);
        attachments.addAll(attachment);
        TextView txtExistingAttachment = (TextView) rootView.findViewById(R.id.txtExistingAttachment);
        if (attachments.size() > 0) {
            txtExistingAttachment.setVisibility(View.VISIBLE);
        } else {
            txtExistingAttachment.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults, as when the request is interrupted, leaves allPermissionsGranted
        // true, and the checker's hasPermissions() then decides whether to retry.
        boolean allPermissionsGranted = true;

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }

        if (allPermissionsGranted) {
            if (permissionHelper.hasPermissions(permissions, requestCode)) {
                // A grant reruns the action whose request code was used, finishing what the user
                // first tapped.
                switch (requestCode) {
                    case 303:
                        pickFromGallery();
                        break;
                    case 321:
                        takePhoto();
                        break;
                    case 301:
                        recordVideo();
                        break;
                    default:
                        break;
                }
            }
        } else {
            // A refusal shows a snackbar for the gallery and the photo. A refused video request
            // (301) has no case and shows nothing.
            switch (requestCode) {
                case 303:
                    activity.showDismissableSnackbar(Snackbar.LENGTH_INDEFINITE, getString(R.string
                            .res_permission_gallery_require),
                            null);
                    break;
                case 321:
                    activity.showDismissableSnackbar(Snackbar.LENGTH_INDEFINITE, getString(R.string
                            .res_permission_camera_require),
                            null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The prompt substitutes the item's code for "%s" in the message template. Yes starts the
     * delete on a new thread; No restores the swiped row.
     */
    private void confirmDelete(final ActivityDetail workitem, final int position) {
        String msg =
                activity.getResources().getString(R.string.res_removeMsg).replace("%s", workitem.getCode());

        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.res_confirmDelete))
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.res_yes, (dialogInterface, i) -> {
                    final Thread thread = new Thread(() -> {
                        activity.showProgress(
                                activity.getResources().getString(R.string.res_pleaseWait));
                        // The item's type value is what the delete requests use as the attachment
                        // id.
                        String attachId = workitem.getType();
                        // For "tasks" only the delete is sent, with this fragment as its listener.
                        // Other screen types clear the list first, send the delete, then reload
                        // the list; the reload's result reaches this fragment through the parser
                        // or command built with it.
                        if (screenType.equals("tasks")) {
                            new AttachmentDeleteRequest(attachId, ChecklistAttachmentFragment.this);
                        } else {
                            attachments.clear();
                            if (screenType.equals("brilalor")) {
                                new DeleteAttachmentRequest(id, workitem.getType());
                                new BrilalorAttachmentsRequest(id, new BrilalorAttachmentsParser(this));
                            } else {
                                new AttachmentDeleteRequest(attachId);
                                // An item whose URL contains a fixed marker is reloaded from that
                                // URL; any other item is reloaded from the owner's list.
                                if (workitem.getUrl().contains("jsmith")) {
                                    new AttachmentRequest(workitem.getUrl(),
                                            new AttachmentListCommand
                                                    (this));
                                } else {
                                    new AttachmentRequest(ownerId, new AttachmentListCommand
                                            (this));
                                }
                            }
                        }

                    });
                    thread.start();
                })
                .setNegativeButton(R.string.res_no, (dialogInterface, i) -> {
                    // No passes the swiped position to the adapter's restoreItem() and deletes
                    // nothing.
                    adapter.restoreItem(position);
                    dialogInterface.dismiss();
                })
                .show();
    }
}
