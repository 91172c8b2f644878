/*
 * Binds an assessment page's edit fields, labels, progress bar, placeholder and included history
 * item to a page view model, an answer, a skill definition, a load state and a slider value. Each
 * typed setter stores its value, sets one dirty bit under the lock and requests a rebind. Three
 * LiveData from the page model and the included binding reach onFieldChange through local slots 0
 * to 3. executeBindings takes and clears the bits, recomputes only the values whose inputs changed
 * and writes them to the views. Two text watchers push the comment and page-number edits back into
 * the view model, closing a two-way loop.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.assessment.AssessmentHistoryChildren;
import app.assessment.ProficiencyLevel;
import app.assessment.SkillDefinition;
import app.assessment.history.ui.AssessmentViewModel;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.binding.ViewBindings;
import com.garrinix.spcvems.R;

/**
 * Binds the assessment page. Setter bits are 0x10 mAnswerModel, 0x20 mPageModel, 0x40 state, 0x80
 * mSliderValue and 0x100 mRatingModel; observed fields use 0x1 to 0x8, and 0x200 is invalidateAll.
 * Bits from 0x400 upward are derived only inside executeBindings.
 */
public class AssessmentBinding extends SliderFormBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized to the 15 binding slots. Slot 5, the content ConstraintLayout, holds the include,
        // whose binding is stored in slot 8 and handed to the superclass as a ProfileItemBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(5
            , new String[] {"assessment_history_item"}
            , new int[] {8}
            , new int[] {R.layout.assessment_history_item});
        // Views that carry an id but no binding expression still get slots, 7 and 9 to 14, so the
        // superclass can expose them as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.noAssessment, 7);
        sViewsWithIds.put(R.id.topLayout, 9);
        sViewsWithIds.put(R.id.title_proficiency_level, 10);
        sViewsWithIds.put(R.id.textView19, 11);
        sViewsWithIds.put(R.id.constraintLayout6, 12);
        sViewsWithIds.put(R.id.seekBar, 13);
        sViewsWithIds.put(R.id.textView7, 14);
    }

    /**
     * Both roots are kept here rather than in the superclass, and the code only clears their tags.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout contentRoot;
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot;
    // writes the edited comment back to the view model
    private InverseBindingListener titleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads mPageModel only when the edit fires, so a null page model or a null comments
            // LiveData drops the edit. setValue notifies the slot 3 observer, which sets 0x8 and
            // rebinds nameEdit with the same text; TextViewBindingAdapter.setText leaves the view
            // alone when the text is unchanged, which stops the loop there.
            String title = TextViewBindingAdapter.getTextString(nameEdit);
            AssessmentViewModel viewModel = mPageModel;
            if (viewModel != null) {
                MutableLiveData<String> comments = viewModel.getComments();
                if (comments != null) {
                    comments.setValue(title);
                }
            }
        }
    };
    // writes the edited page number back to the view model
    private InverseBindingListener subtitleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Follows the same path as the comment watcher but writes into getPageNumberInput,
            // which is observed in slot 1 under bit 0x2.
            String pageNo = TextViewBindingAdapter.getTextString(descriptionEdit);
            AssessmentViewModel viewModel = mPageModel;
            if (viewModel != null) {
                MutableLiveData pageNumberData = viewModel.getPageNumberInput();
                if (pageNumberData != null) {
                    pageNumberData.setValue(pageNo);
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x200.
     */
    private long dirtyFlags = -1L;




    public AssessmentBinding(
            final androidx.databinding.DataBindingComponent bindingComponent,
            final View root) {
        // mapBindings walks the inflated view tree and fills a 15-slot array from the include and
        // id tables above; the private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    public void setAnswerModel(final AssessmentHistoryChildren mAnswerModel) {
        // The field is assigned before the bit is set, so a pass that is already queued reads the
        // new answer. notifyPropertyChanged tells property observers of this binding; the views
        // themselves change only when the requested rebind runs.
        this.mAnswerModel = mAnswerModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setSliderValue(int mSliderValue) {
        // Slider changes fall inside the 0x2c0 mask, so they recompute placeholder and history
        // visibility but leave the progress bar alone.
        this.mSliderValue = mSliderValue;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any unexecuted change, here or in the included binding, counts as pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (dataField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than OR-ing them: 0x200 alone matches every mask in
            // executeBindings, so one full pass recomputes everything. The included binding is
            // invalidated too, because its values are set only inside that pass.
            this.dirtyFlags = 0x200L;
        }
        dataField.invalidateAll();
        requestRebind();
    }


    private AssessmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
            // Slot order must match the superclass constructor parameters; 4 is the number of
            // observed local fields, slots 0 to 3.
            super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.EditText) bindings[1]
            , (ProfileItemBinding) bindings[8]
            , (android.widget.ProgressBar) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
            // Clears the tags that mapBindings matched on each bound view; setRootTag then stores
            // this binding on the root so it can be found from the view.
            this.nameEdit.setTag(null);
            this.progressBar.setTag(null);
            this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
            this.coordinatorRoot.setTag(null);
            this.contentRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
            this.contentRoot.setTag(null);
            this.descriptionEdit.setTag(null);
            this.labelText.setTag(null);
            this.hintText.setTag(null);
            setRootTag(root);
            // Schedules the first full bind under 0x200.
            invalidateAll();
    }

    @Override
    public void setPageModel(final AssessmentViewModel mPageModel) {
        // A new page model sets 0x20, which sits in the masks of all three LiveData, so the next
        // pass re-registers each slot against the new model's LiveData.
        this.mPageModel = mPageModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void setState(final Resource state) {
        // Its status drives both the progress bar and the placeholder and history visibility.
        this.mStateModel = state;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setRatingModel(final SkillDefinition mRatingModel) {
        // Only the max-score label depends on this value, under mask 0x300.
        this.mRatingModel = mRatingModel;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner for its own LiveData observations to stay
        // active.
        dataField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 carry pageText, pageNumberInput, the included ProfileItemBinding and
        // comments, and each handler sets the matching bit 0x1, 0x2, 0x4 or 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((MediatorLiveData<String>) object, fieldId);
            case 2 :
                return onChangeItems((ProfileItemBinding) object, fieldId);
            case 3 :
                return onChangeStatus((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> TitleLiveData, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the binding dirty; any other id
        // returns false, so no rebind is requested.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSubtitle(MediatorLiveData<String> SubtitleLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItems(ProfileItemBinding Items, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStatus(MutableLiveData<String> StatusLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so a change that arrives while the
            // views are being written sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass works from one consistent set
        // of values.
        AssessmentHistoryChildren mAnswerModel = this.mAnswerModel;
        AssessmentViewModel mPageModel = this.mPageModel;
        Resource mStateModel = this.mStateModel;
        int mSliderValue = this.mSliderValue;
        SkillDefinition mRatingModel = this.mRatingModel;

        int answerModelAssessmentLevel;
        int heldLevelId;
        // 0x210 means mAnswerModel changed or a full rebind. A missing answer model or held level
        // binds 0.
        if ((dirtyFlags & 0x210L) != 0) {
            ProficiencyLevel answerModelHeldProficiencyLevelBean;
            if (mAnswerModel != null) {
                answerModelHeldProficiencyLevelBean = mAnswerModel.getHeldProficiencyLevelBean();
                answerModelAssessmentLevel = mAnswerModel.getAssessmentLevel();
            } else {
                answerModelAssessmentLevel = 0;
                answerModelHeldProficiencyLevelBean = null;
            }
            if (answerModelHeldProficiencyLevelBean != null) {
                heldLevelId = answerModelHeldProficiencyLevelBean.getLevelId();
            } else {
                heldLevelId = 0;
            }
        } else {
            answerModelAssessmentLevel = 0;
            heldLevelId = 0;
        }

        String pageTextValue;
        boolean hasPageText;
        String pageNumberInputValue;
        String commentsValue;
        // 0x22b gathers the page model, the full rebind and the LiveData bits 0x1, 0x2 and 0x8;
        // each inner block then narrows to its own LiveData.
        if ((dirtyFlags & 0x22bL) != 0) {
            long pageTextDirty = dirtyFlags & 0x221L;
            if (pageTextDirty != 0) {
                LiveData<String> pageText;
                if (mPageModel != null) {
                    pageText = mPageModel.getPageText();
                } else {
                    pageText = null;
                }
                // Registers slot 0 on the current page-text LiveData. Passing null when there is
                // no page model drops the earlier registration, so an old model's LiveData stops
                // triggering rebinds.
                updateLiveDataRegistration(0, pageText);
                if (pageText != null) {
                    pageTextValue = pageText.getValue();
                } else {
                    pageTextValue = null;
                }
                // 0x800 marks non-null page text and 0x400 marks null; the label logic below reads
                // 0x800.
                hasPageText = pageTextValue != null;
                if (pageTextDirty != 0) {
                    if (hasPageText) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                pageTextValue = null;
                hasPageText = false;
            }

            if ((dirtyFlags & 0x222L) != 0) {
                LiveData descriptionEdit;
                if (mPageModel != null) {
                    descriptionEdit = mPageModel.getPageNumberInput();
                } else {
                    descriptionEdit = null;
                }
                updateLiveDataRegistration(1, descriptionEdit);
                if (descriptionEdit != null) {
                    pageNumberInputValue = (String) descriptionEdit.getValue();
                } else {
                    pageNumberInputValue = null;
                }
            } else {
                pageNumberInputValue = null;
            }

            if ((dirtyFlags & 0x228L) != 0) {
                LiveData comments;
                if (mPageModel != null) {
                    comments = mPageModel.getComments();
                } else {
                    comments = null;
                }
                updateLiveDataRegistration(3, comments);
                if (comments != null) {
                    commentsValue = (String) comments.getValue();
                } else {
                    commentsValue = null;
                }
            } else {
                commentsValue = null;
            }
        } else {
            commentsValue = null;
            pageTextValue = null;
            hasPageText = false;
            pageNumberInputValue = null;
        }

        // 0x2c0 covers a state change, a slider change or a full rebind.
        long stateDirty = dirtyFlags & 0x2c0L;
        boolean stateModelStatusLoading;
        boolean stateModelStatusSuccess;
        if (stateDirty != 0) {
            Status stateModelStatus;
            if (mStateModel != null) {
                stateModelStatus = mStateModel.getStatus();
            } else {
                stateModelStatus = null;
            }
            // The progress bar shows only while the status is LOADING; a null state hides it.
            stateModelStatusLoading = (dirtyFlags & 0x240L) != 0 && stateModelStatus == Status.LOADING;
            stateModelStatusSuccess = stateModelStatus == Status.SUCCESS;
            if (stateDirty != 0) {
                // SUCCESS sets 0x8000 and 0x20000, the bits that let the placeholder and history
                // visibility be computed below.
                if (stateModelStatusSuccess) {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x20000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4000L | 0x10000L;
                }
            }
        } else {
            stateModelStatusSuccess = false;
            stateModelStatusLoading = false;
        }

        String maxScoreText;
        if ((dirtyFlags & 0x300L) != 0) {
            // A null rating model formats 0 through the format_number string resource.
            int ratingModelMaxScore = mRatingModel != null ? mRatingModel.getMaxScore() : 0;
            String maxScoreFormat = labelText.getResources().getString(R.string.format_number);
            maxScoreText = String.format(maxScoreFormat, Integer.valueOf(ratingModelMaxScore));
        } else {
            maxScoreText = null;
        }

        // the history item shows once a level is chosen, the placeholder before that
        boolean noAssessmentVisible;
        boolean historyVisible;
        if ((dirtyFlags & 0x28000L) != 0) {
            // Example: with status SUCCESS, slider 0 shows the placeholder and hides the history
            // item, and slider 3 does the reverse. With LOADING both are hidden and the progress
            // bar shows.
            noAssessmentVisible = (dirtyFlags & 0x8000L) != 0 && mSliderValue == 0;
            historyVisible = (dirtyFlags & 0x20000L) != 0 && mSliderValue != 0;
        } else {
            noAssessmentVisible = false;
            historyVisible = false;
        }

        boolean showPageText = true;
        // The label needs page text that is both non-null and non-empty: 0x800 proves non-null,
        // and the empty string is excluded here.
        if ((dirtyFlags & 0x800L) == 0 || "".equals(pageTextValue)) {
            showPageText = false;
        }
        long pageTextLabelDirty = dirtyFlags & 0x221L;
        if (pageTextLabelDirty != 0) {
            if (!hasPageText) {
                showPageText = false;
            }
            if (pageTextLabelDirty != 0) {
                if (showPageText) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            showPageText = false;
        }

        long visibilityDirty = dirtyFlags & 0x2c0L;
        if (visibilityDirty != 0) {
            // Both views stay hidden unless the status is SUCCESS, whatever the slider says.
            if (!stateModelStatusSuccess) {
                noAssessmentVisible = false;
            }
            if (!stateModelStatusSuccess) {
                historyVisible = false;
            }
        } else {
            noAssessmentVisible = false;
            historyVisible = false;
        }

        // Example: page text "3" puts " : 3" on hintText, while null or empty text leaves an empty
        // label.
        String pageTextLabel = (dirtyFlags & 0x2000L) != 0 ? " : " + pageTextValue : null;
        long statusTextDirty = dirtyFlags & 0x221L;
        if (statusTextDirty != 0) {
            if (!showPageText) {
                pageTextLabel = "";
            }
        } else {
            pageTextLabel = null;
        }

        if ((dirtyFlags & 0x228L) != 0) {
            // The comments LiveData feeds nameEdit, the field whose watcher writes comments back.
            TextViewBindingAdapter.setText(this.nameEdit, commentsValue);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Attached only on a full rebind. The watchers read mPageModel when they fire, so a
            // later page model needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, titleWatcher);
            TextViewBindingAdapter.setTextWatcher(this.descriptionEdit, null, null, null, subtitleWatcher);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.dataField.setScore(Integer.valueOf(heldLevelId));
            this.dataField.setGrade(Integer.valueOf(answerModelAssessmentLevel));
        }
        if (visibilityDirty != 0) {
            // Visibility is set on the included binding's root, so the whole history item hides
            // together.
            ViewBindings.setVisible(this.dataField.getRoot(), historyVisible);
            ViewBindings.setVisible(this.noAssessment, noAssessmentVisible);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            ViewBindings.setVisible(this.progressBar, stateModelStatusLoading);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionEdit, pageNumberInputValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, maxScoreText);
        }
        if (statusTextDirty != 0) {
            TextViewBindingAdapter.setText(this.hintText, pageTextLabel);
        }
        // Runs the included binding's pending work after its values were set above, so it shows
        // them in this same pass.
        executeBindingsOn(dataField);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
