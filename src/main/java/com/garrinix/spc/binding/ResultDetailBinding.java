/*
 * Binds one learner's result row: a LearnerDetails supplies name, photo, job type, status labels,
 * attendance, score and grade, while the ResultsListViewModel supplies two Boolean LiveData, a
 * loading state named itemEnabled here and a search-empty state, which decide which views are
 * enabled, visible or editable. Each setter and each LiveData change ORs one low bit into
 * mDirtyFlags and requests a rebind. executeBindings snapshots those bits, adds higher bits in a
 * local copy to record which side of each condition was taken, reads only what set bits require
 * and writes each view group under its own mask.
 */
package com.garrinix.spc.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garrinix.spcvems.R;
import app.registration.status.RegistrationStatusHelper;
import app.results.di.ResultsListViewModel;
import app.learning.offering.remote.LearnerDetails;
import app.ui.binding.ViewBindings;

public class ResultDetailBinding extends BaseResultBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Only the four views without binding expressions use these slots, 19 to 22; slots 0 to 18
     * hold the root and the other mapped views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout1, 19);
        sViewsWithIds.put(R.id.linearLayout1, 20);
        sViewsWithIds.put(R.id.linearLayout2, 21);
        sViewsWithIds.put(R.id.res_markResultsMsgTV, 22);
    }

    // views
    private final android.widget.ScrollView rootScrollView;
    /**
     * Three views with no superclass field, kept here because executeBindings sets their
     * visibility.
     */
    private final androidx.appcompat.widget.AppCompatTextView titleTextView;
    private final androidx.appcompat.widget.AppCompatTextView subtitleTextView;
    private final android.view.View dividerView;

    public ResultDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 23 slots cover the highest index used, 22.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ResultDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the loading-state LiveData and 1 for the search-empty
        // LiveData, matching the updateLiveDataRegistration calls in executeBindings.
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
        // Tags are cleared on the mapped views once mapping has finished.
        this.inputLabel.setTag(null);
        this.headerText.setTag(null);
        this.nameText.setTag(null);
        this.contentLayout.setTag(null);
        this.actionText.setTag(null);
        this.searchInput.setTag(null);
        this.footerText.setTag(null);
        this.avatarImage.setTag(null);
        this.labelText.setTag(null);
        this.footerLayout.setTag(null);
        this.inputText.setTag(null);
        this.valueText.setTag(null);
        this.detailsLayout.setTag(null);
        this.countText.setTag(null);
        this.actionLayout.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.titleTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.titleTextView.setTag(null);
        this.subtitleTextView = (androidx.appcompat.widget.AppCompatTextView) bindings[12];
        this.subtitleTextView.setTag(null);
        this.dividerView = (android.view.View) bindings[6];
        this.dividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside every mask executeBindings tests (0x1f, 0x1d, 0x17, 0x16, 0x15,
            // 0x18 and 0x10), so an invalidate rewrites every view; assigning drops other pending
            // bits.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the registrations in executeBindings: 0 is the loading state, 1 the
        // search-empty state; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeItemEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeScore((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemEnabled(androidx.lifecycle.MutableLiveData<Boolean> ViewModelItemEnabled, int fieldId) {
        // Only a change of the value itself (field id 0) marks 0x1 and returns true to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeScore(androidx.lifecycle.MutableLiveData<Boolean> ViewModelSearchEmpty, int fieldId) {
        // Bit 0x2 lies in masks 0x1f, 0x17 and 0x16 but not in 0x1d, so a search-empty change
        // alone does not re-read the loading state in the first block.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ResultsListViewModel formModel) {
        // The new model's LiveData are fetched and observed in the next pass; 0x4 lies in masks
        // 0x1d, 0x17, 0x16 and 0x15 but not in 0x18, so the learner values are not re-read.
        this.mViewModel = formModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void setFormModel(LearnerDetails itemModel) {
        // Bit 0x8 lies only in masks 0x1f, 0x1d and 0x18, so a new item re-reads the learner
        // values and the status icon but leaves the enabled state, hints and divider untouched.
        this.mFormModel = itemModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared under the lock, so bits set during the pass cause
            // another pass; the higher bits added below exist only in this local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResultsListViewModel viewModel = this.mViewModel;
        LearnerDetails itemModel = this.mFormModel;
        boolean searchEmpty;
        boolean notSearchEmpty;
        LiveData<Boolean> itemEnabledData;
        Boolean itemEnabledValue;
        boolean itemEnabled;
        boolean notItemEnabled;
        if ((dirtyFlags & 0x1fL) != 0) {
            // The loading state is read for every cause except a search-empty change alone.
            if ((dirtyFlags & 0x1dL) != 0) {
                // read ViewModel.itemEnabled
                if (viewModel != null) {
                    itemEnabledData = viewModel.getLoadingState();
                } else {
                    itemEnabledData = null;
                }
                updateLiveDataRegistration(0, itemEnabledData);
                if (itemEnabledData != null) {
                    itemEnabledValue = itemEnabledData.getValue();
                } else {
                    itemEnabledValue = null;
                }
                // A null model, LiveData or value all give itemEnabled false.
                if (itemEnabledValue != null) {
                    itemEnabled = itemEnabledValue;
                } else {
                    itemEnabled = false;
                }
                // Records the loading branch for the masks that use it: under 0x15, 0x10000 means
                // true and 0x8000 false; under 0x1d, 0x100000 means true and 0x80000 false. An
                // item change (0x8) alone sets only 0x100000 or 0x80000, since 0x8 is outside
                // 0x15.
                if ((dirtyFlags & 0x15L) != 0) {
                    if (itemEnabled) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x1dL) != 0) {
                    if (itemEnabled) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // Outside 0x15, notItemEnabled stays false, and the header and footer visibility
                // is not written in that pass.
                if ((dirtyFlags & 0x15L) != 0) {
                    notItemEnabled = !itemEnabled;
                } else {
                    notItemEnabled = false;
                }
            } else {
                itemEnabledData = null;
                itemEnabledValue = null;
                itemEnabled = false;
                notItemEnabled = false;
            }
            // The search-empty state is read for every cause except an item change alone.
            long searchEmptyFlags = dirtyFlags & 0x17L;
            if (searchEmptyFlags != 0) {
                // read ViewModel.searchEmpty
                LiveData<Boolean> searchEmptyData;
                if (viewModel != null) {
                    searchEmptyData = viewModel.getSearchEmptyState();
                } else {
                    searchEmptyData = null;
                }
                updateLiveDataRegistration(1, searchEmptyData);
                Boolean searchEmptyValue;
                if (searchEmptyData != null) {
                    searchEmptyValue = searchEmptyData.getValue();
                } else {
                    searchEmptyValue = null;
                }
                if (searchEmptyValue != null) {
                    searchEmpty = searchEmptyValue;
                } else {
                    searchEmpty = false;
                }
                // 0x1000000 marks searchEmpty true and triggers the loading-state re-read further
                // down; 0x800000 marks it false.
                if (searchEmptyFlags != 0) {
                    if (searchEmpty) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // The inputLabel mask 0x16 leaves out 0x1, so an itemEnabled change alone
                // does not touch it.
                if ((dirtyFlags & 0x16L) != 0) {
                    notSearchEmpty = !searchEmpty;
                } else {
                    notSearchEmpty = false;
                }
            } else {
                searchEmpty = false;
                notSearchEmpty = false;
            }
        } else {
            itemEnabledData = null;
            itemEnabledValue = null;
            searchEmpty = false;
            notSearchEmpty = false;
            itemEnabled = false;
            notItemEnabled = false;
        }
        // Learner values are read only for an item change or an invalidate.
        long itemModelFlags = dirtyFlags & 0x18L;
        String lastName;
        boolean scoreHidden;
        String jobType;
        boolean hasJobType;
        String statusText;
        boolean hasFirstName;
        int scoreMaxLength;
        String attendanceText;
        String registrationStatusText;
        String completionText;
        short status;
        String fullName;
        boolean scoreDisclosed;
        String photoUrl;
        if (itemModelFlags != 0) {
            // The helper's global switch decides whether scores and grades are shown.
            scoreDisclosed = RegistrationStatusHelper.instance.getEnabled();
            short attendedSessions;
            String firstName;
            short completionResult;
            short registrationStatus;
            short totalSessions;
            short completionStatus;
            // A null item gives zero numbers and null strings, which still pass through the helper
            // and the format strings below.
            if (itemModel != null) {
                photoUrl = itemModel.getPictureUrl();
                attendedSessions = itemModel.getOverallStatus();
                lastName = itemModel.getLastName();
                completionResult = itemModel.getScore();
                status = itemModel.getSessionCount();
                jobType = itemModel.getJobType();
                registrationStatus = itemModel.getRegistrationStatus();
                totalSessions = itemModel.getTotalSessions();
                completionStatus = itemModel.getCompletionStatus();
                firstName = itemModel.getFirstName();
            } else {
                completionResult = 0;
                status = 0;
                registrationStatus = 0;
                totalSessions = 0;
                photoUrl = null;
                attendedSessions = 0;
                lastName = null;
                jobType = null;
                firstName = null;
                completionStatus = 0;
            }
            scoreHidden = !scoreDisclosed;
            if (itemModelFlags != 0) {
                // The score and grade reads further down run only under the disclosed pair 0x2000
                // and 0x200000.
                if (scoreHidden) {
                    dirtyFlags = dirtyFlags | 0x4000L | 0x400000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x200000L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= scoreHidden ? 0x40000L : 0x20000L;
            }
            statusText = RegistrationStatusHelper.instance.getEvaluationLabel(status);
            boolean jobTypeEmpty = TextUtils.isEmpty(jobType);
            registrationStatusText = RegistrationStatusHelper.instance.getEvaluationLabel(registrationStatus);
            // Formats attendedSessions and totalSessions, in that order, as boxed Short arguments
            // into res_number_by_number.
            attendanceText = String.format(valueText.getResources().getString(R.string.res_number_by_number),
                    Short.valueOf(attendedSessions), Short.valueOf(totalSessions));
            completionText = RegistrationStatusHelper.instance.getRegistrationLabel(completionStatus, completionResult);
            fullName = String.format(footerText.getResources().getString(R.string.res_fname_lname), firstName, lastName);
            boolean firstNameEmpty = TextUtils.isEmpty(firstName);
            hasJobType = !jobTypeEmpty;
            hasFirstName = !firstNameEmpty;
            // 0x1000 marks a non-empty first name; 0x800 marks an empty one and triggers the
            // last-name check below.
            if ((dirtyFlags & 0x18L) != 0) {
                if (hasFirstName) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0) {
                // Max length for the score input: 100 while scores are hidden, 7 while they are
                // shown; it is written only under 0x10.
                scoreMaxLength = scoreHidden ? 100 : 7;
            } else {
                scoreMaxLength = 0;
            }
        } else {
            statusText = null;
            attendanceText = null;
            scoreMaxLength = 0;
            completionText = null;
            hasJobType = false;
            registrationStatusText = null;
            fullName = null;
            photoUrl = null;
            scoreDisclosed = false;
            hasFirstName = false;
            lastName = null;
            status = 0;
            scoreHidden = false;
            jobType = null;
        }
        // with search results the item-enabled state is also needed for the divider
        if ((dirtyFlags & 0x1000000L) != 0) {
            // If only the search-empty state changed (0x2), the first block skipped the loading
            // state and left itemEnabled false; this re-read under 0x1000000 gives the divider the
            // real value and registers slot 0 again.
            if (viewModel != null) {
                itemEnabledData = viewModel.getLoadingState();
            }
            updateLiveDataRegistration(0, itemEnabledData);
            if (itemEnabledData != null) {
                itemEnabledValue = itemEnabledData.getValue();
            }
            if (itemEnabledValue != null) {
                itemEnabled = itemEnabledValue;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (itemEnabled) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                if (itemEnabled) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            notItemEnabled = !itemEnabled;
        }
        String grade;
        String scoreText;
        // Score and grade are read only when scores are disclosed; otherwise both stay null and
        // the undisclosed text takes their place.
        if ((dirtyFlags & 0x202000L) != 0) {
            grade = (dirtyFlags & 0x200000L) != 0 && itemModel != null ? itemModel.getGrade() : null;
            if ((dirtyFlags & 0x2000L) != 0) {
                short score;
                if (itemModel != null) {
                    score = itemModel.getAttendedSessions();
                } else {
                    score = 0;
                }
                // The short score becomes a decimal string, e.g. 42 becomes "42"; a null item
                // gives "0".
                scoreText = "" + (int) score;
            } else {
                scoreText = null;
            }
        } else {
            scoreText = null;
            grade = null;
        }
        boolean hasLastName;
        boolean nameVisible;
        // The last name is checked only when the first name is empty.
        if ((dirtyFlags & 0x800L) != 0) {
            boolean lastNameEmpty = TextUtils.isEmpty(lastName);
            nameVisible = true;
            hasLastName = !lastNameEmpty;
        } else {
            nameVisible = true;
            hasLastName = false;
        }
        String scoreDisplay;
        String gradeDisplay;
        // nameVisible is true with a first name; with an empty first name it follows the last
        // name, so a row with neither hides footerText.
        if ((dirtyFlags & 0x18L) != 0) {
            if (!hasFirstName) {
                nameVisible = hasLastName;
            }
            // Hidden scores show the res_undisclosed string in both inputs instead of the values.
            scoreDisplay = scoreHidden ? inputText.getResources().getString(R.string.res_undisclosed) : scoreText;
            gradeDisplay = scoreHidden ? searchInput.getResources().getString(R.string.res_undisclosed) : grade;
        } else {
            scoreDisplay = null;
            gradeDisplay = null;
            nameVisible = false;
        }
        boolean dividerVisible;
        // The divider is visible only when the search-empty state is true and the loading state is
        // false; true and true hides it.
        if ((dirtyFlags & 0x17L) != 0 && searchEmpty) {
            dividerVisible = notItemEnabled;
        } else {
            dividerVisible = false;
        }
        Drawable statusIcon;
        // 0x80000 is the loading-false branch under 0x1d; the session count is re-read from the
        // item because status is still 0 when the learner block was skipped, e.g. on a loading
        // change alone.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (itemModel != null) {
                status = itemModel.getSessionCount();
            }
            statusIcon = RegistrationStatusHelper.instance.getStatusDrawable(status);
        } else {
            statusIcon = null;
        }
        // 0x10000 is the loading-true branch under 0x15; the switch is re-read because
        // scoreDisclosed is false when the learner block was skipped.
        if ((dirtyFlags & 0x10000L) != 0) {
            scoreDisclosed = RegistrationStatusHelper.instance.getEnabled();
        }
        long itemEnabledFlags = dirtyFlags & 0x15L;
        String scoreHint;
        int inputGravity;
        boolean labelsVisible;
        String gradeHint;
        // The score and grade inputs are editable only while the loading state is true and the
        // helper's switch is on; either being false disables them, clears their hints and aligns
        // them to the end.
        if (itemEnabledFlags != 0) {
            if (!itemEnabled) {
                scoreDisclosed = false;
            }
            if (itemEnabledFlags != 0) {
                long withBranchFlags;
                long hintFlag;
                if (scoreDisclosed) {
                    withBranchFlags = dirtyFlags | 0x40L | 0x100L;
                    hintFlag = 0x400L;
                } else {
                    withBranchFlags = dirtyFlags | 0x20L | 0x80L;
                    hintFlag = 0x200L;
                }
                dirtyFlags = withBranchFlags | hintFlag;
            }
            if (scoreDisclosed) {
                gradeHint = searchInput.getResources().getString(R.string.res_gradewocolon);
            } else {
                gradeHint = "";
            }
            // Gravity.START : Gravity.END
            inputGravity = scoreDisclosed ? 8388611 : 8388613;
            if (scoreDisclosed) {
                scoreHint = inputText.getResources().getString(R.string.res_score);
            } else {
                scoreHint = "";
            }
            // The title and subtitle labels are shown exactly when the inputs are not editable.
            labelsVisible = !scoreDisclosed;
        } else {
            inputGravity = 0;
            scoreHint = null;
            gradeHint = null;
            scoreDisclosed = false;
            labelsVisible = false;
        }
        // With the loading state true, the icon is the helper's drawable for status 0 whatever the
        // session count; when false, it keeps the icon computed from the session count above.
        long statusIconFlags = dirtyFlags & 0x1dL;
        if (statusIconFlags != 0) {
            if (itemEnabled) {
                statusIcon = RegistrationStatusHelper.instance.getStatusDrawable((short) 0);
            }
        } else {
            statusIcon = null;
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // inputLabel is visible only while searchEmpty is false.
            ViewBindings.setVisible(this.inputLabel, notSearchEmpty);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The header and footer layout show only while the loading state is false, and the
            // three layouts are enabled only while it is true.
            ViewBindings.setVisible(this.headerText, notItemEnabled);
            this.contentLayout.setEnabled(itemEnabled);
            this.searchInput.setEnabled(scoreDisclosed);
            this.searchInput.setGravity(inputGravity);
            this.searchInput.setHint(gradeHint);
            ViewBindings.setVisible(this.footerLayout, notItemEnabled);
            this.inputText.setEnabled(scoreDisclosed);
            this.inputText.setGravity(inputGravity);
            this.inputText.setHint(scoreHint);
            this.detailsLayout.setEnabled(itemEnabled);
            this.actionLayout.setEnabled(itemEnabled);
            ViewBindings.setVisible(this.titleTextView, labelsVisible);
            ViewBindings.setVisible(this.subtitleTextView, labelsVisible);
        }
        if (statusIconFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.nameText, statusIcon);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // nameText takes its text here under 0x18 and its icon above under 0x1d. The two are
            // set independently.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, statusText);
            ViewBindings.setVisible(this.actionText, hasJobType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, jobType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, gradeDisplay);
            ViewBindings.setVisible(this.footerText, nameVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, fullName);
            ViewBindings.loadCircleImage(this.avatarImage, photoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, completionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, scoreDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, attendanceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, registrationStatusText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Max length changes only on an invalidate, so a later change of the helper's switch
            // does not reach it until invalidateAll runs again.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.inputText, scoreMaxLength);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // Written for loading, search-empty, view model or invalidate changes, the inputs of
            // dividerVisible.
            ViewBindings.setVisible(this.dividerView, dividerVisible);
        }
    }
    // dirty flags: 0x1 ViewModel.itemEnabled, 0x2 ViewModel.searchEmpty, 0x4 ViewModel,
    // 0x8 itemModel, 0x10 invalidate all; higher bits select the conditional branches
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * False for every id: no variable is accepted through this generic path.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
