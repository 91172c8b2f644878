/*
 * Shows and edits one Brilalor note, either an existing note loaded from the server or a new
 * advanced note, and sends it back as hand-built JSON. For an existing note, onActivityCreated
 * requests its detail, handleMessage receives the SearchResult and, when it has comments, a
 * comment list, and bindViews then fills the form; a new advanced note is bound straight away.
 * People pickers, the rich text editor, the camera and the gallery report back through
 * onActivityResult under request codes 319, 310, 301 and 303, updating coOwner, contributors or
 * mNoteHtml, or starting an attachment upload. saveCheckin reads the views and those fields into a
 * task JSON and hands it, with the target fragment as receiver, to a POST or PUT request before
 * leaving the screen. Tablet and phone layouts differ in where the Done and Attach actions live
 * and in how child screens are shown.
 */
package app.brilalor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrinix.spc.RichTextRenderer;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.adapters.CommentAdapter;
import com.garrinix.spc.customviews.TextviewTags;
import com.garrinix.spc.model.ActivityDetail;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Link;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.SearchResult;
import com.garrinix.spc.model.Section;
import com.garrinix.spc.request.GetActivityMessageRequest;
import com.garrinix.spc.request.PostDiscussionCommentRequest;
import com.garrinix.spc.request.TaskDetailRequest;
import com.garrinix.spc.request.BrilalorAttachmentRequest;
import com.garrinix.spc.request.BrilalorAttachmentsRequest;
import com.garrinix.spc.request.BrilalorSilosRequest;
import com.garrinix.spc.request.BrilalorTaskRequest;
import com.garrinix.spc.response.BrilalorAttachmentsParser;
import com.garrinix.spc.response.CheckinDetailParser;
import com.garrinix.spc.response.CommentsHandler;
import com.garrinix.spc.response.SiloListParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.MediaCapture;
import com.garrinix.util.PermissionChecker;
import com.garrinix.util.PickedMedia;
import com.garrinix.util.WebViewUtil;

import app.checklist.ChecklistAttachmentFragment;
import app.checklist.GenericWebViewFragment;
import app.checklist.PeopleSearchFragment;
import app.ui.fragment.BaseFragment;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements Handler.Callback so it can be passed as the receiver to TaskDetailRequest,
 * CommentsHandler, BrilalorAttachmentsParser and BrilalorAttachmentRequest; handleMessage switches
 * on message.arg1 for whatever arrives.
 */
public class BrilalorDetailFragment extends BaseFragment implements Handler.Callback {

    private final static String LOG_TAG = BrilalorDetailFragment.class.getSimpleName();
    /**
     * Co-owner field; its text shows the co-owner's code, and clicking it opens a people search
     * when the note may be edited.
     */
    private TextView notesOnView;
    /**
     * Container of contributor tag views; each child's tag holds a user id that
     * buildContributorsJson reads when saving, and children whose tag is empty are skipped.
     */
    private LinearLayout shareWithLayout;
    /**
     * Set once the view is destroyed; onActivityCreated checks it before starting the detail
     * request.
     */
    private boolean viewDestroyed;
    /**
     * Remembers whether the last menu choice was still image capture, so a camera permission grant
     * under request 301 relaunches the matching capture.
     */
    private boolean captureImageMode;
    private PermissionChecker permissions;
    /**
     * Comments of an existing note, cleared and refilled by handleMessage and rendered by
     * bindViews.
     */
    private ArrayList<Section> comments;
    /**
     * People chosen as contributors; replaced as a whole by a multi-select pick and checked
     * against the co-owner so one person does not hold both roles.
     */
    private List<Lesson> contributors;
    /**
     * Id of the note to load, read from the arguments in onCreate.
     */
    private String checkinId;
    /**
     * Single co-owner; its id goes into coOwnerId when saving and its code is shown in
     * notesOnView.
     */
    private Lesson coOwner;
    /**
     * Inflated once and kept across view recreation, so onCreateView returns the same tree when
     * the fragment is shown again.
     */
    private View rootView;
    /**
     * Attachments last fetched from the server; handed to the attachment picker.
     */
    private ArrayList<ActivityDetail> attachments;

    /**
     * Loaded note detail; null means a new note is being built, and most branches here choose
     * between the new and existing paths by this test.
     */
    private SearchResult mCheckinDetail;
    private SPCActivity mActivity;
    /**
     * User id passed in by newInstance; for a new note it is compared with the logged-in user to
     * decide whether a co-owner is preset.
     */
    private String mCheckinUserId;
    /**
     * Silo id from the arguments, sent as siloId in the saved JSON.
     */
    private String mSiloId;
    /**
     * Current note HTML; filled from the detail, replaced by the rich text editor's result and
     * preferred over the detail's note when saving. The literal text null is treated like an empty
     * note in several checks.
     */
    private String mNoteHtml;
    /**
     * True for a new advanced note, which is bound without a server request, saved with POST and
     * shown without comments or posting.
     */
    private boolean isAdvancedNote;

