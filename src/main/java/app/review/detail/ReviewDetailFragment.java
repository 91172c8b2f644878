/*
 * Shows one review as two tabs, a details tab and a list of sections with their items, and drives
 * loading and submission through asynchronous requests whose parsers report back through
 * handleMessage, keyed by msg.arg1. A loaded detail (47) fills the details tab and starts the
 * section (48) and rating (79) requests in saveAndReload. The details tab also starts two worker
 * threads that build reviewer and approver rows and hand them back as 50 and 58. Submitting goes
 * through validation (59), a confirmation dialog and a rater request, and a submitted message (80)
 * fetches the detail again. Fields such as sections, resumePoint, score and showingDetails carry
 * state between these callbacks, and bindControls must run before any reply arrives because the
 * replies use startButton.
 */
package app.review.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.garrinix.spc.model.AccessProfile;
import com.garrinix.spc.model.OrderDetails;
import com.garrinix.spc.model.ReviewActionLabels;
import com.garrinix.spc.model.ReviewNote;
import com.garrinix.spc.model.ReviewSubmission;
import com.garrinix.spc.model.UserInfo;
import com.garrinix.spc.model.Rating;
import com.garrinix.spc.model.Evaluation;
import com.garrinix.spc.model.WorkItem;
import com.garrinix.spc.response.ReviewDetailParser;
import com.garrinix.spc.response.RaterScoreParser;
import com.garrinix.spc.response.ReviewResponseParser;
import com.garrinix.spc.response.RequestReviewCallback;
import com.garrinix.spc.request.ReviewSectionsRequest;
import com.garrinix.spc.request.ReviewValidationSectionsRequest;
import com.garrinix.spc.request.SabaExceptionCallback;
import com.garrinix.spc.request.ReviewRaterRequest;
import com.garrinix.spc.request.GetReviewDetailRequest;
import com.garrinix.spc.request.ReviewRaterScoreRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.ConstantTables;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import app.ui.fragment.BaseFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own Handler.Callback: every parser and callback built here is given this fragment,
 * and their results arrive in handleMessage.
 */
public class ReviewDetailFragment extends BaseFragment implements Handler.Callback {

    /**
     * Inflated once and kept, so each findViewById in the class searches this same view tree even
     * after the view is requested again.
     */
    private View rootView;

    /**
     * The item fragment opened most recently by openItemDialog; refreshItemDialog hands it new
     * sections while it is still added.
     */
    private ReviewItemDetailFragment itemDialog;

    /**
     * Parsed from the arguments in onCreate; its work item is replaced each time a detail arrives
     * (47) or, when it has none, from an item fragment's result, and the view and request code
     * reads it from there.
     */
    private OrderDetails reviewItem;

    /**
     * The latest list from a 48 reply; null until the first one arrives, which populateSections
     * and the start button click both check.
     */
    private List<AccessProfile> sections;
    /**
     * Found in bindControls; its tag mirrors its text so populateItems can tell the start state
     * from the continue state.
     */
    private Button startButton;
    /**
     * Recomputed on each section load and read by the start button, the 48 handler and the details
     * tab.
     */
    private ResumePoint resumePoint;

    /**
     * True while the details tab is chosen; bindControls sets it, the tab clicks flip it, and a 48
     * reply draws sections only when it is false.
     */
    private boolean showingDetails;

    /**
     * Set to true by findResumePoint when it meets a bi-rated section; while true the submit
     * button shows a message instead of validating.
     */
    private boolean hasBiRatedSection;

    /**
     * The latest rating from a 79 reply, written into txtRating by updateRating.
     */
    private Rating score;

    /**
     * Creates an instance of this fragment for the given review item
     *
     * @return instance of the fragment
     */
    public static ReviewDetailFragment newInstance(OrderDetails reviewListItem) {
        // The item travels as the text its toString returns; onCreate reads that text back with
        // Gson into an OrderDetails, so it has to be JSON of that shape.
        ReviewDetailFragment reviewDetailFragment = new ReviewDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("review_item_bean", reviewListItem.toString());
        reviewDetailFragment.setArguments(bundle);
        return reviewDetailFragment;
    }


