/*
 * Binds an assessment detail screen to five variables (a view model, a network resource, a
 * selected position, a skill definition and an indicator history) and to an included grade summary
 * layout. Each setter stores its value, sets one dirty bit and requests a rebind. executeBindings
 * later takes all pending bits at once and recomputes only the view groups whose masks they hit.
 * The view model's page text and page number input are observed as LiveData, and the search field
 * writes its edits back into the page number input. Lifecycle owner, invalidation, pending checks
 * and execution are all passed on to the included grade summary so that it binds in step.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garrinix.spcvems.R;
import com.garrinix.util.ExpandableLayout;

import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.binding.ViewBindings;
import app.assessment.history.ui.AssessmentViewModel;
import app.assessment.BiAssessmentHistoryBean;
import app.assessment.ProficiencyLevel;
import app.assessment.SkillDefinition;

public class AssessmentDetailBinding extends SkillBaseBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout mboundView0;
    /**
     * Root layout and the ConstraintLayout whose visibility follows showLastAssessment; the
     * superclass does not expose either of them.
     */
    private final ConstraintLayout mboundView5;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x100
     * alone.
     */
    private long mDirtyFlags = -1;

    static {
        // Slot 7, the LinearLayout passed to the superclass, contains one include of
        // skill_custom_progress_bar, and that include's binding fills slot 10. The 29 is the total
        // slot count and must match the size given to mapBindings.
        sIncludes = new IncludedLayouts(29);
        sIncludes.setIncludes(
                7
                , new String[]{"skill_custom_progress_bar"}
                , new int[]{10}
                , new int[]{R.layout.skill_custom_progress_bar}
        );
        // Fixes the slots of views found by plain id, namely 9 and 11 to 28; slots 0 to 8 are the
        // tagged views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noBiAssessment, 9);
        sViewsWithIds.put(R.id.topLayout, 11);
        sViewsWithIds.put(R.id.title_proficiency_level, 12);
        sViewsWithIds.put(R.id.textView19, 13);
        sViewsWithIds.put(R.id.constraintLayout6, 14);
        sViewsWithIds.put(R.id.seekBar, 15);
        sViewsWithIds.put(R.id.textInputLayout8, 16);
        sViewsWithIds.put(R.id.last_assessment_container, 17);
        sViewsWithIds.put(R.id.bi_title, 18);
        sViewsWithIds.put(R.id.bi_image, 19);
        sViewsWithIds.put(R.id.status, 20);
        sViewsWithIds.put(R.id.imageView10, 21);
        sViewsWithIds.put(R.id.bi_seperator, 22);
        sViewsWithIds.put(R.id.textView46, 23);
        sViewsWithIds.put(R.id.bi_comment_list, 24);
        sViewsWithIds.put(R.id.textView47, 25);
        sViewsWithIds.put(R.id.assessBiList, 26);
        sViewsWithIds.put(R.id.textView21, 27);
        sViewsWithIds.put(R.id.list_bi_seperator, 28);
    }

    /**
     * Two-way binding for searchInput: each edit is pushed into the view model's page number input.
     * When the view model or that value is null, the edit is dropped and the view model keeps its
     * previous value.
     */
    private InverseBindingListener inputTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the text back from the input field.
            String inputTextandroidTextVariable = TextViewBindingAdapter.getTextString(searchInput);
            // Reads mViewModel once, so the null check and the write below act on the same object
            // even if setViewModel runs in between.
            final AssessmentViewModel assessmentViewModel = mViewModel;
            // assessmentViewModel != null
            boolean assessmentViewModelJavaLangObjectNull = false;
            // assessmentViewModel.getPageNumberInput()
            MutableLiveData<String> assessmentViewModelPageInput = null;
            // assessmentViewModel.getPageNumberInput() != null
            boolean assessmentViewModelPageInputJavaLangObjectNull = false;

            assessmentViewModelJavaLangObjectNull = (assessmentViewModel) != (null);
            if (assessmentViewModelJavaLangObjectNull) {
                assessmentViewModelPageInput = assessmentViewModel.getPageNumberInput();

                assessmentViewModelPageInputJavaLangObjectNull = (assessmentViewModelPageInput) != (null);
                if (assessmentViewModelPageInputJavaLangObjectNull) {
                    // Sets the page number.
                    assessmentViewModelPageInput.setValue(((inputTextandroidTextVariable)));
                }
            }
        }
    };

    public AssessmentDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into a 29-slot array using sIncludes and
        // sViewsWithIds; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private AssessmentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields and matches onFieldChange cases 0 to 2. The
        // slot order here must follow the superclass constructor's parameter order, because
        // casting a slot to the wrong view type fails at construction.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[26]
                , (RecyclerView) bindings[24]
                , (ExpandableLayout) bindings[4]
                , (ImageView) bindings[19]
                , (View) bindings[22]
                , (TextView) bindings[18]
                , (ConstraintLayout) bindings[14]
                , (ImageView) bindings[21]
                , (ConstraintLayout) bindings[17]
                , (ProgressBar) bindings[8]
                , (LinearLayout) bindings[7]
                , (View) bindings[28]
                , (View) bindings[9]
                , (TextView) bindings[6]
                , (GradeSummaryBinding) bindings[10]
                , (TextInputEditText) bindings[2]
                , (SeekBar) bindings[15]
                , (TextView) bindings[20]
                , (TextInputLayout) bindings[16]
                , (TextView) bindings[13]
                , (TextView) bindings[3]
                , (TextView) bindings[27]
                , (TextView) bindings[1]
                , (TextView) bindings[23]
                , (TextView) bindings[25]
                , (TextView) bindings[12]
                , (ConstraintLayout) bindings[11]);
        // Clears the binding tags on the views that were located by tag; setRootTag then ties this
        // binding to the root view so it can be found from that view.
        this.informationLayout.setTag(null);
        this.progressBar.setTag(null);
        this.relatedGoalsExpandable.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.statusText.setTag(null);
        this.searchInput.setTag(null);
        this.dueDateText.setTag(null);
        this.classText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; the views show no bound values until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void setViewModel(AssessmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 falls inside masks 0x10a and 0x10c, so a new view model makes both page text
            // and page number input be re-read and re-observed on that model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void setResource(Resource Resource) {
        this.mResource = Resource;
        synchronized (this) {
            // Bit 0x10 falls inside masks 0x110 and 0x130, so the progress bar and the two result
            // containers are recomputed from the resource's status.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setPosition(int SelectedIndex) {
        this.mPosition = SelectedIndex;
        synchronized (this) {
            // Bit 0x20 falls only inside 0x130, so a new position changes which result container
            // shows but leaves the progress bar alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setSkill(SkillDefinition Assessment) {
        this.mSkill = Assessment;
        synchronized (this) {
            // Bit 0x40 falls only inside 0x140, which rebuilds the indicator count in dueDateText.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setBiHistory(BiAssessmentHistoryBean Proficiency) {
        this.mBiHistory = Proficiency;
        synchronized (this) {
            // Bit 0x80 falls only inside 0x180, which updates statusText and the grade summary's
            // scores.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed on to the included grade summary so that its own LiveData observers
        // follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.progressModel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as well, even when this binding's own flags
        // are clear.
        if (progressModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x100 is part of every group mask in
            // executeBindings and so forces every group to recompute on its own.
            mDirtyFlags = 0x100L;
        }
        progressModel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 1 is page text and 2 is
        // page number input. Each handler sets its bit only for fieldId 0 and returns true to ask
        // for a rebind; any other fieldId returns false.
        switch (localFieldId) {
            case 0:
                return onTitleStateChanged((GradeSummaryBinding) object, fieldId);
            case 1:
                return onSubtitleChanged((LiveData<String>) object, fieldId);
            case 2:
                return onStatusChanged((MediatorLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleStateChanged(GradeSummaryBinding TitleState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(LiveData<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusChanged(MediatorLiveData<String> Status, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // Dirty bits: 0x1 grade summary, 0x2 page text, 0x4 page number input, 0x8 view model,
    // 0x10 resource, 0x20 selected index, 0x40 assessment, 0x80 proficiency, 0x100 full rebind;
    // the higher bits record which branch each conditional expression took.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the bits and clears them under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AssessmentViewModel viewModel = mViewModel;
        Resource resource = mResource;
        int selectedIndex = mPosition;
        SkillDefinition assessment = mSkill;
        BiAssessmentHistoryBean proficiency = mBiHistory;
        boolean showSubtitle = true;
        String pageText;
        boolean hasPageText;
        String pageNumberInput;
        // The page values are read only when the view model, either LiveData or the full-rebind
        // bit is dirty; otherwise they stay null and the views that use them are skipped later.
        if ((0x10eL & dirtyFlags) != 0L) {
            long pageTextFlags = dirtyFlags & 0x10aL;
            if (pageTextFlags != 0L) {
                LiveData<String> pageTextData;
                if (viewModel != null) {
                    pageTextData = viewModel.getPageText();
                } else {
                    pageTextData = null;
                }
                // Attaches slot 1 to the current page text LiveData, or to none when there is no
                // view model, so later changes come back through onSubtitleChanged.
                updateLiveDataRegistration(1, pageTextData);
                if (pageTextData != null) {
                    pageText = pageTextData.getValue();
                } else {
                    pageText = null;
                }
                hasPageText = pageText != null;
                if (pageTextFlags != 0L) {
                    if (hasPageText) {
                        // Records whether page text was non-null, as 0x400 or 0x200; bit 0x400 is
                        // checked below to decide whether the subtitle shows.
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                pageText = null;
                hasPageText = false;
            }
            if ((dirtyFlags & 0x10cL) != 0L) {
                LiveData<String> pageNumberData;
                if (viewModel != null) {
                    pageNumberData = viewModel.getPageNumberInput();
                } else {
                    pageNumberData = null;
                }
                // Slot 2 observes page number input, which both fills searchInput and receives its
                // edits through the inverse listener.
                updateLiveDataRegistration(2, pageNumberData);
                if (pageNumberData != null) {
                    pageNumberInput = pageNumberData.getValue();
                } else {
                    pageNumberInput = null;
                }
            } else {
                pageNumberInput = null;
            }
        } else {
            pageNumberInput = null;
            pageText = null;
            hasPageText = false;
        }
        long statusFlags = dirtyFlags & 0x130L;
        boolean loading;
        boolean succeeded;
        if (statusFlags != 0L) {
            Status status;
            if (resource != null) {
                status = resource.getStatus();
            } else {
                status = null;
            }
            // A null resource gives a null status, so loading and succeeded both come out false.
            loading = (dirtyFlags & 0x110L) != 0L && status == Status.LOADING;
            succeeded = status == Status.SUCCESS;
            if (statusFlags != 0L) {
                if (succeeded) {
                    // SUCCESS sets 0x4000 and 0x10000, and these gate showNoAssessment and
                    // showLastAssessment below.
                    dirtyFlags = dirtyFlags | 0x4000L | 0x10000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x8000L;
                }
            }
        } else {
            succeeded = false;
            loading = false;
        }
        String countString;
        if ((dirtyFlags & 0x140L) != 0L) {
            // The count of behavioural indicators; a null assessment shows 0 rather than nothing.
            int count = assessment != null && assessment.getBehaviouralIndicators() != null ? assessment.getBehaviouralIndicators().size() : 0;
            // Example: an assessment with 4 indicators passes 4 into the format_number string, and
            // the result goes to dueDateText.
            countString = String.format(dueDateText.getResources().getString(R.string.format_number), Integer.valueOf(count));
        } else {
            countString = null;
        }
        int maxLevel;
        int level;
        String levelString;
        if ((dirtyFlags & 0x180L) != 0L) {
            ProficiencyLevel proficiencyLevel;
            // A null history or a null held level leaves the rank and the maximum at 0 and the
            // name null, and these values still feed the format and the grade summary.
            if (proficiency != null) {
                proficiencyLevel = proficiency.getHeldProficiencyLevelBean();
                maxLevel = proficiency.getMaxProficiencyLevel();
            } else {
                maxLevel = 0;
                proficiencyLevel = null;
            }
            String levelName;
            if (proficiencyLevel != null) {
                levelName = proficiencyLevel.getProficiencyName();
                level = proficiencyLevel.getLevelRank();
            } else {
                level = 0;
                levelName = null;
            }
            levelString = String.format(statusText.getResources().getString(R.string.res_proficiency_level_text),
                    Integer.valueOf(level), levelName);
        } else {
            levelString = null;
            maxLevel = 0;
            level = 0;
        }
        boolean showNoAssessment;
        boolean showLastAssessment;
        // Example: with SUCCESS, position 0 gives showNoAssessment true and showLastAssessment
        // false, and position 3 gives the opposite.
        if ((dirtyFlags & 0x14000L) != 0L) {
            showNoAssessment = (dirtyFlags & 0x4000L) != 0L && selectedIndex == 0;
            showLastAssessment = (dirtyFlags & 0x10000L) != 0L && selectedIndex != 0;
        } else {
            showNoAssessment = false;
            showLastAssessment = false;
        }
        // The subtitle shows only when page text is non-null (0x400) and non-empty: "12" keeps it,
        // while "" or null hides it.
        if ((dirtyFlags & 0x400L) == 0L || "".equals(pageText)) {
            showSubtitle = false;
        }
        long subtitleFlags = dirtyFlags & 0x10aL;
        if (subtitleFlags != 0L) {
            if (!hasPageText) {
                showSubtitle = false;
            }
            if (subtitleFlags != 0L) {
                if (showSubtitle) {
                    // Bit 0x1000 marks a shown subtitle and is read when building the " : " text;
                    // 0x800 marks a hidden one.
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            showSubtitle = false;
        }
        long visibilityFlags = dirtyFlags & 0x130L;
        if (visibilityFlags != 0L) {
            // Any status other than SUCCESS hides both containers, whatever the position.
            if (!succeeded) {
                showNoAssessment = false;
            }
            if (!succeeded) {
                showLastAssessment = false;
            }
        } else {
            showNoAssessment = false;
            showLastAssessment = false;
        }
        // Example: page text "12" gives " : 12". A hidden subtitle becomes "", so classText is
        // cleared rather than left with old text. When the page-text group is not dirty, classText
        // is not written at all.
        String subtitle = (dirtyFlags & 0x1000L) != 0L ? " : " + pageText : null;
        long subtitleTextFlags = dirtyFlags & 0x10aL;
        if (subtitleTextFlags != 0L) {
            if (!showSubtitle) {
                subtitle = "";
            }
        } else {
            subtitle = null;
        }
        if ((dirtyFlags & 0x110L) != 0L) {
            ViewBindings.setVisible(progressBar, loading);
        }
        if (visibilityFlags != 0L) {
            ViewBindings.setVisible(mboundView5, showLastAssessment);
            ViewBindings.setVisible(this.noBiAssessment, showNoAssessment);
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, levelString);
            // The scores go to the included binding, which applies them when executeBindingsOn
            // runs at the end.
            this.progressModel.setScore(Integer.valueOf(level));
            this.progressModel.setMaxScore(Integer.valueOf(maxLevel));
            // the bar's scale runs to the highest level: the grade summary places its marks as
            // fractions of its minimum score (0 put the held level's mark off the bar)
            this.progressModel.setMinScore(Integer.valueOf(maxLevel));
        }
        // The text watcher is attached only on a full rebind rather than on every page change.
        if ((dirtyFlags & 0x100L) != 0L) {
            // Passing null for the before, on and after callbacks leaves only the inverse
            // listener, so each edit in searchInput writes back through
            // inputTextandroidTextAttrChanged.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, inputTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x10cL) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the text already matches, so the
            // value an edit wrote back does not reset the field.
            TextViewBindingAdapter.setText(this.searchInput, pageNumberInput);
        }
        if ((dirtyFlags & 0x140L) != 0L) {
            TextViewBindingAdapter.setText(this.dueDateText, countString);
        }
        if (subtitleTextFlags != 0L) {
            TextViewBindingAdapter.setText(this.classText, subtitle);
        }
        // Runs the included grade summary's pending bindings last, after its scores have been set
        // above.
        executeBindingsOn(progressModel);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