    /**
     * Builds the task JSON from the on-screen fields plus the co-owner, contributor and note
     * state, then sends it through the target fragment and returns to the previous screen.
     */
    private void saveCheckin()
    {
        TextView checkinDueDateView = (TextView)rootView.findViewById(R.id.txtCheckinDueDate);

        String dueDate = null;
        // An empty due date field leaves dueDate null, which is then written into the JSON as a
        // bare null.
        if(!checkinDueDateView.getText().toString().equals(""))
        {
            Date myDueDate = null;
            try
            {
                // The field text is parsed with the same localized pattern used to display dates
                // and re-emitted as yyyy-MM-dd inside a typed object, giving {"@type":
                // "java.util.Date","time": "<yyyy-MM-dd>"}.
                SimpleDateFormat df = new SimpleDateFormat(LocalizedDate.getDatePattern(), Locale.getDefault());
                myDueDate = df.parse(checkinDueDateView.getText().toString());
                String myDate = "{\"@type\": \"java.util.Date\",\"time\": \"";
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                myDate += format2.format(myDueDate) + "\"}";
                dueDate = myDate;
            }
            catch (ParseException e)
            {
                // Text that does not match the pattern is only logged, so the note is saved with a
                // null due date instead of the save stopping.
                e.printStackTrace();
            }
        }

        // Subject...

        String subject = null;
        // Existing notes edit their title in checkInDetailTitle, while edtCheckinSubject sits in
        // the subject section that bindViews hides for existing notes, so it is read only for new
        // ones.
        EditText checkinSubjectEdt = (EditText)rootView.findViewById(R.id.edtCheckinSubject);

        // we are having 2 views - one for edit subject and one for display e.g. checkin detail
        if(mCheckinDetail != null)
            subject = ((EditText)rootView.findViewById(R.id.checkInDetailTitle)).getText().toString();
        else
            subject = checkinSubjectEdt.getText().toString();

        // Validation happens before any JSON or request is built, so an empty title shows a toast
        // and leaves the screen open with nothing sent.
        if(subject.equals(""))
        {
            mActivity.showToast(AppResources.getResources().getString(R.string.res_pleaseEnterTitle) , true);
            return;
        }

        // private...
        boolean isPrivate = false;
        // Privacy comes from the spinner when it is editable, where position 1 is the Yes entry
        // added second in bindViews; otherwise the read-only text is compared with the localized
        // No string and anything else counts as private.
        if(mCheckinDetail != null && mCheckinDetail.getTaskDetail().isPrivacyEditable())
        {
            Spinner spinnerCheckinPrivate = (Spinner) rootView.findViewById(R.id.spinnerPrivate);
            isPrivate = spinnerCheckinPrivate.getSelectedItemPosition() == 1;

        }
        else
        {
            // getting private value
            TextView checkinPrivateTxt = (TextView) rootView.findViewById(R.id.txtPrivate);
            if (checkinPrivateTxt.getText().toString().equals(AppResources.getResources().getString(R.string.res_no)))
                isPrivate = false;
            else
                isPrivate = true;
        }

        // A new advanced note always takes the spinner value, overriding both branches above,
        // because it has no detail to decide which view is shown.
        if (isAdvancedNote)
        {
            // if it is new advanced note, then we get private value from spinner
            Spinner spinnerCheckinPrivate = (Spinner) rootView.findViewById(R.id.spinnerPrivate);
            isPrivate = spinnerCheckinPrivate.getSelectedItemPosition() == 1;
        }

        // getting userId...

        AppPreferences prefs = AppPreferences.getInstance();
        String userId = null;
        // A new note is owned by the logged-in user from preferences; an existing one keeps its
        // current owner id.
        if(mCheckinDetail == null)
            userId = prefs.getString("userId");
        else
            userId = mCheckinDetail.getTaskDetail().getOwnerId();

        // The OWNER entry comes first in the user list and buildContributorsJson appends
        // comma-prefixed CONTRIBUTOR entries, so the list stays well formed with zero or more
        // contributors. String values go through jsonString for quoting and escaping.
        String taskDetail = "{\"@type\": \"com.garrinix.performance.services.checkins.RestBrilalorTaskDTO\"," +
                "\"brilalorUserDetail\": [\"list\",[{\"@type\": \"com.garrinix.checkins.BrilalorUserDetail\",\"userType\": \"OWNER\",\"userId\": " + jsonString(userId) + "}" + buildContributorsJson() + "]]," +
                "\"brilalorTaskDetail\": {\"@type\": \"com.garrinix.checkins.BrilalorTaskDetail\",\"ownerId\": " + jsonString(userId) + ",";

        // coOwnerId is written only when a co-owner with an id was picked or preset; each optional
        // member ends in a comma because the related member always follows.
        if(coOwner != null && coOwner.getId() != null )
            taskDetail += "\"coOwnerId\":" + jsonString(coOwner.getId()) + ",";

        if(mCheckinDetail != null)
        {
            // getting the note
            String noteToPost = mNoteHtml;

            // When the note was not edited in this session, the detail's own note is sent again so
            // the PUT carries the current text.
            if(mNoteHtml == null)
                noteToPost = mCheckinDetail.getTaskDetail().getNote();

            // The note is escaped by escapeJs and placed between quotes written here, unlike the
            // other strings, which get their quotes from jsonString.
            taskDetail += "\"id\": " + jsonString(mCheckinDetail.getTaskDetail().getId()) + ",\"note\":\"" + AppContext.getInstance().escapeJs(noteToPost, true) + "\",";
        }
        else if(mNoteHtml != null)
        {
            // A new note includes a note member only when the editor has returned HTML.
            taskDetail += "\"note\":\"" + AppContext.getInstance().escapeJs(mNoteHtml, true )+ "\",";
        }

        // Closes both the task detail and the outer object; dueDate is inserted unquoted because
        // it is either a JSON object or null.
        taskDetail += "\"related\": [\"list\",[]],\"isPrivate\":" + (isPrivate ? "true" : "false")
                + ",\"dueDate\":" + dueDate
                + ",\"subject\": " + jsonString(subject)
                + ",\"siloId\": " + jsonString(mSiloId) + "}" + "}";

        // Nothing is sent and the screen stays open when there is no target fragment, since both
        // requests are given that fragment as receiver.
        if(getTargetFragment() != null)
        {
            BrilaLorFragment brilaLorFragment = (BrilaLorFragment)getTargetFragment();
            // if it is new advanced note then call post request
            if(isAdvancedNote)
            {
                mActivity.showProgress(AppResources.getResources().getString(R.string.res_loading));
                // An advanced note has no server id yet, so it is created with POST.
                new BrilalorTaskRequest(taskDetail, "POST", brilaLorFragment);
            }
            // if user has requrired capability then only PUT can be done on brilalor
            else if(mCheckinDetail.getTaskDetail().isEditable())
            {
                mActivity.showProgress(AppResources.getResources().getString(R.string.res_loading));
                // An existing note is updated with PUT only when editable; otherwise no update is
                // sent, but the silo refresh and back navigation below still run.
                new BrilalorTaskRequest(taskDetail, "PUT", brilaLorFragment);
            }

            // Hit his rest service to all the changes made in Basic Note are reflected
            new BrilalorSilosRequest(new SiloListParser(brilaLorFragment));
            // Leaves the screen at once without waiting for either request, whose replies go to
            // the target fragment rather than to this one.
            FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Fetches the note's attachment list with this fragment as the parser's receiver; case 43 in
     * handleMessage treats a list of ActivityDetail as the attachments.
     */
    private void loadAttachments()
    {
        mActivity.showProgress(AppResources.getResources().getString(R.string.res_loading));
        new BrilalorAttachmentsRequest(mCheckinDetail.getTaskDetail().getId(), new BrilalorAttachmentsParser(this));
    }

    /**
     * Returns one comma-prefixed CONTRIBUTOR object per tagged child of shareWithLayout, or an
     * empty string when there are none; children tagged u1 and u2 give two objects, each starting
     * with a comma.
     */
    private String buildContributorsJson() {
        String json = "";

        if(shareWithLayout != null && shareWithLayout.getChildCount() > 0)
        {
            for(int index = 0; index < shareWithLayout.getChildCount(); index++)
            {
                if(!shareWithLayout.getChildAt(index).getTag().equals(""))
                    json += ",{\"@type\": \"com.garrinix.checkins.BrilalorUserDetail\",\"userType\": \"CONTRIBUTOR\",\"userId\": " + jsonString(shareWithLayout.getChildAt(index).getTag()) + "}";
            }
        }

        return json;

    }

    /**
     * Quotes and escapes a value as a JSON string through Gson. String.valueOf turns null into the
     * text null, so a null value becomes the quoted string "null" rather than JSON null.
     */
    private static String jsonString(Object value) {
        return new Gson().toJson(String.valueOf(value));
    }

    /**
     * Shows the attachment list for this note; tablets replace the container content with a back
     * stack entry, while phones add it on top under the tag AttachmentFragment.
     */
    private void openAttachmentPicker()
    {
        Fragment attachFragment = ChecklistAttachmentFragment.newInstance("brilalor", false, attachments, "", mCheckinDetail.getTaskDetail().getId());
        if(AppContext.getInstance().isTablet())
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), attachFragment);
        else
            FragmentUtilsKt.addFragmentWithTag(getActivity().getSupportFragmentManager(), attachFragment, "AttachmentFragment");
    }