    /**
     * Calls the target fragment's onResume directly when this fragment is destroyed; with no
     * target set nothing extra happens.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getTargetFragment() != null) {
            getTargetFragment().onResume();
        }
    }

    /**
     * Runs after onCreate has parsed reviewItem, so the toolbar can use its name; bindControls is
     * skipped when the base class's destroyed flag is set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (reviewItem != null) {
            setToolbarTitle(reviewItem.getReviewName(), true);
        }
        if (!destroyed) {
            bindControls();
        }
    }

    /**
     * Expects the arguments built by newInstance; when the bean string is absent reviewItem stays
     * null, while onResume and bindControls read its review id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String beanString = getArguments().getString("review_item_bean");
        if (beanString != null) {
            Gson jsonParser = new Gson();
            reviewItem = jsonParser.fromJson(beanString, OrderDetails.class);
        }

    }

    /**
     * Each resume shows the loading indicator and fetches the detail again, restarting the 47, 48
     * and 79 chain; on first display bindControls also sends a detail request, so two go out.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Loading progress
        activity.showLoading(getResources().getString(R.string.res_loading));

        new GetReviewDetailRequest(reviewItem.getReviewId(), new ReviewDetailParser(this), false);
    }

    /**
     * Messages the base class handles stop here; everything else is posted to the UI thread. The
     * worker threads in forceLandscapeIfNeeded call this method directly, so the view work must be
     * posted rather than run inline.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        }
        // runOnUiThread is reached through getActivity(). When that is null, the message is dropped.
        if (getActivity() == null) return false;
        getActivity().runOnUiThread(() -> {
                    switch (msg.arg1) {
                        // review detail loaded
                        case 47:
                            // The new work item is stored before forceLandscapeIfNeeded and
                            // saveAndReload run, because both read it back through reviewItem.
                            WorkItem wi = (WorkItem) msg.obj;
                            reviewItem.setWorkItem(wi);
                            // The slug is used as the title only when the list item came without a
                            // review name.
                            if (reviewItem.getReviewName() == null) {
                                setToolbarTitle(wi.getSlug(), true);
                            }
                            // Filling the details resets the rating text, and this happens before
                            // saveAndReload even sends the rating request whose 79 reply restores
                            // it.
                            forceLandscapeIfNeeded();
                            saveAndReload(wi);
                            break;
                        // request failed
                        case 1:
                            activity.hideLoading();
                            activity.showMessage((String) msg.obj);
                            break;
                        // review sections loaded
                        case 48:
                            try {
                                // findResumePoint must run before the section views are built: it
                                // sets the approved, passed and reviewed flags on these same
                                // Evaluation objects and sets hasBiRatedSection.
                                sections = (List<AccessProfile>) msg.obj;
                                resumePoint = findResumePoint(sections);

                                // Three outcomes: something evaluated and no item left hides
                                // start; something evaluated with an item left shows continue;
                                // nothing evaluated shows start. Example: in section 0 item 0 is
                                // rated and item 1 is not, so position is {0,1}, pending is true,
                                // the button reads continue and a click opens that item.
                                if (resumePoint != null && resumePoint.isPending()) {
                                    if (resumePoint.getPosition() == null) {
                                        startButton.setVisibility(View.GONE);
                                    } else {
                                        startButton.setText(getString(R.string.res_resume_continue));
                                        startButton.setTag(getString(R.string.res_resume_continue));
                                    }
                                } else {
                                    startButton.setText(getString(R.string.res_start));
                                    startButton.setTag(getString(R.string.res_start));
                                }

                                // While the details tab is chosen the sections stay cached and are
                                // drawn when the user picks the sections tab.
                                if (!showingDetails) {
                                    populateSections(sections, reviewItem.getWorkItem());
                                }
                                refreshItemDialog();
                            } catch (Exception e) {
                                // A failure while building the views is only printed; the finally
                                // still hides the loading indicator.
                                e.printStackTrace();
                            } finally {
                                activity.hideLoading();
                            }
                            break;
                        // submission validated
                        case 59:
                            try {
                                // A null list throws inside validateSubmission; the catch prints
                                // it and the finally still hides the loading indicator.
                                List<String> errorList = (List<String>) msg.obj;
                                validateSubmission(errorList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                activity.hideLoading();
                            }
                            break;
                        // review submitted
                        case 80:
                            // Fetching the detail again restarts the 47 chain, so status,
                            // progress, sections and buttons are rebuilt from the server state
                            // after submission.
                            Toast.makeText(getActivity(), getString(R.string.SUBMIT_REVIEW_MESSAGE_SUCCESS), Toast.LENGTH_LONG).show();
                            new GetReviewDetailRequest(reviewItem.getReviewId(), new ReviewDetailParser(this), false);
                            break;
                        // rating loaded
                        case 79:
                            // Stored before updateRating so that clicking the details tab later
                            // can restore it after the details are refilled.
                            score = (Rating) msg.obj;
                            updateRating();
                            break;
                        // reviewer views built
                        case 50:
                            List<LinearLayout> reviewerList = (List<LinearLayout>) msg.obj;
                            // The container is cleared first so a later detail load replaces the
                            // old rows instead of stacking new ones next to them; a null list
                            // leaves it empty.
                            LinearLayout lytAppPickerlyt = (LinearLayout) rootView.findViewById(R.id.reviewDetailReviewers);
                            lytAppPickerlyt.removeAllViewsInLayout();
                            if (reviewerList != null) {
                                for (int i = 0; i < reviewerList.size(); i++) {
                                    lytAppPickerlyt.addView((LinearLayout) reviewerList.get(i));
                                }
                            }
                            break;
                        // approver views built
                        case 58:
                            List<LinearLayout> approverList = (List<LinearLayout>) msg.obj;
                            // Same replacement as for the reviewer rows, into the approver
                            // container.
                            LinearLayout lytAppPickerlytApp = (LinearLayout) rootView.findViewById(R.id.reviewDetailApprovers);
                            lytAppPickerlytApp.removeAllViewsInLayout();
                            if (approverList != null) {
                                for (int i = 0; i < approverList.size(); i++) {
                                    lytAppPickerlytApp.addView((LinearLayout) approverList.get(i));
                                }
                            }
                            break;
                    }
                }
        );

        // Returns false even for the codes handled above, since the work has only been posted at
        // this point.
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call; later calls return the kept view with its children and
        // listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.review_details, container, false);
        }
        return rootView;
    }


    /**
     * Reloads the sections and the rating for the given work item
     *
     * @param wi
     */
    private void saveAndReload(WorkItem wi) {
        // Both requests are started here without waiting; the sections come back as 48 and the
        // rating as 79. The form id is read from reviewItem's work item, so it must be set before
        // this call, while wi itself is passed on to the sections request.
        new ReviewSectionsRequest(reviewItem.getReviewId(), reviewItem.getWorkItem().getReviewFormId(), new ReviewResponseParser(this), wi);
        new ReviewRaterScoreRequest(reviewItem.getReviewId(), new RaterScoreParser(this));
    }
    /**
     * Fills the details tab with the data of the review's work item.
     */
    private void forceLandscapeIfNeeded() {
        // Reads the stored work item, so callers set it first; startButton must already have been
        // found by bindControls.
        WorkItem work_item = reviewItem.getWorkItem();
        ((TextView) rootView.findViewById(R.id.reviewDetailRevieweName)).setText(work_item.getSlug());
        ((TextView) rootView.findViewById(R.id.reviewDetailRevieweeName)).setText(reviewItem.getRevieweeName());

        //Application buttons
        Button btnSubmitReview = (Button) rootView.findViewById(R.id.btnSubmitReview);
        // Both action buttons start hidden and are shown again only by the checks below.
        btnSubmitReview.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);

