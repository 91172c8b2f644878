/*
 * Renders checklist items as rows and wires their actions to server requests whose results go back
 * to the host fragment. For each row it first decides whether the signed-in user is an evaluator,
 * from the checklist-level evaluators or the item's own evaluator list. That flag, together with
 * canEdit, readOnly and the parent fragment's type, gates the rating widget, the notify and
 * attachment buttons, the comment controls and the completion checkbox. Tablets also get an HTML
 * description and an inline comment area, while phones show the comment in a plain text view.
 * Every call inflates a new row, so no state carries over between items.
 */
package com.garrinix.spc.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.checklist.detail.ChecklistDetailFragment;
import app.checklist.detail.ChecklistOverallCommentFragment;

import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.screens.learning.learningList.LearningListFragment;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.CourseDetail;
import com.garrinix.spc.model.ItemOptions;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.ReviewRecord;
import com.garrinix.spc.page.renderer.DeepLinkWebViewClient;
import com.garrinix.spc.request.AttachmentRequest;
import com.garrinix.spc.request.ChecklistItemRequest;
import com.garrinix.spc.request.PostNotifyEvaluatorRequest;
import com.garrinix.spc.request.SetChecklistRatingRequest;
import com.garrinix.spc.request.HeldChecklistRequest;
import com.garrinix.spc.response.AttachmentListCommand;
import com.garrinix.spc.response.ChecklistDetailParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContextHolder;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.SabaRatingChecklist;

import java.util.ArrayList;
import java.util.List;

public class ChecklistAdapter extends ArrayAdapter<CourseDetail> {

    /**
     * Used for inflating, for resources and for the progress indicator shown before requests.
     */
    private SPCActivity activity;
    private List<CourseDetail> checklistItems;
    /**
     * Receives request results through ChecklistDetailParser and AttachmentListCommand, is the
     * target of the comment dialog, and supplies the FragmentManager that shows it.
     */
    private ChecklistDetailFragment host;
    /**
     * Static, so every adapter instance shares it. It holds the section code of the last rendered
     * row. Section headers are decided from the previous item in the list, not from this field.
     */
    private static String lastSectionName = "";
    /**
     * Checklist-level data used by every row: evaluators, rating scale, status and name.
     */
    private ReviewRecord checklistData;
    private boolean showDetails;
    private boolean canEdit;
    /**
     * Its type picks one of two rules for attaching the comment and checkbox listeners in getView.
     */
    private Fragment parentFragment = null;
    /**
     * When true, the notify, attachment, comment and checkbox controls are disabled and the rating
     * is not editable.
     */
    private boolean readOnly = false;

    public ChecklistAdapter(SPCActivity activity,
                            List<CourseDetail> checklistItems,
                            ReviewRecord checklistData,
                            boolean showDetails, boolean canEdit, Fragment parentFragment, ChecklistDetailFragment host, boolean readOnly) {
        super(activity, R.layout.checklist_item_template, checklistItems);

        this.activity = activity;
        this.checklistItems = checklistItems;
        this.host = host;
        this.checklistData = checklistData;
        this.showDetails = showDetails;
        this.canEdit = canEdit;
        this.parentFragment = parentFragment;
        this.readOnly = readOnly;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // isEvaluator and isInList are always set together below; isEvaluator gates editing while
        // isInList hides the notify button.
        boolean isEvaluator = false;
        boolean isInList = false;
        // Grey used to mute text for users who are not evaluators.
        int color = activity.getResources().getColor(R.color.grey_unselected);

        LayoutInflater inflater = activity.getLayoutInflater();
        final CourseDetail item = checklistItems.get(position);

        // An evaluator's title is compared with the stored userId preference; the first match ends
        // the search.
        for (Lesson l : checklistData.getEvaluators()) {
            if (l.getTitle().equals(AppPreferences.getInstance().getString("userId"))) {
                isEvaluator = true;
                isInList = true;
                break;
            }
        }
        // The current user also counts as evaluator when listed as a valid evaluator of this item.
        List<Lesson> evaluators = item.getLessons();
        if (evaluators != null) {
            // Skipped when the checklist-level list already matched.
            if (!isEvaluator) {
                for (Lesson evaluator : evaluators) {
                    if (evaluator.getTitle().equals(AppPreferences.getInstance().getString("userId"))) {
                        isEvaluator = true;
                        isInList = true;
                        break;
                    }
                }
            }
        }
        // A new row is inflated on every call and convertView is ignored, so no listener, tag or
        // visibility from an earlier item survives.
        View rowView = inflater.inflate(R.layout.checklist_item_template, null);
        TextView comment = rowView.findViewById(R.id.checklistCommentsPhone);

        SabaRatingChecklist rating = rowView.findViewById(R.id.checklistRating);
        // The rating widget is bound only when the scale has at least one option, and is hidden
        // otherwise. It is editable only for an evaluator outside read-only mode.
        if ((checklistData.getScale() != null) && (checklistData.getScale().getItems() != null) && (checklistData.getScale().getItems().size() > 0)) {
            rating.bind(canEdit, showDetails, checklistData, item,host, ((isEvaluator) && (readOnly == false)));
        } else {
            rating.setVisibility(View.GONE);
        }
        final TextView btnNotify = rowView.findViewById(R.id.btnNotifyChecklistitem);
        // Notify appears for a published item when the user is not among its evaluators.
        if (item.isPublished() && !isInList) {
            btnNotify.setVisibility(View.VISIBLE);
        } else {
            btnNotify.setVisibility(View.GONE);
        }
        // The item travels in the view tag, so the listener reads it from the clicked view.
        btnNotify.setTag(item);
        btnNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] activityNames;
                String[] activityIds;
                int count;
                CourseDetail courseDetailData = (CourseDetail) view.getTag();
                // Each lesson's title and code fill index i of two parallel arrays, so names and
                // ids stay paired: two lessons give two arrays of length 2. A null lesson list
                // sends nothing and shows no progress.
                ArrayList<Lesson> lessonData = (ArrayList<Lesson>) courseDetailData.getLessons();

