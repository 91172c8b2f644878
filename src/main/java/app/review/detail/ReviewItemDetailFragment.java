/*
 * Shows one entry of a review, which is a question, a rated item or a whole section, and sends the
 * rater's answer, rating or comment as hand-built JSON through ReviewFeedbackRequest. The beans
 * arrive as JSON strings in the fragment arguments. renderItem fills the shared layout from
 * currentSection, currentItem and currentQuestion each time an entry becomes current. Answers
 * collect in selectedChoices, pendingNote, dateResponse and the comment box until Next or Done
 * runs SaveAnswerTask, which submits and then steps to the next populated section. Replies come
 * back through handleMessage, which updates the item's flags and the progress bar on the UI
 * thread.
 */
package app.review.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.garrinix.spc.model.AccessProfile;
import com.garrinix.spc.model.Address;
import com.garrinix.spc.model.Assignment;
import com.garrinix.spc.model.ConnectionInfo;
import com.garrinix.spc.model.Evaluation;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.OrderDetails;
import com.garrinix.spc.model.ReviewDetail;
import com.garrinix.spc.model.ReviewForm;
import com.garrinix.spc.model.ReviewSubmission;
import com.garrinix.spc.model.WorkItem;
import com.garrinix.spc.response.ReviewDetailParser;
import com.garrinix.spc.response.SucceededErrorHandler;
import com.garrinix.spc.response.SucceededHandler;
import com.garrinix.spc.page.renderer.ReviewAccessResolver;
import com.garrinix.spc.request.GetReviewDetailRequest;
import com.garrinix.spc.request.ReviewFeedbackRequest;
import com.garrinix.spcvems.R;
import com.garrinix.spc.listeners.EditTextBackListener;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.ConstantTables;
import com.garrinix.util.ConstantTables.CompetencySetting;
import com.garrinix.util.DatePickerFragment;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EditTextBackEvent;
import com.garrinix.util.RadioGroupBuilder;
import com.garrinix.util.SabaRatingReview;
import com.garrinix.util.TextViewFixTouch;
import app.ui.fragment.BaseFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Besides being a fragment, it is handed as the listener to RadioGroupBuilder, SabaRatingReview,
 * DatePickerFragment and the response handlers, so radio picks, rating picks, dates and request
 * results all call back into this one instance.
 */
public class ReviewItemDetailFragment extends BaseFragment implements RadioGroupBuilder.SelectionListener, SabaRatingReview.RatingListener, DatePickerFragment.DateSelectionListener, Handler.Callback
{
    /**
     * Question definition for the shown item, taken from the section's scopes map by item name
     * during renderItem; a map without that name sets it to null, and submitItemRating, onSelected
     * and the widget builders read its type code and choices.
     */
    private ReviewForm currentQuestion = null;
    /**
     * Choices picked for the current question. renderItem recreates it empty, the check boxes and
     * the radio callback fill it, and submitItemRating empties it once the names are written into
     * the JSON.
     */
    private List<Assignment> selectedChoices;
    private Evaluation currentItem;
    private List<AccessProfile> sections;
    /**
     * The whole review. Its decision id identifies this rater in every request and when matching
     * this rater's own submissions, and its editable flag decides whether comments and ratings
     * accept input.
     */
    private WorkItem reviewDetail;
    /**
     * Only its id is read, when a Section entry reloads the review detail in selectItem.
     */
    private OrderDetails reviewItem;
    /**
     * Position of the shown entry: read from the arguments, used by bindData to pick the entry,
     * and advanced by moveToNextItem before selectItem.
     */
    private int sectionIndex;
    private int itemIndex;
    private Button doneButton;
    private Button nextButton;
    /**
     * Raised by renderItem's scan or by moveToNextItem when the shown entry is the final one.
     * renderItem resets it to false while swapping Next for Done, so it affects a single render.
     */
    private boolean isLastItem = false;
    private View rootView;
    /**
     * Access mode from ReviewAccessResolver; only the value "Write" enables the answer widgets and
     * shows the progress layout.
     */
    private String mode;
    private AccessProfile currentSection;
    /**
     * Text answer for type "400" questions. The note field's watcher keeps it current, renderItem
     * prefills it from this rater's earlier submission, and submitItemRating sends it and then
     * clears it.
     */
    private String pendingNote;
    /**
     * Date answer for type "500" questions, set by onDateChanged or prefilled from an earlier
     * submission; submitItemRating sends it and then clears it.
     */
    private LocalizedDate dateResponse;
    private EditTextBackEvent commentEditText;
    /**
     * Comment this rater already saved for the entry, possibly holding HTML; it fills the comment
     * box and lets the save paths skip text that has not changed.
     */
    private String savedComment;

    public ReviewItemDetailFragment()
    {
    }

