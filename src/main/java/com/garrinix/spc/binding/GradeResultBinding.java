/*
 * Data binding that turns a LearnerDetails item and a ResultsListViewModel into names, status
 * labels, an avatar, and editable score and grade fields. Setters and LiveData callbacks only set
 * bits in mDirtyFlags and request a rebind; executeBindings then snapshots the bits, reads the two
 * observed LiveData booleans and the item's fields, adds branch bits to a local copy, and writes
 * only the views whose masks match. The loading-state flag and RegistrationStatusHelper's enabled
 * state decide whether the inputs are editable, and a disabled state replaces the score and grade
 * with the res_undisclosed string.
 */
package com.garrinix.spc.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;
import app.learning.offering.remote.LearnerDetails;
import app.registration.status.RegistrationStatusHelper;
import app.results.di.ResultsListViewModel;
import app.ui.binding.ViewBindings;

public class GradeResultBinding extends BaseResultBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View ids with no bound expression, mapped to slots 19 to 22 so mapBindings can find them;
     * views with expressions are found through their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.constraintLayout1, 19);
        sViewsWithIds.put(R.id.linearLayout1, 20);
        sViewsWithIds.put(R.id.linearLayout2, 21);
        sViewsWithIds.put(R.id.res_markResultsMsgTV, 22);
    }
    // Dirty bits: 0x1 results flag, 0x2 grade flag, 0x4 form model, 0x8 item model, 0x10 invalidate all.
    private long mDirtyFlags = -1L;
    private final android.widget.ScrollView mboundView0;
    private final androidx.appcompat.widget.AppCompatTextView mboundView10;
    private final androidx.appcompat.widget.AppCompatTextView mboundView12;
    private final android.view.View mboundView6;

    public GradeResultBinding(DataBindingComponent bindingComponent, View root) {
        // 23 slots: the root at 0, bound views at 1 to 18, and the four id-only views at 19 to 22.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private GradeResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, one for each observed LiveData: slot 0 for the loading
        // state and slot 1 for the search-empty state.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.garrinix.util.CircleImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            );
        // Clearing each bound view's tag removes the binding tag that mapBindings used to locate
        // it.
        this.headerText.setTag(null);
        this.contentLayout.setTag(null);
        this.inputLabel.setTag(null);
        this.detailsLayout.setTag(null);
        this.actionText.setTag(null);
        this.searchInput.setTag(null);
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        this.footerText.setTag(null);
        this.actionLayout.setTag(null);
        this.inputText.setTag(null);
        this.labelText.setTag(null);
        this.footerLayout.setTag(null);
        this.valueText.setTag(null);
        this.countText.setTag(null);
        // Views 0, 6, 10 and 12 are bound here but are not passed to the superclass, so this
        // binding keeps its own references to them.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (androidx.appcompat.widget.AppCompatTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // The first invalidateAll sets the all bit, so the first pass computes and writes every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone selects every mask used in executeBindings, because each of those
                // masks includes the all bit.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ResultsListViewModel FormModel) {
        // Stores the view model in mViewModel, which executeBindings reads as formModel, and marks
        // bit 0x4 so both LiveData lookups and every view that depends on them rerun.
        this.mViewModel = FormModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setFormModel(LearnerDetails ItemModel) {
        // Stores the item in mFormModel, which executeBindings reads as itemModel; bit 0x8 reruns
        // the item texts and, through mask 0x1d, the loading-state read and the status drawable,
        // but not the search-empty read.
        this.mFormModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the registration slot given to updateLiveDataRegistration in
        // executeBindings, so 0 is the loading state and 1 is the search-empty state.
        switch (localFieldId) {
            case 0 :
                return onChangeResultsFlag((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeGradeFlag((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeResultsFlag(androidx.lifecycle.MutableLiveData<Boolean> ResultsFlag, int fieldId) {
        // Field id 0 is the whole-value change that a LiveData registration reports; any other id
        // is not treated as a change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGradeFlag(androidx.lifecycle.MutableLiveData<Boolean> GradeFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during the
            // pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ResultsListViewModel formModel = mViewModel;
        LearnerDetails itemModel = mFormModel;
        boolean gradeFlag;
        boolean notGradeFlag;
        Boolean resultsFlagValue;
        LiveData resultsFlagData;
        boolean resultsFlag;
        boolean notResultsFlag;
        // Any of the five input bits starts the LiveData reads; with none set, both flags stay
        // false.
        if ((0x1fL & dirtyFlags) != 0L) {
            // Mask 0x1d re-reads the loading state when that flag, the view model, the item or
            // everything changed; the item bit is included because the status drawable depends on
            // both the flag and the item.
            if ((dirtyFlags & 0x1dL) != 0L) {
                if (formModel != null) {
                    resultsFlagData = formModel.getLoadingState();
                } else {
                    resultsFlagData = null;
                }
                // Registering in slot 0 moves the observer to the current LiveData, or drops it
                // when the view model is null, so later changes arrive through onFieldChange.
                updateLiveDataRegistration(0, resultsFlagData);
                if (resultsFlagData != null) {
                    resultsFlagValue = (Boolean) resultsFlagData.getValue();
                } else {
                    resultsFlagValue = null;
                }
                // A null LiveData or a null value counts as false.
                if (resultsFlagValue != null) {
                    resultsFlag = resultsFlagValue;
                } else {
                    resultsFlag = false;
                }
                // These branch bits live only in the local copy: 0x40000, set when the flag is
                // true, later makes the pass re-read the enabled state for the inputs.
                if ((dirtyFlags & 0x15L) != 0L) {
                    if (resultsFlag) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // 0x200000, set when the flag is false, later selects the status drawable built
                // from the item's session count.
                if ((dirtyFlags & 0x1dL) != 0L) {
                    if (resultsFlag) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x15L) != 0L) {
                    notResultsFlag = !resultsFlag;
                } else {
                    notResultsFlag = false;
                }
            } else {
                resultsFlagData = null;
                resultsFlagValue = null;
                resultsFlag = false;
                notResultsFlag = false;
            }
            // Mask 0x17 covers the search-empty flag, the view model and everything, plus the
            // loading bit, because the divider needs both flags.
            long gradeDirty = dirtyFlags & 0x17L;
            if (gradeDirty != 0L) {
                LiveData gradeFlagData;
                if (formModel != null) {
                    gradeFlagData = formModel.getSearchEmptyState();
                } else {
                    gradeFlagData = null;
                }
                // Slot 1 tracks the search-empty LiveData in the same way that slot 0 tracks the
                // loading state.
                updateLiveDataRegistration(1, gradeFlagData);
                Boolean gradeFlagValue;
                if (gradeFlagData != null) {
                    gradeFlagValue = (Boolean) gradeFlagData.getValue();
                } else {
                    gradeFlagValue = null;
                }
                if (gradeFlagValue != null) {
                    gradeFlag = gradeFlagValue;
                } else {
                    gradeFlag = false;
                }
                if (gradeDirty != 0L) {
                    // 0x4000000 marks a true search-empty flag, which forces a second
                    // loading-state read further down.
                    if (gradeFlag) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // The header uses the negated flag; mask 0x16 leaves out the loading bit because
                // the header does not depend on it.
                if ((dirtyFlags & 0x16L) != 0L) {
                    notGradeFlag = !gradeFlag;
                } else {
                    notGradeFlag = false;
                }
            } else {
                gradeFlag = false;
                notGradeFlag = false;
            }
        } else {
            resultsFlagData = null;
            resultsFlagValue = null;
            gradeFlag = false;
            notGradeFlag = false;
            resultsFlag = false;
            notResultsFlag = false;
        }
        long itemDirty = dirtyFlags & 0x18L;
        String lastName;
        boolean disabled;
        int jobTypeVisibility;
        String sessionCountLabel;
        String jobType;
        boolean hasFirstName;
        int scoreMaxLength;
        String sessionsSummary;
        String registrationLabel;
        String completionLabel;
        short sessionCount;
        String fullName;
        boolean enabled;
        String pictureUrl;
        if (itemDirty != 0L) {
            // Read from the shared helper, not from the item, on every item change; it decides
            // whether the score and grade are shown or replaced.
            enabled = RegistrationStatusHelper.instance.getEnabled();
            short overallStatus;
            String firstName;
            short score;
            short registrationStatus;
            short totalSessions;
            short completionStatus;
            // A null item yields zero numbers and null strings for every field below.
            if (itemModel != null) {
                pictureUrl = itemModel.getPictureUrl();
                overallStatus = itemModel.getOverallStatus();
                lastName = itemModel.getLastName();
                score = itemModel.getScore();
                sessionCount = itemModel.getSessionCount();
                jobType = itemModel.getJobType();
                registrationStatus = itemModel.getRegistrationStatus();
                totalSessions = itemModel.getTotalSessions();
                completionStatus = itemModel.getCompletionStatus();
                firstName = itemModel.getFirstName();
            } else {
                score = 0;
                sessionCount = 0;
                registrationStatus = 0;
                totalSessions = 0;
                pictureUrl = null;
                overallStatus = 0;
                lastName = null;
                jobType = null;
                firstName = null;
                completionStatus = 0;
            }
            disabled = !enabled;
            if (itemDirty != 0L) {
                // 0x800000 and 0x8000 are set only when enabled and gate reading the grade and the
                // attended-session count below; while disabled, neither is read.
                if (disabled) {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x1000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x800000L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0L) {
                dirtyFlags |= disabled ? 1048576L : 524288L;
            }
            sessionCountLabel = RegistrationStatusHelper.instance.getEvaluationLabel(sessionCount);
            boolean jobTypeEmpty = TextUtils.isEmpty(jobType);
            registrationLabel = RegistrationStatusHelper.instance.getEvaluationLabel(registrationStatus);
            // Formats overallStatus and totalSessions into the two-number string resource, taking
            // the resources from labelText.
            sessionsSummary = String.format(this.labelText.getResources().getString(R.string.res_number_by_number),
                    Short.valueOf(overallStatus), Short.valueOf(totalSessions));
            completionLabel = RegistrationStatusHelper.instance.getRegistrationLabel(completionStatus, score);
            // Both name parts go through the name format string even when one is empty; whether
            // nameText shows is decided separately.
            fullName = String.format(this.nameText.getResources().getString(R.string.res_fname_lname), firstName, lastName);
            boolean firstNameEmpty = TextUtils.isEmpty(firstName);
            if ((dirtyFlags & 0x18L) != 0L) {
                dirtyFlags |= jobTypeEmpty ? 256L : 128L;
            }
            // 8 hides the job type text (View.GONE), 0 shows it (View.VISIBLE)
            if (jobTypeEmpty) {
                jobTypeVisibility = 8;
            } else {
                jobTypeVisibility = 0;
            }
            hasFirstName = !firstNameEmpty;
            // 0x2000, set when the first name is empty, makes the pass check the last name before
            // it decides whether the name is visible.
            if ((dirtyFlags & 0x18L) != 0L) {
                if (hasFirstName) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // The max length is computed and applied only on a full invalidate: 100 while disabled
            // and 7 while enabled; an item change alone keeps the previous limit.
            if ((dirtyFlags & 0x10L) != 0L) {
                scoreMaxLength = disabled ? 100 : 7;
            } else {
                scoreMaxLength = 0;
            }
        } else {
            sessionCountLabel = null;
            sessionsSummary = null;
            jobTypeVisibility = 0;
            completionLabel = null;
            scoreMaxLength = 0;
            registrationLabel = null;
            fullName = null;
            pictureUrl = null;
            enabled = false;
            hasFirstName = false;
            lastName = null;
            sessionCount = 0;
            disabled = false;
            jobType = null;
        }
        // When only the search-empty bit is dirty, the loading-state block above is skipped and
        // resultsFlag is still false; a true search-empty flag re-reads the loading state here so
        // the divider sees its real value. Example: only bit 0x2 is dirty, search-empty is true
        // and loading is false, so the divider becomes visible.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (formModel != null) {
                resultsFlagData = formModel.getLoadingState();
            }
            updateLiveDataRegistration(0, resultsFlagData);
            if (resultsFlagData != null) {
                resultsFlagValue = (Boolean) resultsFlagData.getValue();
            }
            if (resultsFlagValue != null) {
                resultsFlag = resultsFlagValue;
            }
            if ((dirtyFlags & 0x15L) != 0L) {
                if (resultsFlag) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x1dL) != 0L) {
                if (resultsFlag) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            notResultsFlag = !resultsFlag;
        }
        String grade;
        String attendedSessionsText;
        if ((dirtyFlags & 0x808000L) != 0L) {
            grade = (dirtyFlags & 0x800000L) != 0L && itemModel != null ? itemModel.getGrade() : null;
            if ((dirtyFlags & 0x8000L) != 0L) {
                short attendedSessions;
                if (itemModel != null) {
                    attendedSessions = itemModel.getAttendedSessions();
                } else {
                    attendedSessions = 0;
                }
                // The count becomes its decimal text; for example, 3 becomes "3".
                attendedSessionsText = "" + (int) attendedSessions;
            } else {
                attendedSessionsText = null;
            }
        } else {
            attendedSessionsText = null;
            grade = null;
        }
        boolean hasLastName;
        boolean nameVisible;
        if ((dirtyFlags & 0x2000L) != 0L) {
            boolean lastNameEmpty = TextUtils.isEmpty(lastName);
            nameVisible = true;
            hasLastName = !lastNameEmpty;
        } else {
            nameVisible = true;
            hasLastName = false;
        }
        String scoreText;
        String gradeText;
        if ((dirtyFlags & 0x18L) != 0L) {
            // The name shows when a first name exists; otherwise it shows only when a last name
            // does, so two empty parts hide nameText.
            if (!hasFirstName) {
                nameVisible = hasLastName;
            }
            // While disabled, both fields show the undisclosed string instead of the
            // attended-session count and the grade.
            scoreText = disabled ? this.inputText.getResources().getString(R.string.res_undisclosed) : attendedSessionsText;
            gradeText = disabled ? this.searchInput.getResources().getString(R.string.res_undisclosed) : grade;
        } else {
            scoreText = null;
            gradeText = null;
            nameVisible = false;
        }
        boolean dividerVisible;
        // The divider shows only when the search-empty flag is true and the loading flag is false.
        if ((dirtyFlags & 0x17L) != 0L && gradeFlag) {
            dividerVisible = notResultsFlag;
        } else {
            dividerVisible = false;
        }
        Drawable statusDrawable;
        if ((dirtyFlags & 0x200000L) != 0L) {
            if (itemModel != null) {
                // The item's session count is read again here because, when the item bit is clean,
                // the earlier value is still 0.
                sessionCount = itemModel.getSessionCount();
            }
            statusDrawable = RegistrationStatusHelper.instance.getStatusDrawable(sessionCount);
        } else {
            statusDrawable = null;
        }
        // The enabled state is re-read because, without an item change, the earlier branch left it
        // false.
        if ((dirtyFlags & 0x40000L) != 0L) {
            enabled = RegistrationStatusHelper.instance.getEnabled();
        }
        long resultsDirty = dirtyFlags & 0x15L;
        String scoreHint;
        int gravity;
        boolean notEnabled;
        String gradeHint;
        if (resultsDirty != 0L) {
            // The inputs are editable only when the loading flag and the helper's enabled state
            // are both true; otherwise they are disabled and end-aligned with empty hints, and the
            // two extra labels in slots 10 and 12 appear.
            if (!resultsFlag) {
                enabled = false;
            }
            if (resultsDirty != 0L) {
                long hintFlags;
                long extraFlag;
                if (enabled) {
                    hintFlags = dirtyFlags | 0x40L | 0x400L;
                    extraFlag = 4096L;
                } else {
                    hintFlags = dirtyFlags | 0x20L | 0x200L;
                    extraFlag = 2048L;
                }
                dirtyFlags = hintFlags | extraFlag;
            }
            if (enabled) {
                gradeHint = this.searchInput.getResources().getString(R.string.res_gradewocolon);
            } else {
                gradeHint = "";
            }
            // Gravity.START when editable, Gravity.END otherwise
            gravity = enabled ? 8388611 : 8388613;
            if (enabled) {
                scoreHint = this.inputText.getResources().getString(R.string.res_score);
            } else {
                scoreHint = "";
            }
            notEnabled = !enabled;
        } else {
            gravity = 0;
            scoreHint = null;
            gradeHint = null;
            enabled = false;
            notEnabled = false;
        }
        // While the loading flag is true, the drawable for status 0 replaces the session-count
        // one; outside mask 0x1d no drawable is written.
        long drawableDirty = dirtyFlags & 0x1dL;
        if (drawableDirty != 0L) {
            if (resultsFlag) {
                statusDrawable = RegistrationStatusHelper.instance.getStatusDrawable(0);
            }
        } else {
            statusDrawable = null;
        }
        if ((dirtyFlags & 0x16L) != 0L) {
            ViewBindings.setVisible(this.headerText, notGradeFlag);
        }
        // Mask 0x15 covers every view that is driven only by the loading flag and the enabled
        // state.
        if ((dirtyFlags & 0x15L) != 0L) {
            ViewBindings.setVisible(this.contentLayout, notResultsFlag);
            this.detailsLayout.setEnabled(resultsFlag);
            this.searchInput.setEnabled(enabled);
            this.searchInput.setGravity(gravity);
            this.searchInput.setHint(gradeHint);
            ViewBindings.setVisible(this.actionLayout, notResultsFlag);
            this.inputText.setEnabled(enabled);
            this.inputText.setGravity(gravity);
            this.inputText.setHint(scoreHint);
            this.footerLayout.setEnabled(resultsFlag);
            this.countText.setEnabled(resultsFlag);
            ViewBindings.setVisible(this.mboundView10, notEnabled);
            ViewBindings.setVisible(this.mboundView12, notEnabled);
        }
        // The drawable and the label on inputLabel use different masks, so each can update without
        // rewriting the other.
        if (drawableDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.inputLabel, statusDrawable);
        }
        // The item-driven texts, the avatar and the name visibility are written together whenever
        // the item or everything changed.
        if ((dirtyFlags & 0x18L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputLabel, sessionCountLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, jobType);
            this.actionText.setVisibility(jobTypeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, gradeText);
            ViewBindings.setVisible(this.nameText, nameVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, fullName);
            ViewBindings.loadCircleImage(this.avatarImage, pictureUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, completionLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, scoreText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, sessionsSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, registrationLabel);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.inputText, scoreMaxLength);
        }
        if ((dirtyFlags & 0x17L) != 0L) {
            // Written under mask 0x17, so a change to either flag updates the divider.
            ViewBindings.setVisible(this.mboundView6, dividerVisible);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
