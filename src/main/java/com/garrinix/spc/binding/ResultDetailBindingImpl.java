/*
 * Binds a learner result form from a ResultsListViewModel and a LearnerDetails. setViewModel and
 * setFormModel store the models and set dirty bits 0x4 and 0x8. Two LiveData from the view model
 * are observed as local fields 0 and 1 (bits 0x1 and 0x2), and invalidateAll sets 0x10, which
 * every mask in executeBindings contains. executeBindings takes a snapshot of the flags and
 * computes only the groups whose mask meets it. It ORs extra high bits into the snapshot to record
 * which branch later steps need, then writes each view group under its own mask.
 */
package com.garrinix.spc.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.registration.status.RegistrationStatusHelper;
import app.results.di.ResultsListViewModel;
import app.learning.offering.remote.LearnerDetails;
import app.ui.binding.ViewBindings;

import com.garrinix.spcvems.R;

/**
 * mViewModel and mFormModel are not declared here; the setters fill them on the superclass, whose
 * constructor also receives the nineteen typed views.
 */
public class ResultDetailBindingImpl extends BaseResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only views without a binding expression are found through this table, at slots 19–22;
     * mapBindings fills slots 0–18 without it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout1, 19);
        sViewsWithIds.put(R.id.linearLayout1, 20);
        sViewsWithIds.put(R.id.linearLayout2, 21);
        sViewsWithIds.put(R.id.res_markResultsMsgTV, 22);
    }
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView scoreLabel;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView gradeLabel;
    @NonNull
    private final View divider;

    public ResultDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: 0–18 for bound views and 19–22 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ResultDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields reserve the observable slots used by updateLiveDataRegistration(0, …)
        // and (1, …) in executeBindings.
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
        // Clearing each tag after lookup leaves the bound views with a null tag.
        this.searchInput.setTag(null);
        this.nameText.setTag(null);
        this.detailsLayout.setTag(null);
        this.actionText.setTag(null);
        this.inputText.setTag(null);
        this.footerText.setTag(null);
        this.avatarImage.setTag(null);
        this.labelText.setTag(null);
        this.inputLabel.setTag(null);
        this.headerText.setTag(null);
        this.valueText.setTag(null);
        this.actionLayout.setTag(null);
        this.countText.setTag(null);
        this.footerLayout.setTag(null);
        // The root ScrollView, the two labels and the divider are bound but not passed to the
        // superclass, so only this class can reach them.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.scoreLabel = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.scoreLabel.setTag(null);
        this.gradeLabel = (androidx.appcompat.widget.AppCompatTextView) bindings[12];
        this.gradeLabel.setTag(null);
        this.divider = (android.view.View) bindings[6];
        this.divider.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass with every group dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 meets every mask used in executeBindings (0x15, 0x16, 0x17, 0x18, 0x1d), so
                // a full pass recomputes every view. The plain assignment also drops other pending
                // bits, which 0x10 already covers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ResultsListViewModel FormModel) {
        // The field is written before the dirty bit so the pass that requestRebind schedules reads
        // the new model. Bit 0x4 reruns the groups fed by the view model's LiveData but not the
        // item text group under mask 0x18.
        this.mViewModel = FormModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setFormModel(@Nullable LearnerDetails ItemModel) {
        // Bit 0x8 lies only in masks 0x18 and 0x1d, so a new LearnerDetails refreshes the item
        // text and the status drawable but not the enabled group under 0x15.
        this.mFormModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the getLoadingState
        // LiveData and 1 for getSearchEmptyState. Any other id returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeIsEnabledLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeIsLoadingLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsEnabledLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsEnabledLiveData, int fieldId) {
        // Only fieldId 0 marks the slot dirty with bit 0x1; returning true makes the base class
        // schedule a rebind, while other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoadingLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsLoadingLiveData, int fieldId) {
        // Same rule for slot 1, setting bit 0x2.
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
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and requests another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each model is read once, so every step of this pass uses the same objects even if a
        // setter runs meanwhile.
        ResultsListViewModel formModel = this.mViewModel;
        LearnerDetails itemModel = this.mFormModel;
        boolean isLoading;
        boolean notLoading;
        Boolean isEnabledValue;
        LiveData isEnabledLiveData;
        boolean isEnabled;
        boolean notEnabled;
        // 0x1f covers all five input bits; with none set, every view-model value falls back to
        // null or false.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // The getLoadingState value, kept in isEnabled, feeds both the enabled group and the
            // drawable, so it is read on slot-0, view-model, item or full changes. A null model or
            // null value gives false.
            if ((dirtyFlags & 0x1dL) != 0L) {
                if (formModel != null) {
                    isEnabledLiveData = formModel.getLoadingState();
                } else {
                    isEnabledLiveData = null;
                }
                // Registering in slot 0 observes this LiveData in place of the previous one, and
                // null only unregisters, so a later setViewModel subscribes again.
                updateLiveDataRegistration(0, isEnabledLiveData);
                if (isEnabledLiveData != null) {
                    isEnabledValue = (Boolean) isEnabledLiveData.getValue();
                } else {
                    isEnabledValue = null;
                }
                if (isEnabledValue != null) {
                    isEnabled = isEnabledValue;
                } else {
                    isEnabled = false;
                }
                // These high bits record the branch for later steps: 0x40000 (enabled) means
                // getEnabled is read again below, and 0x200000 (not enabled) means the status
                // drawable comes from the item's getSessionCount.
                if ((dirtyFlags & 0x15L) != 0L) {
                    if (isEnabled) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x1dL) != 0L) {
                    if (isEnabled) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // notEnabled matters only to the 0x15 group; elsewhere it stays false unless the
                // block at the 0x4000000 check recomputes it.
                if ((dirtyFlags & 0x15L) != 0L) {
                    notEnabled = !isEnabled;
                } else {
                    notEnabled = false;
                }
            } else {
                isEnabledLiveData = null;
                isEnabledValue = null;
                isEnabled = false;
                notEnabled = false;
            }
            // 0x17: the getSearchEmptyState value, kept in isLoading, feeds the divider (0x17) and
            // contentLayout (0x16); the item bit 0x8 alone does not read it.
            long loadingFlags = dirtyFlags & 0x17L;
            if (loadingFlags != 0L) {
                LiveData isLoadingLiveData;
                if (formModel != null) {
                    isLoadingLiveData = formModel.getSearchEmptyState();
                } else {
                    isLoadingLiveData = null;
                }
                // Slot 1 follows the same subscribe and unsubscribe rule as slot 0.
                updateLiveDataRegistration(1, isLoadingLiveData);
                Boolean isLoadingValue;
                if (isLoadingLiveData != null) {
                    isLoadingValue = (Boolean) isLoadingLiveData.getValue();
                } else {
                    isLoadingValue = null;
                }
                if (isLoadingValue != null) {
                    isLoading = isLoadingValue;
                } else {
                    isLoading = false;
                }
                // 0x4000000 makes the getLoadingState value be read below even when 0x1d was not
                // set, because the divider needs notEnabled whenever isLoading is true.
                if (loadingFlags != 0L) {
                    if (isLoading) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // notLoading feeds only contentLayout, which is written under 0x16.
                if ((dirtyFlags & 0x16L) != 0L) {
                    notLoading = !isLoading;
                } else {
                    notLoading = false;
                }
            } else {
                isLoading = false;
                notLoading = false;
            }
        } else {
            isEnabledLiveData = null;
            isEnabledValue = null;
            isLoading = false;
            notLoading = false;
            isEnabled = false;
            notEnabled = false;
        }
        // 0x18: the item text is recomputed on a new LearnerDetails or a full pass.
        long itemFlags = dirtyFlags & 0x18L;
        String lastName;
        boolean undisclosed;
        int commentVisibility;
        String statusText;
        String comment;
        boolean hasFirstName;
        int scoreMaxLength;
        String sessionsText;
        String resultStatusText;
        String scoreText;
        short status;
        String fullName;
        boolean disclosed;
        String imageUrl;
        if (itemFlags != 0L) {
            // getEnabled decides disclosure; when it is false, headerText and inputText show
            // res_undisclosed instead of the score and grade.
            disclosed = RegistrationStatusHelper.instance.getEnabled();
            short attendedSessions;
            String firstName;
            short overallScore;
            short resultStatus;
            short totalNumberOfSessions;
            short scoreType;
            // A null LearnerDetails gives zero for each short and null for each string, so the
            // rest of this block runs unchanged.
            if (itemModel != null) {
                imageUrl = itemModel.getPictureUrl();
                attendedSessions = itemModel.getOverallStatus();
                lastName = itemModel.getLastName();
                overallScore = itemModel.getScore();
                status = itemModel.getSessionCount();
                comment = itemModel.getJobType();
                resultStatus = itemModel.getRegistrationStatus();
                totalNumberOfSessions = itemModel.getTotalSessions();
                scoreType = itemModel.getCompletionStatus();
                firstName = itemModel.getFirstName();
            } else {
                overallScore = 0;
                status = 0;
                resultStatus = 0;
                totalNumberOfSessions = 0;
                imageUrl = null;
                attendedSessions = 0;
                lastName = null;
                comment = null;
                firstName = null;
                scoreType = 0;
            }
            undisclosed = !disclosed;
            // 0x8000 and 0x800000 are set only on the disclosed branch and tell the block at the
            // 0x808000 check to read the score and grade from the item.
            if (itemFlags != 0L) {
                if (undisclosed) {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x1000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x800000L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0L) {
                dirtyFlags |= undisclosed ? 0x100000L : 0x80000L;
            }
            // The getSessionCount and getRegistrationStatus codes both become text through
            // getEvaluationLabel.
            statusText = RegistrationStatusHelper.instance.getEvaluationLabel(status);
            // TextUtils.isEmpty is true for both null and "", so either one hides actionText.
            boolean commentEmpty = TextUtils.isEmpty(comment);
            resultStatusText = RegistrationStatusHelper.instance.getEvaluationLabel(resultStatus);
            // Passes the getOverallStatus and getTotalSessions values, in that order, as boxed
            // Shorts to the res_number_by_number format.
            sessionsText = String.format(this.valueText.getResources().getString(R.string.res_number_by_number),
                    Short.valueOf(attendedSessions), Short.valueOf(totalNumberOfSessions));
            scoreText = RegistrationStatusHelper.instance.getRegistrationLabel(scoreType, overallScore);
            fullName = String.format(this.footerText.getResources().getString(R.string.res_fname_lname), firstName, lastName);
            boolean firstNameEmpty = TextUtils.isEmpty(firstName);
            if ((dirtyFlags & 0x18L) != 0L) {
                dirtyFlags |= commentEmpty ? 0x100L : 0x80L;
            }
            if (commentEmpty) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                commentVisibility = 8;
            } else {
                commentVisibility = 0;
            }
            // When a first name is present, the last name is never checked, because bit 0x2000
            // stays clear.
            hasFirstName = !firstNameEmpty;
            if ((dirtyFlags & 0x18L) != 0L) {
                if (hasFirstName) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0L) {
                // Example: with getEnabled false, headerText accepts up to 100 characters; with it
                // true, at most 7. The limit is computed only on a full pass (bit 0x10).
                scoreMaxLength = undisclosed ? 100 : 7;
            } else {
                scoreMaxLength = 0;
            }
        } else {
            statusText = null;
            sessionsText = null;
            commentVisibility = 0;
            scoreText = null;
            scoreMaxLength = 0;
            resultStatusText = null;
            fullName = null;
            imageUrl = null;
            disclosed = false;
            hasFirstName = false;
            lastName = null;
            status = 0;
            undisclosed = false;
            comment = null;
        }
        // Runs only when the getSearchEmptyState value is true and fills isEnabled and notEnabled
        // if the first block skipped them; repeating it after they were read yields the same
        // values.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (formModel != null) {
                isEnabledLiveData = formModel.getLoadingState();
            }
            updateLiveDataRegistration(0, isEnabledLiveData);
            if (isEnabledLiveData != null) {
                isEnabledValue = (Boolean) isEnabledLiveData.getValue();
            }
            if (isEnabledValue != null) {
                isEnabled = isEnabledValue;
            }
            if ((dirtyFlags & 0x15L) != 0L) {
                if (isEnabled) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x1dL) != 0L) {
                if (isEnabled) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            notEnabled = !isEnabled;
        }
        String grade;
        String score;
        // 0x808000 is either disclosed marker; the grade needs 0x800000 and the score 0x8000,
        // which the disclosed branch sets together.
        if ((dirtyFlags & 0x808000L) != 0L) {
            grade = (dirtyFlags & 0x800000L) != 0L && itemModel != null ? itemModel.getGrade() : null;
            if ((dirtyFlags & 0x8000L) != 0L) {
                short scoreValue;
                if (itemModel != null) {
                    scoreValue = itemModel.getAttendedSessions();
                } else {
                    scoreValue = 0;
                }
                // String concatenation gives the decimal text, for example 42 becomes "42".
                score = "" + (int) scoreValue;
            } else {
                score = null;
            }
        } else {
            score = null;
            grade = null;
        }
        boolean hasLastName;
        boolean nameVisible;
        // hasLastName is computed only when the first name is empty, the one case in which it is
        // used.
        if ((dirtyFlags & 0x2000L) != 0L) {
            boolean lastNameEmpty = TextUtils.isEmpty(lastName);
            nameVisible = true;
            hasLastName = !lastNameEmpty;
        } else {
            nameVisible = true;
            hasLastName = false;
        }
        String scoreDisplay;
        String gradeDisplay;
        if ((dirtyFlags & 0x18L) != 0L) {
            // the name is shown when either first or last name is present
            if (!hasFirstName) {
                nameVisible = hasLastName;
            }
            // When undisclosed, the score and grade were never read, and the placeholder string
            // takes their place.
            scoreDisplay = undisclosed ? this.headerText.getResources().getString(R.string.res_undisclosed) : score;
            gradeDisplay = undisclosed ? this.inputText.getResources().getString(R.string.res_undisclosed) : grade;
        } else {
            scoreDisplay = null;
            gradeDisplay = null;
            nameVisible = false;
        }
        boolean dividerVisible;
        // The divider shows only when the getSearchEmptyState value is true and the
        // getLoadingState value is false; for example true and true hide it, and a false
        // search-empty value always hides it.
        if ((dirtyFlags & 0x17L) != 0L && isLoading) {
            dividerVisible = notEnabled;
        } else {
            dividerVisible = false;
        }
        Drawable statusDrawable;
        // 0x200000 (not enabled) takes the drawable from the item's getSessionCount; when enabled,
        // the drawable for code 0 replaces it below.
        if ((dirtyFlags & 0x200000L) != 0L) {
            if (itemModel != null) {
                status = itemModel.getSessionCount();
            }
            statusDrawable = RegistrationStatusHelper.instance.getStatusDrawable(status);
        } else {
            statusDrawable = null;
        }
        // 0x40000 (enabled) reads getEnabled again, because the item block that also reads it may
        // have been skipped in this pass.
        if ((dirtyFlags & 0x40000L) != 0L) {
            disclosed = RegistrationStatusHelper.instance.getEnabled();
        }
        long enabledFlags = dirtyFlags & 0x15L;
        String scoreHint;
        int editGravity;
        boolean labelsVisible;
        String gradeHint;
        // Example: getLoadingState true and getEnabled true give disclosed true, so inputText and
        // headerText become editable with START gravity and hints, and the two labels are hidden;
        // either false reverses all of that.
        if (enabledFlags != 0L) {
            // grade and score can only be edited while the form is enabled
            if (!isEnabled) {
                disclosed = false;
            }
            if (enabledFlags != 0L) {
                long flagsWithMode;
                long lengthFlag;
                if (disclosed) {
                    flagsWithMode = dirtyFlags | 0x40L | 0x400L;
                    lengthFlag = 0x1000L;
                } else {
                    flagsWithMode = dirtyFlags | 0x20L | 0x200L;
                    lengthFlag = 0x800L;
                }
                dirtyFlags = flagsWithMode | lengthFlag;
            }
            // Editable fields get their hint text from resources, and read-only ones get an empty
            // hint.
            if (disclosed) {
                gradeHint = this.inputText.getResources().getString(R.string.res_gradewocolon);
            } else {
                gradeHint = "";
            }
            // Gravity.START when editable, Gravity.END otherwise
            editGravity = disclosed ? 8388611 : 8388613;
            if (disclosed) {
                scoreHint = this.headerText.getResources().getString(R.string.res_score);
            } else {
                scoreHint = "";
            }
            // The separate score and grade labels show exactly when the fields are read-only.
            labelsVisible = !disclosed;
        } else {
            editGravity = 0;
            scoreHint = null;
            gradeHint = null;
            disclosed = false;
            labelsVisible = false;
        }
        // Without 0x1d no drawable is applied, so any value computed above is discarded.
        long drawableFlags = dirtyFlags & 0x1dL;
        if (drawableFlags != 0L) {
            if (isEnabled) {
                statusDrawable = RegistrationStatusHelper.instance.getStatusDrawable((short) 0);
            }
        } else {
            statusDrawable = null;
        }
        // contentLayout shows when the getSearchEmptyState value is false or null.
        if ((dirtyFlags & 0x16L) != 0L) {
            ViewBindings.setVisible(this.contentLayout, notLoading);
        }
        // Every view in this group depends only on the getLoadingState value and getEnabled.
        if ((dirtyFlags & 0x15L) != 0L) {
            ViewBindings.setVisible(this.searchInput, notEnabled);
            this.detailsLayout.setEnabled(isEnabled);
            this.inputText.setEnabled(disclosed);
            this.inputText.setGravity(editGravity);
            this.inputText.setHint(gradeHint);
            ViewBindings.setVisible(this.inputLabel, notEnabled);
            this.headerText.setEnabled(disclosed);
            this.headerText.setGravity(editGravity);
            this.headerText.setHint(scoreHint);
            this.actionLayout.setEnabled(isEnabled);
            this.footerLayout.setEnabled(isEnabled);
            ViewBindings.setVisible(this.scoreLabel, labelsVisible);
            ViewBindings.setVisible(this.gradeLabel, labelsVisible);
        }
        if (drawableFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.nameText, statusDrawable);
        }
        // Item group; setText with null leaves a view empty.
        if ((dirtyFlags & 0x18L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, statusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, comment);
            this.actionText.setVisibility(commentVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, gradeDisplay);
            ViewBindings.setVisible(this.footerText, nameVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, fullName);
            ViewBindings.loadCircleImage(this.avatarImage, imageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, scoreText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, scoreDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, sessionsText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, resultStatusText);
        }
        // maxLength is applied only on a full pass, so a later setFormModel keeps the limit chosen
        // then even if getEnabled has since changed.
        if ((dirtyFlags & 0x10L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.headerText, scoreMaxLength);
        }
        if ((dirtyFlags & 0x17L) != 0L) {
            ViewBindings.setVisible(this.divider, dividerVisible);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x10 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
