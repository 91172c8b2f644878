/*
 * Binds a live list of agenda topics into RecyclerView check-in rows and gives
 * HeaderItemDecoration its sticky headers. Each topic's page count is its view type. The view type
 * picks the holder that is created and the part of the topic passed to that holder's bind:
 * activity, resource, task info, materials or feedback. Each of the five item holders paints a
 * selected or plain border from selectedIndex. When both the topic and that part are present, the
 * holder also fills its data binding, sends clicks to the CheckInsClickHandler and slides its
 * un-evaluated marker through SpanHelper. Completed topics act as headers. The conversation bean
 * and indices are shared state set from outside, so setConversationBean must come before rows with
 * data bind.
 */
package app.checkin.ui;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.binding.CheckinsGoalItemBinding;
import com.garrinix.spc.binding.CheckinsImpressionItemBinding;
import com.garrinix.spc.binding.CheckinsNoteItemBinding;
import com.garrinix.spc.binding.CheckinsSkillItemBinding;
import com.garrinix.spc.binding.CheckinsTaskItemBinding;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.DebugLog;
import com.garrinix.util.DensityScale;
import com.garrinix.util.HeaderItemDecoration;
import com.garrinix.util.ResourceUtil;

import app.network.resource.ListLiveData;
import app.assessment.AgendaTopic;
import app.assessment.CheckInConversationBean;
import app.assessment.GoalBean;
import app.assessment.ImpressionBean;
import app.assessment.NoteBean;
import app.assessment.SkillBean;
import app.assessment.TaskSilo;
import app.skill.filter.SkillReportHelper;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;

/**
 * Implements HeaderCallback so the decoration can ask which positions are headers, find the
 * nearest one above an item and bind the header view it draws over the list.
 */
public final class CheckInsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderItemDecoration.HeaderCallback {

    /**
     * The instance passed as $this to SpanHelper's static helpers, used by the row holders for
     * links and marker animation.
     */
    public static final SpanHelper companion = new SpanHelper();

    /**
     * Positions sent to these callbacks are read with getAdapterPosition when the click fires, so
     * they can be RecyclerView.NO_POSITION if the row left the adapter before the click.
     */
    public interface CheckInsClickHandler {
        void onItemClicked(int position);
        void onNoteDeleteClicked(@NotNull int position, @NotNull String noteId);
        void onLinkClicked(@NotNull Lesson lesson);
    }

    /**
     * Only stored and returned; binding never reads it, and row colouring depends on selectedIndex
     * alone.
     */
    private @Nullable Integer highlightedIndex;
    /**
     * Compared with each holder's adapter position to choose the selected border; null means no
     * row is selected.
     */
    private @Nullable Integer selectedIndex;

    /**
     * Needed before any row with data binds, because animateItem reads this bean's status and
     * canEndCheckIn flag, and a null bean would throw there.
     */
    public void setConversationBean(@NotNull CheckInConversationBean checkInConversationBean) {
        this.checkInConversationBean = checkInConversationBean;
    }
    private final CheckInsClickHandler clickHandler;

    /**
     * Only stores the values and rebinds nothing, so borders change only after the caller notifies
     * the adapter.
     */
    public void setIndices(@Nullable Integer highlightedIndex, @Nullable Integer selectedIndex) {
        this.highlightedIndex = highlightedIndex;
        this.selectedIndex = selectedIndex;
    }

    public @Nullable Integer getHighlightedIndex() {
        return highlightedIndex;
    }

    public @Nullable Integer getSelectedIndex() {
        return selectedIndex;
    }


    /**
     * getItem may return null here, and each caller in this class checks for null before using the
     * topic.
     */
    private ListLiveData<AgendaTopic> items;

    /**
     * Keeps the given list itself, so later changes to it appear once the adapter is notified.
     */
    public CheckInsAdapter(@NotNull CheckInsClickHandler checkInsClickHandler, @NotNull ListLiveData<AgendaTopic> list) {
        clickHandler = checkInsClickHandler;
        items = list;
    }

