/*
 * Binds a list of goal learning items to rows that show a name, a status, an optional due date,
 * and a circle icon whose look follows the item's type and status. onCreateViewHolder inflates one
 * row layout, and ActivityViewHolder caches that row's four views. onBindViewHolder fills those
 * views from the item at the given position and picks one of five style methods. It then calls
 * bind, so that a tap reports the position and item to the OnActivityClickListener. The item type
 * is matched by exact string equality against three localized labels read once in the constructor,
 * so type values must equal those strings.
 */
package app.goals.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import app.goal.detail.model.GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning;
import app.goal.detail.model.GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning.LearningAttributeList;
import app.goal.detail.model.GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning.LearningAttributeList.LearningDueDate;
import app.goal.detail.model.GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning.LearningAttributeList.LearningName;
import app.goal.detail.model.GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning.LearningAttributeList.LearningStatusCode;
import app.goal.detail.model.GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning.LearningAttributeList.LearningStatusId;
import app.goal.detail.model.GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning.LearningAttributeList.LearningStatusName;
import app.goal.detail.model.GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning.LearningAttributeList.LearningType;
import app.learning.status.LearningStatus;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

/**
 * Displays the list of activities associated with this goal.
 */
public final class GoalActivityAdapter extends RecyclerView.Adapter<GoalActivityAdapter.ActivityViewHolder> {

    /**
     * Kept by reference, not copied; getItemCount and every bind read it live, so the adapter
     * always reflects the list's current contents and size.
     */
    private final ArrayList<GoalLearning> learningList;
    private final OnActivityClickListener listener;
    /**
     * Together with certificationLabel and curriculumLabel, these strings are compared with each
     * item's type value to choose the status branch in onBindViewHolder and the icon in every
     * style method. A type equal to none of the three gets no icon or colour change.
     */
    private final String courseLabel;
    private final String certificationLabel;
    private final String curriculumLabel;

    /**
        * Initialize required values.
        */
    public GoalActivityAdapter(ArrayList<GoalLearning> goalAssociationLearningList, OnActivityClickListener listener) {
        // Rejects a null list or listener with an exception before any field is assigned.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(goalAssociationLearningList, "goalAssociationLearningList");
              kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(listener, "listener");
              this.learningList = goalAssociationLearningList;
              this.listener = listener;

              // The labels come from AppResources rather than a Context, so construction needs no
              // view; they are fixed for this adapter's lifetime and do not follow a later
              // configuration change.
              String res_course = AppResources.getResources().getString(R.string.res_course);
              kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(res_course, "ResourceUtil.getResource\u2026ring(R.string.res_course)");
              this.courseLabel = res_course;

              String res_certification = AppResources.getResources().getString(R.string.res_certification);
              kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(res_certification, "ResourceUtil.getResource\u2026string.res_certification)");
              this.certificationLabel = res_certification;

              String res_curriculum = AppResources.getResources().getString(R.string.res_curriculum);
              kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(res_curriculum, "ResourceUtil.getResource\u2026(R.string.res_curriculum)");
              this.curriculumLabel = res_curriculum;

    }

    /**
        * Holds the activity fields like name, status, and due date.
        */
    public static final class ActivityViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder so binding does not search the row's view tree again for each
         * item.
         */
        private final ImageView circleImageView;
        private final TextView dueOnView;
        private final TextView nameView;
        private final TextView statusView;

        /**
            * Looks up the views of the item layout.
           */
        public ActivityViewHolder(View itemView) {
            // Java requires the base constructor first, so the null check below runs only after
            // RecyclerView.ViewHolder has already received itemView.
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // The ids must exist in the goal_detail_activities layout inflated by
            // onCreateViewHolder; the casts below also assume each id is an ImageView or TextView,
            // or construction throws.
            View findViewById = itemView.findViewById(R.id.goal_activity_circleImageView);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.\u2026activity_circleImageView)");

            this.circleImageView =  (ImageView)findViewById;