        // Submit appears only when the work item's labels contain "SUBMIT_RATINGS"; a null label
        // list keeps it hidden.
        if ((work_item.getLabels() != null) && work_item.getLabels().contains("SUBMIT_RATINGS")) {
            btnSubmitReview.setVisibility(View.VISIBLE);
        }

        LinearLayout lytreviewDetails = (LinearLayout) rootView.findViewById(R.id.lytreviewDetails);
        ScrollView llytSections = (ScrollView) rootView.findViewById(R.id.lytReviewItemsListParent);
        // On the details tab this is the inverse of populateSections: the details are shown and the
        // section list is hidden. A detail that arrives while the sections tab is chosen is filled
        // in but leaves that tab showing.
        llytSections.setVisibility(showingDetails ? View.GONE : View.VISIBLE);
        lytreviewDetails.setVisibility(showingDetails ? View.VISIBLE : View.GONE);
        final TextView txtReviewDetailDescription = (TextView) rootView.findViewById(R.id.txtReviewDetailDescription);

        final TextView reviewDetailStartDate = (TextView) rootView.findViewById(R.id.reviewDetailStartDate);
        final TextView reviewDetailEndDate = (TextView) rootView.findViewById(R.id.reviewDetailEndDate);
        final TextView reviewDetailDueDate = (TextView) rootView.findViewById(R.id.reviewDetailDueDate);
        final TextView txtRating = (TextView) rootView.findViewById(R.id.txtRating);

        // The description falls back to the not-available text when the name is null or blank;
        // otherwise the name is rendered as HTML.
        String description = getResources().getString(R.string.res_noDescAvail);
        txtReviewDetailDescription.setText(description);
        if ((work_item.getName() != null) && (!work_item.getName().trim().equals("")))
            txtReviewDetailDescription.setText(Html.fromHtml(work_item.getName()));
        // Start, end and due dates come from the approver, owner and editor entries; a missing
        // entry leaves the field's previous text in place.
        if (work_item.getApprover() != null)
            reviewDetailStartDate.setText(work_item.getApprover().getDate());
        if (work_item.getOwner() != null)
            reviewDetailEndDate.setText(work_item.getOwner().getDate());
        if (work_item.getEditor() != null)
            reviewDetailDueDate.setText(work_item.getEditor().getDate());
        // Reset on every fill; updateRating restores the score when the details tab is clicked,
        // and a 79 reply does so after a load.
        txtRating.setText(getResources().getString(R.string.res_notAvailable));

        // Start is hidden here only when something is evaluated and no item is left; before the
        // first section load resumePoint is null and start shows.
        if ((resumePoint != null) && (resumePoint.isPending())) {
            if (resumePoint.getPosition() == null) {
                startButton.setVisibility(View.GONE);
            } else {
                startButton.setVisibility(View.VISIBLE);
            }
        } else {
            startButton.setVisibility(View.VISIBLE);
        }

        ImageView reviewPresonImage = (ImageView) rootView.findViewById(R.id.reviewPersonImage);
        String profileUrl = work_item.getDescription();
        // The image address is read from the work item's description and loaded over the profile
        // placeholder.
        AppshellConfiguration.getInstance().loadImageWithPlaceholder(reviewPresonImage, profileUrl, R.drawable.profile, 50);


        final TextView txtReviewDetailProgress = (TextView) rootView.findViewById(R.id.txtReviewDetailProgress);
        final ProgressBar reviewDetailProgress = (ProgressBar) rootView.findViewById(R.id.reviewDetailProgress);
        // The step label stays hidden unless the loop below finds a current step.
        txtReviewDetailProgress.setVisibility(View.GONE);

        // The work item's position is the number of steps scanned and the bar's maximum; the first
        // current step gives the label and its zero-based index. Example: position 4 with step 2
        // current gives that label and progress 2 of 4; with no current step progress stays 0 and
        // the label stays hidden.
        int maximum = work_item.getPosition();
        int progress = 0;
        // The first current step gives the progress label and position
        for (int i = 0; i < maximum; i++) {

            if (work_item.getSteps() != null) {
                ReviewActionLabels action_label = work_item.getSteps().get(i);

                if (action_label.isCurrent()) {
                    txtReviewDetailProgress.setVisibility(View.VISIBLE);
                    txtReviewDetailProgress.setText(action_label.getLabel(work_item.getLabels()));
                    progress = i;
                    break;

                }
            }

        }

        // The status string comes from getDate: "COMPLETE" fills the bar and hides start,
        // "INCOMPLETE" leaves the progress unset, and any other value uses the index found above.
        String status = work_item.getDate();
        reviewDetailProgress.setMax(maximum);
        if (status.equals("COMPLETE")) {
            reviewDetailProgress.setProgress(maximum);
            startButton.setVisibility(View.GONE);
        } else if (!status.equals("INCOMPLETE")) {
            reviewDetailProgress.setProgress(progress);
        }


        LinearLayout lytAppPicker = (LinearLayout) rootView
                .findViewById(R.id.reviewDetailReviewers);