    /**
     * Opens the rich text editor on the current note HTML; its result comes back under request
     * code 310 and replaces mNoteHtml.
     */
    private void openNoteEditor()
    {
        AppContext.getInstance().isTablet();

        // If we have mNoteHtml then I should pass it to Activity so that user
        // don't have to load it again and it should be refreshed in case of refresh
        if(mNoteHtml == null || mNoteHtml.equals(""))
        {
            // Not having mNoteHtml then use Detail one to load
            if(mCheckinDetail != null && mCheckinDetail.getTaskDetail() != null && !"null".equals(mCheckinDetail.getTaskDetail().getNote()))
                mNoteHtml = mCheckinDetail.getTaskDetail().getNote();
        }

        // By this point mNoteHtml holds this session's edit or the detail's saved note; a saved
        // note equal to the text null is not copied, so the editor then gets whatever mNoteHtml
        // already held.
        Intent richTextActivity = new Intent(getActivity(),RichTextRenderer.class);
        richTextActivity.putExtra("html", mNoteHtml);

        startActivityForResult(richTextActivity, 310);
    }

    /**
     * Shows the note HTML read-only in a GenericWebViewFragment, passed under the data_webview
     * argument.
     */
    private void openNoteWebView()
    {
        Fragment webViewFragment = new GenericWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_webview", mNoteHtml);
        webViewFragment.setArguments(bundle);

        if(AppContext.getInstance().isTablet())
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), webViewFragment);
        else
        {
            // On phones the fullScreen container is hidden while the web view is open; the target
            // request code 300 lets onActivityResult show it again.
            webViewFragment.setTargetFragment(this, 300);
            getActivity().findViewById(R.id.fullScreen).setVisibility(View.GONE);
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), webViewFragment);
        }
    }

    /**
     * Wires every view of the layout for the current state and fills it from mCheckinDetail when
     * present. It can run more than once, after the detail arrives and again after comments
     * reload, which is why old comment views are removed before new ones are added.
     */
    private void bindViews()
    {
        EditText checkinTitle = (EditText)rootView.findViewById(R.id.checkInDetailTitle);
        TextView checkinOwner = (TextView)rootView.findViewById(R.id.edtCheckinOwner);
        notesOnView = (TextView)rootView.findViewById(R.id.edtCheckinNotesOn);
        LinearLayout checkinShareWithLayout = (LinearLayout)rootView.findViewById(R.id.lytCheckinShareWith);
        Button btnAddShareWith = (Button)rootView.findViewById(R.id.btnAddShareWith);
        TextView checkinDueDate = (TextView)rootView.findViewById(R.id.txtCheckinDueDate);
        Spinner spinnerCheckinPrivate = (Spinner)rootView.findViewById(R.id.spinnerPrivate);
        TextView txtCheckinPrivate = (TextView)rootView.findViewById(R.id.txtPrivate);
        WebView noteWebview = (WebView)rootView.findViewById(R.id.webNote);
        // After WebViewUtil's configuration the preview also gets DOM storage, automatic window
        // opening for scripts and a WebChromeClient for the page's browser callbacks.
        WebViewUtil.configureWebView(noteWebview);
        noteWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        noteWebview.getSettings().setDomStorageEnabled(true);
        noteWebview.setWebChromeClient(new WebChromeClient());

        Button btnCheckinAttachment = (Button)rootView.findViewById(R.id.checkinAttachment);

        TextView btnEditWebview = (TextView)rootView.findViewById(R.id.btnEditWebview);
        LinearLayout comentsLayout = (LinearLayout) rootView.findViewById(R.id.checkInComments);
        LinearLayout postLayout = (LinearLayout) rootView.findViewById(R.id.lytCheckinPost);

        // Kept in a field because showContributors and buildContributorsJson both work on it.
        shareWithLayout = (LinearLayout)checkinShareWithLayout.findViewById(R.id.lytShareWithParent);

        // creating spinner item...
        ArrayList<String> items = new ArrayList<String>(2);

        items.add(AppResources.getResources().getString(R.string.res_no));
        items.add(AppResources.getResources().getString(R.string.res_yes));

        // Spinner entries are No then Yes, so position 1 means private everywhere in this class.
        ArrayAdapter<String> _adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);

        spinnerCheckinPrivate.setAdapter(_adapter);

        // An advanced note hides the edit link, comments and posting, and shows a placeholder
        // description in the preview.
        if (isAdvancedNote)
        {
            // This is in case of new Advanced Note created, so need to hide many things at top and bottom
            btnEditWebview.setVisibility(View.GONE);

            comentsLayout.setVisibility(View.GONE);
            postLayout.setVisibility(View.GONE);

            // The placeholder is passed through Html.toHtml so its text is escaped into an HTML
            // paragraph before loading.
            noteWebview.loadDataWithBaseURL("", Html.toHtml(new SpannableString(AppResources.getResources().getString(R.string.res_enterDescription))), "text/html", "utf-8","");

            if (!AppContext.getInstance().isTablet())
            {
                // If we are in Mobile View and note is advanced note then we get AdvancedNote Text from Resources
                TextView checkinDetailNoteTitle = rootView.findViewById(R.id.txtCheckinDetailNote);
                checkinDetailNoteTitle.setText(AppResources.getResources().getString(R.string.res_advancedNote_small));
            }

        } else
        {
            // Phones show an attach button under the note; it opens the attachment menu only when
            // the note is new or editable.
            if (!AppContext.getInstance().isTablet())
            {
                Button btnCheckinAttach = (Button)rootView.findViewById(R.id.btnTabCheckinAttach);
                btnCheckinAttach.setVisibility(View.VISIBLE);

                // If we are in Mobile View and note is not advanced note then we get BasicNote Text from Resources
                TextView checkinDetailNoteTitle = rootView.findViewById(R.id.txtCheckinDetailNote);
                checkinDetailNoteTitle.setText(AppResources.getResources().getString(R.string.res_noteDetail_small));

                if(mCheckinDetail == null || mCheckinDetail.getTaskDetail().isEditable())
                    btnCheckinAttach.setOnClickListener(v -> showAttachmentMenu(btnCheckinAttach));
            }
        }

        // If we are in Mobile View then we display cancel and done button
        if (!AppContext.getInstance().isTablet())
        {
            // Phones get their own Cancel and Done buttons; tablets use the options menu instead.
            Button btnCancelNote = (Button) rootView.findViewById(R.id.btnCancelNoteDetail);
            btnCancelNote.setOnClickListener(view -> FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager()));

            Button btnAplyNote = (Button) rootView.findViewById(R.id.btnApplylDetail);
            btnAplyNote.setOnClickListener(view -> saveCheckin());
        }

        if(mCheckinDetail == null || mCheckinDetail.getTaskDetail().isEditable())
        {
            notesOnView.setOnClickListener(view -> {
                // Both people pickers report to this fragment under request 319, and
                // onActivityResult tells co-owner from contributor picks by the single_select
                // extra.
                Fragment fragment = PeopleSearchFragment.newInstance(null, null, true, true, true);
                fragment.setTargetFragment(BrilalorDetailFragment.this, 319);
                if(AppContext.getInstance().isTablet())
                    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
                else {
                    FragmentUtilsKt.addFragment(R.id.fullScreen, getActivity().getSupportFragmentManager(), fragment, "SharePeopleFragment");
                }

            });
        }

        if(mCheckinDetail == null || mCheckinDetail.getTaskDetail().isEditable())
        {
            // add contributor
            btnAddShareWith.setOnClickListener(view -> {
                Fragment fragment = PeopleSearchFragment.newInstance(null, null, true, false, false);
                fragment.setTargetFragment(BrilalorDetailFragment.this, 319);
                if(AppContext.getInstance().isTablet()) {
                    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
                } else {
                    FragmentUtilsKt.addFragment( R.id.fullScreen, getActivity().getSupportFragmentManager(), fragment, "SharePeopleFragment");
                }
            });

        }

        // The date picker opens on the date this method ran, not on the due date already shown.
        Calendar myCalendar = Calendar.getInstance();

        // DateSetListener receives the fragment and the due date field. For a detail whose due
        // date may not be changed this listener is removed again further down, so setting it here
        // first is harmless.
        checkinDueDate.setOnClickListener(view -> new DatePickerDialog(getContext(), 0,
                new DateSetListener(this, checkinDueDate),
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());

        // A tap on the preview opens the editor when the note is empty and may be edited, and the
        // read-only web view otherwise.
        noteWebview.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                if(mNoteHtml == null || mNoteHtml.equals("null") || mNoteHtml.equals("")){
                    if((mCheckinDetail == null || mCheckinDetail.getTaskDetail().isEditable())) {
                        openNoteEditor();
                        return false;
                    }
                }
                openNoteWebView();

            }
            // Returning false leaves the touch to the WebView's own handling, such as scrolling.
            return false;
        });

        // Existing note: title, owner, co-owner, contributors, due date, privacy, comments, note
        // and attachments all come from the detail.
        if(mCheckinDetail != null)
        {
            // existing note, so show Title and Owner
            checkinTitle.setVisibility(View.VISIBLE);
            checkinTitle.setText(mCheckinDetail.getTaskDetail().getSubject());
            checkinTitle.setEnabled(mCheckinDetail.getTaskDetail().isEditable());

            LinearLayout ownerLayout = (LinearLayout)rootView.findViewById(R.id.lytCheckinOwner);
            ownerLayout.setVisibility(View.VISIBLE);
            checkinOwner.setVisibility(View.VISIBLE);
            checkinOwner.setText(mCheckinDetail.getTaskDetail().getOwnerName());

            // Each link marks a person's role in its url field, with the display code in title and
            // the user id in value.
            if(mCheckinDetail.getLinks() != null && mCheckinDetail.getLinks().size() > 0)
            {
                for(int index = 0; index < mCheckinDetail.getLinks().size(); index++)
                {
                    Link linkObj = mCheckinDetail.getLinks().get(index);
                    if(linkObj.getUrl().equals("CO_OWNER"))
                    {
                        if(coOwner == null)
                            coOwner = new Lesson();

                        Lesson coOwnerObj = new Lesson();
                        coOwnerObj.setCode(linkObj.getTitle());
                        coOwnerObj.setId(linkObj.getValue());
                        coOwner = coOwnerObj;
                        // Posting the text runs it from the view's message queue, after the
                        // current bind.
                        notesOnView.post(new Runnable() {
                            @Override
                            public void run() {
                                notesOnView.setText(coOwner.getCode());
                            }
                        });
                    }
                    else if(linkObj.getUrl().equals("CONTRIBUTOR"))
                    {
                        Lesson contributorObj = new Lesson();
                        contributorObj.setCode(linkObj.getTitle());
                        contributorObj.setId(linkObj.getValue());

                        if(contributors == null)
                            contributors = new ArrayList<Lesson>();

                        contributors.add(contributorObj);
                    }
                }

                // Contributors found in the links are added as tag views on top of whatever
                // shareWithLayout already holds.
                if(contributors != null)
                    showContributors(contributors);
            }

            // A missing due date, or one without a date string, shows a No due date hint instead.
            if(mCheckinDetail.getTaskDetail().getDueDate() != null)
            {
                LocalizedDate date1 = mCheckinDetail.getTaskDetail().getDueDate();
                if(date1.getDate() != null)
                    checkinDueDate.setText(date1.getDate());
                else
                    checkinDueDate.setHint(AppResources.getResources().getString(R.string.res_noDueDate));
            }
            else
                checkinDueDate.setHint(AppResources.getResources().getString(R.string.res_noDueDate));

            // due date picker only when the due date is editable
            if(!mCheckinDetail.getTaskDetail().isDueDateEditable())
                checkinDueDate.setOnClickListener(null);

            // Editable privacy uses the spinner, otherwise a fixed Yes or No text; saveCheckin
            // reads whichever of the two is shown.
            if(mCheckinDetail.getTaskDetail().isPrivacyEditable())
            {
                spinnerCheckinPrivate.setVisibility(View.VISIBLE);
                txtCheckinPrivate.setVisibility(View.GONE);


                if(mCheckinDetail.getTaskDetail().isPrivate())
                    spinnerCheckinPrivate.setSelection(1);
                else
                    spinnerCheckinPrivate.setSelection(0);
            }
            else
            {
                spinnerCheckinPrivate.setVisibility(View.GONE);
                txtCheckinPrivate.setVisibility(View.VISIBLE);
                if(mCheckinDetail.getTaskDetail().isPrivate())
                    txtCheckinPrivate.setText(AppResources.getResources().getString(R.string.res_yes));
                else
                    txtCheckinPrivate.setText(AppResources.getResources().getString(R.string.res_no));
            }

            // show the comments
            if(comments != null && comments.size() > 0)
            {
                comentsLayout.setVisibility(View.VISIBLE);
                // Clearing first keeps a second bind from showing each comment twice.
                comentsLayout.removeAllViews();
                CommentAdapter adapter = null;
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                for(int index = 0; index < comments.size(); index++)
                {
                    // Each row comes from CommentAdapter's getView at its index and is added
                    // directly to the layout, with its like controls hidden.
                    adapter = new CommentAdapter(getContext(), R.layout.comment_layout, comments);
                    View view = adapter.getView(index, null, null);
                    View likeLayout = view.findViewById(R.id.likeCommentLayout);
                    likeLayout.setVisibility(View.GONE);
                    view.setLayoutParams(lparams);

                    comentsLayout.addView(view);
                }
            }

            // The post box appears only when the detail allows posting.
            if(mCheckinDetail.getTaskDetail().isPostAllowed())
                postLayout.setVisibility(View.VISIBLE);
            else
                postLayout.setVisibility(View.GONE);

            Button btnPostActivityDetail = (Button)rootView.findViewById(R.id.btnCheckinActDetPost);
            btnPostActivityDetail.setOnClickListener(view -> {
                EditText checkinActEdt = (EditText)rootView.findViewById(R.id.txtCheckinActivityDetText);

                String comment = checkinActEdt.getText().toString();
                // An empty comment is ignored. Otherwise the comment is posted, the field is
                // cleared and the comment list is requested again through a CommentsHandler with
                // code 204, so the reply can rebuild the view.
                if(!comment.equals("")) {
                    mActivity.showProgress(AppResources.getResources().getString(R.string.res_loading));
                    new PostDiscussionCommentRequest(mCheckinDetail.getTaskDetail().getId(), comment, null);
                    checkinActEdt.setText("");
                    mActivity.toggleKeyboard();
                    new GetActivityMessageRequest(mCheckinDetail.getTaskDetail().getId(), false, new CommentsHandler(BrilalorDetailFragment.this, (short) 204));
                }
            });

            // in detail no silo...
            LinearLayout siloLayout = (LinearLayout)rootView.findViewById(R.id.lytCheckinSubject);
            // Existing notes have no silo choice, so the silo and subject section is hidden.
            siloLayout.setVisibility(View.GONE);
            // Loads the saved note on each bind and shows it with the server preference as base
            // URL so relative references resolve; an empty note or the text null shows the
            // placeholder instead.
            mNoteHtml = mCheckinDetail.getTaskDetail().getNote();
            if(mNoteHtml != null && !mNoteHtml.equals("") && !mNoteHtml.equals("null"))
                noteWebview.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), mNoteHtml, "text/html", "utf-8",null);
            else
                noteWebview.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), AppResources.getResources().getString(R.string.res_enterDescription), "text/html", "utf-8",null);

            // The attachment button appears when the detail counts attachments or a list is
            // already loaded, and fetches the list on click.
            if(mCheckinDetail.getAttachmentCount() > 0 || (attachments != null && attachments.size() > 0))
            {
                btnCheckinAttachment.setVisibility(View.VISIBLE);
                btnCheckinAttachment.setOnClickListener(view -> {
                    loadAttachments();
                });
            }
            else
                btnCheckinAttachment.setVisibility(View.GONE);

            // If current user or logged in user is owner of this card
            if(mCheckinDetail.getTaskDetail().isEditable())
            {
                btnEditWebview.setVisibility(View.VISIBLE);
                btnEditWebview.setOnClickListener(v -> openNoteEditor());
            }
            else
                btnEditWebview.setVisibility(View.GONE);
        }
        else
        {
            // In this only basic notes are created
            String privateNoteValue = AppPreferences.getInstance().getString("isNotePrivate");
            
            // New note: privacy defaults from the isNotePrivate preference, stored as the text
            // true.
            if(privateNoteValue != null && privateNoteValue.equals("true"))
                spinnerCheckinPrivate.setSelection(1);
            
            // If current user is not same as note user, then Co-owner needs to be added
            if(!mCheckinUserId.equals(AppPreferences.getInstance().getString("userId")))
            {
                // Suppose the owner name is test and test3, then in that case title will be set as test's and test3's
                String ownerName = AppContext.getInstance().getServerUrl();
                // When the note belongs to a user other than the one logged in, that user is
                // preset as co-owner by id only.
                notesOnView.setText(ownerName);
                Lesson coOwnerObj = new Lesson();
                coOwnerObj.setId(mCheckinUserId);
                coOwner = coOwnerObj;
            }
        }
    }

    /**
     * Starts still capture with request 301 when the camera permission is held; otherwise asks for
     * it under the same code so onRequestPermissionsResult can retry.
     */
    private void launchCameraCapture() {
        if(permissions != null && permissions.hasPermission(Manifest.permission.CAMERA))
            startActivityForResult(MediaCapture.getInstance().buildImageCaptureIntent(getActivity()), 301);
        else
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 301);
    }

    private void launchVideoCapture() {
        if(permissions != null && permissions.hasPermission(Manifest.permission.CAMERA)) {
            // Video capture shares request code 301 with still capture; onActivityResult tells
            // them apart by file extension.
            Intent intent = MediaCapture.getInstance().buildVideoCaptureIntent(getActivity());
            // limit record to 30 seconds of video
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
            // set video quality
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            // Recording is limited to 30 seconds, and EXTRA_VIDEO_QUALITY 0 selects low quality.
            startActivityForResult(intent, 301);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 301);
        }
    }

    /**
     * Builds a three-item menu for gallery, photo and video; items are recognized by their
     * localized titles rather than ids.
     */
    private void showAttachmentMenu(View anchor)
    {
        PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
        popupMenu.getMenu().add(AppResources.getResources().getString(R.string.res_gallery));
        popupMenu.getMenu().add(AppResources.getResources().getString(R.string.res_captureImage));
        popupMenu.getMenu().add(AppResources.getResources().getString(R.string.res_captureVideo));

        // For an existing note that may not be edited, the menu is built but never shown and no
        // listener is set.
        if(mCheckinDetail != null && !mCheckinDetail.getTaskDetail().isEditable()) {
            return;
        }


        // captureImageMode is set before launching because a permission prompt may come first, and
        // the retry in onRequestPermissionsResult reads it.
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            popupMenu.dismiss();
            if(menuItem.getTitle().equals(AppResources.getResources().getString(R.string.res_gallery)))
            {
                captureImageMode = false;
                pickGalleryImage(303);
            }
            else if(menuItem.getTitle().equals(AppResources.getResources().getString(R.string.res_captureImage)))
            {
                captureImageMode = true;
                launchCameraCapture();
            }
            else if(menuItem.getTitle().equals(AppResources.getResources().getString(R.string.res_captureVideo)))
            {
                captureImageMode = false;
                launchVideoCapture();
            }
            return false;
        });
        popupMenu.show();
    }

    /**
     * Opens a content picker for images under the given request code, or first asks for storage
     * read permission under that same code.
     */
    private void pickGalleryImage(int requestCode) {
        if(permissions != null && permissions.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickImageIntent, requestCode);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     * On tablets the fullScreen container is hidden whenever this screen resumes.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if(AppContext.getInstance().isTablet())
            mActivity.findViewById(R.id.fullScreen).setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.logLong(LOG_TAG, "OnDestroyView");
        // Checked in onActivityCreated so no detail request is started for a view that is already
        // gone.
        viewDestroyed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean handleMessage(final Message message) {

        // A fragment without an activity ignores the message; otherwise all view work runs on the
        // UI thread, since replies may arrive on another thread.
        Activity activity = getActivity();
        if(activity == null)
            return false;

        activity.runOnUiThread(() -> {
            switch (message.arg1)
            {
                case 129:
                    // The detail is stored before comments are requested so the later bind can use
                    // both.
                    mCheckinDetail = (SearchResult) message.obj;
                    // With comments, the progress stays up and binding waits for the comment list;
                    // without them the view is bound now.
                    if(mCheckinDetail.getCommentCount() > 0)
                    {
                        new GetActivityMessageRequest(mCheckinDetail.getTaskDetail().getId(), false, new CommentsHandler(BrilalorDetailFragment.this, (short) 204));
                    }
                    else
                    {
                        mActivity.dismissProgress();
                        bindViews();
                    }

                    break;
                case 131:
                    mActivity.dismissProgress();
                    // Created on first use, then cleared and refilled from the message's Section
                    // list before rebinding.
                    if(comments == null)
                        comments = new ArrayList<>();

                    comments.clear();
                    comments.addAll((ArrayList<Section>)message.obj);
                    bindViews();
                    break;
                case 43:
                    DebugLog.logLong("BrilalorDetailFragment", "Received Attachments");
                    mActivity.dismissProgress();

                    // A fresh list replaces the previous attachments each time.
                    attachments = new ArrayList<>();
                    attachments.addAll((ArrayList<ActivityDetail>)message.obj);

                    // if there are no attachments which can be attached, then just return
                    // and not taking any operation
                    if(attachments != null && attachments.size() == 0)
                    {
                        Button btnCheckinAttachment = (Button)rootView.findViewById(R.id.checkinAttachment);
                        btnCheckinAttachment.setVisibility(View.GONE);
                        // This return only leaves the UI runnable; with an empty list the button
                        // is hidden and the picker is not opened.
                        return;
                    }

                    // The stored attachment count is updated to the fetched size after the picker
                    // opens.
                    openAttachmentPicker();
                    mCheckinDetail.setAttachmentCount(attachments.size());
                    break;
                // Shows the attachment button again and makes it reload the list on click.
                case 82:
                    mActivity.dismissProgress();
                    // show the attachment button and load attachments on click
                    Button btnCheckinAttachment = (Button)rootView.findViewById(R.id.checkinAttachment);
                    btnCheckinAttachment.setVisibility(View.VISIBLE);
                    btnCheckinAttachment.setOnClickListener(v -> loadAttachments());
                    break;
            }
        });

        // Returns false for every code, since the handling happens inside the posted runnable.
        return false;
    }

    /**
     * Sets up the host activity reference and permission checker, adjusts the layout for tablet or
     * phone, then binds a new advanced note or requests the detail.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.logLong(LOG_TAG, "onActivityCreated");
        mActivity = (SPCActivity)getActivity();
        permissions = new PermissionChecker(getActivity());
        if(AppContext.getInstance().isTablet())
        {
            if(isAdvancedNote)
                showActivityMessage(AppResources.getResources().getString(R.string.res_advancedNote_small), true);
            else
                showActivityMessage(AppResources.getResources().getString(R.string.res_noteDetail_small), true);

            // On tablets the title goes to the activity's message bar and the root fills its
            // parent.
            RelativeLayout rltBrilalorDetail = (RelativeLayout)rootView.findViewById(R.id.rltBrilaLorParent);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rltBrilalorDetail.setLayoutParams(layoutParams);
        }
        else
        {
            // On phones the detail floats over a dark overlay, and tapping the outer layout closes
            // it.
            rootView.setBackgroundColor(AppResources.getResources().getColor(R.color.black_overlay));
            LinearLayout brilaLorParent = (LinearLayout)rootView.findViewById(R.id.lytBrilaLorMainParent);
            brilaLorParent.setOnClickListener(view -> {
                FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
            });

            RelativeLayout titleLayout = (RelativeLayout)rootView.findViewById(R.id.lytCheckinDetailTitle);
            titleLayout.setVisibility(View.VISIBLE);
        }

        // if it is already destroyed than no use of performing operation, as
        // it will be eventually null pointer exception, as this will receive response
        // at later time and our view would have been already destroyed
        if(!viewDestroyed) {

            // If it is advanced note then view will be shown directly as there is no need to hit
            // the rest service
            if (isAdvancedNote)
                bindViews();
            else {

                // Simply Hitting the rest service to get brilalor detail
                new TaskDetailRequest(checkinId, new CheckinDetailParser(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the four arguments set by newInstance; without arguments all fields keep their
        // defaults of null or false.
        if(getArguments() != null)
        {
            isAdvancedNote = getArguments().getBoolean("is_advanced_note");
            mCheckinUserId = getArguments().getString("user_id");
            mSiloId = getArguments().getString("silo_id");
            checkinId = getArguments().getString("checkin_id");
        }
    }

    /**
     * The offlineNotes flag is stored as is_advanced_note and becomes isAdvancedNote in onCreate.
     */
    public static BrilalorDetailFragment newInstance(String userId, String siloId, String checkinId, boolean offlineNotes)
    {
        BrilalorDetailFragment fragment = new BrilalorDetailFragment();

        // Passing user id
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("silo_id", siloId);
        bundle.putString("checkin_id", checkinId);
        bundle.putBoolean("is_advanced_note", offlineNotes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);
        // The view is inflated only once; later calls return the saved tree as it was.
        if(rootView == null)
            rootView = inflater.inflate(R.layout.brilalor_detail, container, false);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Tablets get Done and Attach in the options menu, with Attach hidden for an advanced
        // note; phones use the buttons wired in bindViews.
        if(AppContext.getInstance().isTablet())
        {
            inflater.inflate(R.menu.menu_brilalor_detail, menu);
            if (isAdvancedNote)
            {
                MenuItem attachmentItem = menu.findItem(R.id.attachFile);
                attachmentItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.noteDone:
                saveCheckin();
                break;
            case R.id.attachFile:
                // The attachment menu anchors to the toolbar view of the attach item.
                showAttachmentMenu(getActivity().findViewById(R.id.attachFile));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before uploading; only Yes shows progress and uploads, while No just closes the dialog.
     */
    private void confirmAttachment(final Uri uri, final String name, final String type){
        String message =  getResources().getString(R.string.res_addCheckInAttachment);
        final AlertDialog alert = new AlertDialog.Builder(getContext()).create();
        alert.setTitle(R.string.res_confirmAttachment);
        alert.setMessage(message);
        alert.setButton(getResources().getString(R.string.res_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
            }
        });

        alert.setButton2(getResources().getString(R.string.res_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
                mActivity.showProgress(getResources().getString(R.string.res_loading));
                DebugLog.logLong(LOG_TAG, "Add attachment");
                uploadAttachment(uri, name, type);
            }
        });

        alert.show();
    }

    /**
     * Stores the uri in PickedMedia, opens an input stream from it and hands it as multipart form
     * data to BrilalorAttachmentRequest for the note's id, with this fragment as receiver.
     */
    private void uploadAttachment(Uri uri, String name, String type) {
        PickedMedia.getInstance().setUri(uri);
        new BrilalorAttachmentRequest(mCheckinDetail.getTaskDetail().getId(), "",
                this,
                new String[]{name, name, null},
                PickedMedia.getInstance().openInputStream2(getActivity()), "multipart/form-data", type
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;

        if(requestCode == 300)
        {
            getActivity().findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
        }
        else if(requestCode == 319)
        {
            // The picker returns the chosen people as a JSON list of Lesson, parsed with Gson.
            if(data.getStringExtra("person_list") != null)
            {
                Type listType = new TypeToken<List<Lesson>>() {}.getType();
                List<Lesson> chosenOwner = new Gson().fromJson(data.getStringExtra("person_list"), listType);

                // check if it is for co-owner or for contributor
                if(data.getBooleanExtra("single_select", false))
                {
                    // Single-select sets the co-owner from the first choice unless that person is
                    // already a contributor; an empty choice changes nothing.
                    if(chosenOwner.size() > 0)
                    {
                        // contributor list can be null, so check for contributor null or not
                        if(contributors != null && contributors.contains(chosenOwner.get(0)))
                        {
                            mActivity.showMessage(AppResources.getResources().getString(R.string.res_coOwnerCannot));
                            return;
                        }
                        coOwner = chosenOwner.get(0);
                        notesOnView.post(new Runnable() {
                            @Override
                            public void run() {
                                notesOnView.setText(coOwner.getCode());
                            }
                        });
                    }
                }
                else
                {
                    // check if person is Co-Owner, then we can't make him contributor
                    if(coOwner != null && chosenOwner.contains(coOwner))
                    {
                        mActivity.showMessage(AppResources.getResources().getString(R.string.res_contributorCannot));
                        return;
                    }
                    // Multi-select replaces the contributor list, but the whole choice is refused
                    // if it includes the co-owner; both checks rely on Lesson's equality through
                    // List.contains.
                    contributors = chosenOwner;
                    showContributors(contributors);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
        else if(requestCode == 310)
        {
            // In case of note which is already displayed
            WebView webNote = (WebView)rootView.findViewById(R.id.webNote);
            // The editor's HTML replaces mNoteHtml and is shown at once; saveCheckin sends it
            // later.
            mNoteHtml = data.getStringExtra("html");
            webNote.setVisibility(View.VISIBLE);

            if(mNoteHtml != null && !mNoteHtml.equals(""))
                webNote.loadDataWithBaseURL("", mNoteHtml, "text/html", "utf-8","");
            else
                webNote.loadDataWithBaseURL("", Html.toHtml(new SpannableString(AppResources.getResources().getString(R.string.res_enterDescription))), "text/html", "utf-8","");

        }
        else if (requestCode == 303)
        {
            // Reads the display name and size of the picked item; an empty cursor leaves the size
            // at 0 and PickedMedia's name unchanged.
            String[] proj = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
            Cursor cursor = getContext().getContentResolver().query(data.getData(), proj, null, null, null);

            int pathIdx = 0;
            int sizeIdx = 0;
            long fileSize = 0;
            if (cursor.moveToFirst()) {
                sizeIdx = cursor.getColumnIndex(proj[1]);
                pathIdx = cursor.getColumnIndex(proj[0]);
                String path = cursor.getString(pathIdx);
                PickedMedia.getInstance().setName(path);
                fileSize = cursor.getLong(sizeIdx);
            }
            cursor.close();
            // if it is gallery image then get type from media file type,
            // otherwise if camera image, then use file name
            String mediaType = data.getType();
            // The intent's type is preferred, with the content resolver's type as fallback.
            if (mediaType==null)
                mediaType = getContext().getContentResolver().getType(data.getData());

            // Only MP4 video over 16777216 bytes, which is 16 * 1024 * 1024, is refused with a
            // message; a 20 MB clip stops here, while images of any size go on to confirmation.
            long attachmentSize = fileSize;
            // 1 MB = 1024*1024 bytes = 1048576 byte = 0.00097656 GB
            if((attachmentSize > 16777216) && mediaType != null && mediaType.equals("video/mp4"))
            {
                String sizeMB = "16";
                // Displaying message.....
                mActivity.showMessageDialog(String.format(getResources().getString(R.string.res_fileSizeExceedLimit), sizeMB));
                return;
            }
            confirmAttachment(data.getData(), PickedMedia.getInstance().getName(), mediaType);

        }
        else if(requestCode == 301)
        {
            // Capture results carry no data here, so the file path is read from PickedMedia.
            File f = new File(PickedMedia.getInstance().getPath2());
            PickedMedia.getInstance().setName(f.getName());
            Uri uri = Uri.fromFile(new File(PickedMedia.getInstance().getPath2()));

            // The type is chosen by extension: a path ending in .mp4 gives video/mp4, and anything
            // else is sent as image/jpeg.
            String ext = PickedMedia.getInstance().getPath2().substring(PickedMedia.getInstance().getPath2().lastIndexOf("."));
            String type = "image/jpeg";
            if(ext.equals(".mp4")) {
                type = "video/mp4";
            }

            confirmAttachment(uri, PickedMedia.getInstance().getName(), type);

        }

    }

    /**
     * Adds one tag view per person to shareWithLayout on the UI queue, tagging each with the user
     * id that saving reads back; the views are disabled when the detail may not be edited.
     */
    private void showContributors(List<Lesson> contributors)
    {
        for(int index = 0; index < contributors.size(); index++)
        {
            Lesson contObj = new Lesson();
            contObj.setCode(contributors.get(index).getCode());
            contObj.setId(contributors.get(index).getId());

            final TextviewTags selectedItem = new TextviewTags(getActivity());
            selectedItem.setText(contributors.get(index).getCode());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(3, 3, 3, 3);
            selectedItem.setLayoutParams(params);
            selectedItem.setTag(contObj.getId());

            shareWithLayout.post(new Runnable() {
                @Override
                public void run() {
                    shareWithLayout.addView(selectedItem);

                    // if it is advanced card then it shall be working normally, but in case
                    // of basic card, for owner capabilities editable should be set to true,
                    // else not for contributor and coowner
                    // value of editable will be false for contributor and will be set only in case of permission
                    if (mCheckinDetail != null && !mCheckinDetail.getTaskDetail().isEditable())
                        selectedItem.setEnabled(false);
                }
            });
        }
    }

    /**
     * Retries the action whose permission was just granted, or shows a lasting snackbar for the
     * refused one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean granted = true;
        // Any denied result counts as refusal; an empty result array leaves granted true, and the
        // checker's hasPermissions then decides.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }

        if (granted) {
            if(this.permissions.hasPermissions(permissions, requestCode)) {
                switch (requestCode) {
                    case 301:
                        // Request 301 covers both photo and video, so captureImageMode picks which
                        // capture to relaunch.
                        if(captureImageMode) {
                            launchCameraCapture();
                        } else {
                            launchVideoCapture();
                        }
                        break;
                    case 303:
                        pickGalleryImage(requestCode);
                        break;
                }
            }
        } else {
            switch (requestCode) {
                case 301:
                    mActivity.showDismissableSnackbar(
                            BaseTransientBottomBar.LENGTH_INDEFINITE,
                            getString(R.string.res_permission_camera_require),
                            null);
                    break;
                case 303:
                    mActivity.showDismissableSnackbar(
                            BaseTransientBottomBar.LENGTH_INDEFINITE,
                            getString(R.string.res_permission_gallery_require),
                            null);
                    break;
            }
        }
    }
}
