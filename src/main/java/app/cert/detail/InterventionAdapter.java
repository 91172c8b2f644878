/*
 * Fills each row of a nested list with one assignment record: its category as the name, plus a
 * class id, icon and status taken from the matching registration, if there is one. For each bound
 * row, findRegistration looks up the record's code in the shared GroupedItems, primary items first
 * and then secondary. The CartItem it finds, or null, decides the id label, the icon for COURSE
 * rows, the status text and, through LearningStatus, the status colours. Row clicks go back
 * through InterventionListener with the row's position and record.
 */
package app.cert.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.model.AssignmentRecord;
import com.garrinix.spc.model.CartItem;
import com.garrinix.spc.model.GroupedItems;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import app.learning.status.LearningStatus;

import kotlin.Pair;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Objects;

public final class InterventionAdapter extends RecyclerView.Adapter<InterventionAdapter.InterventionViewHolder> {
    /**
     * Records in display order, kept as the caller's list itself; its size is the row count.
     */
    private final List<AssignmentRecord> interventions;
    /**
     * Shared registration data, may be null; in that case every row shows the not-available id and
     * a fallback status.
     */
    private final GroupedItems regBean;
    private final InterventionListener listener;

    @Override
    public int getItemCount() {
        return interventions.size();
    }

    @Override
    public void onBindViewHolder(InterventionViewHolder holder, int position) {
        final AssignmentRecord learningIntervention = interventions.get(position);

        holder.getNameView().setText(learningIntervention.getCategory());

        CartItem rBean = findRegistration(learningIntervention);

        String type = learningIntervention.getType();

        // The label is the id prefix, a space and the code, so code C-12 gives the prefix followed
        // by " C-12". A missing registration and a null code both fall back to the not-available
        // text.
        if (rBean != null) {
            if (rBean.getCode() != null) {
                String idCapsStr = AppResources.getResources().getString(R.string.res_idCaps);
                String classIdStr = idCapsStr + " " + rBean.getCode();
                holder.getClassIdView().setText(classIdStr);
            } else {
                String idCapsStr = AppResources.getResources().getString(R.string.res_idCaps);
                String classIdStr = idCapsStr + " " + AppResources.getResources().getString(R.string.res_notAvailable);
                holder.getClassIdView().setText(classIdStr);
            }
        } else {
            String idCapsStr = AppResources.getResources().getString(R.string.res_idCaps);
            String classIdStr = idCapsStr + " " + AppResources.getResources().getString(R.string.res_notAvailable);
            holder.getClassIdView().setText(classIdStr);
        }

        // Cleared first because holders are reused: a row whose type matches no case, or a COURSE
        // whose name is not listed, must not keep the previous row's icon.
        holder.getIconView().setImageDrawable(null);
        if (type != null) {
            // Each case checks type's hash code and then confirms with equals, because different
            // strings can share a hash. A null type skips the whole switch and leaves the icon
            // blank.
            switch (type.hashCode()) {
                case 1993724955:
                    if (type.equals("COURSE")) {
                        // The subtype comes from the registration name, compared case-sensitively
                        // with nulls tolerated. With no match or an unlisted name, the icon is
                        // left cleared.
                        if (StringsKt.equals(rBean != null ? rBean.getName() : null, "Web-Based", false)) {
                            holder.getIconView().setImageResource(R.drawable.ic_web_based_class_selected);
                        } else if (StringsKt.equals(rBean != null ? rBean.getName() : null, "Blended", false)) {
                            holder.getIconView().setImageResource(R.drawable.ic_blended_class);
                        } else if (StringsKt.equals(rBean != null ? rBean.getName() : null, "Instructor-Led", false)) {
                            holder.getIconView().setImageResource(R.drawable.ic_insructor_led_class_selected);
                        } else if (StringsKt.equals(rBean != null ? rBean.getName() : null, "Virtual Classroom", false)) {
                            holder.getIconView().setImageResource(R.drawable.ic_virtual_class_selected);
                        }
                    }
                    break;
                case -1823249254:
                    if (type.equals("CERTIFICATION")) {
                        holder.getIconView().setImageResource(R.drawable.ic_certification_selected);
                    }
                    break;
                case -499480517:
                    if (type.equals("CURRICULUM")) {
                        holder.getIconView().setImageResource(R.drawable.ic_curriculum_selected);
                    }
                    break;
            }
        }

        // The registration's description wins, then its value. For example, a null description
        // with value "Enrolled" gives "Enrolled". An empty description stays empty and falls
        // through to the defaults below.
        String status = "";
        if ((rBean != null ? rBean.getDescription() : null) != null) {
            status = rBean.getDescription();
        } else if ((rBean != null ? rBean.getValue() : null) != null) {
            status = rBean.getValue();
        }

        // When no text is found, CURRICULUM and CERTIFICATION rows read as assigned. Other rows
        // read as completed by equivalent if the registration is active, and pending registration
        // otherwise, which is also what a row with no registration gets.
        if (Objects.equals(status, "")) {
            if (type != null && (Objects.equals(type, "CURRICULUM") || Objects.equals(type, "CERTIFICATION"))) {
                status = AppResources.getResources().getString(R.string.res_Assigned);
            } else {
                if (rBean != null && rBean.isActive()) {
                    status = AppResources.getResources().getString(R.string.completed_by_equivalent);
                } else {
                    status = AppResources.getResources().getString(R.string.res_coursePendingReg);
                }
            }
        }

        // COURSE rows are styled by the registration's value, falling back to the status text;
        // e.g. a null value with description "Waitlisted" is styled by "Waitlisted".
        if (Objects.equals(type, "COURSE")) {
            LearningStatus learningStatus = LearningStatus.INSTANCE;
            String enrollmentStatus = rBean != null ? rBean.getValue() : null;
            if (enrollmentStatus == null) {
                enrollmentStatus = status;
            }
            // Third argument left at its default value (mask 4)
            Pair<Integer, Integer> btnStyle = LearningStatus.getButtonStyle$default(learningStatus, type, enrollmentStatus, false, 4, null);

            // The pair's first element is used as a drawable id for the background and its second
            // as a color id for the text.
            holder.getStatusView().setText(status);
            holder.getStatusView().setBackground(AppResources.getResources().getDrawable(btnStyle.getFirst(), null));
            holder.getStatusView().setTextColor(AppResources.getResources().getColor(btnStyle.getSecond()));
        } else {
            LearningStatus learningStatus = LearningStatus.INSTANCE;

            // Other rows are styled by the registration's position as text, so position 3 gives
            // "3"; with no registration the status text is used instead.
            String crPositionStr = rBean != null ? String.valueOf(Integer.valueOf(rBean.getPosition())) : null;
            String countStr;
            if (crPositionStr != null) {
                countStr = crPositionStr;
            } else {
                countStr = status;
            }
            Pair<Integer, Integer> btnStyle = LearningStatus.getButtonStyle$default(learningStatus, type, countStr, false, 4, null);

            holder.getStatusView().setText(status);
            holder.getStatusView().setBackground(AppResources.getResources().getDrawable(btnStyle.getFirst(), null));
            holder.getStatusView().setTextColor(AppResources.getResources().getColor(btnStyle.getSecond()));
        }

        // Set on every bind so a reused holder reports this row's position and record, not those
        // of the row it showed before.
        holder.bindClickListener(position, learningIntervention, listener);
    }

