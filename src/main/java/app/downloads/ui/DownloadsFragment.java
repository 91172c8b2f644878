/*
 * Lists the user's download records and lets them open one. onActivityCreated builds an empty list
 * shared with a DownloadsAdapter, then observes the download DAO's LiveData with this fragment as
 * lifecycle owner. Each emission logs every item and rewrites completed items whose directory no
 * longer exists with status 5. It then clears and refills the shared list and notifies the
 * adapter. A row click parses that record's context JSON and passes it to openCourse, which either
 * opens the enrolled class or offers to mark the record deleted. The title covered in onCreate is
 * restored in onDestroy.
 */
package app.downloads.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.google.gson.GsonBuilder;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.screens.learning.downloads.data.DownloadItem;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import app.command.ExposeOnlyExclusion;
import app.network.resource.AppDatabaseHolder;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for showing downloaded content
 */
public class DownloadsFragment extends BaseFragment {
    /**
     * Set by onCreateView, and read by onActivityCreated's findViewById calls.
     */
    private View rootView;
    private DownloadsAdapter adapter;
    private String logTag = "DownloadsFragment";

    /**
     * The flag is read only in onActivityCreated, and only on the mobile layout, where it is
     * passed to showActivityMessage.
     */
    public static DownloadsFragment newInstance(boolean isUpNavigation) {
        Bundle args = new Bundle();
        args.putBoolean("isUpNavigation", isUpNavigation);
        DownloadsFragment fragment = new DownloadsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The screen it was laid over, still showing, gets back the title that onCreate covered.
        restoreCoveredTitle(getFragmentManager().findFragmentById(R.id.container));
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003795");
        coverActivityTitle(getString(R.string.res_downloads_small));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Mobile layouts show the title through showActivityMessage with the up-navigation flag
        // from the arguments, which defaults to false when there are none. Other layouts use
        // showMessage with the same text.
        if (AppshellConfiguration.getInstance().isMobileLayout()) {
            boolean isUpNavigation = false;
            Bundle arg = getArguments();
            if (arg != null) {
                isUpNavigation = arg.getBoolean("isUpNavigation");
            }
            showActivityMessage(AppResources.getResources().getString(R.string.res_downloads_small),
                    isUpNavigation);
        } else {
            showMessage(getString(R.string.res_downloads_small));
        }
        // The list is wired up only when destroyed is false. The empty-state view shows the
        // loading string until the first emission either hides it or replaces it with the
        // no-downloads text.
        if (!destroyed) {
            final AppCompatTextView noDownloads = (AppCompatTextView) rootView.findViewById(R.id.noDownloadsATV);
            noDownloads.setText(AppResources.getResources().getString(R.string.res_loading));
            // The adapter holds this same list object, so the observer's clear and addAll below
            // decide what it shows; the reference is never replaced.
            final List<DownloadItem> items = new ArrayList<>();
            adapter = new DownloadsAdapter(items);
            final ListView downloadView = (ListView) rootView.findViewById(R.id.downloadsFragmentList);
            downloadView.setAdapter(adapter);
            downloadView.setOnItemClickListener(itemClickListener);
            // Because the observer is tied to this fragment's lifecycle, emissions arrive only
            // while the fragment is active and stop once it is destroyed.
            AppDatabaseHolder.getInstance().getDatabase().downloadDao().observeAll().observe(this, new Observer<List<DownloadItem>>() {
                @Override
                public void onChanged(List<DownloadItem> list) {
                    for (DownloadItem item : list) {
                        // A status without a case, such as 5, leaves the message empty, and that
                        // empty string is still logged.
                        String message = "";
                        switch (item.getStatus()) {
                            case -1:
                                message = "Download failed.  Id --->" + item.getId();
                                break;
                            case 1:
                                message = "Download started.  Id --->" + item.getId();
                                break;
                            case 2:
                                message = "Download in progress.  Id --->" + item.getId();
                                break;
                            case 4:
                            case 3:
                                // A completed record whose directory is gone is set to status 5
                                // and written back through the DAO. The record stays in this
                                // emission's list, and the adapter draws it with its default
                                // branch.
                                if (!AppshellConfiguration.getInstance().
                                        getFileManager().createSabaFile(item.getDirPath()).exists()) {
                                    item.setStatus(5); // mark it deleted
                                    AppDatabaseHolder.getInstance().getDatabase().downloadDao().update(item);
                                }
                                message = "Download completed.  Id --->" + item.getId();
                                break;
                        }
                        DebugLog.logLong(logTag, message);
                    }
                    // The size counts every record, status 5 ones included, so the list view stays
                    // visible as long as any record exists.
                    if (list.size() != 0) {
                        downloadView.setVisibility(View.VISIBLE);
                        noDownloads.setVisibility(View.GONE);
                    } else {
                        downloadView.setVisibility(View.GONE);
                        noDownloads.setText(AppResources.getResources().getString(R.string.no_downloads));
                        noDownloads.setVisibility(View.VISIBLE);
                    }
                    // Clearing before addAll keeps the shared list equal to this emission, and
                    // notifyDataSetChanged makes the adapter redraw from it.
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();

                }
            });
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // getItemAtPosition returns the adapter's getItem result, the record at this position
            // in the shared list; its context JSON is parsed with the same exclusion setup the
            // adapter uses.
            DownloadItem item = (DownloadItem) parent.getItemAtPosition(position);
            String json = item.getContextJson();
            ExposeOnlyExclusion exclusion = new ExposeOnlyExclusion();
            GsonBuilder builder = new GsonBuilder();
            builder.addDeserializationExclusionStrategy(exclusion);
            builder.addSerializationExclusionStrategy(exclusion);
            CourseItem courseItem = builder.create().fromJson(json, CourseItem.class);
            openCourse(item, courseItem);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tree is inflated only on the first call; later calls return the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        }
        return rootView;
    }