        // Cleared now on the UI thread; the rows come back as 50 from the worker, and if the
        // worker fails nothing is sent and the container stays empty.
        lytAppPicker.removeAllViewsInLayout();
        // The worker builds one row per vote and downloads each avatar synchronously, so the
        // network reads stay off the UI thread.
        new Thread(() -> {
            try {
                List<UserInfo> reviewerList = work_item.getVotes();

                List<LinearLayout> lst = new ArrayList<LinearLayout>();
                if (reviewerList != null) {
                    for (int i = 0; i < reviewerList.size(); i++) {
                        int rater_width = (int) getResources().getDimension(R.dimen.imgRaterWidth);
                        int rater_height = (int) getResources().getDimension(R.dimen.imgRaterHeight);
                        LinearLayout lytSingleApprover = new LinearLayout(AppshellConfiguration.getInstance().getAppContext());
                        LayoutParams lsSingleApproverSetup = new LayoutParams(
                                rater_width, LayoutParams.MATCH_PARENT);
                        lsSingleApproverSetup.setMargins(8, 5, 8, 5);
                        lytSingleApprover.setLayoutParams(lsSingleApproverSetup);
                        lytSingleApprover.setOrientation(LinearLayout.VERTICAL);
                        UserInfo reviewer = reviewerList.get(i);

                        String avatar = reviewer.getImageUrl();

                        CircleImageView imageView = new CircleImageView(AppshellConfiguration.getInstance().getAppContext());
                        LayoutParams imageViewParams = new LayoutParams(
                                rater_width, rater_height);
                        imageViewParams.setMargins(0, 0, 0, 0);
                        imageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
                        imageView.setLayoutParams(imageViewParams);
                        imageView.setBackgroundResource(R.drawable.rounded_image_circle);
                        // Avatars without "http" or naming the default male image file get the
                        // bundled thumbnail and are blanked, which skips the download below.
                        if (!avatar.contains("http") || avatar.contains("39ProfileMale.png")) {
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.profile_thumbnail));
                            avatar = "";
                        }
                        if (!avatar.equals("")) {
                            try {
                                // try-with-resources closes the stream; a failed download only
                                // prints the error, and the row is still added with just its
                                // circular background.
                                try (InputStream is = (InputStream) new URL(avatar).getContent()) {
                                    Drawable d = Drawable.createFromStream(is, "src name");
                                    imageView.setImageDrawable(d);
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        TextView txtApproverInfo = new TextView(
                                AppshellConfiguration.getInstance().getAppContext());
                        LayoutParams txtApproverInfoParams = new LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        txtApproverInfoParams.setMargins(0, 0, 0, 0);
                        txtApproverInfoParams.gravity = Gravity.CENTER_HORIZONTAL;
                        txtApproverInfo.setLayoutParams(txtApproverInfoParams);

                        // Names are capped at two lines and ellipsized at the end.
                        txtApproverInfo.setText(reviewer.getName());
                        txtApproverInfo.setTextColor(Color.BLACK);
                        txtApproverInfo.setTextSize((float) 12);
                        txtApproverInfo.setEllipsize(TruncateAt.END);
                        txtApproverInfo.setMaxLines(2);


                        lytSingleApprover.addView(imageView);
                        lytSingleApprover.addView(txtApproverInfo);
                        lst.add(lytSingleApprover);

                    }
                }

                // The message is built by hand and passed straight to handleMessage rather than
                // sent through a Handler; handleMessage posts the view work to the UI thread.
                Message msg1 = new Message();
                msg1.obj = lst;
                msg1.arg1 = 50;
                handleMessage(msg1);
            } catch (Exception e) {
                // Any exception drops the whole list, so no 50 message is sent; it is only logged.
                DebugLog.logLong("Ignoring this exception", e.getMessage());
            }

        }).start();


        lytAppPicker = (LinearLayout) rootView
                .findViewById(R.id.reviewDetailApprovers);

        // Same pattern as the reviewer rows, built from the work item's comments with the bundled
        // thumbnail for every entry and no download; the result arrives as 58.
        lytAppPicker.removeAllViewsInLayout();
        new Thread(() -> {
            try {
            List<ReviewNote> approverList = work_item.getComments();

            List<LinearLayout> lst = new ArrayList<LinearLayout>();
            if ((approverList != null) && approverList.size() > 0) {
                for (int i = 0; i < approverList.size(); i++) {
                    int rater_width = (int) getResources().getDimension(R.dimen.imgRaterWidth);
                    int rater_height = (int) getResources().getDimension(R.dimen.imgRaterHeight);

                    LinearLayout lytSingleApprover = new LinearLayout(getActivity());
                    LayoutParams lsSingleApproverSetup = new LayoutParams(
                            rater_width,
                            LayoutParams.MATCH_PARENT);
                    lsSingleApproverSetup.setMargins(8, 5, 8, 5);
                    lytSingleApprover.setLayoutParams(lsSingleApproverSetup);
                    lytSingleApprover.setOrientation(LinearLayout.VERTICAL);

                    ReviewNote approver = approverList.get(i);

                    CircleImageView imageView = new CircleImageView(getActivity());
                    LayoutParams imageViewParams = new LayoutParams(rater_width,
                            rater_height);
                    imageViewParams
                            .setMargins(0, 0, 0, 0);
                    imageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
                    imageView.setLayoutParams(imageViewParams);
                    try {
                        imageView
                                .setImageResource(R.drawable.profile_thumbnail);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    TextView txtApproverInfo = new TextView(getActivity());
                    LayoutParams txtApproverInfoParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    txtApproverInfoParams.setMargins(0, 0, 0, 0);
                    txtApproverInfoParams.gravity = Gravity.CENTER_HORIZONTAL;
                    txtApproverInfo.setLayoutParams(txtApproverInfoParams);

                    txtApproverInfo.setText(approver.getName());
                    txtApproverInfo.setTextColor(Color.BLACK);
                    txtApproverInfo.setTextSize((float) 12);
                    txtApproverInfo.setEllipsize(TruncateAt.END);
                    txtApproverInfo.setMaxLines(2);

                    lytSingleApprover.addView(imageView);
                    lytSingleApprover.addView(txtApproverInfo);
                    lst.add(lytSingleApprover);

                }
            }
            // Passed directly to handleMessage like the reviewer list, under code 58.
            Message msg1 = new Message();
            msg1.obj = lst;
            msg1.arg1 = 58;
            handleMessage(msg1);
            } catch (Exception e) {
                DebugLog.logLong("Ignoring this exception", e.getMessage());
            }
        }).start();
    }

    private void bindControls() {
        // Each bind starts on the details tab. The two toggles act as tabs: clicking the checked
        // one turns it off, and the else branches turn it back on, so exactly one stays checked.
        showingDetails = true;
        final ToggleButton btnreviewDetail = (ToggleButton) rootView.findViewById(R.id.btnreviewDetail);
        final ToggleButton btnReviews = (ToggleButton) rootView.findViewById(R.id.btnReviews);
        btnreviewDetail.setChecked(true);
        btnReviews.setChecked(false);

        btnreviewDetail.setOnClickListener(view -> {
            if (btnreviewDetail.isChecked()) {
                showingDetails = true;

                btnReviews.setChecked(false);

                // Refilling the details from the cached work item also resets the rating text, so
                // updateRating follows to put the last score back.
                forceLandscapeIfNeeded();
                //Update rating
                updateRating();

            } else {
                btnreviewDetail.setChecked(true);
            }
        });

        btnReviews.setOnClickListener(view -> {
            if (btnReviews.isChecked()) {
                showingDetails = false;
                btnreviewDetail.setChecked(false);

                // Uses the cached sections; before the first 48 reply they are null and only the
                // tab visibility changes.
                populateSections(sections, reviewItem.getWorkItem());
            } else {
                btnReviews.setChecked(true);
            }
        });

        Button btnSubmitReview = (Button) rootView.findViewById(R.id.btnSubmitReview);
        btnSubmitReview.setOnClickListener(view -> {
            // Blocked once findResumePoint has seen a bi-rated section; otherwise the validation
            // reply arrives as 59 and goes to validateSubmission.
            if (hasBiRatedSection) {
                activity.showMessage(getString(R.string.BI_ReviewSubmitNotSupported));
            } else {
                activity.showLoading(getResources().getString(R.string.res_loading));
                new ReviewValidationSectionsRequest(reviewItem.getReviewId(), new RequestReviewCallback(this));
            }
        });

        startButton = (Button) rootView.findViewById(R.id.btnStartReview);
        // The tag is set with the text because populateItems compares the tag, not the text,
        // against the start string.
        startButton.setText(getString(R.string.res_start));
        startButton.setTag(getString(R.string.res_start));
        startButton.setVisibility(View.VISIBLE);
        // Does nothing until sections are loaded or when no resume position exists; otherwise the
        // position is {section, item}, so {1,0} opens the first item of the second section.
        startButton.setOnClickListener(v -> {
            if (sections != null) {
                if ((resumePoint != null) && (resumePoint.getPosition() != null)) {
                    AccessProfile profile = sections.get(resumePoint.getPosition()[0]);
                    Evaluation item = profile.getItems().get(resumePoint.getPosition()[1]);
                    openItemDialog(item, profile, resumePoint.getPosition()[0], resumePoint.getPosition()[1]);
                }
            }
        });

        //Fetch the review detail
        new GetReviewDetailRequest(reviewItem.getReviewId(), new ReviewDetailParser(this), false);
    }

    /**
     * Shows the submit confirmation popup
     */
    private void showSubmitConfirmation() {
        try {
            // Any exception while building or showing the dialog is only printed, and no dialog
            // appears.
            AlertDialog appAlertDialog = new AlertDialog.Builder(getContext()).create();
            appAlertDialog.setTitle(getString(R.string.spcAppNameWithSaba));
            appAlertDialog.setMessage(getString(R.string.SUBMIT_REVIEW_MESSAGE_CONFIRM));

            // Setting Dialog Buttons
            appAlertDialog.setButton(getString(R.string.res_yes), (dialog, which) -> {
                activity.showLoading(getResources().getString(R.string.res_loading));
                // Yes sends a rater request with the work item's decision id and a JSON body whose
                // state key is COMPLETE; the loading indicator stays shown while it runs.
                new ReviewRaterRequest(reviewItem.getReviewId(), reviewItem.getWorkItem().getDecision().getId(),
                        "{\"@type\": \"com.garrinix.review.ReviewRaterDetail\"," +
                                "\"reviewRaterState\": {" +
                                "\"@type\": \"com.garrinix.review.ReviewRaterState\"," +
                                "\"listId\": \"sysli000000000006011\"," +
                                "\"key\": \"COMPLETE\"}}", new SabaExceptionCallback(this));
                dialog.dismiss();
            });

            // No only dismisses the dialog; nothing is sent.
            appAlertDialog.setButton2(getString(R.string.res_no), (dialog, which) -> dialog.dismiss());

            // Showing Alert Message
            appAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the reloaded sections to the item dialog, if one is open.
     */
    private void refreshItemDialog() {
        // There is nothing to refresh until openItemDialog has created the dialog, nor once it is closed.
        if (itemDialog != null && itemDialog.isAdded()) {
            // The open item fragment gets the new sections, the work item and the list item.
            itemDialog.bindData(sections, reviewItem.getWorkItem(), reviewItem);
        }
    }

    private void updateRating() {
        TextView txtRating = ((TextView) rootView.findViewById(R.id.txtRating));
        // Starts from the not-available text and shows "value - description" only when a score
        // with a description exists, for example value 3 and description "Meets" give "3 - Meets".
        txtRating.setText(getResources().getString(R.string.res_notAvailable));
        if ((score != null) && (score.getDescription() != null)) {
            txtRating.setText(score.getValue() + " - " + score.getDescription());
        }
    }


    private void validateSubmission(List<String> errorList) {
        // Any error, even one, blocks submission with a single generic message; the individual
        // errors are not shown. An empty list opens the confirmation.
        if (errorList.size() > 0) {
            activity.showMessage(getResources().getString(R.string.res_reviewValidation));
        } else {
            //Show submit confirmation
            showSubmitConfirmation();
        }
    }

    /**
     * Populate review sections for the given work item
     *
     * @param sections - List of review sections of the review
     * @param wi       - Work item
     */
    private void populateSections(List<AccessProfile> sections, final WorkItem wi) {

        // Switches to the sections view, then rebuilds the rows: each section view from
        // ReviewSectionAdapter.getView goes into a plain LinearLayout inside the ScrollView, so
        // all rows exist at once. With null sections only the visibility changes and any old rows
        // remain.
        LinearLayout lytreviewDetails = (LinearLayout) rootView
                .findViewById(R.id.lytreviewDetails);
        ScrollView llytSections = (ScrollView) rootView.findViewById(R.id.lytReviewItemsListParent);
        llytSections.setVisibility(View.VISIBLE);
        lytreviewDetails.setVisibility(View.GONE);

        LinearLayout lytSections = (LinearLayout) rootView
                .findViewById(R.id.lytLstReviewSec);
        if (sections != null) {

            Iterator<AccessProfile> iterator = sections.iterator();

            int index = 0;

            ReviewSectionAdapter sectionAdapter = new ReviewSectionAdapter(getActivity(),
                    R.layout.review_section_template, sections);

            // Cleared before adding so that repeated calls, one per tab switch or section load, do
            // not duplicate rows.
            lytSections.removeAllViewsInLayout();

            sectionAdapter.notifyDataSetChanged();

            LayoutParams lsSingleDevSetup = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lsSingleDevSetup.setMargins(0, 0, 0, 0);

            while (iterator.hasNext()) {

                final AccessProfile stateSection = iterator.next();

                // index follows the iterator, so the adapter builds the view for the same
                // position, with no parent.
                View v = sectionAdapter.getView(index, null, null);
                v.setLayoutParams(lsSingleDevSetup);
                // The row carries its section as its tag; SectionToggleListener expands and
                // collapses it, and the item list starts collapsed.
                v.setTag(stateSection);
                v.setOnClickListener(new SectionToggleListener());
                lytSections.addView(v);


                LinearLayout reviewItemList = (LinearLayout) v.findViewById(R.id.lytSecItemLstParent);
                reviewItemList.setVisibility(View.GONE);

                Button btn = ((Button) v.findViewById(R.id.section_information));
                btn.setOnClickListener(view ->
                {
                    final AlertDialog mAlertDialog = new AlertDialog.Builder(getContext()).create();
                    LayoutInflater li = getLayoutInflater();
                    View infoView = li.inflate(R.layout.review_section_information, null);

                    TextView txtSecName = (TextView) infoView.findViewById(R.id.txtReviewInfoSecName);
                    TextView txtSecWeight = (TextView) infoView.findViewById(R.id.txtReviewInfoSecWeight);
                    TextView txtSecInfo = (TextView) infoView.findViewById(R.id.txtReviewInfo);

                    //Set the section name and info
                    txtSecName.setText(stateSection.getName());

                    // Weight is shown only when the work item has the WEIGHTING_METHOD setting and
                    // the section has CAN_HAVE_RATING; "%%W%%" in the string becomes the weight
                    // plus "%", so weight 25 gives "25%".
                    if ((wi.hasSetting(ConstantTables.CompetencySetting.WEIGHTING_METHOD.name()) &&
                            stateSection.hasSetting(ConstantTables.CompetencySetting.CAN_HAVE_RATING.name()))) {
                        txtSecWeight.setVisibility(View.VISIBLE);
                        txtSecWeight.setText(getResources().getString(R.string.res_weightVal).replace("%%W%%", stateSection.getWeight() + "%"));
                    } else txtSecWeight.setVisibility(View.GONE);
                    // The literal text "null" is treated as a missing description.
                    if (!stateSection.getDescription().equals("null"))
                        txtSecInfo.setText(Html.fromHtml(stateSection.getDescription()));
                    else txtSecInfo.setText(getResources().getString(R.string.res_noDescAvail));


                    mAlertDialog.setView(infoView, 0, 0, 0, 0);
                    mAlertDialog.setCanceledOnTouchOutside(true);

                    mAlertDialog.show();
                });

                //Populate items of the current section.
                if (isBiRatedSection(stateSection) && wi.isSettingEnabled(ConstantTables.CompetencySetting.IS_COMMENT_EDITABLE.name())) {
                    ((TextView) v.findViewById(R.id.txtSecItemCount)).setText("0");
                    // Bi-rated sections with editable comments show a count of 0 and a notice
                    // instead of items; other sections, bi-rated or not, list their items
                    // normally.
                    populateItems(stateSection.getItems(), reviewItemList, stateSection, index, true);
                } else {
                    populateItems(stateSection.getItems(), reviewItemList, stateSection, index, false);
                }
                // Advanced after each row, so secPos passed above equals the section's index in
                // sections, which openItemDialog and the start button use.
                index++;
            }
        }
    }

    /**
     * Populates review items of the given section.
     *
     * @param evaluations   - List of items to display
     * @param containerView - Container layout
     */
    private void populateItems(List<Evaluation> evaluations, final LinearLayout containerView, final AccessProfile section, final int secPos, boolean biRated) {

        // The same index picks the adapter view and becomes the item position passed to
        // openItemDialog.
        int index = 0;

        // The notice is appended without clearing the container, and evaluations is not read in
        // this branch.
        if (biRated) {
            TextView taskSubjectLyt = new TextView(getActivity());

            taskSubjectLyt.setTextColor(Color.RED);
            taskSubjectLyt.setText(getString(R.string.BI_sectionNotSupported_Review));
            taskSubjectLyt.setTag(getString(R.string.BI_sectionNotSupported_Review));

            LayoutParams tskSetup = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            tskSetup.setMargins(20, 20, 0, 20);
            taskSubjectLyt.setLayoutParams(tskSetup);
            containerView.addView(taskSubjectLyt);

        } else {
            Iterator<Evaluation> iterator = evaluations.iterator();

            ReviewItemAdapter reviewItemAdapter = new ReviewItemAdapter(getActivity(),
                    R.layout.review_item_template, evaluations, section, reviewItem.getWorkItem());

            // Cleared before adding, so a rebuild replaces the old item rows.
            containerView.removeAllViewsInLayout();

            reviewItemAdapter.notifyDataSetChanged();

            LayoutParams lsSingleDevSetup = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lsSingleDevSetup.setMargins(0, 0, 0, 0);

            while (iterator.hasNext()) {
                final Evaluation evaluationItem = iterator.next();

                View v = reviewItemAdapter.getView(index, null, null);
                v.setLayoutParams(lsSingleDevSetup);
                v.setTag(evaluationItem);


                containerView.addView(v);

                // A final copy for the lambda, so each row opens its own position rather than the
                // loop's last value.
                final int myIndex = index;
                v.setOnClickListener(view -> {
                    // While start is visible and still tagged as start, tapping an item only
                    // pulses the start button from nothing to full size; once it reads continue or
                    // is hidden, items open directly.
                    if ((startButton.getVisibility() == View.VISIBLE) && (startButton.getTag().toString().equals(getString(R.string.res_start)))) {
                        pulseView(startButton, 0, 1);
                    } else {
                        // The item comes from the tapped view's tag, set when the row was built.
                        Evaluation item = (Evaluation) view.getTag();
                        openItemDialog(item, section, secPos, myIndex);
                    }
                });

                index++;
            }
        }
    }

    /**
     * True only when the work item's flags map holds Boolean TRUE under "rateSkillsByBI" and the
     * section's subject is one of the three competency keys below; a missing map, an absent or
     * non-Boolean flag, or a null subject gives false.
     */
    private boolean isBiRatedSection(AccessProfile section) {
        WorkItem wi = reviewItem.getWorkItem();


        if ((wi.getFlags() != null) && Boolean.TRUE.equals(wi.getFlags().get("rateSkillsByBI"))) {

            String sec = section.getSubject();

            if (sec != null && (sec.equals("REVIEW_CORE_COMPETENCIES")
                    || sec.equals("REVIEW_INDV_COMPETENCIES")
                    || sec.equals("REVIEW_ADHOC_COMPETENCIES"))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Opens the item dialog.
     *
     * @param item    - Item to open
     */
    private void openItemDialog(Evaluation item, AccessProfile section, int secPosition, int itemPosition) {
        // A new item fragment each time, given the sections and both positions; request code 321
        // is the one onActivityResult matches. The configuration decides between replacing with a
        // back-stack entry and adding.
        itemDialog = ReviewItemDetailFragment.newInstance(item, sections, reviewItem.getWorkItem(), section, reviewItem, secPosition, itemPosition);
        itemDialog.setTargetFragment(this, 321);
        AppshellConfiguration config = AppshellConfiguration.getInstance();
        if (config.shouldReplaceFragment())
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), itemDialog);
        else
            FragmentUtilsKt.addFragmentToContainer(getActivity().getSupportFragmentManager(), itemDialog);


    }


    private void pulseView(View view, float start, float end) {

        // Scales on both axes from start to end around the view's centre over one second; with 0
        // and 1 the view grows from nothing to full size.
        ScaleAnimation anim = new ScaleAnimation(start, end, start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(1000);

        view.startAnimation(anim);

    }

    /**
     * Finds the first position in the list of sections that needs review
     */
    private ResumePoint findResumePoint(List<AccessProfile> sections) {
        // Walks every item in order: the first one still unrated (in rateable sections) or
        // uncommented and unapproved (in the others) becomes the position, and isEvaluated turns
        // true once any item counts as done. Bi-rated sections only set the flag; their items are
        // skipped.
        int[] resumePoint = null;
        boolean isEvaluated = false;
        WorkItem wi = reviewItem.getWorkItem();


        for (int i = 0; i < sections.size(); i++) {
            AccessProfile section = sections.get(i);
            if (isBiRatedSection(section)) {
                hasBiRatedSection = true;
            } else {
                ArrayList<Evaluation> evaluations = (ArrayList<Evaluation>) section.getItems();
                for (int j = 0; j < evaluations.size(); j++) {
                    Evaluation evaluation = evaluations.get(j);

                    // Both keys come from getRaterKeys: index 0 is the rating id and index 1 the
                    // comment id.
                    String ratingId = getRaterKeys(evaluation)[0];

                    String commentID = getRaterKeys(evaluation)[1];

                    if (evaluation.getSubmissions() != null) {
                        // For items not labelled "Section", each submission by someone other than
                        // the decision id clears approved; the first one by that id with items, a
                        // status or a result sets approved and isEvaluated and ends the loop. So
                        // other then own gives true, while empty own then other gives false.
                        for (int index = 0; index < evaluation.getSubmissions().size(); index++) {
                            if (!evaluation.getLabel().equals("Section") && !wi.getDecision().getId().equals(evaluation.getSubmissions().get(index).getRater().getId())) {
                                //Logged in user not found
                                evaluation.setApproved(false);
                                DebugLog.logLong("ReviewDetailFragment", "Not logged in user");
                            }
                            if (!evaluation.getLabel().equals("Section") && evaluation.getSubmissions().size() > 0 && wi.getDecision().getId().equals(evaluation.getSubmissions().get(index).getRater().getId())) {
                                if ((evaluation.getSubmissions().get(index).getItems().size() > 0) || evaluation.getSubmissions().get(index).getStatus() != null || evaluation.getSubmissions().get(index).getResult() != null) {
                                    evaluation.setApproved(true);
                                    DebugLog.logLong("ReviewDetailFragment", "true");
                                    isEvaluated = true;
                                    break;
                                }
                            }

                        }
                    }


                    // In rateable sections a null, blank or that fixed rating id counts as
                    // unrated; only the first such item's indices are kept, and continue skips
                    // marking it evaluated.
                    if (section.hasSetting(ConstantTables.CompetencySetting.CAN_HAVE_RATING.name())) {
                        if ((ratingId == null) || ratingId.trim().equals("")
                                || ratingId.equals("rtlvl000000000000007")) {
                            //Not rated yet
                            if (resumePoint == null) {
                                resumePoint = new int[]{i, j};
                            }
                            continue;
                        } else
                            //Already rated
                            evaluation.setPassed(true);
                    } else {
                        // Approved items are skipped here; they already set isEvaluated in the
                        // submission loop.
                        if (evaluation.isApproved()) continue;
                        // A null or blank comment id counts as not yet reviewed; only the first
                        // such item's indices are kept.
                        if ((commentID == null) || commentID.trim().equals("")) {
                            //Not reviewed yet
                            if (resumePoint == null) {
                                resumePoint = new int[]{i, j};
                            }
                            continue;
                        } else
                            //Already commented
                            evaluation.setReviewed(true);
                    }

                    //At least one item is evaluated
                    isEvaluated = true;
                }
            }

        }

        // Never null. Example: section 0 rateable with item 0 rated and item 1 unrated, section 1
        // all commented, gives position {0,1} with pending true.
        return new ResumePoint(resumePoint, isEvaluated);
    }

    /**
     * Items labelled "Section" use the first submission's ids whatever its rater; other items use
     * the submission whose rater id equals the work item's rater id, and when several match the
     * last one wins. Both stay null with no submissions or no match.
     */
    private String[] getRaterKeys(Evaluation evaluation) {
        /*get Rating id from the evaluation object*/
        String ratingID = null;

        /*get Comment id from the evaluation object*/
        String commentID = null;

        if (evaluation.getLabel().equals("Section") && evaluation.getSubmissions() != null && evaluation.getSubmissions().size() > 0) {
            ReviewSubmission reviewSubmission = evaluation.getSubmissions().get(0);
            commentID = reviewSubmission.getCommentId();
            ratingID = reviewSubmission.getRatingId();

        } else if (evaluation.getSubmissions() != null && evaluation.getSubmissions().size() > 0) {
            for (int index = 0; index < evaluation.getSubmissions().size(); index++) {
                ReviewSubmission reviewSubmission = evaluation.getSubmissions().get(index);
                if (reviewSubmission.getRater() != null && reviewSubmission.getRater().getId().equals(reviewItem.getWorkItem().getRater().getId())) {
                    commentID = reviewSubmission.getCommentId();
                    ratingID = reviewSubmission.getRatingId();
                }
            }
        }

        return new String[]{ratingID, commentID};

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 321 is the code openItemDialog sets; the item fragment returns the work item as JSON
        // under "review_detail".
        if (requestCode == 321) {
            if ((intent != null) && (intent.getExtras() != null) && (intent.getExtras().getString("review_detail") != null)) {
                WorkItem item = new Gson().fromJson(intent.getExtras().getString("review_detail"), WorkItem.class);
                // The returned item is stored only when none is set yet; otherwise the details are
                // refilled from the stored item and the returned one reaches only the sections
                // request.
                if (reviewItem.getWorkItem() == null) {
                    reviewItem.setWorkItem(item);
                }
                forceLandscapeIfNeeded();
                saveAndReload(item);
            }
        }
    }

    /**
     * Attached to each section row; the clicked view is that row, so the lookups find its own
     * arrow and item list.
     */
    private class SectionToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final ImageView imgReviewArrow = (ImageView) v
                    .findViewById(R.id.imgReviewBarArrow);

            LinearLayout reviewItemList = (LinearLayout) v
                    .findViewById(R.id.lytSecItemLstParent);
            // Flips the item list and its arrow: right when collapsed, down when expanded.
            if (reviewItemList.getVisibility() == View.VISIBLE) {
                reviewItemList.setVisibility(View.GONE);
                imgReviewArrow.setImageResource(R
                        .drawable.ic_right_arrow_selected);
            } else {
                reviewItemList.setVisibility(View.VISIBLE);
                imgReviewArrow.setImageResource(R
                        .drawable.ic_down_arrow_selected);
            }
        }
    }

    /**
     * Result of findResumePoint; a null position means no outstanding item was found.
     */
    private class ResumePoint {
        //Section and item index of the first item still to be reviewed
        private int[] position;

        //Whether any item has already been evaluated
        private boolean pending;

        ResumePoint(int[] position, boolean pending) {
            this.position = position;
            this.pending = pending;
        }

        int[] getPosition() {
            return position;
        }

        boolean isPending() {
            return pending;
        }
    }
}