    @Override
    public app.cert.detail.InterventionAdapter.InterventionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curr_course, parent, false);
        return new InterventionViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public InterventionAdapter(List<? extends AssignmentRecord> learningInterventionsList, GroupedItems regBean, InterventionListener listener) {
        // Unchecked cast of the caller's list; the adapter only reads from it, so nothing of the
        // wider element type is ever written in.
        this.interventions = (List<AssignmentRecord>) learningInterventionsList;
        this.regBean = regBean;
        this.listener = listener;
    }

    public static final class InterventionViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView iconView;
        private final AppCompatTextView nameView;
        private final AppCompatTextView classIdView;
        private final AppCompatTextView statusView;

        /**
         * Each view is found once per holder; the casts need these layout ids to hold exactly
         * these widget types.
         */
        public InterventionViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.imageView7);
            this.iconView = (AppCompatImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.textViewModuleName);
            this.nameView = (AppCompatTextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.textViewModuleClassId);
            this.classIdView = (AppCompatTextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.textViewModuleStatus);
            this.statusView = (AppCompatTextView) findViewById4;
        }

        public final AppCompatImageView getIconView() {
            return this.iconView;
        }

        public final AppCompatTextView getClassIdView() {
            return this.classIdView;
        }

        public final AppCompatTextView getNameView() {
            return this.nameView;
        }

        public final AppCompatTextView getStatusView() {
            return this.statusView;
        }

        public final void bindClickListener(final int position, final AssignmentRecord record, final InterventionListener listener) {
            itemView.setOnClickListener(new InterventionClickListener(listener, position, record));
        }
    }

    // Finds the registration whose label matches the intervention's code, primary list first
    private final CartItem findRegistration(AssignmentRecord learningIntervention) {

        // Without registration data every record is unmatched.
        if (regBean == null) {
            return null;
        }

        // A null list is skipped, not treated as an error. The first item whose label equals the
        // code wins, so later duplicates in either list are never reached.
        if (regBean.getPrimaryItems() != null) {
            int size = regBean.getPrimaryItems().size();

            for (int i = 0; i < size; i++) {
                CartItem registrationBean = regBean.getPrimaryItems().get(i);
                // Objects.equals lets a null code match an item whose label is also null.
                if (Objects.equals(learningIntervention.getCode(), registrationBean.getLabel())) {
                    return registrationBean;
                }
            }
        }

        if (regBean.getSecondaryItems() != null) {
            int size = regBean.getSecondaryItems().size();

            for (int i = 0; i < size; i++) {
                CartItem registrationsBean = regBean.getSecondaryItems().get(i);
                if (Objects.equals(learningIntervention.getCode(),
                        registrationsBean.getLabel())) {
                    return registrationsBean;
                }
            }
        }

        // A null result sends onBindViewHolder to its not-available and fallback branches.
        return null;
    }

    /**
     * Receives row clicks along with the position and record captured when the row was bound.
     */
    public interface InterventionListener {
        void onItemClick(int position, AssignmentRecord record);
    }
}
