/*
 * Builds one page of the notes board per folder for a ViewPager and handles the actions on a page.
 * instantiateItem inflates a page, lists the folder's notes from the map it gets from
 * BrilaLorFragment, and wires row clicks and the advanced-note button to BrilalorDetailFragment
 * with the parent fragment as target. The quick-add dialog calls createNote, which posts a JSON
 * task with the parent fragment as handler. handleDelete serves the note rows through
 * BrilaLorNoteAdapter.DeleteHandler.
 */
package app.brilalor;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.adapters.BrilaLorNoteAdapter;
import com.garrinix.spc.model.ContentRecord;
import com.garrinix.spc.model.Tag;
import com.garrinix.spc.request.RemoveTaskRequest;
import com.garrinix.spc.request.BrilalorTaskRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.FragmentUtilsKt;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the folder list and notes map as passed in; both come from one build of BrilaLorFragment.
 */
public class BrilaLorPagerAdapter extends PagerAdapter implements BrilaLorNoteAdapter.DeleteHandler {

    private SPCActivity activity;
    private HashMap<Tag, ArrayList<ContentRecord>> notesByFolder;
    private BrilaLorFragment parentFragment;
    private ArrayList<Tag> folders;
    private String siloId;
    private boolean sharedMode;
    private String userId;

    public BrilaLorPagerAdapter(BrilaLorFragment parentFragment, HashMap<Tag, ArrayList<ContentRecord>> notesByFolder, ArrayList<Tag> folders, String siloId, boolean sharedMode, String userId) {
        this.parentFragment = parentFragment;
        this.notesByFolder = notesByFolder;
        this.activity = AppshellConfiguration.getInstance().getSpcActivity();
        this.folders = folders;
        this.siloId = siloId;
        this.sharedMode = sharedMode;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        // The page count is the size of the notes map, while pages read folders by position, so
        // each map entry's position must have a matching folder.
        return notesByFolder.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DebugLog.logLong("BrilaLorListFragment", "in instantiateItem...." + position);

        final LayoutInflater inflater = activity.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.brilalor_note, container, false);

        // The pages overlap by the negative page margin, so that more than one folder shows at a
        // time: a page's content keeps to the part that the next page leaves free (a ViewPager
        // gives each page its own width, whatever layout params the page carries).
        if (container instanceof ViewPager) {
            // With a margin of -617 px the page gets 617 px of end padding; a positive margin
            // gives no padding.
            layout.setPaddingRelative(0, 0, Math.max(0, -((ViewPager) container).getPageMargin()), 0);
        }

        // notes is null for a folder with no matching checkins; otherwise groupNotesBySilo built
        // it with at least one record, so get(0) below is safe to read.
        final ArrayList<ContentRecord> notes = notesByFolder.get(folders.get(position));
        TextView titleView = layout.findViewById(R.id.txtCheckInTitle);
        ListView listView1 = layout.findViewById(R.id.checkinList);
        final ListView listView = listView1;

        final RelativeLayout privacyLayout = layout.findViewById(R.id.checkinAddNote);