            View findViewById2 = itemView.findViewById(R.id.goal_activity_status);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.goal_activity_status)");
            this.statusView = (TextView)findViewById2;

            View findViewById3 = itemView.findViewById(R.id.goal_activity_due_on);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.goal_activity_due_on)");
            this.dueOnView = (TextView) findViewById3;

            View findViewById4 = itemView.findViewById(R.id.goal_activity_name);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.goal_activity_name)");
                this.nameView = (TextView) findViewById4;
        }

        /**
         * These getters are how onBindViewHolder and the style methods reach the cached views; the
         * holder itself sets nothing on them.
         */
        public final ImageView getCircleImageView() {
            return circleImageView;
        }

        public final TextView getDueOnView() {
            return dueOnView;
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final TextView getStatusView() {
            return statusView;
        }

        /**
         * Passes clicks on the item to the listener with its position and learning data.
         */
        public final void bind(final int i, final GoalLearning goalLearning, final OnActivityClickListener listener) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(goalLearning, "learningData");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(listener, "listener");
            // A new listener replaces the old one on each bind, because holders are reused for
            // other items. The click reports the position and item captured at the latest bind,
            // not values read at click time.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.onItemClick(i, goalLearning);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size at the moment of asking; an empty list gives zero rows
        // and onBindViewHolder is not called.
        return this.learningList.size();
    }

    /**
     * Fills a row in a fixed order: name, status text, due-date line, icon and status colour by
     * type, then the click binding. Every attribute is read through a null-checked chain, so a
     * missing attribute list or attribute gives null instead of throwing.
     */
    @Override
    public void onBindViewHolder(final ActivityViewHolder activityViewHolder, final int i) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activityViewHolder, "holder");
        TextView nameView = activityViewHolder.getNameView();
                        // A null attribute list or name leaves names null, and setText(null) shows
                        // empty text, which also clears a name left by this holder's previous
                        // item.
                        LearningAttributeList attributeList = this.learningList.get(i).getAttributeList();
                        String names = null;
                        if (attributeList != null) {
                            LearningName name = attributeList.getName();
                            if (name != null) {
                                names = name.getValue();
                            }
                        }

                        nameView.setText(names);


                        TextView statusView = activityViewHolder.getStatusView();
                        // Status text uses the status name; the status code or id read later only
                        // drives colour, so the shown text and the colour can come from different
                        // attributes.
                        LearningAttributeList attributeList1 = this.learningList.get(i).getAttributeList();

                        String value = null;
                        if (attributeList1 != null) {
                            LearningStatusName statusName = attributeList1.getStatusName();
                            if (statusName != null) {
                                value = statusName.getValue();
                            }
                        }
                statusView.setText(value);

                // Only the due date's presence decides visibility here; its text is read again
                // inside the visible branch.
                LearningAttributeList attributeList2 = this.learningList.get(i).getAttributeList();
                        String strValue = null;
                        if (attributeList2 != null) {
                            LearningDueDate dueDate = attributeList2.getDueDate();
                            if (dueDate != null) {
                                strValue = dueDate.getValue();
                            }
                        }

                        // A missing value or an exact empty string hides the due-date line. Any
                        // other value takes the visible branch.
                        if (strValue == null || StringsKt.equals(strValue, "", false)) {
                            // GONE rather than INVISIBLE, so the row closes up the space the
                            // due-date line would take.
                            activityViewHolder.getDueOnView().setVisibility(View.GONE);
                        } else {
                            // The due text is the due-on string with the %%D%% token replaced by
                            // the date value. For example, "Due %%D%%" with value "X" becomes "Due
                            // X".
                            String strRes = activityViewHolder.getDueOnView().getContext().getString(R.string.res_dueOn);
                            // Re-reads the same due date checked above, so strValue1 is non-null
                            // here and replaced is always the substituted string.
                            LearningAttributeList attributeList3 = this.learningList.get(i).getAttributeList();
                            String strValue1 = null;
                            if (attributeList3 != null) {
                                LearningDueDate dueDate1 = attributeList3.getDueDate();
                                if (dueDate1 != null) {
                                    strValue1 = dueDate1.getValue();
                                }
                            }
                            String replaced = null;
                            if (strValue1 != null) {
                                replaced = StringsKt.replace(strRes, "%%D%%", strValue1, false);
                            }
                            String sb = String.valueOf(replaced);
                            // Visibility is set explicitly because a recycled holder may still be
                            // GONE from an earlier item without a due date.
                            activityViewHolder.getDueOnView().setVisibility(View.VISIBLE);
                            activityViewHolder.getDueOnView().setText(sb);
                        }
                        // The type value picks at most one of the three branches below; a null
                        // type equals no label, so a typeless item gets no styling.
                        LearningAttributeList attributeList3 = this.learningList.get(i).getAttributeList();
                        String str = null;
                        if (attributeList3 != null) {
                            LearningType type = attributeList3.getType();
                            if (type != null) {
                                str = type.getValue();
                            }
                        }
                        String typeText = str;

                        // Courses read the status code and use getCourseStatusColor and
                        // isCourseCompletedUnsuccessfully. Certifications and curricula instead
                        // read the status id and use getStatusColor and isAlertStatus.
                        if (Intrinsics.areEqual(typeText, GoalActivityAdapter.this.courseLabel)) {

                            LearningAttributeList attributeList4 = this.learningList.get(i).getAttributeList();
                            String value2 = null;
                            if (attributeList4 != null) {
                                LearningStatusCode statusCode = attributeList4.getStatusCode();
                                if (statusCode != null) {
                                    value2 = statusCode.getValue();
                                }
                            }
                            // The colour stays null when there is no status code; only then does
                            // the null test below apply grey.
                            Integer courseStatusColor = null;

                            if (value2 != null) {
                                courseStatusColor = LearningStatus.INSTANCE.getCourseStatusColor(value2);
                            }
                            // Filled styles are tested before bordered ones, so a code satisfying
                            // both keeps the filled look. Example: a code for which
                            // isCourseCompletedUnsuccessfully is true and whose colour is
                            // successful gets applySuccessStyle, a green filled circle with a
                            // white icon. If that test is false and the colour is unsuccessful,
                            // the chain falls through to applyWarningStyle: an orange border and
                            // orange icon.
                            if (value2 == null) {
                                applyGreyStyle(typeText, activityViewHolder);
                            } else if (LearningStatus.INSTANCE.isCourseCompletedUnsuccessfully(value2) &&
                                    courseStatusColor != null &&
                                    courseStatusColor.intValue() == R.color.successful) {
                                applySuccessStyle(typeText, activityViewHolder);
                            } else if (LearningStatus.INSTANCE.isCourseCompletedUnsuccessfully(value2) &&
                                    courseStatusColor != null &&
                                    courseStatusColor.intValue() == R.color.unsuccessful) {
                                applyFailedStyle(typeText, activityViewHolder);
                            } else if (courseStatusColor != null && courseStatusColor.intValue() == R.color.successful) {
                                // Reached when the first two tests fail: a successful colour now
                                // gives the green-bordered completed look instead of the filled
                                // one.
                                applyCompletedStyle(typeText, activityViewHolder);
                            } else if (courseStatusColor != null && courseStatusColor.intValue() == R.color.unsuccessful) {
                                // A colour that is neither successful nor unsuccessful, such as
                                // grey, matches nothing in the course branch. The circle and
                                // status colour then keep whatever the layout or this holder's
                                // previous binding set.
                                applyWarningStyle(typeText, activityViewHolder);
                            }
                        } else if (Intrinsics.areEqual(typeText, GoalActivityAdapter.this.certificationLabel)) {
                            // Certifications use the status id rather than the status code, and
                            // the general status colour lookup rather than the course one.
                            LearningAttributeList attributeList4 = this.learningList.get(i).getAttributeList();
                            String value2 = null;
                            if (attributeList4 != null) {
                                LearningStatusId statusId = attributeList4.getStatusId();
                                if (statusId != null) {
                                    value2 = statusId.getValue();
                                }
                            }
                            Integer statusColor = null;
                            if (value2 != null) {
                                statusColor = LearningStatus.INSTANCE.getStatusColor(value2);
                            }
                            // Like courses, a certification without a status id falls back to
                            // grey.
                            // Alert statuses get filled circles and other statuses get bordered
                            // circles. Otherwise grey is applied only to an alert status whose
                            // colour is grey.
                            if (value2 == null) {
                                applyGreyStyle(typeText, activityViewHolder);
                            } else if (LearningStatus.INSTANCE.isAlertStatus(value2) &&
                                    statusColor != null &&
                                    statusColor.intValue() == R.color.successful) {
                                applySuccessStyle(typeText, activityViewHolder);
                            } else if (LearningStatus.INSTANCE.isAlertStatus(value2) &&
                                    statusColor != null &&
                                    statusColor.intValue() == R.color.unsuccessful) {
                                applyFailedStyle(typeText, activityViewHolder);
                            } else if (statusColor != null && statusColor.intValue() == R.color.successful) {
                                // The bordered styles apply to any status id with these colours,
                                // alert or not, once the filled alert cases above have failed.
                                applyCompletedStyle(typeText, activityViewHolder);
                            } else if (statusColor != null && statusColor.intValue() == R.color.unsuccessful) {
                                applyWarningStyle(typeText, activityViewHolder);
                            } else if (LearningStatus.INSTANCE.isAlertStatus(value2)) {
                                // A non-alert status whose colour is grey, or any other unmatched
                                // colour, gets no style call. The holder keeps its earlier icon
                                // and colour.
                                if (statusColor != null && statusColor.intValue() == R.color.grey) {
                                    applyGreyStyle(typeText, activityViewHolder);
                                }
                            }
                        } else if (Intrinsics.areEqual(typeText, GoalActivityAdapter.this.curriculumLabel)) {

                            // This branch repeats the certification logic step for step; a change
                            // to either should be made to both so the two types stay consistent.
                            LearningAttributeList attributeList4 = this.learningList.get(i).getAttributeList();
                            String value2 = null;
                            if (attributeList4 != null) {
                                LearningStatusId statusId = attributeList4.getStatusId();
                                if (statusId != null) {
                                    value2 = statusId.getValue();
                                }
                            }
                            Integer statusColor = null;

                            if (value2 != null) {
                                statusColor = LearningStatus.INSTANCE.getStatusColor(value2);
                            }
                            // A curriculum without a status id falls back to grey here, as a
                            // certification does.
                            if (value2 == null) {
                                applyGreyStyle(typeText, activityViewHolder);
                            } else if (LearningStatus.INSTANCE.isAlertStatus(value2) &&
                                    statusColor != null &&
                                    statusColor.intValue() == R.color.successful) {
                                applySuccessStyle(typeText, activityViewHolder);
                            } else if (LearningStatus.INSTANCE.isAlertStatus(value2) &&
                                    statusColor != null &&
                                    statusColor.intValue() == R.color.unsuccessful) {
                                applyFailedStyle(typeText, activityViewHolder);
                            } else if (statusColor != null && statusColor.intValue() == R.color.successful) {
                                applyCompletedStyle(typeText, activityViewHolder);
                            } else if (statusColor != null && statusColor.intValue() == R.color.unsuccessful) {
                                applyWarningStyle(typeText, activityViewHolder);
                            } else if (LearningStatus.INSTANCE.isAlertStatus(value2)) {
                                // As with certifications, grey is applied only after every
                                // coloured case has failed for an alert status.
                                if (statusColor != null && statusColor.intValue() == R.color.grey) {
                                    applyGreyStyle(typeText, activityViewHolder);
                                }
                            }
                        }
                // Runs for every row regardless of type or styling outcome, so each row is
                // clickable.
                activityViewHolder.bind(i, learningList.get(i), listener);
        }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
                // attachToRoot is false because RecyclerView adds the row itself; passing the
                // parent still lets the layout's own layout parameters apply.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goal_detail_activities, viewGroup, false);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(view\u2026vities, viewGroup, false)");
                return new ActivityViewHolder(inflate);
            }

    /**
         * Apply Success style to show green log in activity.
         */
    private final void applySuccessStyle(String str, ActivityViewHolder activityViewHolder) {
        // The label decides only the icon; the background circle and the status text colour are
        // the same for all three types. A label matching none of them changes nothing.
        if (Intrinsics.areEqual(str, this.courseLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_green_filled);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_course_white);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.successful));
        } else if (Intrinsics.areEqual(str, this.certificationLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_green_filled);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_certificate_white);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.successful));

        } else if (Intrinsics.areEqual(str, this.curriculumLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_green_filled);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_curricula_white);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.successful));

        }
    }

    /* Apply Failed style to show red log in activity.*/

    private void applyFailedStyle(String str, ActivityViewHolder activityViewHolder) {
        // Same structure as the success style, with red filled circles, white icons and the
        // unsuccessful text colour.
        if (Intrinsics.areEqual(str, this.courseLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_red_filled);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_course_white);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.unsuccessful));

        }else if (Intrinsics.areEqual(str, this.certificationLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_red_filled);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_certificate_white);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.unsuccessful));

        }else if (Intrinsics.areEqual(str, this.curriculumLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_red_filled);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_curricula_white);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.unsuccessful));

        }
    }

    /*Apply grey style to show grey logo in activity.*/

    private void applyGreyStyle(String str, ActivityViewHolder activityViewHolder) {
        // The only style that sets the grey text colour; it is used for items without a status
        // value and for alert statuses whose colour is grey.
        if (Intrinsics.areEqual(str, this.courseLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_grey_filled);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_course_white);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.grey));

        }else if (Intrinsics.areEqual(str, this.certificationLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_grey_filled);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_certificate_white);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.grey));

        }else if (Intrinsics.areEqual(str, this.curriculumLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_grey_filled);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_curricula_white);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.grey));

        }
    }

    /*Apply warning style to show orange log in activity.*/

    private void applyWarningStyle(String str, ActivityViewHolder activityViewHolder) {
        // The circle and icon are orange, but the status text uses the unsuccessful colour
        // resource, the same one the failed style uses.
        if (Intrinsics.areEqual(str, this.courseLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_orange_border);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_course_orange);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.unsuccessful));

        }else if (Intrinsics.areEqual(str, this.certificationLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_orange_border);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_certificate_orange);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.unsuccessful));

        }else if (Intrinsics.areEqual(str, this.curriculumLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_orange_border);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_curricula_orange);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.unsuccessful));
        }
    }

    /* Apply Completed style to show green logo in activity.*/

    private void applyCompletedStyle(String str, final ActivityViewHolder activityViewHolder) {
        // Bordered counterpart of the success style: a green border and green icon on the circle,
        // with the same successful text colour.
        if (Intrinsics.areEqual(str, this.courseLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_green_border);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_course_green);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.successful));

        } else if (Intrinsics.areEqual(str, this.certificationLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_green_border);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_certificate_green);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.successful));

        }else if (Intrinsics.areEqual(str, this.curriculumLabel)) {
            activityViewHolder.getCircleImageView().setBackgroundResource(R.drawable.circle_green_border);
            activityViewHolder.getCircleImageView().setImageResource(R.drawable.ic_curricula_green);
            activityViewHolder.getStatusView().setTextColor(AppResources.getResources().getColor(R.color.successful));
        }
    }

    /**
     * Receives the row position and the item object as they were at the latest bind of the tapped
     * row.
     */
    public interface OnActivityClickListener {
        void onItemClick(int pos, GoalLearning learningData);
    }

}