    /**
     * Counts every item of every section and the ones that are done, then shows the ratio in the
     * bar and its label. An item is done when approved, or otherwise when passed in sections that
     * allow ratings and reviewed in the others. Sections with 3 and 2 items, 4 of them done, give
     * a maximum of 5 and a progress of 4, and the label's "%s" and "%%o%%" markers become 4 and 5.
     */
    private void updateProgress()
    {
        int questionProcessed = 0;
        int questionTotal = 0;
        for (int j = 0; j < sections.size(); j++)
        {
            AccessProfile sectionBean = sections.get(j);
            List<Evaluation> items = sectionBean.getSections();

            for (int i = 0; i < items.size(); i++)
            {
                Evaluation item = items.get(i);
                if (item.isApproved() || (sectionBean.isAllowed(ConstantTables.CompetencySetting.CAN_HAVE_RATING.name()) ? item.isPassed() : item.isReviewed()))
                {
                    questionProcessed++;
                }
                questionTotal++;
            }

        }

        LinearLayout lytProgress = (LinearLayout) rootView.findViewById(R.id.lytReviewProgressParent);
        // show/hide Progress Layout in case of Write mode
        if (!mode.equals("Write"))
        {
            lytProgress.setVisibility(View.INVISIBLE);
        }
        else
        {
            lytProgress.setVisibility(View.VISIBLE);
        }
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.reviewSectionProgress);
        progressBar.setMax(questionTotal);
        progressBar.setProgress(questionProcessed);
        String progressText = getResources().getString(R.string.res_ReviewProgressText);
        // replaceFirst takes a regular expression, but neither marker nor a decimal count holds a
        // character with special meaning there, so the text is swapped literally.
        progressText = progressText.replaceFirst("%s", questionProcessed + "");
        progressText = progressText.replaceFirst("%%o%%", questionTotal + "");
        TextView progressView = (TextView) rootView.findViewById(R.id.txtReviewSectionProgress);
        progressView.setText(progressText);
        DebugLog.logLong("CalculateProgress", "Done adding " + progressText);

    }

    /**
     * Returns the first section after position whose item list is non-null and non-empty, wrapping
     * to 0 when none follows. With item counts [2, 0, 0, 3], position 0 steps over the two empty
     * sections and gives 3, while position 3 gives 0. Section 0 itself is not checked on the wrap,
     * so a 0 result is how the caller learns that no later section has items.
     */
    private int findNextSectionIndex(int position)
    {
        int nextSectionIndex = position;
        boolean hasSectionBehavior = true;
        while (hasSectionBehavior)
        {
            nextSectionIndex = nextSectionIndex + 1;
            if (nextSectionIndex >= sections.size())
            {
                nextSectionIndex = 0;
                hasSectionBehavior = false;
            }
            else
            {
                List<Evaluation> items = sections.get(nextSectionIndex).getSections();
                // A null item list is treated the same as an empty one, so such sections are
                // stepped over.
                if (items != null && !items.isEmpty())
                {
                    hasSectionBehavior = false;
                }
            }
        }
        return nextSectionIndex;
    }

    /**
     * True when s is the final index or every later section has a null or empty item list. With
     * counts [2, 3, 0], s = 1 is the last populated section while s = 0 is not. The local
     * isLastItem shadows the field and leaves it unchanged.
     */
    private boolean isLastPopulatedSection(int s)
    {
        if (s == (sections.size() - 1))
            return true;
        boolean isLastItem = true;
        for (int i = s + 1; i < sections.size(); i++)
        {
            List<Evaluation> items = sections.get(i).getSections();
            if (items != null && !items.isEmpty())
            {
                isLastItem = false;
                break;
            }
        }
        return isLastItem;
    }

    // Escapes text so that it can be placed inside a JSON string literal
    private static String escapeJson(String value)
    {
        // Backslashes are doubled first, so the backslashes added for quotes, carriage returns and
        // tabs are not doubled again. Newlines are left as they are; every caller turns them into
        // HTML breaks or a \n escape afterwards.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\t", "\\t");
    }

    /**
     * Saves only the comment, with actionContext saveCommentsOnly, as a POST with request code
     * 109; null or blank text sends nothing. It is called from the keyboard-back listener on the
     * UI thread and from SaveAnswerTask's worker thread, and it reads only beans, no views.
     */
    private void saveComment(String comments)
    {
        String newComment = null;
        String type = "com.garrinix.form.entity.ItemReference";
        // The item's comment field serves as the observable id. When it contains "pitem" the
        // observable is an item reference, otherwise a section reference; submitItemRating and
        // onRatingSelected choose the type the same way.
        if (!currentItem.getComment().contains("pitem"))
        {
            type = "com.garrinix.review.entity.ReviewSectionReference";
        }

        if (comments != null && (!comments.trim().equals("")))
        {
            // Newlines become "<br></br>" after escaping, so a comment typed as two lines "a" and
            // "b" is sent as "a<br></br>b".
            comments = escapeJson(comments).replaceAll("\n", "<br></br>");
            newComment = "{\"@type\": \"com.garrinix.performance.services.review.RestReviewFeedback\", \"feedbackList\": [\"java.util.ArrayList\", [ ";
            newComment += "{\"@type\": \"com.garrinix.review.ReviewFeedback\", ";
            newComment += "\"comments\": " + "\"" + comments + "\", \"observable\": { ";
            newComment += "\"@type\": \"" + type + "\", \"id\": \"" + currentItem.getComment() + "\" }, ";
            newComment += "\"reviewRater\": { \"@type\": \"com.garrinix.review.entity.ReviewRaterReference\", ";
            // The rater id is the review's decision id, the same id renderItem uses to find this
            // rater's own submission.
            newComment += "\"id\": \"" + reviewDetail.getDecision().getId() + "\" }, ";
            newComment += "\"actionContext\": \"saveCommentsOnly\"";
            newComment += " } ] ] }";

            new ReviewFeedbackRequest(currentSection.getUserId(), newComment, new SucceededErrorHandler(this, false),
                    this.reviewDetail, "POST", 109);
        }

    }

    /**
     * Submit the item answer.
     */
    public void submitItemRating()
    {
        // Builds one saveItemRating feedback entry holding the comment and, depending on the
        // question type, the chosen choice names, the note or the date.
        String comments = ((EditTextBackEvent) rootView.findViewById(R.id.txtRevItemDetailComment)).getText()
                .toString();
        String type = "com.garrinix.form.entity.ItemReference";
        if (!currentItem.getComment().contains("pitem"))
        {
            type = "com.garrinix.review.entity.ReviewSectionReference";
        }
        String newComment = null;
        boolean isComment = false;
        // isComment starts true only for a non-blank comment. An answer below can also set it, and
        // nothing is sent unless one of them did.
        if (comments != null && (!comments.trim().equals("")))
        {
            newComment = escapeJson(comments).replaceAll("\n", "<br></br>");
            isComment = true;

        }
        else
        {
            newComment = "";
        }
        String answer = "";
        answer += "{";
        answer += "\"@type\": \"com.garrinix.performance.services.review.RestReviewFeedback\",";
        answer += "\"feedbackList\": [";
        answer += "\"java.util.ArrayList\",";
        answer += "[";
        answer += "{";
        answer += "\"@type\": \"com.garrinix.review.ReviewFeedback\",";
        answer += "\"comments\": \"" + newComment + "\",";
        answer += "\"observable\": {";
        answer += "\"@type\": \"" + type + "\",";
        answer += "\"id\": \"" + currentItem.getComment() + "\"";
        answer += "},";
        answer += "\"reviewRater\": {";
        answer += "\"@type\": \"com.garrinix.review.entity.ReviewRaterReference\",";
        answer += "\"id\": \"" + reviewDetail.getDecision().getId() + "\"";
        answer += "},";
        answer += "\"actionContext\": \"saveItemRating\",";
        // Now have the question response
        if (currentQuestion.getType().equals("100")
                || currentQuestion.getType().equals("200")
                || currentQuestion.getType().equals("300"))
        {
            // Types "100", "200" and "300" send choice names as ["list", [...]], with a comma
            // after every name but the last: picks "a" and "b" give ["list",["a","b"]]. An empty
            // selection still writes the empty list but does not by itself cause a send.
            answer += "\"questionChoiceResponse\": [";
            answer += "\"list\",";
            answer += "[";
            if (selectedChoices.size() > 0)
            {
                isComment = true;
                for (int i = 0; i < selectedChoices.size(); i++)
                {
                    if (i == (selectedChoices.size() - 1))
                    {
                        answer += "\"" + selectedChoices.get(i).getName() + "\"";
                    }
                    else
                    {
                        answer += "\"" + selectedChoices.get(i).getName() + "\",";
                    }
                }
            }
            answer += "]";
            answer += "]";
            // Cleared once written, so the next item does not inherit these picks.
            selectedChoices.clear();
        }
        else if (currentQuestion.getType().equals("400"))
        {
            // A null note is sent as an empty string. Unlike the comment, its newlines become \n
            // escapes, so the answer keeps its line breaks as plain text instead of HTML.
            if (pendingNote == null)
                pendingNote = "";
            answer += "\"questionResponse\":" + "\"" + escapeJson(pendingNote).replace("\n", "\\n") + "\"";
            if (pendingNote != null && !pendingNote.trim().equals(""))
            {
                isComment = true;
            }
            // Reset so the next item starts without a note; renderItem refills it from a saved
            // submission when one exists.
            pendingNote = null;
        }
        else if (currentQuestion.getType().equals("500"))
        {
            // The date goes out as a day-only yyyy-MM-dd string inside a date-typed object.
            // Without a date an empty time string is written, and that alone does not trigger a
            // send.
            SimpleDateFormat sdf = LocalizedDate.createFormatter("yyyy-MM-dd");
            if (dateResponse != null)
            {
                answer += "\"questionDateResponse\": {\"@type\":\"date\",\"time\":\""
                        + sdf.format(dateResponse.getTimestamp()) + "\"}";
                isComment = true;
            }
            else
            {
                answer += "\"questionDateResponse\": {\"@type\":\"date\",\"time\":\"\"}";
            }
            dateResponse = null;
        }
        answer += "}";
        answer += "]";
        answer += "]";
        answer += "}";
        // Sent as a PUT with request code 107 and a SucceededHandler. With a blank comment and no
        // answer, the built JSON is dropped and nothing is sent for this item.
        if (isComment)
        {
            new ReviewFeedbackRequest(currentSection.getUserId(), answer, new SucceededHandler(this,
                    isComment), this.reviewDetail, "PUT", 107);
        }
    }

    /**
     * Render the current item.
     */
    public void renderItem()
    {
        // The access mode is recomputed from reviewDetail on every render, and selectedChoices is
        // recreated, which drops any picks not yet submitted.
        ReviewAccessResolver resolver = new ReviewAccessResolver(reviewDetail);
        mode = resolver.updateState(reviewDetail);
        selectedChoices = new ArrayList<Assignment>();
        try
        {
            RelativeLayout myParentLayout = (RelativeLayout) rootView.findViewById(R.id.lytReviewSecItemDetailParent);
            LinearLayout lllytRevItemAdditionalInfo = (LinearLayout) rootView
                    .findViewById(R.id.lytRevItemAdditionalInfo);
            // The answer area is hidden and emptied first, because its widgets were added by hand
            // for the previous item; it is shown again only for items that have a question.
            lllytRevItemAdditionalInfo.setVisibility(View.GONE);
            lllytRevItemAdditionalInfo.removeAllViewsInLayout();
            // To set label - Style label
            TextView txtQuestionTrigger = (TextView) rootView.findViewById(R.id.txtReviewItemDetailName);
            // The question text comes from the section's scopes map keyed by the item name. When
            // there is no map or no entry, the item title is used instead.
            HashMap<String, ReviewForm> currentQuestionMap = this.currentSection.getScopes();
            if (currentQuestionMap != null)
            {
                currentQuestion = currentQuestionMap.get(this.currentItem.getName());
                if (currentQuestion != null)
                {
                    txtQuestionTrigger.setText(currentQuestion.getQuestionText());
                }
                else
                {
                    txtQuestionTrigger.setText(currentItem.getTitle());
                }

            }
            else
            {
                txtQuestionTrigger.setText(currentItem.getTitle());
            }
            // Setup Assigned on/Assigned by layout
            if (currentItem.getLabel().equals("Section"))
            {
                txtQuestionTrigger.setText(txtQuestionTrigger.getText().toString() + " "
                        + getResources().getString(R.string.res_summarySection));
                myParentLayout.setBackgroundColor(ContextCompat.getColor(getContext(),
                        R.color.windowBackgroundColor));
                myParentLayout.findViewById(R.id.reviewItemDetailButtonParent).setBackgroundColor(
                        ContextCompat.getColor(getContext(), R.color.white));
                myParentLayout
                        .findViewById(R.id.lytReviewItemDetailTitleDetail)
                        .setBackgroundColor(
                                ContextCompat.getColor(getContext(),
                                        R.color.windowBackgroundColor));
                myParentLayout.findViewById(R.id.lytReviewItemDetailAssigned).setBackgroundColor(
                        ContextCompat.getColor(getContext(), R.color.windowBackgroundColor));
            }
            else
            {
                myParentLayout.findViewById(R.id.reviewItemDetailButtonParent).setBackgroundColor(
                        ContextCompat.getColor(getContext(), R.color.windowBackgroundColor));

                myParentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

                myParentLayout.findViewById(R.id.lytReviewItemDetailTitleDetail).setBackground(
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.bottom_border));
            }

            TextView txtIemDetailAssignee = (TextView) rootView.findViewById(R.id.txtRevItemDetailAssignee);
            txtIemDetailAssignee.setText(reviewDetail.getSubject());

            CircleImageView imgAssiBy = (CircleImageView) rootView.findViewById(R.id.imgRevItemDetailAssignedBy);
            TextView txtAssiBy = (TextView) rootView.findViewById(R.id.txtRevItemDetailAssignedBy);
            TextView txtAssiOn = (TextView) rootView.findViewById(R.id.txtRevItemDetailAssignedOn);
            TextView txtInfo = (TextView) rootView.findViewById(R.id.txtReviewItemDetailInfo);

            // The assigned-by fields are reset before filling, because rootView is reused from
            // item to item and would otherwise keep the previous item's values.
            txtAssiBy.setText("");
            txtAssiOn.setText("");
            imgAssiBy.setVisibility(View.GONE);
            imgAssiBy.setImageDrawable(null);
            rootView.findViewById(R.id.lytRevItemAssiToParent).setVisibility(View.GONE);
            rootView.findViewById(R.id.lytRevItemAssiByParent).setVisibility(View.GONE);
            myParentLayout.findViewById(R.id.lytReviewItemDetailAssigned).setBackground(null);

            // The roles map, keyed by item name, gives who assigned the item and when. The date
            // row and borders show only when that entry has a status, and statuses starting with
            // "emp" or "per" also show the placeholder profile picture.
            if (currentSection != null && currentSection.getRoles() != null && currentSection.getRoles().size() > 0)
            {
                HashMap<String, ReviewDetail> roleRevMap = currentSection.getRoles();
                if (currentItem.getName() != null && roleRevMap.containsKey(currentItem.getName()))
                {
                    ReviewDetail revDet = roleRevMap.get(currentItem.getName());
                    txtAssiBy.setText(revDet.getPriority());
                    if (revDet.getStatus() != null)
                    {
                        if (revDet.getStatus().startsWith("emp") || revDet.getStatus().startsWith("per"))
                        {
                            imgAssiBy.setVisibility(View.VISIBLE);
                            imgAssiBy.setImageResource(R.drawable.profile_thumbnail);
                        }
                        txtAssiOn
                                .setText(Html.fromHtml(" <font color=\"#A6AAA9\">On:</font> " + revDet.getCreator().getDate()));
                        rootView.findViewById(R.id.lytRevItemAssiToParent).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.lytRevItemAssiByParent).setVisibility(View.VISIBLE);
                        myParentLayout
                                .findViewById(R.id.lytReviewItemDetailAssigned)
                                .setBackground(
                                        ContextCompat.getDrawable(getContext(),
                                                R.drawable.bottom_border));

                    }
                }

            }

            // Only items whose name is a key of the scopes map get an answer widget.
            // currentQuestionMap is the same map fetched above, so this matches the lookup that
            // set currentQuestion.
            if (currentSection != null && (currentSection.getScopes() != null) && (currentSection.getScopes().size() > 0)
                    && currentItem.getName() != null && (currentQuestionMap.containsKey(currentItem.getName())))
            {
                /* Read the Additional Info and display it */
                lllytRevItemAdditionalInfo.removeAllViewsInLayout();
                lllytRevItemAdditionalInfo.setVisibility(View.VISIBLE);
                // Prefill comes from the first submission whose rater id equals the review's
                // decision id, which is this rater's own earlier answer; the loop breaks after it,
                // so later submissions are not read.
                List<ReviewSubmission> revSubmissionList = currentItem.getItems();
                for (int k = 0; k < revSubmissionList.size(); k++)
                {
                    ReviewSubmission reviewSubmission = revSubmissionList.get(k);
                    if (reviewSubmission.getRater().getId()
                            .equals(reviewDetail.getDecision().getId()))
                    {
                        ArrayList<String> questionResponces = reviewSubmission.getChoiceResponses();
                        if (currentQuestion.getType().equals("400"))
                        { // Number
                            pendingNote = reviewSubmission.getTextResponse();
                        }
                        else if (currentQuestion.getType().equals("500"))
                        { // DateTime
                            dateResponse = reviewSubmission.getDateResponse();
                        }
                        else
                        {
                            // Each saved choice name is matched against the question's choices and
                            // the match is flagged enabled. The check boxes built below read that
                            // flag as their initial state, and the same choice list goes to
                            // RadioGroupBuilder.
                            for (int j = 0; j < questionResponces.size(); j++)
                            {
                                ArrayList<Assignment> choices = currentQuestion.getChoices();
                                for (int i = 0; i < choices.size(); i++)
                                {
                                    if (choices.get(i).getName().equals(
                                            questionResponces.get(j)))
                                    {
                                        choices.get(i).setEnabled(true);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }

                // Single-answer types ("100", "300", and "200" without multi-select) use a radio
                // group that is editable only in Write mode. "200" with multi-select uses check
                // boxes, "400" a note field and "500" a date picker; any other type code gets no
                // widget.
                if (currentQuestion.getType().equals("100")
                        || (currentQuestion.getType().equals("200") && !currentQuestion.isMultiSelect())
                        || currentQuestion.getType().equals("300"))
                { // Radio Group
                    new RadioGroupBuilder<ReviewForm, Assignment>(getContext(), lllytRevItemAdditionalInfo, currentQuestion,
                            currentQuestion.getChoices(), (mode.equals("Write")), this);

                }
                else
                {
                    if (currentQuestion.getType().equals("200"))
                    { // Multiple Checkboxes
                        addChoiceCheckBoxes(lllytRevItemAdditionalInfo);
                    }
                    else if (currentQuestion.getType().equals("400"))
                    {
                        addNoteField(lllytRevItemAdditionalInfo);
                    }
                    else if (currentQuestion.getType().equals("500"))
                    {
                        addDatePicker(lllytRevItemAdditionalInfo);
                    }
                }
            }
            // Load the assignee image
            String assTo = reviewDetail.getDescription();
            Drawable d = null;
            // A description containing "http" is used as a picture URL unless it names the default
            // male profile image. Otherwise the local placeholder drawable is used and the URL is
            // set to empty, so the thread skips the download.
            if (assTo != null && assTo.contains("http") && !assTo.contains("39ProfileMale.png"))
            {
                assTo = reviewDetail.getDescription();
            }
            else
            {
                d = getResources().getDrawable(R.drawable.profile_thumbnail);
                assTo = "";
            }
            final String imageExt = assTo;
            final Drawable img = d;
            // The download runs on its own thread because Android forbids network access on the
            // main thread. The result goes to handleMessage with arg1 50, which moves the view
            // update onto the UI thread. When the download fails, drawable stays null, nothing is
            // posted, and the assignee picture is left as it was.
            new Thread(() ->
            {
                Drawable drawable = img;
                if (!imageExt.equals(""))
                {
                    URL url;
                    try
                    {
                        url = new URL(imageExt);

                        try (InputStream in = (InputStream) url.getContent())
                        {
                            drawable = Drawable.createFromStream(in, "src name");
                        }
                    }
                    catch (MalformedURLException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

                if (drawable != null)
                {
                    Message msg = new Message();
                    msg.obj = drawable;
                    msg.arg1 = 50;
                    ReviewItemDetailFragment.this.handleMessage(msg);
                }
            }).start();

            // Handle the comment section
            commentEditText = (EditTextBackEvent) rootView.findViewById(R.id.txtRevItemDetailComment);
            // The comment box is made non-focusable, then focusable in touch mode only when the
            // review allows comment edits, so a read-only review shows the text without raising
            // the keyboard.
            commentEditText.setVisibility(View.VISIBLE);
            commentEditText.setFocusable(false);
            if (reviewDetail.isEditable(CompetencySetting.IS_COMMENT_EDITABLE.name()))
            {
                commentEditText.setFocusableInTouchMode(true);
            }
            // A touch elsewhere in the scroll view gives the scroll view back its right to
            // intercept touches, undoing what the comment box's own touch listener sets.
            rootView.findViewById(R.id.reviewItemDetailScrollViewParent).setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    rootView.findViewById(R.id.txtRevItemDetailComment).getParent()
                            .requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
            // Sometimes the Scroll View is in the way for the Text View to
            // scroll
            // We need to disable scrolling in the Scroll View when the Text View
            // is touched.
            commentEditText.setOnTouchListener((View v, MotionEvent event) ->
            {
                v.getParent()
                        .requestDisallowInterceptTouchEvent(true);

                return false;
            });

            // Check for the settings on this
            boolean isItemCommentAllowed;
            // The REVIEW_QUESTIONS section uses the item-comment setting and every other section
            // the overall-comment setting. The result also decides whether comment text appears in
            // the rows built by the click listener below.
            String currentSectionCode = currentSection.getCode();
            if (currentSectionCode.equals("REVIEW_QUESTIONS"))
                isItemCommentAllowed = currentSection.isAllowed(CompetencySetting.SHOW_ITEM_COMMENT.name());
            else
                isItemCommentAllowed = currentSection.isAllowed(CompetencySetting.SHOW_OVERALL_COMMENT.name());
            // show/hide Comment section
            if (isItemCommentAllowed)
            {
                commentEditText.setVisibility(View.VISIBLE);
            }
            else
            {
                commentEditText.setVisibility(View.GONE);
            }

            TextView otherComments = (TextView) rootView.findViewById(R.id.otherComments);
            LinearLayout itemComments = (LinearLayout) rootView.findViewById(R.id.itemComments);
            ImageView commentsImage = (ImageView) rootView.findViewById(R.id.imgReviewCommentsArrow);
            // savedComment and oneRating are reset for each entry, then filled by one of the
            // branches below from this rater's own submission or from the section's tags.
            savedComment = "";
            String oneRating = "";
            // A non-empty grade is shown as a description cut after three lines, with a bold
            // read-more link that opens the full text in a dialog.
            if (currentItem.getGrade() != null && !currentItem.getGrade().equals(""))
            {
                txtInfo.setVisibility(View.VISIBLE);
                txtInfo.setText(currentItem.getGrade());
                addReadMoreLink(txtInfo, 3, getString(R.string.res_readMore), true);

            }
            else
            {
                txtInfo.setVisibility(View.GONE);
            }
            // Sections start with the expanded comment list hidden. With editable comments, the
            // first submission supplies the saved comment and rating and the header counts every
            // tag. Read-only, the first tag supplies them, its score is copied into reviewDetail,
            // and the toggle appears only when there is more than one tag.
            if (currentItem.getLabel().equals("Section"))
            {
                LinearLayout commentLayout = (LinearLayout) rootView.findViewById(R.id.lytCommentsSection);
                commentLayout.setVisibility(View.GONE);
                if (reviewDetail.isEditable(CompetencySetting.IS_COMMENT_EDITABLE.name()))
                {
                    if (currentItem.getItems() != null && (currentItem.getItems().size() > 0))
                    {
                        ReviewSubmission reviewSubmission = currentItem.getItems().get(0);
                        savedComment = reviewSubmission.getComment();
                        oneRating = reviewSubmission.getRatingId();

                        if (currentSection != null && (currentSection.getTags() != null)
                                && (currentSection.getTags().size() > 0))
                        {
                            commentsImage.setVisibility(View.VISIBLE);
                            commentsImage.setImageResource(R.drawable.ic_right_arrow_selected);
                            otherComments.setText(currentSection.getTags().size() + " " + getResources().getString(R.string.res_otherComments));
                        }
                    }
                }
                else
                {
                    if (currentSection != null)
                    {
                        if ((currentSection.getTags() != null) && (currentSection.getTags().size() > 0))
                        {
                            Address otherCommentAddress = currentSection.getTags().get(0);
                            savedComment = otherCommentAddress.getComment();
                            reviewDetail.setRatingScore(otherCommentAddress.getRatingScore());
                            oneRating = otherCommentAddress.getRatingId();
                        }
                        if (currentSection.getTags() != null && (currentSection.getTags().size() > 1))
                        {
                            itemComments.setVisibility(View.VISIBLE);
                            commentsImage.setVisibility(View.VISIBLE);
                            commentsImage.setImageResource(R.drawable.ic_right_arrow_selected);
                            otherComments.setText(currentSection.getTags().size() + " " + getResources().getString(R.string.res_otherComments));
                        }
                        else
                        {
                            itemComments.setVisibility(View.GONE);
                            commentsImage.setVisibility(View.GONE);
                        }
                    }

                }
            }
            else
            {
                if (currentItem.getItems() != null && (currentItem.getItems().size() > 0))
                {
                    // Counts submissions by other raters: each submission adds one and this
                    // rater's own, matched by decision id, takes it back. Three submissions, one
                    // of them this rater's, give 2. A submission without a rater counts as another
                    // rater's.
                    int itemCommentSize = 0;
                    for (int i = 0; i < currentItem.getItems().size(); i++)
                    {
                        ReviewSubmission reviewSubmission = currentItem.getItems().get(i);
                        itemCommentSize = itemCommentSize + 1;
                        if (reviewSubmission.getRater() != null)
                        {
                            if (reviewSubmission.getRater().getId().equals(reviewDetail.getDecision().getId()))
                            {
                                itemCommentSize = itemCommentSize - 1;
                                savedComment = reviewSubmission.getComment();
                                oneRating = reviewSubmission.getRatingId();
                            }

                        }
                    }
                    LinearLayout commentLayout = (LinearLayout) rootView.findViewById(R.id.lytCommentsSection);
                    if (itemCommentSize > 0)
                    {
                        commentLayout.setVisibility(View.GONE);
                        itemComments.setVisibility(View.VISIBLE);
                        commentsImage.setImageResource(R.drawable.ic_right_arrow_selected);
                        commentsImage.setVisibility(View.VISIBLE);
                        // The header wording depends on the item. Questions get answer wording,
                        // items where this rater has no comment get rating wording, and the rest
                        // get comment wording: a count of 2 uses the plural label and 1 the
                        // singular.
                        if (currentQuestionMap != null)
                        {
                            otherComments.setText(itemCommentSize + " " + getResources().getString(R.string.res_otherReviewerAnswer));
                        }
                        else if (savedComment == null || savedComment.trim().equals(""))
                        {
                            otherComments.setText(itemCommentSize + " " + getResources().getString(R.string.res_otherReviewerRating));
                        }
                        else
                        {
                            if (itemCommentSize > 1)
                            {
                                otherComments.setText(itemCommentSize + " " + getResources().getString(R.string.res_otherComments));
                            }
                            else
                            {
                                otherComments.setText(itemCommentSize + " " + getResources().getString(R.string.res_otherComment));
                            }
                        }
                    }
                    else
                    {
                        commentsImage.setVisibility(View.GONE);
                        itemComments.setVisibility(View.GONE);
                        commentLayout.setVisibility(View.GONE);
                    }
                }
            }

            // The first submission's rating is used only when no oneRating was found above. The
            // small rating row is shown read-only, and the editable rating below starts from this
            // value.
            if (currentItem.getItems() != null && currentItem.getItems().size() > 0)
            {
                ReviewSubmission reviewSubmission = currentItem.getItems().get(0);
                if (oneRating == null || oneRating.equals(""))
                    oneRating = reviewSubmission.getRatingId();
                SabaRatingReview ratingLayout = (SabaRatingReview) rootView.findViewById(R.id.oneReviewItemDetailRating);
                ratingLayout.removeAllViewsInLayout();
                // Mode 4 with input disabled draws the compact rating row beside the finished
                // comment; the editable row further down uses mode 1.
                ratingLayout.showRatings(currentItem.getTags(), oneRating, getContext(), 4,
                        false, this, currentSection, reviewDetail);
                ratingLayout.invalidate();
                String str = savedComment.equals("") ? AppResources.getResources().getString(
                        R.string.res_noCommentsAdded) : savedComment;
                ((TextViewFixTouch) (rootView.findViewById(R.id.txtRevItemDetailCommentDone)))
                        .setTextViewHTML(str);

            }

            // To set the saved comment
            commentEditText.setText("");

            // The box was cleared just before, so a blank saved comment does not leave the
            // previous item's text. A saved comment is parsed as HTML, which turns stored breaks
            // back into line breaks.
            if (savedComment != null && (!savedComment.trim().equals("")))
            {
                commentEditText.setText(Html.fromHtml(savedComment));
            }

            // An item with a non-null but empty submission list hides both the comment toggle and
            // the list.
            if (currentItem.getItems() != null && (currentItem.getItems().size() <= 0))
            {
                LinearLayout commentLayout = (LinearLayout) rootView.findViewById(R.id.lytCommentsSection);
                itemComments.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
            }

            // Check if the currentItem is the last item to review
            for (int i = 0; i < sections.size(); i++)
            {
                // Marks the entry as last only when it is a Section entry, matched by comment id,
                // at the final position of the final section. Plain items reach isLastItem through
                // moveToNextItem instead.
                AccessProfile itemDetailBean = sections.get(i);
                List<Evaluation> revItemS = itemDetailBean.getSections();
                for (int j = 0; j < revItemS.size(); j++)
                {
                    Evaluation revItem = revItemS.get(j);
                    if (revItem.getLabel().equals("Section") && revItem.getComment().equals(currentItem.getComment()))
                    {
                        if ((i == sections.size() - 1) && (j == revItemS.size() - 1))
                        {
                            isLastItem = true;
                        }
                    }
                }

            }
            // Deal with showing and hiding stuff
            LinearLayout itemsC = (LinearLayout) rootView.findViewById(R.id.itemComments);
            // Tapping the other-comments header toggles the list. Collapsing only hides it, and
            // expanding rebuilds every row, so the rows always match the item shown at the moment
            // of the tap.
            itemsC.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    ImageView commentsImage = (ImageView) rootView.findViewById(R.id.imgReviewCommentsArrow);
                    LinearLayout commentLayout = (LinearLayout) rootView.findViewById(R.id.lytCommentsSection);

                    if (commentLayout.getVisibility() == View.VISIBLE)
                    {
                        commentsImage.setVisibility(View.VISIBLE);
                        commentsImage.setImageResource(R.drawable.ic_right_arrow_selected);
                        commentLayout.setVisibility(View.GONE);

                        return;
                    }
                    else
                    {
                        commentsImage.setVisibility(View.VISIBLE);
                        commentsImage.setImageResource(R.drawable.ic_down_arrow_selected);
                        commentLayout.setVisibility(View.VISIBLE);
                    }
                    commentLayout.removeAllViewsInLayout();

                    // For items, one read-only row is built for each submission whose rater
                    // differs from this one; the key listener is removed so the comment text
                    // cannot be edited.
                    if (currentItem != null && currentItem.getItems() != null && currentItem.getItems().size() > 0
                            && (!currentItem.getLabel().equals("Section")))
                    {
                        for (int i = 0; i < currentItem.getItems().size(); i++)
                        {
                            LayoutInflater inflater = getLayoutInflater();
                            View otherCommentLayout = inflater.inflate(R.layout.review_item_detail_comment, null);
                            TextView rating = (TextView) otherCommentLayout.findViewById(R.id.otherCommentsRatingCount);
                            TextView ratingValue = (TextView) otherCommentLayout.findViewById(R.id.otherCommentsRating);
                            EditText myComment = ((EditText) otherCommentLayout.findViewById(R.id.txtOtherComment));
                            // Sometimes the Scroll View is in the way for the Text View
                            // to scroll
                            // We need to disable scrolling in the Scroll View when the
                            // Text View is touched.
                            myComment.setOnTouchListener((View v1, MotionEvent event) ->
                            {
                                v1.getParent()
                                        .requestDisallowInterceptTouchEvent(true);

                                return false;
                            });
                            // show/hide itemCommentEditText
                            if (isItemCommentAllowed)
                            {
                                myComment.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                myComment.setVisibility(View.GONE);
                            }
                            TextView commentName = (TextView) otherCommentLayout.findViewById(R.id.commentPersonName);
                            myComment.setKeyListener(null); // Turned off the keylistener for editing
                            ReviewSubmission reviewSubmission = currentItem.getItems().get(i);
                            if (reviewSubmission.getRater() != null)
                            {
                                if (!reviewSubmission.getRater().getId().equals(reviewDetail.getDecision().getId()))
                                {
                                    if (currentQuestionMap != null)
                                    {
                                        // For questions, a choice answer shows the tags of the
                                        // matched choices, joined by commas in the order of the
                                        // saved names. Names "x" and "y" matching tags "Good" and
                                        // "Fair" give "Good,Fair". Without choices, the text
                                        // answer or the date is shown.
                                        if (reviewSubmission.getChoiceResponses().size() > 0)
                                        {
                                            rating.setVisibility(View.GONE);
                                            for (int j = 0; j < reviewSubmission.getChoiceResponses().size(); j++)
                                            {
                                                ArrayList<Assignment> choices = currentQuestion.getChoices();
                                                for (int k = 0; k < choices.size(); k++)
                                                {
                                                    Assignment tempAssignment = choices.get(k);
                                                    if (tempAssignment.getName().equals(reviewSubmission.getChoiceResponses().get(j)))
                                                    {
                                                        if (j == (reviewSubmission.getChoiceResponses().size() - 1))
                                                        {
                                                            ratingValue.setText(ratingValue.getText() + tempAssignment.getTag());
                                                        }
                                                        else
                                                        {
                                                            ratingValue.setText(ratingValue.getText() + tempAssignment.getTag() + ",");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        else if (reviewSubmission.getTextResponse() != null)
                                        {
                                            rating.setVisibility(View.GONE);
                                            ratingValue.setText(reviewSubmission.getTextResponse());
                                        }
                                        else if (reviewSubmission.getDateResponse() != null)
                                        {
                                            rating.setVisibility(View.GONE);
                                            ratingValue.setText(reviewSubmission.getDateResponse().getDate());
                                        }

                                        // An empty comment shows the no-comments string. A
                                        // non-empty one is parsed as HTML with a trailing break
                                        // appended.
                                        if (reviewSubmission.getComment().equals(""))
                                        {
                                            myComment.setText(R.string.res_noCommentsAdded);
                                        }
                                        else
                                        {
                                            myComment.setText(Html.fromHtml(reviewSubmission.getComment() + "<br>"));
                                        }
                                    }
                                    else
                                    {
                                        // For rated items, a positive score shows the number and
                                        // the rating name. A score of 0 or less hides the number,
                                        // keeping its space, and shows the not-available string.
                                        if (reviewSubmission.getRatingScore() > 0)
                                        {
                                            rating.setVisibility(View.VISIBLE);
                                            rating.setText(reviewSubmission.getRatingScore() + "");
                                            ratingValue.setText(reviewSubmission.getRatingName());
                                            if (reviewSubmission.getComment().equals(""))
                                            {
                                                myComment.setText(R.string.res_noCommentsAdded);
                                            }
                                            else
                                            {
                                                myComment.setText(Html.fromHtml(reviewSubmission.getComment() + "<br>"));
                                            }
                                        }
                                        else
                                        {
                                            rating.setVisibility(View.INVISIBLE);
                                            ratingValue.setText(R.string.res_notAvailable);
                                            if (reviewSubmission.getComment().equals(""))
                                            {
                                                myComment.setText(R.string.res_noCommentsAdded);
                                            }
                                            else
                                            {
                                                myComment.setText(Html.fromHtml(reviewSubmission.getComment() + "<br>"));
                                            }
                                        }
                                    }
                                    commentName.setText("By " + reviewSubmission.getRater().getName());
                                    commentLayout.addView(otherCommentLayout);
                                }

                            }
                        }
                    }
                    else if (currentItem != null && currentItem.getLabel().equals("Section"))
                    {
                        // For sections, each tag becomes a row with score, rater name, comment and
                        // picture. An empty comment shows the no-comments text only when the
                        // section allows item comments, and the box is hidden otherwise.
                        Address adr = new Address();
                        for (int i = 0; i < currentSection.getTags().size(); i++)
                        {
                            LayoutInflater inflater = getLayoutInflater();
                            View otherCommentLayout = inflater.inflate(R.layout.review_item_detail_comment, null);
                            TextView rating = (TextView) otherCommentLayout.findViewById(R.id.otherCommentsRatingCount);
                            TextView ratingValue = (TextView) otherCommentLayout.findViewById(R.id.otherCommentsRating);
                            EditText myComment = (EditText) otherCommentLayout.findViewById(R.id.txtOtherComment);
                            // Sometimes the Scroll View is in the way for the Text View
                            // to scroll
                            // We need to disable scrolling in the Scroll View when the
                            // Text View is touched.
                            myComment.setOnTouchListener((View v1, MotionEvent event) ->
                            {
                                v1.getParent()
                                        .requestDisallowInterceptTouchEvent(true);

                                return false;
                            });

                            TextView commentName = (TextView) otherCommentLayout.findViewById(R.id.commentPersonName);
                            CircleImageView otherImg = (CircleImageView) otherCommentLayout.findViewById(R.id.imgCommentPerson);
                            myComment.setKeyListener(null); // Turned off the keylistener for editing 
                            rating.setVisibility(View.VISIBLE);
                            Address otherCommentAddress = currentSection.getTags().get(i);
                            rating.setText(otherCommentAddress.getRatingScore() + "");
                            if (otherCommentAddress.getComment().equals(""))
                            {
                                if (currentSection.isAllowed(CompetencySetting.SHOW_ITEM_COMMENT.name()))
                                {
                                    myComment.setVisibility(View.VISIBLE);
                                    myComment.setText(R.string.res_noCommentsAdded);
                                }
                                else
                                {
                                    myComment.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                myComment.setText(Html.fromHtml(otherCommentAddress.getComment() + "<br>"));
                            }

                            if (otherCommentAddress.getRatingScore() > 0)
                            {
                                ratingValue.setText(otherCommentAddress.getRatingName());
                            }
                            else
                            {
                                rating.setVisibility(View.INVISIBLE);
                                ratingValue.setText(R.string.res_notAvailable);
                            }
                            commentName.setText(otherCommentAddress.getName());
                            // To set circle image
                            AppshellConfiguration.getInstance().loadImageWithPlaceholder(otherImg,
                                    otherCommentAddress.getImageUrl(), R.drawable.profile_thumbnail, 50);
                            commentLayout.addView(otherCommentLayout);
                        }
                    }

                }
            });

            // Next is shown by default. When isLastItem was raised, the flag is consumed, Done
            // replaces Next and the end-of-review toast appears.
            doneButton = (Button) rootView.findViewById(R.id.btnRevItemDone);
            nextButton = (Button) rootView.findViewById(R.id.btnRevItemNext);
            nextButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            if (isLastItem)
            {
                isLastItem = false;
                nextButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);

                Toast.makeText(getActivity(),
                        getString(R.string.NEXT_REVIEW_ITEM_END),
                        Toast.LENGTH_LONG).show();
            }
            // The Evaluation stored as Next's tag is what SaveAnswerTask later hands to
            // moveToNextItem, so the step is computed from the item that was shown when the button
            // was pressed.
            nextButton.setTag(currentItem);
            nextButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DebugLog.logLong("RIDR", "Next clicked");
                    (ReviewItemDetailFragment.this.new SaveAnswerTask(currentQuestionMap, false, v)).execute(commentEditText
                            .getText().toString());

                }
            });
            // Done saves the same way but passes no view, and SaveAnswerTask then goes back
            // instead of moving on.
            doneButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    (ReviewItemDetailFragment.this.new SaveAnswerTask(currentQuestionMap, true, null)).execute(commentEditText
                            .getText().toString());
                }
            });

            List<ConnectionInfo> ratingBeans = currentItem.getTags();
            SabaRatingReview ratingLayout = (SabaRatingReview) rootView.findViewById(R.id.reviewItemDetailRating);
            ratingLayout.removeAllViewsInLayout();
            ratingLayout.setVisibility(View.GONE);
            // The editable rating row appears only in sections that allow ratings, and it accepts
            // input only when comments are editable. This instance is passed as its listener, so a
            // pick arrives in onRatingSelected.
            if (currentSection.isAllowed(CompetencySetting.CAN_HAVE_RATING.name()))
            {
                ratingLayout.setVisibility(View.VISIBLE);
                boolean enabled = reviewDetail.isEditable(CompetencySetting.IS_COMMENT_EDITABLE.name());
                ratingLayout.showRatings(ratingBeans, oneRating, getContext(), 1,
                        enabled, this, currentSection, reviewDetail);
                ratingLayout.invalidate();
            }

            // Saves the comment when the keyboard is dismissed and the comment
            // differs from the saved one
            commentEditText.setOnEditTextImeBackListener(new EditTextBackListener()
            {
                @Override
                public void onEditTextBack(EditTextBackEvent ctrl, String text)
                {
                    // hide keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ctrl.getWindowToken(), 0);

                    // A null savedComment, or any difference from it, triggers a save. saveComment
                    // itself skips blank text, so emptying the box sends nothing.
                    if (!(savedComment != null) || !(ctrl.getText().toString().equals(savedComment)))
                    {
                        saveComment(ctrl.getText().toString());
                    }
                }
            });

            // updateProgress also sets the progress layout's visibility, which the check below
            // uses as its test for Write mode.
            updateProgress();

            int isVisible = rootView.findViewById(R.id.lytReviewProgressParent).getVisibility();

            // A finished, read-only entry swaps the edit controls for the plain comment layout.
            // That needs rating options, a rating found above, a hidden progress layout (not Write
            // mode) and non-editable comments; in every other case the editable rating area is
            // shown.
            if (!currentItem.getTags().isEmpty() && oneRating != null && !oneRating.equals("") &&
                    currentItem.getTags().size() > 0 && isVisible != View.VISIBLE && !reviewDetail.isEditable(CompetencySetting.IS_COMMENT_EDITABLE.name()))
            {
                rootView.findViewById(R.id.txtRevItemDetailComment).setVisibility(View.GONE);
                rootView.findViewById(R.id.lytRevItemRatingParent).setVisibility(View.GONE);
                rootView.findViewById(R.id.myCommentLayout).setVisibility(View.VISIBLE);

            }
            else
            {
                rootView.findViewById(R.id.myCommentLayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.lytRevItemRatingParent).setVisibility(View.VISIBLE);

            }
        }
        catch (Exception e)
        {
            // An exception during rendering is printed and the remaining steps are skipped, so the
            // screen stays as far as it got.
            e.printStackTrace();
        }

    }

    /**
     * Handles messages from the request handlers and from the image thread. BaseFragment gets the
     * first chance to handle each one. The rest is posted to the UI thread, because the image
     * thread calls this method directly. Messages that arrive once the fragment has no activity
     * are dropped, and false is returned whatever arg1 holds.
     */
    @Override
    public boolean handleMessage(final Message msg)
    {
        if (super.handleMessage(msg))
        {
            return true;
        }

        Activity act = getActivity();
        if (act == null)
        {
            return false;
        }

        getActivity().runOnUiThread(() ->
        {
            switch (msg.arg1)
            {
                // Approval result: approved takes the Boolean in obj, reviewed follows whether the
                // comment box has text, and progress is recounted.
                case 106:
                {
                    boolean isSuccess = (Boolean) msg.obj;
                    DebugLog.logLong("HandleMessage", "Success Question..here I am!! " + isSuccess);
                    currentItem.setApproved(isSuccess);
                    if (commentEditText.getText().toString().equals(""))
                    {
                        currentItem.setReviewed(false);
                    }
                    else
                    {
                        currentItem.setReviewed(true);
                    }
                    updateProgress();
                    break;
                }
                // A loaded review detail goes back to the target fragment as its toString text
                // under "review_detail", with the target request code used as both the request and
                // the result code; then the progress dialog is hidden.
                case 47:
                {
                    if (getTargetFragment() != null)
                    {
                        String detail = ((WorkItem) msg.obj).toString();
                        Intent intent = new Intent();
                        intent.putExtra("review_detail", detail);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), getTargetRequestCode(), intent);
                    }
                    activity.hideProgressDialog();
                    break;
                }
                // A success sets passed, and a failure leaves it as it was. Reviewed again follows
                // the comment box, then progress is recounted and the progress dialog hidden.
                case -1:
                    DebugLog.logLong("HandleMessage", "Success..here I am!!");
                    boolean isSuccess = (Boolean) msg.obj;
                    if (isSuccess)
                    {
                        currentItem.setPassed(true);
                    }
                    if (commentEditText.getText().toString().equals(""))
                    {
                        currentItem.setReviewed(false);
                    }
                    else
                    {
                        currentItem.setReviewed(true);
                    }
                    updateProgress();
                    activity.hideProgressDialog();
                    break;
                // The drawable from the image thread becomes the assignee picture.
                case 50:
                    Drawable assTo = (Drawable) msg.obj;
                    CircleImageView imgAssTo = (CircleImageView) rootView.findViewById(R.id.imgRevItemDetailAssignee);
                    imgAssTo.setImageDrawable(assTo);
                    break;
            }
        });
        return false;
    }

    /**
     * The target fragment's onResume runs before the back press is handled, so the fragment behind
     * this one repeats its resume steps.
     */
    @Override
    public boolean handleBackPressed()
    {
        if (getTargetFragment() != null)
            getTargetFragment().onResume();
        return super.handleBackPressed();
    }

    /**
     * Rebuilds each bean from the JSON strings that newInstance stored; a missing key leaves that
     * field null, and missing index keys read as 0. The sections list comes from Arrays.asList, so
     * it has a fixed size.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            if (bundle.getString("reviewSecItemBean") != null)
            {
                currentItem = (new Gson()).fromJson(bundle.getString("reviewSecItemBean"),
                        Evaluation.class);
            }
            if (bundle.getString("reviewSecBeanList") != null)
            {
                sections = Arrays.asList((new Gson()).fromJson(bundle.getString("reviewSecBeanList"), AccessProfile[].class));
            }
            if (bundle.getString("reviewDetail") != null)
            {
                reviewDetail = (new Gson()).fromJson(bundle.getString("reviewDetail"), WorkItem.class);
            }
            if (bundle.getString("reviewSectionBean") != null)
            {
                currentSection = (new Gson()).fromJson(bundle.getString("reviewSectionBean"), AccessProfile.class);
            }
            if (bundle.getString("reviewItemBean") != null)
            {
                reviewItem = (new Gson()).fromJson(bundle.getString("reviewItemBean"), OrderDetails.class);
            }
            sectionIndex = bundle.getInt("sectionBeanIndex");
            itemIndex = bundle.getInt("itemIndex");

        }
    }

    /**
     * Sends the chosen rating level together with the current comment as a saveSectionRating
     * entry, a PUT with request code 108. A blank comment is sent as an empty string, not skipped,
     * so a rating pick is always sent.
     */
    @Override
    public void onRatingSelected(String ratingId)
    {

        String answer = null;

        String comments = ((EditTextBackEvent) rootView.findViewById(R.id.txtRevItemDetailComment)).getText().toString();
        String type = "com.garrinix.form.entity.ItemReference";
        if (!currentItem.getComment().contains("pitem"))
        {
            type = "com.garrinix.review.entity.ReviewSectionReference";
        }
        String newComment;
        if (comments != null && (!comments.trim().equals("")))
        {
            newComment = escapeJson(comments).replaceAll("\n", "<br></br>");
        }
        else
        {
            newComment = "";
        }

        answer = "{\"@type\": \"com.garrinix.performance.services.review.RestReviewFeedback\", \"feedbackList\": [\"java.util.ArrayList\", [ ";
        answer += "{\"@type\": \"com.garrinix.review.ReviewFeedback\", ";
        answer += "\"comments\": " + "\"" + newComment + "\", \"observable\": { ";
        answer += "\"@type\": \"" + type + "\", \"id\": \"" + currentItem.getComment() + "\" }, ";
        answer += "\"ratingLevel\": { \"@type\": \"com.garrinix.observation.entity.RatingLevelReference\",";
        answer += "\"id\": \"" + ratingId + "\" }, ";
        answer += "\"reviewRater\": { \"@type\": \"com.garrinix.review.entity.ReviewRaterReference\", ";
        answer += "\"id\": \"" + reviewDetail.getDecision().getId() + "\" }, ";
        answer += "\"actionContext\": \"saveSectionRating\"";
        answer += " } ] ] }";
        // doubleAnswer is an effectively final copy, so the anonymous Runnable can capture the
        // finished text.
        String doubleAnswer = answer;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                activity.showProgressDialog(getResources().getString(R.string.res_pleaseWait));
                new ReviewFeedbackRequest(currentSection.getUserId(), doubleAnswer, new SucceededErrorHandler(
                        ReviewItemDetailFragment.this, true), reviewDetail, "PUT", 108);
            }
        }).start();

    }

    /**
     * Makes the given indices current and renders that entry; both indices must be in range for
     * sections and for that section's items. A Section entry also reloads the whole review detail
     * through GetReviewDetailRequest with a parser that reports to the target fragment, so that
     * fragment must implement Handler.Callback or the cast fails.
     */
    public void selectItem(int sectionBeanIndex, int itemIndex)
    {
        currentSection = sections.get(sectionBeanIndex);
        currentItem = currentSection.getSections().get(itemIndex);
        DebugLog.logLong("RIDR", "renderNextItem ------> sectionBeanIndex = " + sectionBeanIndex
                + " -- itemIndex = " + itemIndex);

        if (currentItem.getLabel().equals("Section"))
        {
            activity.showProgressDialog(AppResources.getResources().getString(
                    R.string.res_loading));
            new GetReviewDetailRequest(reviewItem.getId(), new ReviewDetailParser(
                    (Handler.Callback) getTargetFragment()), false);
        }
        renderItem();
    }

    /**
     * Stores each bean as its toString text, which onCreate parses back with Gson, so each
     * toString must print JSON of the same shape. For the list, List.toString wraps the elements
     * in brackets and separates them with commas, which gives a JSON array when every element
     * prints as a JSON object.
     */
    public static ReviewItemDetailFragment newInstance(Evaluation item,
                                                       List<AccessProfile> sections, WorkItem reviewDetail, AccessProfile sectionBean,
                                                       OrderDetails reviewItem, int sectionBeanIndex, int itemIndex)
    {
        ReviewItemDetailFragment f = new ReviewItemDetailFragment();
        Bundle data = new Bundle();
        data.putString("reviewSecItemBean", item.toString());
        data.putString("reviewSecBeanList", sections.toString());
        data.putString("reviewDetail", reviewDetail.toString());
        data.putString("reviewSectionBean", sectionBean.toString());
        data.putString("reviewItemBean", reviewItem.toString());
        data.putInt("sectionBeanIndex", sectionBeanIndex);
        data.putInt("itemIndex", itemIndex);

        f.setArguments(data);

        return f;
    }

    /**
     * Off phones, the panel takes half the screen width on extra-large devices and 60% on others:
     * a width of 1200 px gives 600 or 720. A tap on the surrounding layout acts as back. The entry
     * is rendered only when destroyed is not set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (!destroyed)
        {

            if (!AppshellConfiguration.getInstance().isPhone())
            {
                int layoutWidth = 0;
                if (AppshellConfiguration.getInstance().getDeviceType().equals("androidXLarge"))
                    layoutWidth = (int) (AppshellConfiguration.getInstance().getScreenWidth() * 0.5);
                else
                    layoutWidth = (int) (AppshellConfiguration.getInstance().getScreenWidth() * 0.6);

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(layoutWidth, LayoutParams.MATCH_PARENT);
                rootView.findViewById(R.id.lytReviewSecItemDetailParent).setLayoutParams(params1);
                rootView.findViewById(R.id.lytReviewItemDetailParent).setOnClickListener(v ->
                {
                    getActivity().onBackPressed();
                });
            }
            renderItem();
        }
    }

    /**
     * Replaces the data and re-renders the entry at the stored indices, so those indices, from the
     * arguments or from the last moveToNextItem, must still be valid for the new list.
     */
    public void bindData(List<AccessProfile> sections, WorkItem reviewDetail, OrderDetails reviewItem)
    {
        this.sections = sections;
        this.reviewDetail = reviewDetail;
        this.reviewItem = reviewItem;

        currentSection = this.sections.get(this.sectionIndex);
        this.currentItem = this.currentSection.getSections().get(this.itemIndex);
        renderItem();
    }

    /**
     * Keeps each choice's enabled flag and its presence in selectedChoices in step with its box;
     * the choice comes from the tag set in addChoiceCheckBoxes.
     */
    private class CheckBoxClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            if (view instanceof CheckBox)
            {
                CheckBox cb = (CheckBox) view;
                Assignment thisChoice = (Assignment) cb
                        .getTag();
                if (cb.isChecked())
                {
                    thisChoice.setEnabled(true);
                    selectedChoices.add(thisChoice);
                }
                else
                {
                    thisChoice.setEnabled(false);
                    selectedChoices.remove(thisChoice);
                }
            }
        }
    }

    /**
     * Adds one box per choice, labelled with the choice's tag. Choices flagged enabled by the
     * prefill start checked and are added to selectedChoices, so an untouched earlier answer is
     * sent again on Next. Outside Write mode the boxes are disabled.
     */
    private void addChoiceCheckBoxes(ViewGroup parent)
    {
        List<Assignment> choices = currentQuestion.getChoices();
        for (int i = 0; i < choices.size(); i++)
        {
            Assignment choice = choices.get(i);
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(choice.getTag());
            if (choice.isEnabled())
            {
                checkBox.setChecked(true);
                selectedChoices.add(choice);
            }
            checkBox.setTag(choice);
            checkBox.setTextColor(Color.BLACK);
            if (!mode.equals("Write"))
            {
                checkBox.setEnabled(false);
            }
            parent.addView(checkBox);
            checkBox.setOnClickListener(new CheckBoxClickListener());
        }
    }

    /**
     * Adds a five-line text field, 200 px high, that starts with pendingNote and shows the hint
     * only when pendingNote is empty. Every change is copied back into pendingNote for
     * submitItemRating, and the field is disabled outside Write mode.
     */
    private void addNoteField(ViewGroup parent)
    {
        EditText en = new EditText(getContext());
        // dynamically define layout parameters
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 200); // width, height
        // setting number of lines to enter text
        en.setLines(5);
        lp.gravity = Gravity.TOP;
        en.setBackgroundResource(R.drawable.bottom_border);
        if (pendingNote == null || pendingNote.equals(""))
            en.setHint(getResources().getString(R.string.res_writeNote));
        en.setText(pendingNote != null ? pendingNote : "");
        en.setGravity(Gravity.TOP);

        en.setLayoutParams(lp);
        en.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void afterTextChanged(Editable s)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                // Updating on every change means the latest text is in pendingNote whenever
                // SaveAnswerTask runs, with no need to read the view.
                pendingNote = s.toString();
            }
        });
        if (!mode.equals("Write"))
            en.setEnabled(false);

        // add EditText to layout
        parent.addView(en);
    }

    /**
     * Keeps the first text seen in the view's tag, then waits for the next layout pass, when line
     * counts are known, and removes its listener so the work runs once. Text of three or more
     * lines is cut to end on line three and gets the label in bold as a clickable link; shorter
     * text is kept whole, and its link never opens the dialog.
     */
    public void addReadMoreLink(TextView tv, int maxLine, String spanableText, final boolean allowDescShowing)
    {

        if (tv.getTag() == null)
        {
            tv.setTag(tv.getText());
        }
        final TextView txtView = tv;
        final String spanableTxt = spanableText;
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout()
            {
                ViewTreeObserver obs = txtView.getViewTreeObserver();

                obs.removeGlobalOnLayoutListener(this);

                if (txtView.getLineCount() >= 3)
                {

                    // The cut leaves room for the label. If line three ends at index 150 and the
                    // label has 9 characters, the text is cut at 150 - 12 = 138 and "
                    // <b>label</b>" is appended. Math.max stops a negative end when the label is
                    // longer than the first three lines.
                    int lineEndIndex = txtView.getLayout().getLineEnd(2);
                    String text = txtView.getText()
                            .subSequence(0, Math.max(0, lineEndIndex - (spanableTxt.length() + 3)))
                            + " <b>" + spanableTxt + "</b>";
                    txtView.setText(text);
                    txtView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The markup is parsed with Html.fromHtml so the label turns bold, and the
                    // link span is then placed over the label.
                    txtView.setText(
                            makeLinkSpannable(Html.fromHtml(txtView.getText()
                                    .toString()), txtView, 3, spanableTxt, allowDescShowing),
                            BufferType.SPANNABLE);

                }
                else
                {
                    int lineEndIndex = txtView.getLayout().getLineEnd(txtView.getLayout().getLineCount() - 1);
                    String text = txtView.getText().subSequence(0, lineEndIndex) + "";
                    txtView.setText(text);
                    txtView.setMovementMethod(LinkMovementMethod.getInstance());
                    txtView.setText(
                            makeLinkSpannable(Html.fromHtml(txtView.getText()
                                    .toString()), txtView, lineEndIndex, spanableTxt, false),
                            BufferType.SPANNABLE);

                }
            }
        });

    }

    /**
     * Puts a ClickableSpan over the first occurrence of the label. When allowed, a click opens a
     * dialog with the item's full grade text. Text without the label comes back as a plain copy in
     * a builder.
     */
    private SpannableStringBuilder makeLinkSpannable(Spanned txt, TextView myText, int maxLineReadMore,
                                                     final String spanableTxt, final boolean allowDescShowing)
    {
        String text = txt.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(txt);

        if (text.contains(spanableTxt))
        {
            ssb.setSpan(new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    if (allowDescShowing)
                    {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        AlertDialog alert = dialog.create();
                        LayoutInflater infl = getLayoutInflater();
                        View view = infl.inflate(R.layout.review_item_detial_description_pop, null);
                        TextView description = (TextView) view.findViewById(R.id.txtReviewItemDetailDesc);
                        description.setText(currentItem.getGrade());
                        alert.setView(view, 0, 0, 0, 0);
                        alert.setCanceledOnTouchOutside(true);
                        alert.show();
                    }

                }
            }, text.indexOf(spanableTxt), text.indexOf(spanableTxt) + spanableTxt.length(),
                    0);
        }

        return ssb;

    }

    /**
     * The layout is inflated only once and reused when the view is recreated, so view references
     * kept in fields stay valid. For the same reason, renderItem has to reset every view it
     * touches.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.review_item_details, container, false);
        }
        return rootView;
    }

    /**
     * Saves the current answer off the UI thread, then moves to the next item, or for the Done
     * button leaves the item once the answer is stored. The progress dialog spans the whole task.
     */
    private class SaveAnswerTask extends AsyncTask<String, Void, Void>
    {

        /**
         * isDoneAction decides whether onPostExecute moves on or goes back. questionMap is the
         * scopes map of the item being saved, captured when renderItem created the button
         * listener.
         */
        boolean isDoneAction = false;
        HashMap<String, ReviewForm> questionMap;
        View clickedView;

        public SaveAnswerTask(HashMap<String, ReviewForm> questionMap, final boolean isDoneAction, final View view)
        {
            this.questionMap = questionMap;
            this.isDoneAction = isDoneAction;
            this.clickedView = view;
        }

        @Override
        protected void onPostExecute(Void v)
        {
            super.onPostExecute(v);
            DebugLog.logLong("SaveQuestionAnswerApi", "here I am!!");
            if (!isDoneAction)
            {
                moveToNextItem((Evaluation) this.clickedView.getTag());
            }
            activity.hideProgressDialog();
            // The answer's own result (handleMessage) is queued before this, so the item is still
            // on the screen when its progress is updated.
            if (isDoneAction)
            {
                getActivity().onBackPressed();
            }

        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            activity.showProgressDialog(getString(R.string.res_pleaseWait));
        }

        @Override
        protected Void doInBackground(String... params)
        {
            // Question items are submitted only when their name is a key of the map. Entries in
            // sections without a map save only the comment, and only when it differs from
            // savedComment as plain text, because the box was filled from
            // Html.fromHtml(savedComment). A null savedComment skips the save.
            if (questionMap != null)
            {
                if (currentItem.getName() != null && (questionMap.containsKey(currentItem.getName())))
                {
                    submitItemRating();
                }
            }
            else
            {
                if (savedComment != null && (!params[0].equals(Html.fromHtml(savedComment).toString())))
                {
                    saveComment(params[0]);
                }
            }
            return null;
        }
    }

    /**
     * Finds the clicked entry by its comment id and picks the next position. That is the following
     * item in the same section, or item 0 of the next populated section when the entry was its
     * section's last item or a Section entry. No match, or a match in the last place of the final
     * section, leaves 0 and 0.
     */
    private void moveToNextItem(Evaluation clickedItem)
    {
        int newsectionBeanIndex = 0, newitemIndex = 0;
        DebugLog.logLong("RIDR", clickedItem.getLabel());

        for (int i = 0; i < sections.size(); i++)
        {
            AccessProfile sectionBean = sections.get(i);
            List<Evaluation> revItems = sectionBean.getSections();
            for (int j = 0; j < revItems.size(); j++)
            {
                Evaluation item = revItems.get(j);
                if (item.getLabel().equals("Item")
                        && item.getComment().equals(clickedItem.getComment()))
                {
                    if (j < revItems.size() - 1)
                    {
                        newsectionBeanIndex = i;
                        newitemIndex = j + 1;
                    }
                    else if (i < sections.size() - 1)
                    {
                        newsectionBeanIndex = findNextSectionIndex(i);
                        newitemIndex = 0;
                    }
                }
                else if (item.getLabel().equals("Section")
                        && item.getComment().equals(clickedItem.getComment()))
                {
                    if (i < sections.size() - 1)
                    {
                        newsectionBeanIndex = findNextSectionIndex(i);
                        newitemIndex = 0;
                        DebugLog.logLong("RIDR", "Inner loop Section incremented");
                    }
                    else
                    {
                        continue;
                    }
                }
            }

        }
        // Sections matched by isBehaviorRatedSection are stepped over. The loop can run past the
        // last section, and the test below treats that as the end.
        while (newsectionBeanIndex < sections.size()
                && isBehaviorRatedSection(sections.get(newsectionBeanIndex)))
        {
            newsectionBeanIndex++;
            newitemIndex = 0;
        }
        // Position 0/0 or past the end means nothing is left, so Done replaces Next and the toast
        // shows. With item counts [2, 3], leaving item 1 of section 0 gives section 1, item 0,
        // while leaving item 2 of section 1 keeps 0/0 and ends the review.
        if ((newsectionBeanIndex == 0 || newsectionBeanIndex == sections.size()) && newitemIndex == 0)
        {
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);

            Toast.makeText(getActivity(),
                    getString(R.string.NEXT_REVIEW_ITEM_END),
                    Toast.LENGTH_LONG).show();
        }
        else
        {
            // Landing on the last item of the last populated section raises isLastItem, which
            // renderItem, reached through selectItem, consumes to show Done and the toast.
            if (newitemIndex == sections.get(newsectionBeanIndex).getSections().size() - 1
                    && isLastPopulatedSection(newsectionBeanIndex))
            {
                nextButton.setVisibility(View.GONE);
                doneButton.setVisibility(View.VISIBLE);
                isLastItem = true;
            }
            this.sectionIndex = newsectionBeanIndex;
            this.itemIndex = newitemIndex;
            DebugLog.logLong("RIDR", "renderNextItem ------> sectionBeanIndex = "
                    + this.sectionIndex + " -- itemIndex = " + this.itemIndex);
            selectItem(this.sectionIndex, this.itemIndex);
        }
    }

    /**
     * Active core, individual and ad hoc competency sections are skipped when "rateSkillsByBI" is
     * on. Missing flags or a missing entry count as off.
     */
    private boolean isBehaviorRatedSection(AccessProfile sectionBean)
    {
        // A flags map whose "rateSkillsByBI" value is missing or is not Boolean true reads as off,
        // because Boolean.TRUE.equals returns false for it.
        boolean rate = reviewDetail.getFlags() != null
                && Boolean.TRUE.equals(reviewDetail.getFlags().get("rateSkillsByBI"));
        if (rate)
        {
            String code = sectionBean.getCode();
            if (code != null
                    && (code.equals("REVIEW_CORE_COMPETENCIES")
                    || code.equals("REVIEW_INDV_COMPETENCIES")
                    || code.equals("REVIEW_ADHOC_COMPETENCIES")))
            {
                return sectionBean.isActive();
            }
        }
        return false;
    }

    /**
     * Handles a radio pick. Outside Write mode it disables every button of the group. It then
     * clears the enabled flag on earlier picks, so only the newly checked choice, read from the
     * button's tag, stays flagged and in selectedChoices.
     */
    @Override
    public void onSelected(RadioGroup mRadioGroup, int selected)
    {
        if (currentQuestion != null
                && (currentQuestion.getType().equals("100")
                || (currentQuestion.getType().equals("200") && !currentQuestion.isMultiSelect()))
                || currentQuestion.getType().equals("300"))
        {
            if (!mode.equals("Write"))
            {
                for (int i = 0; i < mRadioGroup.getChildCount(); i++)
                {
                    mRadioGroup.getChildAt(i).setEnabled(false);
                }
            }
            if (selectedChoices.size() > 0)
            {
                for (int i = 0; i < selectedChoices.size(); i++)
                {
                    selectedChoices.get(i).setEnabled(false);
                }
                selectedChoices.clear();
            }
            View rb = mRadioGroup.findViewById(selected);
            Assignment thisChoice = (Assignment) rb.getTag();
            thisChoice.setEnabled(true);
            selectedChoices.add(thisChoice);
        }
    }

    /**
     * Builds a row with a non-focusable text box and a calendar button; in Write mode a click on
     * either one opens DatePickerFragment at the saved date or today. The box is 100 dp wide,
     * converted with rounding: a density of 2.0 gives 200.5, which truncates to 200 px.
     */
    private void addDatePicker(ViewGroup parent)
    {
        float scale = getResources().getDisplayMetrics().density;
        int h = (int) ((100.0F * scale) + 0.5F);

        // Joins editBox and button horizontally
        LinearLayout horizontalLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );

        params.gravity = Gravity.LEFT;
        horizontalLayout.setLayoutParams(params);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

        // editText
        EditText editBox = new EditText(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(h, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER_VERTICAL;
        params1.setMargins(5, 5, 5, 5);
        editBox.setLayoutParams(params1);
        editBox.setSingleLine(false);
        editBox.setPadding(10, 10, 10, 10);
        editBox.setBackgroundColor(getResources().getColor(R.color.windowBackgroundColor));
        editBox.setTextColor(Color.BLACK);
        // Not focusable, so the date can only change through the picker and never by typing.
        editBox.setFocusable(false);

        //Button
        ImageButton imgButton = new ImageButton(getContext());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(40, 40);
        imgButton.setBackgroundColor(Color.TRANSPARENT);
        imgButton.setImageResource(R.drawable.date_picker);

        Date initialDate = new Date(System.currentTimeMillis());
        if (dateResponse != null)
        {
            initialDate = new Date(dateResponse.getTimestamp());
        }

        // add editText and button to horizontal layout
        horizontalLayout.addView(editBox);
        horizontalLayout.addView(imgButton);

        final Date pickerDate = initialDate;
        View.OnClickListener onClickListener = v ->
        {
            DebugLog.logLong("ReviewItemDetailFragment", "DateTimePicker");
            DialogFragment newFragment = new DatePickerFragment(this, editBox, currentQuestion);
            Bundle args = new Bundle();
            // The start date is split into day, month and year for the picker; Calendar.MONTH is
            // zero-based, so the first month is passed as 0.
            Calendar cal = Calendar.getInstance();
            cal.setTime(pickerDate);
            args.putInt("day", cal.get(Calendar.DAY_OF_MONTH));
            args.putInt("month", cal.get(Calendar.MONTH));
            args.putInt("year", cal.get(Calendar.YEAR));
            newFragment.setArguments(args);
            newFragment.show(getActivity().getFragmentManager(), "datePicker");
        };

        // Outside Write mode no listener is set, so the row shows the saved date without opening a
        // picker.
        if (mode.equals("Write"))
        {
            horizontalLayout.setOnClickListener(onClickListener);
            editBox.setOnClickListener(onClickListener);
            imgButton.setOnClickListener(onClickListener);
        }

        if (dateResponse != null)
        {
            editBox.setText(dateResponse.getDate());
        }
        else
        {
            editBox.setText("");
        }

        // add EditText to layout
        parent.addView(horizontalLayout);
    }

    /**
     * Keeps the picked date for submitItemRating. The text box is handed to DatePickerFragment
     * when it is created and is not updated here.
     */
    @Override
    public void onDateChanged(LocalizedDate date)
    {
        this.dateResponse = date;
        DebugLog.logLong("Callback", date.toString());
    }
}
