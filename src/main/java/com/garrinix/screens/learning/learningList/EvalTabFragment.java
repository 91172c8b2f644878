/*
 * Shows a single evaluation enrollment and lets the user launch it. The enrollment arrives as JSON
 * in the fragment arguments and is decoded in onCreate. onCreateView inflates the layout, and
 * onActivityCreated then fills it in, so both mEnrollmentBean and rootView are set before they are
 * used. Launching replaces the container with either an evaluation screen or the content player,
 * with the parent fragment as target so results reach it. Results sent back to this fragment are
 * passed on to its own target.
 */
package com.garrinix.screens.learning.learningList;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.fragment.BaseFragment;
import evaluation.proctor.EvaluationFragment;
import app.content.player.ContentPlayerFragment;

import com.google.gson.Gson;
import com.garrinix.spc.model.ContentInfo;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

public final class EvalTabFragment extends BaseFragment {
    /**
     * Decoded once in onCreate and read by both the view setup and the launch click handler.
     */
    private EnrollmentBean mEnrollmentBean;
    /**
     * Layout inflated in onCreateView and kept so onActivityCreated can look up views in it.
     */
    private View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The inherited destroyed flag stops any view work once the fragment has been torn down.
        if (!destroyed) {
            // A team member's learning, seen by the manager who picked them in My team: the
            // message changes, launch is disabled and no click listener is set.
            if (!TextUtils.isEmpty(AppshellConfiguration.getInstance().getSelectedPersonId())) {
                TextView evalTabMessage = rootView.findViewById(com.garrinix.spc.R.id.evalTabMessage);
                evalTabMessage.setText(AppResources.getResources().getString(com.garrinix.spcvems.R.string.evalTabMessageMyTeam));
                // The item name is not filled in this branch, and launch stays disabled.
                Button evalTabLaunch = rootView.findViewById(com.garrinix.spc.R.id.evalTabLaunch);
                evalTabLaunch.setEnabled(false);
            } else {
                TextView evalTabName = rootView.findViewById(com.garrinix.spc.R.id.evalTabName);
                evalTabName.setText(mEnrollmentBean.getItemName());
                TextView evalTabMessage = rootView.findViewById(com.garrinix.spc.R.id.evalTabMessage);
                evalTabMessage.setText(AppResources.getResources().getString(R.string.evalTabMessage));
                Button evalTabLaunch = rootView.findViewById(com.garrinix.spc.R.id.evalTabLaunch);
                evalTabLaunch.setEnabled(true);
                rootView.findViewById(com.garrinix.spc.R.id.evalTabLaunch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Formats are compared as decimal strings. A null format, or one in
                        // neither branch such as "5", makes the click do nothing.
                        String contentFormat = mEnrollmentBean.getContentFormat();
                        // Format 13 opens the evaluation screen, the formats listed below open the content player.
                        if (contentFormat != null && contentFormat.equals(Integer.toString(13))) {
                            String subItemId = mEnrollmentBean.getSubscriptionId();
                            String context = mEnrollmentBean.getContextId();
                            // Both ids are required; if either is null the click does nothing.
                            if (subItemId != null && context != null) {
                                FragmentManager fragmentManager = null;
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    fragmentManager = activity.getSupportFragmentManager();
                                }

                                // Without an attached activity there is no fragment manager, and
                                // the launch is skipped.
                                if (fragmentManager != null) {
                                    Fragment evaluationFragment = EvaluationFragment.newInstance(subItemId, context,
                                            mEnrollmentBean.getItemId(), (short) 333);
                                    // The parent fragment becomes the target, so results from the
                                    // opened screen reach it rather than this tab.
                                    evaluationFragment.setTargetFragment(EvalTabFragment.this.getParentFragment(), 0);
                                    // Replaces whatever is in R.id.container and tags the new
                                    // fragment "EVALUATIONS".
                                    FragmentUtilsKt.replaceFragmentWithTag(R.id.container, "EVALUATIONS", fragmentManager, evaluationFragment);
                                }
                            }
                        } else if (contentFormat != null && (contentFormat.equals(String.valueOf(3))
                                || contentFormat.equals(String.valueOf(11))
                                || contentFormat.equals(String.valueOf(8))
                                || contentFormat.equals(String.valueOf(7))
                                || contentFormat.equals(String.valueOf(0))
                                || contentFormat.equals(String.valueOf(22))
                                || contentFormat.equals(String.valueOf(18))
                                || contentFormat.equals(String.valueOf(17))
                                || contentFormat.equals(String.valueOf(1))
                                || contentFormat.equals(String.valueOf(21)))) {
                            String subItemIdString = mEnrollmentBean.getSubscriptionId();
                            String contextString = mEnrollmentBean.getContextId();
                            String contentStatus = mEnrollmentBean.getItemStatus();
                            // Only formats matched above reach this line, so parsing the format
                            // cannot fail on a non-number.
                            int contentFormatValue = Integer.parseInt(contentFormat);
                            String statusString = contentStatus;
                            // A missing status counts as 0, so null becomes "0" and then 0. A
                            // status that is present must be numeric text, or parseInt throws.
                            if (contentStatus == null) {
                                statusString = "0";
                            }

                            int statusIntValue = Integer.parseInt(statusString);
                            // The course item carries the subscription id, context id and numeric
                            // format. Below, the assignment id and the content id are both set
                            // from the evaluation item id.
                            CourseItem courseItem = new CourseItem(subItemIdString, contextString, contentFormatValue);
                            courseItem.setRegId(mEnrollmentBean.getItemId());
                            courseItem.setAssignmentId(mEnrollmentBean.getEvaluationItemId());
                            courseItem.setCourseName(mEnrollmentBean.getItemName());
                            courseItem.setShowDownloadLink(true);
                            ContentInfo cinfo = courseItem.getContentInfo();
                            cinfo.setTitle(mEnrollmentBean.getEvaluationName());
                            cinfo.setSummary(mEnrollmentBean.getVersion());
                            cinfo.setContentId(mEnrollmentBean.getEvaluationItemId());
                            cinfo.setContentStatus(statusIntValue);
                            cinfo.setFileExtension(mEnrollmentBean.getContentFileExt());
                            FragmentManager fragmentManager = null;
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                fragmentManager = activity.getSupportFragmentManager();
                            }

                            if (fragmentManager != null) {
                                // The course item is passed as its toString() text, together with
                                // the enrollment's item id and name.
                                Fragment contentPlayerFragment = ContentPlayerFragment.newInstance(courseItem.toString(),
                                        mEnrollmentBean.getItemId(), mEnrollmentBean.getItemName(), true);
                                contentPlayerFragment.setTargetFragment(EvalTabFragment.this.getParentFragment(), 0);
                                // Tagged "CONTENT" in the same container, so it also replaces the
                                // current screen.
                                FragmentUtilsKt.replaceFragmentWithTag(R.id.container, "CONTENT",
                                        fragmentManager, contentPlayerFragment);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the string is null, and Gson returns null for a null string, which
        // leaves mEnrollmentBean null. Factory.newInstance supplies this argument.
        String enrStr = bundle != null ? bundle.getString("ENROLLMENT_BEAN") : null;
        Object enrollmentBean = (new Gson()).fromJson(enrStr, EnrollmentBean.class);
        this.mEnrollmentBean = (EnrollmentBean) enrollmentBean;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once destroyed, nothing is inflated and the previous rootView, possibly null, is
        // returned.
        if (!destroyed) {
            View view = inflater.inflate(R.layout.eval_tab_fragment, container, false);
            this.rootView = view;
        }

        return this.rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards any result to the target fragment; with no target the result is dropped.
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Static holder for the factory, so callers write EvalTabFragment.Companion.newInstance(...).
     */
    public static final Factory Companion = new Factory();

    public static final class Factory {
        private Factory() {
        }

        /**
         * enrStr must be JSON that Gson can decode into an EnrollmentBean. It is stored under the
         * same key that onCreate reads.
         */
        public final EvalTabFragment newInstance(String enrStr) {
            EvalTabFragment fragment = new EvalTabFragment();
            Bundle args = new Bundle();
            args.putString("ENROLLMENT_BEAN", enrStr);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
