/*
 * Binds a learner's result details in the tablet portrait layout to a ResultsListViewModel and a
 * LearnerDetails item. The two setters and the two observed LiveData values each set one dirty
 * bit. executeBindings copies the bits, reads only the inputs those bits touch, adds derived
 * branch bits as it settles each case, and then writes every view group whose mask matches. The
 * view model's loading state acts as edit mode: it enables the layouts and, together with
 * RegistrationStatusHelper's enabled flag, decides whether the score and grade inputs accept
 * input. The search empty state drives the no-results label and the divider, while the item
 * supplies names, labels, counts, avatar, score and grade.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.registration.status.RegistrationStatusHelper;
import app.results.di.ResultsListViewModel;
import app.learning.offering.remote.LearnerDetails;
import app.ui.binding.ViewBindings;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

public class MarkResultsLearnerDetailInstDeskBindingSw600dpPortImpl extends BaseResultBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the four views found only by id to slots 19 to 22. Slots 0 to 18 are found through
     * binding tags, which the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout1, 19);
        sViewsWithIds.put(R.id.linearLayout1, 20);
        sViewsWithIds.put(R.id.linearLayout2, 21);
        sViewsWithIds.put(R.id.res_markResultsMsgTV, 22);
    }

    private final ScrollView rootScroll;

    /**
     * Held here rather than in the parent. Along with rightLabel it is shown only when the score
     * and grade inputs are not editable.
     */
    private final AppCompatTextView leftLabel;

    private final AppCompatTextView rightLabel;

    /**
     * Shown only when the search empty state is true and edit mode is off.
     */
    private final View divider;

    // 0x1: edit mode LiveData, 0x2: results LiveData, 0x4: form model, 0x8: item model, 0x10: invalidate all
    private long mDirtyFlags = -1L;

    public MarkResultsLearnerDetailInstDeskBindingSw600dpPortImpl(DataBindingComponent bindingComponent, View view) {
        // Maps 23 views, slots 0 to 22, so every index the constructor casts exists in the array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 23, sIncludes, sViewsWithIds));
    }

    private MarkResultsLearnerDetailInstDeskBindingSw600dpPortImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // 2 --> number of observed LiveData fields
        super(bindingComponent, view, 2, (AppCompatTextView) objects[7], (AppCompatTextView) objects[18], (ConstraintLayout) objects[19], (AppCompatTextView) objects[9], (LinearLayout) objects[8], (AppCompatTextView) objects[3], (AppCompatEditText) objects[13], (AppCompatTextView) objects[2], (CircleImageView) objects[1], (AppCompatTextView) objects[5], (LinearLayout) objects[4], (AppCompatEditText) objects[11], (AppCompatTextView) objects[15], (LinearLayout) objects[14], (AppCompatTextView) objects[17], (LinearLayout) objects[16], (LinearLayout) objects[20], (LinearLayout) objects[21], (AppCompatTextView) objects[22]);
        // Clears the binding tags mapBindings used to find each tagged view, for every view this
        // binding writes to.
        inputLabel.setTag(null);
        headerText.setTag(null);
        nameText.setTag(null);
        contentLayout.setTag(null);
        actionText.setTag(null);
        searchInput.setTag(null);
        footerText.setTag(null);
        avatarImage.setTag(null);
        labelText.setTag(null);
        footerLayout.setTag(null);
        inputText.setTag(null);
        valueText.setTag(null);
        detailsLayout.setTag(null);
        countText.setTag(null);
        actionLayout.setTag(null);
        rootScroll = (ScrollView) objects[0];
        rootScroll.setTag(null);
        leftLabel = (AppCompatTextView) objects[10];
        leftLabel.setTag(null);
        rightLabel = (AppCompatTextView) objects[12];
        rightLabel.setTag(null);
        divider = (View) objects[6];
        divider.setTag(null);
        setRootTag(view);
        // Sets bit 0x10, so the first executeBindings fills every view group.
        invalidateAll();
    }

    @Override
    public void setViewModel(ResultsListViewModel listModel) {
        // Bit 0x4 makes the next rebind read both LiveData values from the new view model and
        // register them again.
        mViewModel = listModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void setFormModel(LearnerDetails item) {
        // Bit 0x8 refreshes all item-driven text. It also causes the loading state to be read
        // again, since mask 0x1d includes it.
        mFormModel = item;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot 0 is the loading state and slot 1 the search empty state, matching the ids passed
        // to updateLiveDataRegistration. Returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<Boolean>) obj, fieldId);
            case 1:
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData<Boolean>) obj, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        // Only field id 0, the LiveData value itself, marks the binding dirty. Any other id is
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reads both fields once, so the whole pass uses one view model and one item even if a
        // setter runs meanwhile.
        ResultsListViewModel model = mViewModel;
        LearnerDetails item = mFormModel;
        boolean hasResults;
        boolean noResults;
        Boolean editModeValue;
        LiveData editModeLiveData;
        boolean editMode;
        boolean notEditMode;
        // 0x1f covers the five input bits. With none set, every derived value takes its default.
        if ((0x1fL & dirtyFlags) != 0L) {
            // 0x1d is loading, view model, item or invalidate. The loading state is read when any
            // of these changed, but not when only the search empty state changed.
            if ((dirtyFlags & 0x1dL) != 0L) {
                if (model != null) {
                    editModeLiveData = model.getLoadingState();
                } else {
                    editModeLiveData = null;
                }
                // Registering slot 0 on each pass moves the observer to the current LiveData, or
                // drops it when there is no model.
                updateLiveDataRegistration(0, editModeLiveData);
                if (editModeLiveData != null) {
                    editModeValue = (Boolean) editModeLiveData.getValue();
                } else {
                    editModeValue = null;
                }
                // A null value or a missing LiveData counts as false, so with no model the binding
                // is never in edit mode.
                if (editModeValue != null) {
                    editMode = editModeValue;
                } else {
                    editMode = false;
                }
                // 0x40000, set in edit mode, later triggers a fresh read of the helper's enabled
                // flag. 0x200000, set otherwise, makes the status drawable come from the item's
                // session count.
                if ((dirtyFlags & 0x15L) != 0L) {
                    if (editMode) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x1dL) != 0L) {
                    if (editMode) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x15L) != 0L) {
                    notEditMode = !editMode;
                } else {
                    notEditMode = false;
                }
            } else {
                editModeLiveData = null;
                editModeValue = null;
                editMode = false;
                notEditMode = false;
            }
            // 0x17 is loading, search state, view model or invalidate. These are the inputs that
            // feed the divider.
            long resultsFlags = dirtyFlags & 0x17L;
            if (resultsFlags != 0L) {
                LiveData hasResultsLiveData;
                if (model != null) {
                    hasResultsLiveData = model.getSearchEmptyState();
                } else {
                    hasResultsLiveData = null;
                }
                updateLiveDataRegistration(1, hasResultsLiveData);
                Boolean hasResultsValue;
                if (hasResultsLiveData != null) {
                    hasResultsValue = (Boolean) hasResultsLiveData.getValue();
                } else {
                    hasResultsValue = null;
                }
                if (hasResultsValue != null) {
                    hasResults = hasResultsValue;
                } else {
                    hasResults = false;
                }
                if (resultsFlags != 0L) {
                    if (hasResults) {
                        // 0x4000000 marks a true search empty state, which makes edit mode be read
                        // further down even if this pass skipped it.
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // 0x16 leaves out the loading bit because the no-results label does not depend on
                // edit mode.
                if ((dirtyFlags & 0x16L) != 0L) {
                    noResults = !hasResults;
                } else {
                    noResults = false;
                }
            } else {
                hasResults = false;
                noResults = false;
            }
        } else {
            editModeLiveData = null;
            editModeValue = null;
            hasResults = false;
            noResults = false;
            editMode = false;
            notEditMode = false;
        }
        // 0x18 is item or invalidate. Every value taken from the item, and every helper label
        // built from it, is derived only then.
        long itemFlags = dirtyFlags & 0x18L;
        String lastName;
        boolean notDisclosed;
        int descriptionVisibility;
        String statusText;
        String description;
        boolean hasFirstName;
        int scoreMaxLength;
        String numberByNumber;
        String resultStatusText;
        String progressText;
        short status;
        String fullName;
        boolean disclosed;
        String imageUrl;
        if (itemFlags != 0L) {
            // The helper's enabled flag decides, for this pass, whether score and grade are shown
            // or replaced by the undisclosed text.
            disclosed = RegistrationStatusHelper.instance.getEnabled();
            short number;
            String firstName;
            short progressMax;
            short resultStatus;
            short totalNumber;
            short progress;
            // With no item, every number defaults to 0 and every string to null, and the labels
            // and formats below still run on those defaults.
            if (item != null) {
                imageUrl = item.getPictureUrl();
                number = item.getOverallStatus();
                lastName = item.getLastName();
                progressMax = item.getScore();
                status = item.getSessionCount();
                description = item.getJobType();
                resultStatus = item.getRegistrationStatus();
                totalNumber = item.getTotalSessions();
                progress = item.getCompletionStatus();
                firstName = item.getFirstName();
            } else {
                progressMax = 0;
                status = 0;
                resultStatus = 0;
                totalNumber = 0;
                imageUrl = null;
                number = 0;
                lastName = null;
                description = null;
                firstName = null;
                progress = 0;
            }
            notDisclosed = !disclosed;
            // When disclosed, 0x8000 and 0x800000 are set, and they select the attended-session
            // score and the grade further down. When undisclosed, 0x10000 and 0x1000000 are set
            // instead.
            if (itemFlags != 0L) {
                if (notDisclosed) {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x1000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x800000L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0L) {
                dirtyFlags |= notDisclosed ? 1048576L : 524288L;
            }
            // The same helper method labels two codes: the session count for nameText, and the
            // registration status for countText.
            statusText = RegistrationStatusHelper.instance.getEvaluationLabel(status);
            boolean descriptionEmpty = TextUtils.isEmpty(description);
            resultStatusText = RegistrationStatusHelper.instance.getEvaluationLabel(resultStatus);
            // The overall status and the total sessions fill, in that order, the arguments of the
            // res_number_by_number format.
            numberByNumber = String.format(valueText.getResources().getString(R.string.res_number_by_number),
                    Short.valueOf(number), Short.valueOf(totalNumber));
            // Completion status and score go to getRegistrationLabel as a pair, producing the text
            // for labelText.
            progressText = RegistrationStatusHelper.instance.getRegistrationLabel(progress, progressMax);
            fullName = String.format(footerText.getResources().getString(R.string.res_fname_lname), firstName, lastName);
            boolean firstNameEmpty = TextUtils.isEmpty(firstName);
            if ((dirtyFlags & 0x18L) != 0L) {
                dirtyFlags |= descriptionEmpty ? 256L : 128L;
            }
            // An empty or null job type picks 8 instead of 0 for actionText's visibility.
            if (descriptionEmpty) {
                descriptionVisibility = 8;
            } else {
                descriptionVisibility = 0;
            }
            hasFirstName = !firstNameEmpty;
            // 0x2000, set only when the first name is empty, makes the last name be checked
            // further down.
            if ((dirtyFlags & 0x18L) != 0L) {
                if (hasFirstName) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // The max length is 100 when undisclosed and 7 when disclosed. It is applied only on a
            // full invalidate, so a change of item or of the helper's flag alone does not reapply
            // it.
            if ((dirtyFlags & 0x10L) != 0L) {
                scoreMaxLength = notDisclosed ? 100 : 7;
            } else {
                scoreMaxLength = 0;
            }
        } else {
            statusText = null;
            numberByNumber = null;
            descriptionVisibility = 0;
            progressText = null;
            scoreMaxLength = 0;
            resultStatusText = null;
            fullName = null;
            imageUrl = null;
            disclosed = false;
            hasFirstName = false;
            lastName = null;
            status = 0;
            notDisclosed = false;
            description = null;
        }
        // Example: only the search empty state changed (bit 0x2) and it is true. The first block
        // skipped the loading state, so it is read here, letting the divider use the current edit
        // mode.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (model != null) {
                editModeLiveData = model.getLoadingState();
            }
            updateLiveDataRegistration(0, editModeLiveData);
            if (editModeLiveData != null) {
                editModeValue = (Boolean) editModeLiveData.getValue();
            }
            if (editModeValue != null) {
                editMode = editModeValue;
            }
            if ((dirtyFlags & 0x15L) != 0L) {
                if (editMode) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x1dL) != 0L) {
                if (editMode) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            notEditMode = !editMode;
        }
        String grade;
        String scoreText;
        // The grade and the attended-session count are read only when disclosed. The count is
        // shown as its decimal text, so 12 becomes "12".
        if ((dirtyFlags & 0x808000L) != 0L) {
            grade = (dirtyFlags & 0x800000L) != 0L && item != null ? item.getGrade() : null;
            if ((dirtyFlags & 0x8000L) != 0L) {
                short score;
                if (item != null) {
                    score = item.getAttendedSessions();
                } else {
                    score = 0;
                }
                scoreText = "" + (int) score;
            } else {
                scoreText = null;
            }
        } else {
            scoreText = null;
            grade = null;
        }
        boolean hasLastName;
        boolean showName;
        if ((dirtyFlags & 0x2000L) != 0L) {
            boolean lastNameEmpty = TextUtils.isEmpty(lastName);
            showName = true;
            hasLastName = !lastNameEmpty;
        } else {
            showName = true;
            hasLastName = false;
        }
        String scoreValue;
        String gradeValue;
        // showName starts true. If the first name is empty it becomes whether the last name is
        // non-empty. Example: an empty first name with a last name present shows footerText, while
        // both empty hide it.
        if ((dirtyFlags & 0x18L) != 0L) {
            if (!hasFirstName) {
                showName = hasLastName;
            }
            // When undisclosed, both inputs show the res_undisclosed text in place of the score
            // and the grade.
            scoreValue = notDisclosed ? inputText.getResources().getString(R.string.res_undisclosed) : scoreText;
            gradeValue = notDisclosed ? searchInput.getResources().getString(R.string.res_undisclosed) : grade;
        } else {
            scoreValue = null;
            gradeValue = null;
            showName = false;
        }
        boolean showDivider;
        // Example: with the search empty state true and loading false, the divider shows. If the
        // state is false, or loading is true, it is hidden.
        if ((dirtyFlags & 0x17L) != 0L && hasResults) {
            showDivider = notEditMode;
        } else {
            showDivider = false;
        }
        Drawable statusDrawable;
        // When not in edit mode, the session count is read from the item again to pick the status
        // drawable.
        if ((dirtyFlags & 0x200000L) != 0L) {
            if (item != null) {
                status = item.getSessionCount();
            }
            statusDrawable = RegistrationStatusHelper.instance.getStatusDrawable(status);
        } else {
            statusDrawable = null;
        }
        // In edit mode the enabled flag is read again, so the inputs follow the helper's current
        // flag even when the item did not change.
        if ((dirtyFlags & 0x40000L) != 0L) {
            disclosed = RegistrationStatusHelper.instance.getEnabled();
        }
        long editFlags = dirtyFlags & 0x15L;
        String scoreHint;
        int gravity;
        boolean notEditable;
        String gradeHint;
        // 0x15 is loading, view model or invalidate. These are the inputs that the edit-mode views
        // depend on.
        if (editFlags != 0L) {
            // The inputs become editable only when edit mode and the enabled flag are both true.
            // Outside edit mode, disclosed is forced to false here.
            if (!editMode) {
                disclosed = false;
            }
            if (editFlags != 0L) {
                long newFlags;
                long extraFlag;
                if (disclosed) {
                    newFlags = dirtyFlags | 0x40L | 0x400L;
                    extraFlag = 4096L;
                } else {
                    newFlags = dirtyFlags | 0x20L | 0x200L;
                    extraFlag = 2048L;
                }
                dirtyFlags = newFlags | extraFlag;
            }
            // Editable inputs get the grade and score hint strings and one gravity value.
            // Read-only inputs get empty hints, the other gravity value, and leftLabel and
            // rightLabel shown.
            if (disclosed) {
                gradeHint = searchInput.getResources().getString(R.string.res_gradewocolon);
            } else {
                gradeHint = "";
            }
            gravity = disclosed ? 8388611 : 8388613;
            if (disclosed) {
                scoreHint = inputText.getResources().getString(R.string.res_score);
            } else {
                scoreHint = "";
            }
            notEditable = !disclosed;
        } else {
            gravity = 0;
            scoreHint = null;
            gradeHint = null;
            disclosed = false;
            notEditable = false;
        }
        long statusDrawableFlags = dirtyFlags & 0x1dL;
        if (statusDrawableFlags != 0L) {
            // In edit mode, the drawable for code 0 replaces the one chosen from the item's
            // session count.
            if (editMode) {
                statusDrawable = RegistrationStatusHelper.instance.getStatusDrawable(0);
            }
        } else {
            statusDrawable = null;
        }
        if ((dirtyFlags & 0x16L) != 0L) {
            // inputLabel shows only when the search empty state is false.
            ViewBindings.setVisible(this.inputLabel, noResults);
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            ViewBindings.setVisible(headerText, notEditMode);
            // The three layouts are enabled only in edit mode, while headerText and footerLayout
            // show only outside it.
            contentLayout.setEnabled(editMode);
            searchInput.setEnabled(disclosed);
            searchInput.setGravity(gravity);
            searchInput.setHint(gradeHint);
            ViewBindings.setVisible(footerLayout, notEditMode);
            inputText.setEnabled(disclosed);
            inputText.setGravity(gravity);
            inputText.setHint(scoreHint);
            detailsLayout.setEnabled(editMode);
            actionLayout.setEnabled(editMode);
            ViewBindings.setVisible(leftLabel, notEditable);
            ViewBindings.setVisible(rightLabel, notEditable);
        }
        if (statusDrawableFlags != 0L) {
            TextViewBindingAdapter.setDrawableStart(nameText, statusDrawable);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            TextViewBindingAdapter.setText(nameText, statusText);
            TextViewBindingAdapter.setText(actionText, description);
            actionText.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(searchInput, gradeValue);
            ViewBindings.setVisible(footerText, showName);
            TextViewBindingAdapter.setText(footerText, fullName);
            // The avatar is loaded from the value of getPictureUrl, which is null when there is no
            // item.
            ViewBindings.loadCircleImage(avatarImage, imageUrl);
            TextViewBindingAdapter.setText(labelText, progressText);
            TextViewBindingAdapter.setText(inputText, scoreValue);
            TextViewBindingAdapter.setText(valueText, numberByNumber);
            TextViewBindingAdapter.setText(countText, resultStatusText);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            TextViewBindingAdapter.setMaxLength(inputText, scoreMaxLength);
        }
        if ((dirtyFlags & 0x17L) != 0L) {
            ViewBindings.setVisible(divider, showDivider);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