        // Mirrors these views back inside the pager that BrilaLorFragment mirrors for
        // right-to-left layouts.
        if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
            listView1.setRotationY(180);
            titleView.setRotationY(180);
            privacyLayout.setRotationY(180);
        }

        if (notes != null) {
            titleView.setText(notes.get(0).getName());
            BrilaLorNoteAdapter noteAdapter = new BrilaLorNoteAdapter(activity, R.layout.brilalor_cell, notes, folders, siloId, userId, this);
            listView.setAdapter(noteAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DebugLog.logLong("BrilaLorListFragment", notes.get(position).getLabel() + " clicked");

                    activity.showProgress(activity.getResources().getString(R.string.res_loading));

                    // Here position is the tapped row, not the page; its record gives the task id
                    // (getKind) and entity type (getDescription) for the detail screen, opened
                    // with request 320.
                    String taskId = notes.get(position).getKind();
                    String entityType = notes.get(position).getDescription();

                    Fragment fragment = BrilalorDetailFragment.newInstance(userId, taskId, entityType, false);
                    fragment.setTargetFragment(parentFragment, 320);

                    if (AppshellConfiguration.getInstance().isTablet()) {
                        FragmentUtilsKt.replaceInContainerWithBackStack(activity.getSupportFragmentManager(), fragment);
                    } else {
                        parentFragment.getActivity().findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
                        FragmentUtilsKt.replaceFragmentWithBackStack(R.id.fullScreen, activity.getSupportFragmentManager(), fragment);
                    }
                }
            });
        } else {
            titleView.setText(folders.get(position).getName());
        }

        // A first folder named like the upper-cased archive or unarchive string marks an archive
        // board: no toggle row, no add-note area, and a list sized for the device.
        if (folders != null &&
                (folders.get(0).getName().equals(activity.getString(R.string.res_archive).toUpperCase()) ||
                        folders.get(0).getName().equals(activity.getString(R.string.res_unarchive).toUpperCase()))) {
            layout.findViewById(R.id.checkinToggleParent).setVisibility(View.GONE);
            privacyLayout.setVisibility((View.GONE));

            if (AppshellConfiguration.getInstance().isTablet()) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(7, 10, 10, 10);
                listView.setLayoutParams(params);
            } else {
                // On a phone the list is fixed at 400 dp wide, converted to pixels.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) EnrollmentUtils.dpToPx(400), LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 10, 10, 10);
                listView.setLayoutParams(params);
            }

        } else {
            // Shared boards cannot add notes here; the list keeps its width but moves below the
            // toggle row.
            if (sharedMode) {
                LinearLayout toggleParentLayout = layout.findViewById(R.id.checkinToggleParent);
                privacyLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(listView.getLayoutParams().width, LinearLayout.LayoutParams.WRAP_CONTENT);

                if (AppshellConfiguration.getInstance().isTablet()) {
                    newParams.setMargins(15, 10, 25, 0);
                } else {
                    newParams.setMargins(10, 10, 10, 0);
                }
                newParams.addRule(RelativeLayout.BELOW, toggleParentLayout.getId());
                listView.setLayoutParams(newParams);
            } else {
                privacyLayout.setVisibility(View.VISIBLE);
            }
        }

        TextView addNote = privacyLayout.findViewById(R.id.btnAddNote);
        TextView advancedNote = privacyLayout.findViewById(R.id.btnAdvancedNote);

        // Opens an empty detail screen for this page's folder: the silo id goes in as task id and
        // the entity type is null.
        advancedNote.setOnClickListener(view -> {
            String taskId = folders.get(position).getSiloId();
            Fragment fragment = BrilalorDetailFragment.newInstance(userId, taskId, null, true);
            fragment.setTargetFragment(parentFragment, 320);

            if (AppshellConfiguration.getInstance().isTablet()) {
                FragmentUtilsKt.replaceInContainerWithBackStack(activity.getSupportFragmentManager(), fragment);
            } else {
                parentFragment.getActivity().findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
                FragmentUtilsKt.replaceFragmentWithBackStack(R.id.fullScreen, activity.getSupportFragmentManager(), fragment);
            }
        });
        addNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog addNoteDialog = new AlertDialog.Builder(activity).create();
                final View addNoteView = inflater.inflate(R.layout.brilalor_add_note, null);
                addNoteDialog.setView(addNoteView);

                ((Button) addNoteView.findViewById(R.id.btnAddNoteCancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addNoteDialog.dismiss();
                    }
                });
                ((Button) addNoteView.findViewById(R.id.btnAddNoteTab)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText addNoteEditText = addNoteView.findViewById(R.id.edtnoteAdd);

                        // The dialog closes on every tap; an empty text creates nothing.
                        addNoteDialog.dismiss();
                        if (!addNoteEditText.getText().toString().equals("")) {
                            DebugLog.logLong("CheckinFragment", "Add note clicked--" + position);
                            String addNoteFolderId = folders.get(position).getSiloId();
                            createNote(addNoteFolderId, addNoteEditText.getText().toString());
                        }
                    }
                });

                addNoteDialog.setCanceledOnTouchOutside(true);
                addNoteDialog.show();
            }
        });
        layout.setTag(notes);
        container.addView(layout);
        return layout;
    }

    /**
     * Builds the task JSON by hand. The logged-in user is owner, the board's user is added as
     * co-owner when different, and the task goes public, without due date, into the given silo.
     */
    private void createNote(String siloId, String subject) {
        activity.showProgress(activity.getResources().getString(R.string.res_loading));
        String loggedInUserId;

        AppPreferences preferences = AppPreferences.getInstance();
        // The owner comes from preferences, not from userId, so notes added on another person's
        // board stay owned by the one adding them.
        loggedInUserId = preferences.getString("userId");

        String eformAttributes = "{" +
                "\"@type\": \"com.garrinix.performance.services.checkins.RestBrilalorTaskDTO\"," +
                "\"brilalorUserDetail\": [" +
                "\"list\"," +
                "[" +
                "{" +
                "\"@type\": \"com.garrinix.checkins.BrilalorUserDetail\"," +
                "\"userType\": \"OWNER\"," +
                "\"userId\": \"" + loggedInUserId + "\"" +
                "}";
        eformAttributes = eformAttributes + "]" +
                "]," +
                "\"brilalorTaskDetail\": {" +
                "\"@type\": \"com.garrinix.checkins.BrilalorTaskDetail\"," +
                "\"ownerId\": \"" + loggedInUserId + "\"," +
                "";

        if (!userId.equals(loggedInUserId)) {
            eformAttributes = eformAttributes + "\"coOwnerId\":\"" + userId + "\"," +
                    "";
        }

        // the subject is typed by the user, so it is escaped as a JSON string
        eformAttributes = eformAttributes + "\"related\": [" +
                "\"list\"," +
                "[]" +
                "]," +
                "\"isPrivate\": false," +
                "\"dueDate\": null," +
                "\"subject\": " + JSONObject.quote(subject) + "," +
                "\"siloId\": \"" + siloId + "\"" +
                "}," +
                "\"isQuickNote\":1}";


        // The parent fragment gets the reply.
        new BrilalorTaskRequest(eformAttributes, "POST", parentFragment);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the whole test.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean handleDelete(String taskId) {
        activity.showProgress(activity.getString(R.string.res_loading));
        // The error message is read right after the request is built; an empty message counts as
        // success.
        String errorMessage = new RemoveTaskRequest(taskId).getErrorMessage();
        activity.dismissProgress();

        // On success true is returned; otherwise the message is shown in a snackbar and false is
        // returned.
        if (errorMessage.isEmpty()) {
            return true;
        } else {
            activity.showSnackbar(0, errorMessage, null);
            return false;
        }
    }
}
