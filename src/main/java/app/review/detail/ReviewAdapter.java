/*
 * Lists reviews as rows with name, reviewee, due date, a current-step label, a step progress bar
 * and a person image. When a review has no work item yet and the network is connected, the row
 * shows a spinner and starts a detail request, handing the fragment and the row position to a
 * ReviewDetailHandler. setReviews swaps the list the adapter reads, and getCount and getItem treat
 * a null list as empty.
 */
package app.review.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrinix.spc.model.OrderDetails;
import com.garrinix.spc.model.ReviewActionLabels;
import com.garrinix.spc.model.WorkItem;
import com.garrinix.spc.request.GetReviewDetailRequest;
import com.garrinix.spc.response.ReviewDetailHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.DebugLog;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
    private List<OrderDetails> reviews;
    /**
     * Passed to each ReviewDetailHandler together with the row position.
     */
    private ReviewsFragment listener;
    /**
     * Created on the first getView and reused for later rows.
     */
    private LayoutInflater inflater;

    private final Context context;

    public ReviewAdapter(Context context, List<OrderDetails> items, ReviewsFragment listener) {
        this.context = context;
        reviews = items;
        this.listener = listener;
    }

    /**
     * Only the reference is replaced; the list is not copied and no change notification is sent
     * here.
     */
    public void setReviews(List<OrderDetails> filteredReviews) {
        reviews = filteredReviews;
    }

    @Override
    public int getCount() {
        return (reviews != null) ? reviews.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (reviews != null) ? reviews.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow row order, so they change when setReviews supplies a list in a different
        // order.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(this.context);
        }
        View view;
        // Reuses convertView when the list supplies one, which is why the progress text and bar
        // are reset below.
        if (convertView == null) {
            view = inflater.inflate(R.layout.review_template, parent, false);
        } else {
            view = convertView;
        }

        OrderDetails reviewItem = reviews.get(position);

        String naText = AppResources.getResources().getString(R.string.res_NA);
        // Falls back to the localized not-available text when the review has no due date.
        String dueDateStr = naText;
        if (reviewItem.getDueDate() != null) {
            dueDateStr = reviewItem.getDueDate().getDate();
        }

        TextView txtReviewName = view.findViewById(R.id.txtReviewName);
        TextView txtRevieweeName = view.findViewById(R.id.txtRevieweeName);
        TextView txtReviewDueDate = view.findViewById(R.id.txtReviewDueDate);

        txtReviewName.setText(reviewItem.getName());
        txtRevieweeName.setText(reviewItem.getRevieweeName());
        // The shown date gets a leading space.
        txtReviewDueDate.setText(" " + dueDateStr);

        TextView txtreviewProgress = view.findViewById(R.id.txtreviewProgress);
        // Stays hidden unless the step loop below finds an active step.
        txtreviewProgress.setVisibility(View.GONE);

        ProgressBar progressLoading = view.findViewById(R.id.progressDialogReview);
        ProgressBar pb = view.findViewById(R.id.reviewProgress);
        // A recycled row may still hold another review's progress, so it starts again from 0.
        pb.setProgress(0);
        String imageUrl = null;
        if (reviewItem.getWorkItem() != null) {
            progressLoading.setVisibility(View.GONE);
            WorkItem workItem = reviewItem.getWorkItem();
            // The work item's description is used as the person image url; without a work item the
            // url stays null and profile_thumbnail is passed as the default.
            imageUrl = workItem.getDescription();
            // getPosition is read as the step count: it bounds the loop and becomes the bar's
            // maximum.
            int currentSteps = workItem.getPosition();
            int position1 = 0;

            // Finds the first active step among the first currentSteps entries, shows its label
            // and keeps its index. Example: currentSteps 4 with step 2 active gives position1 2,
            // so the bar reads 2 of 4 unless the status is COMPLETE or INCOMPLETE. With no step
            // list every pass is skipped and position1 stays 0.
            for (int i = 0; i < currentSteps; i++) {
                if (workItem.getSteps() == null) {
                    continue;
                }
                ReviewActionLabels action = workItem.getSteps().get(i);
                if (action.isActive()) {
                    txtreviewProgress.setVisibility(View.VISIBLE);
                    txtreviewProgress.setText(action.getLabel(workItem.getLabels()));
                    position1 = i;
                    break;
                }
            }

            // getDate holds the status. "COMPLETE" fills the bar, "INCOMPLETE" leaves its progress
            // at 0, and any other value moves it to the active step index, or 0 when none is
            // active.
            String status = workItem.getDate();
            pb.setMax(currentSteps);
            if (status.equals("COMPLETE")) {
                pb.setProgress(currentSteps);
            } else if (!status.equals("INCOMPLETE")) {
                pb.setProgress(position1);
            }
        } else {
            // Without a connection no request is sent and the spinner is left as it is; with one,
            // every getView of a row still lacking a work item starts a new request.
            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                DebugLog.logLong("REviewAdapter", "GetReviewDetailReq-----> " + position);
                progressLoading.setVisibility(View.VISIBLE);
                ReviewDetailHandler handler = new ReviewDetailHandler(this.listener, position);
                // The request starts by being constructed; the object is not kept.
                new GetReviewDetailRequest(reviewItem.getReviewTag(), handler, false);
            }
        }

        CircleImageView icon = view.findViewById(R.id.reviewTemplatePersonImage);
        AppshellConfiguration.getInstance().loadImageSized(icon, imageUrl,
                R.drawable.profile_thumbnail, 50);

        return view;
    }
}