                if (lessonData != null) {
                    count = lessonData.size();
                    activityNames = new String[count];
                    activityIds = new String[count];

                    for (int i = 0; i < count; i++) {
                        activityNames[i] = lessonData.get(i).getTitle();
                        activityIds[i] = lessonData.get(i).getCode();
                    }
                    // Progress is shown before the notify request is constructed.
                    activity.showProgress(activity.getResources().getString(R.string.res_loading));
                    new PostNotifyEvaluatorRequest(courseDetailData.getSummary(), activityIds, activityNames, null);

                }
            }
        });

        TextView itemAttachment = rowView.findViewById(R.id.checklistItemAttachment);
        itemAttachment.setTag(item);
        itemAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showProgress(activity.getResources().getString(R.string.res_loading));
                CourseDetail chkItem = (CourseDetail) view.getTag();
                // The item URL is recorded on host before the request, and AttachmentListCommand
                // delivers the attachment list to host.
                host.setPendingStatus(chkItem.getUrl());
                new AttachmentRequest(chkItem.getUrl(), new AttachmentListCommand(host));
            }
        });

        // Read-only mode disables both buttons but leaves their visibility and listeners as set.
        itemAttachment.setEnabled(!readOnly);
        btnNotify.setEnabled(!readOnly);

        // Tablet-only part: the description web view and the inline comment area with its add and
        // edit buttons.
        if (!AppshellConfiguration.getInstance().isPhone()) {
            WebView checklistItemDesc = rowView.findViewById(R.id.checklistItemDesc);
            checklistItemDesc.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Links in the description are handled by DeepLinkWebViewClient.
            checklistItemDesc.setWebViewClient(new
                    DeepLinkWebViewClient());

            checklistItemDesc.setVerticalScrollBarEnabled(true);
            checklistItemDesc.setHorizontalScrollBarEnabled(true);

            TextView checklistItemComment = rowView.findViewById(R.id.checklistItemComment);
            TextView checklistItemCommentTime = rowView.findViewById(R.id.checklistItemCommentTime);
            TextView checklistItemAddComment = rowView.findViewById(R.id.checklistItemAddCommentTablet);
            TextView editCmnt = rowView.findViewById(R.id.editCmnt);
            LinearLayout lytComment = rowView.findViewById(R.id.lytComment);
            LinearLayout commentTimeAndEdit = rowView.findViewById(R.id.commentTimeAndEdit);
            // All comment parts and the description start hidden and blank; the checks below
            // reveal them.
            lytComment.setVisibility(View.GONE);
            commentTimeAndEdit.setVisibility(View.GONE);
            checklistItemDesc.setVisibility(View.GONE);
            checklistItemDesc.loadUrl("about:blank");
            // Non-evaluators never see the add button, and the edit button and comment text are
            // styled as disabled.
            if (!isEvaluator) {
                checklistItemAddComment.setVisibility(View.GONE);
                editCmnt.setTextAppearance(activity, R.style.spcButtonDisabledStyle);
                checklistItemComment.setTextColor(color);
                checklistItemCommentTime.setTextColor(color);
            }

            // The subtitle is HTML. The stored server preference is its base URL, so relative
            // links and images resolve against that server.
            if (item.getSubtitle() != null) {
                checklistItemDesc.setVisibility(View.VISIBLE);

                checklistItemDesc.loadDataWithBaseURL(
                        AppPreferences.getInstance().getString("server"),
                        item.getSubtitle(),
                        "text/html", "UTF-8", null);
            }
            // With an existing record the comment and its creation time show and "add" is hidden.
            // Without one, "add" appears only when canEdit and the user is an evaluator.
            if (item.getRecord() != null) {
                lytComment.setVisibility(View.VISIBLE);
                commentTimeAndEdit.setVisibility(View.VISIBLE);
                // The comment text comes from the record's status, linkified, and its time from
                // the record's formatted date.
                AppshellConfiguration.setLinkifiedText(checklistItemComment, item.getRecord().getStatus(), getContext());
                checklistItemComment.setVisibility(View.VISIBLE);
                checklistItemCommentTime.setText(item.getRecord().getDateInfo().getFormattedDate());
                checklistItemAddComment.setVisibility(View.GONE);
            } else if (this.canEdit && isEvaluator) {
                checklistItemAddComment.setVisibility(View.VISIBLE);
                lytComment.setVisibility(View.GONE);
            }

            // Both buttons carry the item so each listener can pass it to the dialog.
            checklistItemAddComment.setTag(item);
            editCmnt.setTag(item);

            editCmnt.setEnabled(!readOnly);
            checklistItemAddComment.setEnabled(!readOnly);

            // Outside LearningListFragment and ClassDetailFragment, edit always gets a listener
            // and add gets one only for evaluators, with canEdit checked at click time. Inside
            // them, both listeners need canEdit or isEvaluator, and add still needs isEvaluator.
            if (!(parentFragment instanceof LearningListFragment) && !(parentFragment instanceof ClassDetailFragment)) {
                editCmnt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog gets the checklist name, a title, and string forms of the
                        // checklist and the item. It targets host with request code 0 and is shown
                        // only when host is present and forceLandscapeIfNeeded returns a
                        // FragmentManager.
                        String editOverallComment = AppContextHolder.getResources().getString(R.string.res_editOverallComment);
                        CourseDetail courseDetailItem = (CourseDetail) v.getTag();
                        ChecklistOverallCommentFragment frgOverallComment = ChecklistOverallCommentFragment.newInstance(checklistData.getName(), editOverallComment, checklistData.toString(), courseDetailItem.toString());

                        frgOverallComment.setTargetFragment(host, 0);
                        FragmentManager transaction = null;

                        if (host != null) {
                            transaction = host.forceLandscapeIfNeeded();
                        }
                        if (transaction != null) frgOverallComment.show(transaction, "Overall comment");
                    }
                });
                if (isEvaluator) {
                    checklistItemAddComment.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // canEdit is read at click time; without it the click does nothing.
                            if (canEdit) {
                                String editOverallComment = AppContextHolder.getResources().getString(R.string.res_editOverallComment);
                                CourseDetail courseDetailItem = (CourseDetail) v.getTag();
                                ChecklistOverallCommentFragment frgOverallComment = ChecklistOverallCommentFragment.newInstance(checklistData.getName(), editOverallComment, checklistData.toString(), courseDetailItem.toString());
                                frgOverallComment.setTargetFragment(host, 0);
                                FragmentManager transaction = null;

                                if (host != null) {
                                    transaction = host.forceLandscapeIfNeeded();
                                }
                                if (transaction != null) frgOverallComment.show(transaction, "Overall comment");
                            }

                        }
                    });
                }
            } else if (canEdit || isEvaluator) {

                editCmnt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String editOverallComment = AppContextHolder.getResources().getString(R.string.res_editOverallComment);
                        CourseDetail courseDetailItem = (CourseDetail) v.getTag();
                        ChecklistOverallCommentFragment frgOverallComment = ChecklistOverallCommentFragment.newInstance(checklistData.getName(), editOverallComment, checklistData.toString(), courseDetailItem.toString());

                        frgOverallComment.setTargetFragment(host, 0);
                        FragmentManager transaction = null;
                        if (host != null) {
                            transaction = host.forceLandscapeIfNeeded();
                        }
                        if (transaction != null) frgOverallComment.show(transaction, "Overall comment");
                    }
                });

                if (isEvaluator) {
                    checklistItemAddComment.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // This add listener titles the dialog with the add string, while the
                            // add listener in the branch above uses the edit string.
                            String addOverallComment = AppContextHolder.getResources().getString(R.string.res_addOverallComment);
                            CourseDetail courseDetailItem = (CourseDetail) v.getTag();
                            ChecklistOverallCommentFragment frgOverallComment = ChecklistOverallCommentFragment.newInstance(checklistData.getName(), addOverallComment, checklistData.toString(), courseDetailItem.toString());
                            frgOverallComment.setTargetFragment(host, 0);
                            FragmentManager transaction = null;
                            if (host != null) {
                                transaction = host.forceLandscapeIfNeeded();
                            }
                            if (transaction != null) frgOverallComment.show(transaction, "Overall comment");
                        }
                    });
                }
            }
        }

        ImageView markSuccess = rowView.findViewById(R.id.markSuccess);

        // The checkbox image follows the item's description: NOT_EVALUATED shows unselected, and
        // any other value shows selected.
        if (item.getDescription().equals("NOT_EVALUATED")) {
            markSuccess.setImageResource(R.drawable.ic_square_unselected);
        } else {
            markSuccess.setImageResource(R.drawable.ic_square_selected);
        }
        // On phones the comment is shown in its own view
        if (AppshellConfiguration.getInstance().isPhone()) {
            comment.setVisibility(View.GONE);
        }

        // On phones the plain comment view reappears only when the item has a record, showing its
        // linkified status.
        if ((item.getRecord() != null) && (AppshellConfiguration.getInstance().isPhone())) {
            AppshellConfiguration.setLinkifiedText(comment, item.getRecord().getStatus(), getContext());
            comment.setVisibility(View.VISIBLE);
        }
        markSuccess.setTag(item);
        markSuccess.setEnabled(!readOnly);

        // Same parent-type split as for the comment buttons. Outside the two list fragments, only
        // an evaluator with canEdit gets a toggle listener, a non-evaluator's listener is cleared,
        // and without canEdit none is attached. Inside them, canEdit or isEvaluator is enough.
        if (!(parentFragment instanceof LearningListFragment) && !(parentFragment instanceof ClassDetailFragment)) {
            if (canEdit) {
                if (isEvaluator) {
                    markSuccess.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            CourseDetail courseDetailItem = (CourseDetail) v.getTag();
                            // Toggling is allowed only while the checklist status is NOT_EVALUATED
                            // or INPROGRESS; otherwise the click does nothing.
                            if (checklistData.getStatus().equals("NOT_EVALUATED") || checklistData.getStatus().equals("INPROGRESS")) {
                                String loadingTxt = activity.getResources().getString(R.string.res_pleaseWait);
                                activity.showProgress(loadingTxt);
                                // The posted status is the opposite of the item's current one:
                                // NOT_EVALUATED sends SUCCESSFUL, and any other value sends
                                // NOT_EVALUATED. The item URL is the referenced id.
                                String postData = "[\"list\", [{\"@type\" : \"com.garrinix.learning.services.checklist.HeldChecklistItemCompleteRequest\"," +
                                        "\"heldChecklistItemStatus\" :\"" + (courseDetailItem.getDescription().equals("NOT_EVALUATED") ? "SUCCESSFUL" : "NOT_EVALUATED") + "\"," +
                                        "\"heldChecklistItem\" : {\"@type\" : \"com.garrinix.heldchecklist.entity.HeldChecklistItemReference\",\"id\" : \"" + courseDetailItem.getUrl() + "\",\"displayName\" : \"\"}}]]";
                                new ChecklistItemRequest(postData, new ChecklistDetailParser(host), courseDetailItem.getSummary(), activity);
                                // The icon flips at once without waiting for the request; the
                                // item's description is not changed here.
                                markSuccess.setImageResource(courseDetailItem.getDescription().equals("NOT_EVALUATED") ? R.drawable.ic_square_selected : R.drawable.ic_square_unselected);
                            }
                        }
                    });
                } else {
                    markSuccess.setOnClickListener(null);
                }
            }
        } else {
            if (canEdit || isEvaluator) {

                markSuccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        CourseDetail courseDetailItem = (CourseDetail) view.getTag();
                        if (checklistData.getStatus().equals("NOT_EVALUATED") || checklistData.getStatus().equals("INPROGRESS")) {

                            String loadingTxt = activity.getResources().getString(R.string.res_pleaseWait);
                            activity.showProgress(loadingTxt);
                            String postData = "[\"list\", [{\"@type\" : \"com.garrinix.learning.services.checklist.HeldChecklistItemCompleteRequest\"," +
                                    "\"heldChecklistItemStatus\" :\"" + (courseDetailItem.getDescription().equals("NOT_EVALUATED") ? "SUCCESSFUL" : "NOT_EVALUATED") + "\"," +
                                    "\"heldChecklistItem\" : {\"@type\" : \"com.garrinix.heldchecklist.entity.HeldChecklistItemReference\",\"id\" : \"" + courseDetailItem.getUrl() + "\",\"displayName\" : \"\"}}]]";
                            // Same request and immediate icon flip as in the branch above.
                            new ChecklistItemRequest(postData, new ChecklistDetailParser(host), courseDetailItem.getSummary(), activity);
                            markSuccess.setImageResource(courseDetailItem.getDescription().equals("NOT_EVALUATED") ? R.drawable.ic_square_selected : R.drawable.ic_square_unselected);
                        }

                    }
                });
            }
        }

        TextView checklistItemName = rowView.findViewById(R.id.checklistContentName);
        TextView checklistSection = rowView.findViewById(R.id.txtSection);
        TextView checklistEvaluator = rowView.findViewById(R.id.txtItemEvaluators);
        checklistItemName.setText(item.getTitle());
        String prefix = "";
        String suffix = "";
        // Evaluator codes are joined with ", " and placed into the res_evaluatorsColon text at its
        // %%E%% placeholder, so codes A and B give "A, B". A null or empty list leaves the
        // evaluator line hidden.
        List<Lesson> lessons = item.getLessons();
        if (lessons != null) {
            if (lessons.size() > 0) {
                prefix = this.activity.getResources().getString(R.string.res_evaluatorsColon);
            }
            for (int i = 0; i < lessons.size(); i++) {
                suffix += lessons.get(i).getCode();

                if (i != lessons.size() - 1) {
                    suffix += ", ";
                }

            }
        }

        if (suffix.equals("")) {
            checklistEvaluator.setVisibility(View.GONE);
        } else {
            checklistEvaluator.setVisibility(View.VISIBLE);
            checklistEvaluator.setText(prefix.replaceAll("%%E%%", suffix));
        }

        // The item code acts as the section name. Consecutive rows with the same code show the
        // header only on the first. The previous item in the list decides this.
        if (position > 0 && item.getCode().equals(checklistItems.get(position - 1).getCode())) {
            checklistSection.setVisibility(View.GONE);
        } else {
            checklistSection.setVisibility(View.VISIBLE);
            checklistSection.setText(item.getCode());
            lastSectionName = item.getCode();
        }

        // Non-evaluators get muted text and a disabled checkbox, whatever enabled state or
        // listener was set above.
        if (isEvaluator == false) {
            checklistItemName.setTextColor(color);
            checklistEvaluator.setTextColor(color);
            markSuccess.setEnabled(false);
        }
        return rowView;
    }

    /**
     * Sets the stored section code of the last rendered row.
     */
    public static void setLastSectionName(String lastSectionName) {
        ChecklistAdapter.lastSectionName = lastSectionName;
    }

    /**
     * A null rating sends {"rating":null }. A rating titled r1 gives {"rating":{ "id":"r1",
     * "displayName":null }}.
     */
    public void updateRating(final CourseDetail item, ItemOptions rating) {
        final String ratingJson;
        if (rating != null) {
            ratingJson = "{\"rating\":{ \"id\":\"" + rating.getTitle() + "\", \"displayName\":null }}";
        } else {
            ratingJson = "{\"rating\":null }";
        }

        // Progress, the rating update and a reload of the held checklist are started from a new
        // thread. The rating request is constructed before the reload, and the reload's
        // ChecklistDetailParser hands its result to host.
        Thread thrdChecklistRating = new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showProgress(
                        activity.getString(R.string.res_loading)
                );
                new SetChecklistRatingRequest(item.getSummary(), item.getUrl(), ratingJson, null);
                new HeldChecklistRequest(item.getSummary(), new ChecklistDetailParser(host));
            }
        });
        thrdChecklistRating.start();
    }

}