    /**
     * Transition actions when the user selects to open a download class
     *
     * @param item from the list, offlineContent
     * @param content the course parsed from the item's context JSON
     */
    private void openCourse(DownloadItem item, CourseItem content) {
        AppshellConfiguration appshell = AppshellConfiguration.getInstance();
        try {
            // The enrollment is looked up by the course's enrollment id. When it is null, the
            // dialog asks whether to mark the record deleted instead of opening anything.
            EnrollmentBean enr = appshell.getEnrollment(content.getEnrollmentId());
            if (enr == null) {
                AlertDialog alert = new AlertDialog.Builder(getContext()).create();
                alert.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
                alert.setMessage(AppResources.getResources().getString(R.string.res_courseNotFound));
                alert.setButton(DialogInterface.BUTTON_NEGATIVE,
                        AppResources.getResources().getString(R.string.res_no), (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
                // Yes dismisses the dialog, sets status 5, writes the record through the DAO and
                // redraws the adapter; No only dismisses.
                alert.setButton(DialogInterface.BUTTON_POSITIVE,
                        AppResources.getResources().getString(R.string.res_yes), (DialogInterface.OnClickListener) (dialog, which) -> {
                            dialog.dismiss();
                            item.setStatus(5); // mark it deleted
                            AppDatabaseHolder.getInstance().getDatabase().downloadDao().update(item);
                            adapter.notifyDataSetChanged();
                        });
                alert.show();
            } else {
                // On non-mobile layouts the back stack is popped before the class detail screen
                // replaces the container, so it does not stack on top of other content.
                if (!AppshellConfiguration.getInstance().isMobileLayout()) {
                    FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());  //clear other contents
                }
                // open offlineContent
                ClassDetailFragment fragment = ClassDetailFragment.Companion.newInstance(enr.toString(), false, false, null, false);
                // The enrollment is passed as its toString() text, together with fixed false and
                // null options.
                FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
            }
        } catch (Exception ex) {
            // Any exception from the lookup, the dialog or the transaction is logged under a fixed
            // tag and its stack trace printed; nothing is shown to the user.
            DebugLog.logLong("Index problem", "In downloading option");
            ex.printStackTrace();
        }
    }
}