    @Override
    public int getItemViewType(int position) {
        // A null topic gives -1, which has no case in onCreateViewHolder and so gets the default
        // goal holder.
        @Nullable AgendaTopic agendaTopic = items.getItem(position);
        return agendaTopic != null ? agendaTopic.getPageCount() : -1;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Types 100 to 500 each get their own data-binding holder and 1001 gets a header holder.
        // Any other value except 0, including -1, gets a goal holder, and onBindViewHolder has no
        // case for that type, so that holder is never bound.
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // Type 0 inflates the empty cell layout; onBindViewHolder has no case for 0, so the
            // cell shows the layout as inflated.
            case 0: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_cell_item, parent, false);
                holder = new CheckInViewHolder(v);
                break;
            }
            case 1001: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.checkins_header_item, parent, false);
                holder = new HeaderViewHolder(v);
                break;
            }
            case 100: {
                final CheckinsGoalItemBinding itemBinding = 
                        CheckinsGoalItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new GoalViewHolder(itemBinding);
                break;
            }
            case 200: {
                final CheckinsSkillItemBinding itemBinding = 
                        CheckinsSkillItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new SkillViewHolder(itemBinding);
                break;
            }
            case 300: {
                final CheckinsTaskItemBinding itemBinding = 
                        CheckinsTaskItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new TaskViewHolder(itemBinding);
                break;
            }
            case 400: {
                final CheckinsImpressionItemBinding itemBinding = 
                        CheckinsImpressionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                                false);
                holder = new ImpressionViewHolder(itemBinding);
                break;
            }
            case 500: {
                final CheckinsNoteItemBinding itemBinding = 
                        CheckinsNoteItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new NoteViewHolder(itemBinding);
                break;
            }
            default: {
                final CheckinsGoalItemBinding itemBinding = 
                        CheckinsGoalItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new GoalViewHolder(itemBinding);
                break;
            }
        }
        return holder;
    }

    /**
     * Holder for in-list rows of type 1001, showing the topic's conversation id as header text.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NotNull View root) {

            super(root);
        }

        public final void bind(@Nullable AgendaTopic agendaTopic) {

            // Text is set only for completed topics, so any other topic leaves whatever text a
            // recycled view already had.
            if(agendaTopic != null && agendaTopic.isCompleted()) {
                TextView headerText = itemView.findViewById(com.garrinix.spc.R.id.checkInsItemHeader);
                headerText.setText(agendaTopic.getConversationId());
            }
        }

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void bindHeader(@NotNull View headerView, int headerPosition) {

        // NO_POSITION skips binding, so the sticky header keeps the text from its last bind.
        if(headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        TextView headerText = headerView.findViewById(com.garrinix.spc.R.id.checkInsItemHeader);
        AgendaTopic agendaTopic = items.getItem(headerPosition);
        // A null topic clears the text instead of leaving stale text from an earlier header.
        headerText.setText(agendaTopic != null ?
                agendaTopic.getConversationId() :
                null);
    }

    @Override
    public boolean isHeader(int itemPosition) {

        // A position is a header exactly when its topic exists and is completed; NO_POSITION is
        // never a header.
        if(itemPosition == RecyclerView.NO_POSITION) {
            return false;
        } 
        AgendaTopic agendaTopic = items.getItem(itemPosition);
        return agendaTopic != null && agendaTopic.isCompleted();
    }

    @Override
    public int getHeaderPosition(int itemPosition) {
        // Walks back from itemPosition to the nearest header at or above it. With headers at 2 and
        // 6, item 5 checks 5, 4, 3 and 2 and returns 2. Item 1 checks 1 and 0, reaches -1 and
        // returns 0 even though 0 is not a header. NO_POSITION fails one check at -1, drops to -2
        // and also returns 0.
        int position = itemPosition;
        do {
            if(isHeader(position)) {
                break;
            }
            position--;
        } while(position >= 0);
        return position < 0 ? 0 : position;
    }

    @Override
    public int getHeaderLayoutId(int headerPosition) {
        // The sticky header uses the same layout as the in-list header rows of type 1001.
        return R.layout.checkins_header_item;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int index) {
        // Switches on the type the holder was created with, so each cast matches the holder built
        // in onCreateViewHolder; types with no case here are left unbound.
        switch (viewHolder.getItemViewType()) {
            case 100: {
                GoalViewHolder goalViewHolder = (GoalViewHolder) viewHolder;
                AgendaTopic agendaTopic = items.getItem(index);
                AgendaTopic topic = items.getItem(index);
                // Goal rows receive the topic's activity; a null topic sends null, and bind then
                // only sets the border.
                goalViewHolder.bind(agendaTopic, 
                        topic != null 
                                ? topic.getActivity() : null, this.clickHandler, this.checkInConversationBean, 
                        this.selectedIndex);
                return;
            }
            case 200: {
                SkillViewHolder skillViewHolder = (SkillViewHolder) viewHolder;
                AgendaTopic agendaTopic = items.getItem(index);
                AgendaTopic topic = items.getItem(index);
                // Skill rows receive the topic's resource as their SkillBean.
                skillViewHolder.bind(agendaTopic, 
                        topic 
                                != null 
                                ? topic.getResource() : null, this.clickHandler, this.checkInConversationBean, 
                        this.selectedIndex);
                return;
            }
            case 300: {
                TaskViewHolder taskViewHolder = (TaskViewHolder) viewHolder;
                AgendaTopic agendaTopic = items.getItem(index);
                AgendaTopic topic = items.getItem(index);
                // Task rows receive the topic's task info as their TaskSilo.
                taskViewHolder.bind(agendaTopic, 
                        topic != null ? topic
                        .getTaskInfo() : null, this.clickHandler, this.checkInConversationBean, 
                                this.selectedIndex);
                return;
            }
            case 400: {
                ImpressionViewHolder impressionViewHolder = (ImpressionViewHolder) viewHolder;
                AgendaTopic agendaTopic = items.getItem(index);
                AgendaTopic topic = items.getItem(index);
                // Impression rows receive the topic's materials as their ImpressionBean.
                impressionViewHolder.bind(agendaTopic, 
                        topic != null ? topic
                        .getMaterials() : null, this.clickHandler, this.checkInConversationBean, 
                                this.selectedIndex);
                return;
            }
            case 500: {
                NoteViewHolder noteViewHolder = (NoteViewHolder) viewHolder;
                AgendaTopic agendaTopic = items.getItem(index);
                AgendaTopic topic = items.getItem(index);
                // Note rows receive the topic's feedback as their NoteBean.
                noteViewHolder.bind(agendaTopic, 
                        topic != null ? topic
                        .getFeedback() : null, this.clickHandler, this.checkInConversationBean, this.selectedIndex);
                return;
            }
            case 1001: {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                // Header rows pass the nullable topic straight on; HeaderViewHolder.bind does the
                // null and completion checks.
                headerViewHolder.bind(items.getItem(index));

                return;
            }
        }
    }

    /**
     * Goal row; the border is set on every bind, while data, click listener and marker animation
     * are set only when both topic and goal exist.
     */
    private static final class GoalViewHolder extends RecyclerView.ViewHolder {
        private final CheckinsGoalItemBinding binding;

        public GoalViewHolder(@NotNull CheckinsGoalItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public final void bind(@Nullable AgendaTopic status, @Nullable GoalBean goalBean, @NotNull CheckInsClickHandler clickHandler, @NotNull 
            CheckInConversationBean checkInConversationBean, @Nullable Integer selectedIndex) {
            // Position at bind time, used only for the selection test; click listeners read the
            // position again when they fire.
            int position = this.getAdapterPosition();

            // A null selectedIndex or a different position gives the plain border. Example: with
            // selectedIndex 3, the row at position 3 gets the selected border and every other row
            // the plain one.
            if (selectedIndex == null || (!(selectedIndex.intValue() == position))) {
                this.itemView
                        .setBackgroundResource(R.drawable.bottom_border);
            } else {
                this.itemView
                        .setBackgroundResource(R.drawable.bottom_border_with_selected);
            }

            // With either value null, nothing is cleared, so a recycled row keeps the data and
            // click listener from its previous bind.
            if (status != null && goalBean != null) {
                binding.setCallback(status);
                binding.setGoal(goalBean);
                this.itemView.setOnClickListener(new View
                        .OnClickListener() { 
                    public final void onClick(@NotNull View it) { 
                        // Reads the adapter position at click time, so the reported index stays
                        // right after items move.
                        clickHandler.onItemClicked(GoalViewHolder.this.getAdapterPosition());
                    }
                });
                // Slides the row's un-evaluated marker in or out according to the conversation
                // bean; see animateItem.
                SpanHelper.animateUnEvaluated(companion, this
                        .itemView.findViewById(com.garrinix.spc.R.id.viewUnEvaluatedCheckInGoalItem), status, 
                        checkInConversationBean);
            }
        }
    }

    /**
     * Skill row, following the same border, data and click steps as goal rows and also drawing the
     * skill's progress bar.
     */
    private static final class SkillViewHolder extends RecyclerView.ViewHolder {
        private final CheckinsSkillItemBinding binding;

        public SkillViewHolder(@NotNull CheckinsSkillItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public final void bind(@Nullable AgendaTopic status, @Nullable SkillBean skillBean, @NotNull CheckInsClickHandler clickHandler, 
                @NotNull CheckInConversationBean checkInConversationBean, @Nullable Integer selectedIndex) {
            int position = this.getAdapterPosition();

            // Same border rule as goal rows, written as a positive test for the selected case.
            if (!(selectedIndex == null) && selectedIndex.intValue() == position) {
                this.itemView.setBackgroundResource(R.drawable.bottom_border_with_selected);
            } else {
                this.itemView.setBackgroundResource(R.drawable.bottom_border);
            }
            if (status != null && skillBean != null) {
                binding.setStatus(status);
                binding.setSkill(skillBean);

                // Draws progress on the bound progress bar from the current and target level ids
                // and the sort order; a missing level is passed as 0.
                SkillReportHelper.INSTANCE.animateProgress("", binding.progressBar.seek,
                        false,
                        (skillBean.getCurrentLevel() != null
                                ? skillBean.getCurrentLevel().getLevelId()
                                : 0),
                        (skillBean.getTargetLevel() != null
                                ? skillBean.getTargetLevel().getLevelId()
                                : 0),
                        skillBean.getSortOrder(),
                        binding.progressBar.markerContainer);

                this.itemView.setOnClickListener(new View.OnClickListener() { 
                    public final void onClick(@NotNull View it) { 
                        clickHandler.onItemClicked(SkillViewHolder.this.getAdapterPosition());
                    }
                });
                SpanHelper.animateUnEvaluated(companion, this
                        .itemView.findViewById(com.garrinix.spc.R.id.viewUnEvaluatedCheckInSkillItem), status, 
                        checkInConversationBean);
            }
        }
    }

    /**
     * Task row that also builds a created-by line whose creator name is a tappable link.
     */
    private static final class TaskViewHolder extends RecyclerView.ViewHolder {
        private final CheckinsTaskItemBinding binding;

        public TaskViewHolder(@NotNull CheckinsTaskItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public final void bind(@Nullable AgendaTopic status, @Nullable TaskSilo taskInfo, @NotNull CheckInsClickHandler clickHandler, 
                @NotNull CheckInConversationBean checkInConversationBean, @Nullable Integer selectedIndex) {
            int position = this.getAdapterPosition();
            if (!(selectedIndex == null) && selectedIndex.intValue() == position) {
                this.itemView.setBackgroundResource(R.drawable.bottom_border_with_selected);
            } else {
                this.itemView.setBackgroundResource(R.drawable.bottom_border);
            }

            if (status != null && taskInfo != null) {
                binding.setItemModel(status);
                binding.setViewModel(taskInfo);

                this.itemView.setOnClickListener(new View.OnClickListener() { 
                    public final void onClick(@NotNull View it) { 
                        clickHandler.onItemClicked(TaskViewHolder.this.getAdapterPosition());
                    }
                });
                // The created-by line and the marker animation run only when the topic carries
                // task info.
                if (status.getTaskInfo() != null) {
                    String format = ResourceUtil.getResources().getString(R.string.res_created_by_formatted);
                    // Formats the owner's code into the created-by string; Arrays.copyOf on a
                    // one-element array only passes that single value as the format argument.
                    String parcel = String.format(format, Arrays.copyOf(
                            new Object[]{status.getTaskInfo().getOwner().getCode()},
                            1));
                    // Length of the inserted name. buildLinkSpan links that many characters from
                    // the end of the text, so the link lines up with the name only when the format
                    // puts the name last.
                    int len = status.getTaskInfo().getOwner().getCode().length();
                    // Intrinsics.areEqual is a null-safe equals, so a missing stored userId
                    // matches only an owner with a null id. When it matches, the
                    // R.string.kI18nASYou text replaces the code, and its length becomes the link
                    // length.
                    if (Intrinsics.areEqual(AppPreferences.getInstance().getString("userId"),
                            status.getTaskInfo().getOwner().getId())) {
                        String ownFormat = ResourceUtil.getResources().getString(R.string.res_created_by_formatted);
                        parcel = String.format(ownFormat, Arrays.copyOf(
                                new Object[]{ResourceUtil.getResources().getString(R.string.kI18nASYou)},
                                1));
                        len = ResourceUtil.getResources().getString(R.string.kI18nASYou).length();
                    }
                    TextView linkText = this.itemView
                            .findViewById(com.garrinix.spc.R.id.txtCheckInsTaskCreatedBy);
                    // The owner is the Lesson placed in the span, so tapping the name calls
                    // onLinkClicked with the owner.
                    linkText.setText(SpanHelper.createLinkText(companion, clickHandler, status.getTaskInfo()
                            .getOwner(), parcel, len));

                    TextView linkText2 = this.itemView
                            .findViewById(com.garrinix.spc.R.id.txtCheckInsTaskCreatedBy);
                    // LinkMovementMethod sends taps on the text to its ClickableSpan; without it
                    // the name would not respond. The view is looked up again, but it is the same
                    // TextView as above.
                    linkText2.setMovementMethod(LinkMovementMethod.getInstance());

                    SpanHelper.animateUnEvaluated(companion, this
                            .itemView.findViewById(com.garrinix.spc.R.id.viewUnEvaluatedCheckInTaskItem), status, 
                            checkInConversationBean);
                }
            }
        }
    }

    /**
     * Impression row that also builds a given-by line whose submitter name is a tappable link.
     */
    private static final class ImpressionViewHolder extends RecyclerView.ViewHolder {
        private final CheckinsImpressionItemBinding binding;

        public ImpressionViewHolder(@NotNull CheckinsImpressionItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public final void bind(@Nullable AgendaTopic status, @Nullable ImpressionBean materials, @NotNull CheckInsClickHandler clickHandler, 
                @NotNull CheckInConversationBean checkInConversationBean, @Nullable Integer selectedIndex) {
            int position = this.getAdapterPosition();

            if (!(selectedIndex == null) && selectedIndex.intValue() == position) {
                this.itemView.setBackgroundResource(R.drawable.bottom_border_with_selected);
            } else {
                this.itemView.setBackgroundResource(R.drawable.bottom_border);
            }

            if (status != null && materials != null) {
                binding.setImpression(status);
                binding.setCheckin(materials);

                this.itemView.setOnClickListener(new View
                        .OnClickListener() { 
                    public final void onClick(@NotNull View it) { 
                        clickHandler.onItemClicked(ImpressionViewHolder.this.getAdapterPosition());
                    }
                });
                // The given-by line and the marker animation run only when the topic carries
                // materials.
                if (status.getMaterials() != null) {
                    String template = ResourceUtil.getResources().getString(R.string.res_impression_given_by);
                    String parcel = String.format(template,
                            Arrays.copyOf(new Object[]{status.getMaterials().getSubmittedBy().getCode()},
                                    1));
                    // Length of the submitter's code, used as the link length counted from the end
                    // of the formatted text.
                    int length = status.getMaterials().getSubmittedBy().getCode().length();

                    // When the stored userId equals the submitter's id, the R.string.kI18nASYou
                    // text and its length replace the code and its length.
                    if (Intrinsics.areEqual(AppPreferences.getInstance().getString("userId"),
                            status.getMaterials().getSubmittedBy().getId())) {
                        String formatted = ResourceUtil.getResources().getString(R.string.res_impression_given_by);
                        parcel = String.format(formatted, Arrays.copyOf(
                                new Object[]{ResourceUtil.getResources().getString(R.string.kI18nASYou)},
                                1));
                        length = ResourceUtil.getResources().getString(R.string.kI18nASYou).length();
                    }

                    TextView linkText = this.itemView
                            .findViewById(com.garrinix.spc.R.id.txtCheckInsImpressionGivenBy);
                    linkText.setText(SpanHelper.createLinkText(companion, clickHandler, status.getMaterials()
                            .getSubmittedBy(), parcel, length));

                    TextView linkText2 = this.itemView
                            .findViewById(com.garrinix.spc.R.id.txtCheckInsImpressionGivenBy);
                    // Needed for taps on the ClickableSpan to reach CheckInLinkSpan.onClick.
                    linkText2.setMovementMethod(LinkMovementMethod.getInstance());


                    SpanHelper.animateUnEvaluated(companion, this
                            .itemView.findViewById(com.garrinix.spc.R.id.viewUnEvaluatedCheckInImprItem), status, 
                            checkInConversationBean);
                }
            }
        }
    }

    /**
     * Note row with a delete icon in addition to the row click.
     */
    private static final class NoteViewHolder extends RecyclerView.ViewHolder {
        private final CheckinsNoteItemBinding binding;

        public NoteViewHolder(@NotNull CheckinsNoteItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public final void bind(@Nullable AgendaTopic status, @Nullable NoteBean noteBean, @NotNull CheckInsClickHandler clickHandler, 
                @NotNull CheckInConversationBean checkInConversationBean, @Nullable Integer selectedIndex) {
            int position = this.getAdapterPosition();

            if (!(selectedIndex == null) && selectedIndex.intValue() == position) {
                this.itemView.setBackgroundResource(R.drawable.bottom_border_with_selected);
            } else {
                this.itemView.setBackgroundResource(R.drawable.bottom_border);
            }

            if (status != null && noteBean != null) {
                binding.setNoteItem(status);
                binding.setGroupItem(noteBean);

                this.itemView.setOnClickListener(new View
                        .OnClickListener() { 
                    public final void onClick(@NotNull View it) { 
                        clickHandler.onItemClicked(NoteViewHolder.this.getAdapterPosition());
                    }
                });
                ImageView dpIcon = this.itemView
                        .findViewById(com.garrinix.spc.R.id.imgCheckInsNoteDelete);
                // The delete listener captures this bind's topic and checks its feedback when
                // clicked, then reports the current adapter position with the note id.
                dpIcon.setOnClickListener(new View
                        .OnClickListener() { 
                    public void onClick(@NotNull View it) { 
                        if (status.getFeedback() != null) {
                            clickHandler.onNoteDeleteClicked(NoteViewHolder.this.getAdapterPosition(),
                                status.getFeedback().getNoteId());
                        }
                    }
                });

                SpanHelper.animateUnEvaluated(companion, this
                        .itemView.findViewById(com.garrinix.spc.R.id.viewUnEvaluatedCheckInNoteItem), status, 
                        checkInConversationBean);
            }
        }
    }

    /**
     * Stateless helpers; each static method takes the instance as $this and forwards to a private
     * method.
     */
    public static final class SpanHelper {

        private SpanHelper() { }

        public static void animateUnEvaluated(@NotNull SpanHelper $this, @NotNull View view, 
                @NotNull AgendaTopic status, @NotNull CheckInConversationBean checkInConversationBean) {
            $this.animateItem(view, status, checkInConversationBean);
        }

        public static Spannable createLinkText(@NotNull SpanHelper $this, @NotNull CheckInsClickHandler clickHandler, @NotNull Lesson lesson, @NotNull String value, int offset) {
            return $this.buildLinkSpan(clickHandler, lesson, value, offset);
        }

        /**
         * Links the last offset characters of value. Example: a 20-character value with offset 5
         * gives start 15, so characters 15 to 19 get both the click span and the colour. An offset
         * larger than the value's length makes start negative, and setSpan rejects it.
         */
        private Spannable buildLinkSpan(@NotNull CheckInsClickHandler clickHandler, @NotNull Lesson lesson, @NotNull String value, int offset) {
            Spannable span = Spannable.Factory.getInstance().newSpannable(value);
            // the link covers the trailing name part of the text
            int start = value.length() - offset;
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the name
            // does not join the span.
            span.setSpan(new CheckInLinkSpan(lesson, clickHandler), start, value.length(), 33);

            // Colours the same range as the click span with holo_blue_light.
            span.setSpan(new ForegroundColorSpan(ResourceUtil.getResources()
                    .getColor(R.color.holo_blue_light)), start, value.length(), 33);
            return span;
        }

        private void animateItem(@NotNull View view, @NotNull AgendaTopic status, @NotNull CheckInConversationBean conversationBean) {
            // Read on each call; it decides the direction of the slide and the flip of the marker.
            boolean isRtl = ResourceUtil.getResources().getBoolean(R.bool.is_right_to_left);
            // Only a conversation with status 200 that can end the check-in, for a topic whose
            // name is empty, moves the marker back to translation 0. A null topic name does not
            // equal the empty string, so it takes the other branch.
            if (conversationBean.getCheckInConversationStatus() == 200 && conversationBean.getCanEndCheckIn() 
                    && Intrinsics.areEqual(status.getTopicName(), "")) {

                // animate() starts by itself on the next frame, so no start() call is needed; both
                // branches run for 250 ms.
                view.animate().translationX((float) 0).setDuration(250L);
                DebugLog
                        .logLong("CHECKINS", status.getPageCount() + " Checkinadapter show");
            } else {
                // Otherwise the marker moves 4 units scaled by DensityScale: rightward and flipped
                // 180 degrees in RTL, leftward and unrotated otherwise. Setting the rotation in
                // both branches undoes any flip left on a recycled view.
                if (isRtl) {

                    view.setRotation(180F);
                    view.animate().translationX(DensityScale.scaleForDensity(view.getContext(), 4)).setDuration(250L);
                } else {

                    view.setRotation(0F);
                    view.animate().translationX(DensityScale.scaleForDensity(view.getContext(), 4)  *  -1).setDuration(250L);
                }

                DebugLog.logLong("CHECKINS", status.getPageCount() + " Checkinadapter hide");
            }
        }
    }
    /**
     * Set through setConversationBean and passed by every row bind to animateItem, which reads it
     * without a null check.
     */
    public CheckInConversationBean checkInConversationBean;
}
