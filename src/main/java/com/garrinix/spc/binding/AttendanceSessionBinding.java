/*
 * Shows one attendance session on screen and keeps its search box bound both ways to a
 * LearnerViewModel. Setting the view model, or a change in any of its four observed LiveData
 * values, ORs a bit into dirtyFlags and asks for a rebind. The framework then calls
 * executeBindings, which takes and clears the bits and re-reads only the values whose bit, or the
 * view model or listener bit, is set. Each re-read registers its LiveData again under a fixed
 * local field id, so later changes arrive through onFieldChange. Text typed into inputEditText
 * flows back into the search LiveData through searchTextCallback.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.filter.sort.LearnerViewModel;
import app.course.json.BookingSlot;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spcvems.R;
import com.garrinix.util.ViewFormatter;

public class AttendanceSessionBinding extends AttendanceSessionBindingBase {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view that has only an id to its slot in the bindings array, filling slots 10 to
     * 38. The lower slots hold the root and the views that carry binding expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the bindings array; the only thing done to it is clearing its tag.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Writes the edited search text back into viewModel.searchText
    private androidx.databinding.InverseBindingListener searchTextCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.searchText.getValue()
            String searchTextValue = TextViewBindingAdapter.getTextString(AttendanceSessionBinding.this.inputEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchText = null;
            // viewModel
            LearnerViewModel viewModel = AttendanceSessionBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSearchText = viewModel.getSearchQuery();

                boolean viewModelSearchTextJavaLangObjectNull = false;
                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                // If the view model or its search LiveData is null, the edit is dropped without
                // error, and the box still shows what was typed.
                if (viewModelSearchTextJavaLangObjectNull) {

                    // setValue notifies the observer registered under local field 2, so the new
                    // text comes back through executeBindings. TextViewBindingAdapter.setText
                    // leaves the box alone when its text already matches, which ends the round
                    // trip.
                    viewModelSearchText.setValue(((java.lang.String) (searchTextValue)));
                }
            }
        }
    };
    // dirty bits: 0x1 sessionInfo, 0x2 sessionCount, 0x4 searchText, 0x8 selectedCount, 0x10 viewModel, 0x20 listeners
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout, 10);
        sViewsWithIds.put(R.id.constraintLayoutTitle, 11);
        sViewsWithIds.put(R.id.imageViewTitle, 12);
        sViewsWithIds.put(R.id.titleExpandableLayout, 13);
        sViewsWithIds.put(R.id.constraintLayoutSessionDetail, 14);
        sViewsWithIds.put(R.id.viewDateTimeSeparator, 15);
        sViewsWithIds.put(R.id.textViewSeparator, 16);
        sViewsWithIds.put(R.id.textViewAttendanceTitle, 17);
        sViewsWithIds.put(R.id.linearLayoutSearchView, 18);
        sViewsWithIds.put(R.id.imageViewCross, 19);
        sViewsWithIds.put(R.id.viewSeparator, 20);
        sViewsWithIds.put(R.id.buttonSearchCancel, 21);
        sViewsWithIds.put(R.id.constraintLayoutSearchFilter, 22);
        sViewsWithIds.put(R.id.view, 23);
        sViewsWithIds.put(R.id.buttonSelect, 24);
        sViewsWithIds.put(R.id.buttonSelectedCount, 25);
        sViewsWithIds.put(R.id.selectAllCheckBox, 26);
        sViewsWithIds.put(R.id.textViewSelectedLearners, 27);
        sViewsWithIds.put(R.id.buttonFilter, 28);
        sViewsWithIds.put(R.id.buttonSearch, 29);
        sViewsWithIds.put(R.id.recycleViewLearners, 30);
        sViewsWithIds.put(R.id.linearLayoutNoResult, 31);
        sViewsWithIds.put(R.id.linearLayoutNoLearners, 32);
        sViewsWithIds.put(R.id.frameLayoutAction, 33);
        sViewsWithIds.put(R.id.buttonBulkAttendance, 34);
        sViewsWithIds.put(R.id.buttonScanAttendance, 35);
        sViewsWithIds.put(R.id.frameLayoutAction2, 36);
        sViewsWithIds.put(R.id.buttonMarkPresent, 37);
        sViewsWithIds.put(R.id.buttonMarkAbsent, 38);
    }

    public AttendanceSessionBinding(DataBindingComponent bindingComponent, View root) {
        // Finds all 39 slot views in one pass over the root view tree, then hands the array to the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private AttendanceSessionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData fields, matching the local ids 0 to 3 in
        // onFieldChange. Each cast must match the view's class in the layout, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatButton) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatButton) bindings[38]
            , (androidx.appcompat.widget.AppCompatButton) bindings[37]
            , (androidx.appcompat.widget.AppCompatButton) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatButton) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.garrinix.util.ExpandableLayout) bindings[13]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[20]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.inputEditText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ninthText.setTag(null);
        this.fourthText.setTag(null);
        this.thirdText.setTag(null);
        this.eighthText.setTag(null);
        this.secondText.setTag(null);
        this.seventhText.setTag(null);
        this.firstText.setTag(null);
        this.tenthText.setTag(null);
        // Ties the root view to this binding, so the binding can be looked up from the view.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers take, so a bit set on another thread is seen.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x20 alone is enough because every mask in
                // executeBindings tests it, so the first pass reads and writes everything and
                // installs the text watcher.
                dirtyFlags = 32L;
        }
        // Schedules the pass instead of running it here, so several changes made before it runs
        // share one executeBindings.
        requestRebind();
    }

    private boolean onChangeSessionInfo(androidx.lifecycle.MutableLiveData<BookingSlot> object, int fieldId) {
        // fieldId 0 means the whole observed value changed. Any other id leaves the flags alone
        // and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This handler and the next two follow the same rule, each setting its own bit: 0x2, 0x4 and
     * 0x8.
     */
    private boolean onChangeSessionCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchText(androidx.lifecycle.MutableLiveData<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the first argument given to updateLiveDataRegistration in
        // executeBindings: 0 session, 1 session count, 2 search text, 3 selected count. An unknown
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSessionInfo((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeSessionCount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeSearchText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeSelectedCount((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(LearnerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every group mask. So all four LiveData values are read again from the new
            // model and registered again, which drops the observers on the old model's LiveData.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies the bits and clears them under the lock. A change that arrives while this pass
        // runs sets a fresh bit and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass uses one model even if setViewModel runs in the meantime.
        LearnerViewModel viewModel = this.viewModel;
        java.lang.String viewModelSessionInfoClassNameString;
        java.lang.String viewModelSessionInfoClassRoomString;
        java.lang.String itemLocalizedDateClassLocalizedDateMonthViewLocaleText;
        java.lang.String itemLocalizedDateClassLocalizedDateMonth;
        int ViewFormatterSetTwoDigitNumberCountTextViewCountValueInteger;
        java.lang.String searchTextValue;
        int ViewFormatterSetTwoDigitNumberProgressTextViewProgressValueIntegerInt;
        java.lang.String itemClassDurationStringConcat;

        // 0x3f covers all six bits. When none is set, the else branch gives every local a default
        // and no setter below runs.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is the session bit 0x1, plus the view model bit 0x10, plus the listener bit
            // 0x20.
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.sessionInfo
                LiveData viewModelSessionInfo;
                if (viewModel != null) {
                    viewModelSessionInfo = viewModel.getSession();
                } else {
                    viewModelSessionInfo = null;
                }
                // Registers the observer for local id 0, or removes it when the LiveData is null,
                // so a model without a session stops updating these texts.
                updateLiveDataRegistration(0, viewModelSessionInfo);
                // read viewModel.sessionInfo.getValue()
                BookingSlot item;
                if (viewModelSessionInfo != null) {
                    item = (BookingSlot) viewModelSessionInfo.getValue();
                } else {
                    item = null;
                }
                LocalizedDate itemLocalizedDateClassLocalizedDate;
                java.lang.String viewModelSessionInfoClassDurationString;
                java.lang.String itemClassEndDateString;
                java.lang.String viewModelSessionInfoClassStartTimeString;
                // With no item, every field becomes null, and so does the time line.
                int viewModelSessionInfoClassMinutes = 0;
                if (item != null) {
                    viewModelSessionInfoClassNameString = item.getTitle();
                    viewModelSessionInfoClassDurationString = item.getDurationString();
                    itemClassEndDateString = item.getEndTime();
                    viewModelSessionInfoClassRoomString = item.getRoomLabel();
                    viewModelSessionInfoClassStartTimeString = item.getStartTime();
                    itemLocalizedDateClassLocalizedDate = item.getStartDate();
                    // getMaxSlots supplies the minute count that is used when the session has no
                    // duration text.
                    viewModelSessionInfoClassMinutes = item.getMaxSlots();
                } else {
                    itemLocalizedDateClassLocalizedDate = null;
                    viewModelSessionInfoClassNameString = null;
                    viewModelSessionInfoClassDurationString = null;
                    viewModelSessionInfoClassStartTimeString = null;
                    itemClassEndDateString = null;
                    viewModelSessionInfoClassRoomString = null;
                }
                // A null start date leaves both date texts null, which clears those two views.
                if (itemLocalizedDateClassLocalizedDate != null) {
                    itemLocalizedDateClassLocalizedDateMonthViewLocaleText = itemLocalizedDateClassLocalizedDate.getLocalizedDate();
                    itemLocalizedDateClassLocalizedDateMonth = itemLocalizedDateClassLocalizedDate.getMonth();
                } else {
                    itemLocalizedDateClassLocalizedDateMonth = null;
                    itemLocalizedDateClassLocalizedDateMonthViewLocaleText = null;
                }
                // start + " - " + end + " / " + duration + "H", of the parts the session has. For
                // example, start "09:00", end "10:30", duration "1:30" gives "09:00 - 10:30 / 1:30H";
                // a session without times reads its length alone, from its minutes when it has no
                // duration text ("1:00H" for 60).
                java.lang.String itemClassTimeRangeString = android.text.TextUtils.isEmpty(viewModelSessionInfoClassStartTimeString) ? itemClassEndDateString
                        : android.text.TextUtils.isEmpty(itemClassEndDateString) ? viewModelSessionInfoClassStartTimeString
                        : viewModelSessionInfoClassStartTimeString + " - " + itemClassEndDateString;
                // Minutes fill in the duration only when there is no duration text and the count
                // is positive; 0 or a negative count leaves it empty, so no "H" part is added. For
                // example, start "09:00", no end, no duration and 90 minutes: the time part is
                // "09:00", the duration becomes "1:30", and the result is "09:00 / 1:30H".
                if (android.text.TextUtils.isEmpty(viewModelSessionInfoClassDurationString) && viewModelSessionInfoClassMinutes > 0) {
                    // Locale.US keeps the zero-padded minutes in ASCII digits whatever the device
                    // locale. For example, 125 minutes gives 2 and "05", so the duration is
                    // "2:05".
                    viewModelSessionInfoClassDurationString = viewModelSessionInfoClassMinutes / 60 + ":" + String.format(java.util.Locale.US, "%02d", viewModelSessionInfoClassMinutes % 60);
                }
                java.lang.String itemClassDurationStringConcatHMString = android.text.TextUtils.isEmpty(viewModelSessionInfoClassDurationString) ? null : viewModelSessionInfoClassDurationString + "H";
                itemClassDurationStringConcat = android.text.TextUtils.isEmpty(itemClassTimeRangeString) ? itemClassDurationStringConcatHMString
                        : itemClassDurationStringConcatHMString == null ? itemClassTimeRangeString
                        : itemClassTimeRangeString + " / " + itemClassDurationStringConcatHMString;
            } else {
                // While the session bits are clear these locals are never shown, because their
                // setters test the same 0x31 mask.
                itemLocalizedDateClassLocalizedDateMonth = null;
                viewModelSessionInfoClassNameString = null;
                itemClassDurationStringConcat = null;
                viewModelSessionInfoClassRoomString = null;
                itemLocalizedDateClassLocalizedDateMonthViewLocaleText = null;
            }
            // 0x32 is the count bit 0x2, plus the view model bit, plus the listener bit.
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.sessionCount
                LiveData viewModelSessionCount;
                if (viewModel != null) {
                    // The value shown as the session count is taken from the model's getErrorCode
                    // LiveData.
                    viewModelSessionCount = viewModel.getErrorCode();
                } else {
                    viewModelSessionCount = null;
                }
                updateLiveDataRegistration(1, viewModelSessionCount);
                // safeUnbox turns a missing LiveData or a null value into 0, so the count view
                // shows 0 instead of keeping an old number.
                ViewFormatterSetTwoDigitNumberCountTextViewCountValueInteger = ViewDataBinding.safeUnbox(viewModelSessionCount != null ? (java.lang.Integer) viewModelSessionCount.getValue() : null);
            } else {
                // This 0 is never shown, because the tenthText setter is guarded by the same 0x32
                // mask.
                ViewFormatterSetTwoDigitNumberCountTextViewCountValueInteger = 0;
            }
            // 0x34 is the search text bit 0x4, plus the view model bit, plus the listener bit; the
            // same mask guards the setText call for the box below.
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.searchText
                LiveData viewModelSearchText;
                if (viewModel != null) {
                    viewModelSearchText = viewModel.getSearchQuery();
                } else {
                    viewModelSearchText = null;
                }
                // Id 2 is the field that fires when searchTextCallback calls setValue.
                updateLiveDataRegistration(2, viewModelSearchText);
                if (viewModelSearchText != null) {
                    searchTextValue = (java.lang.String) viewModelSearchText.getValue();
                } else {
                    searchTextValue = null;
                }
            } else {
                // Never written, because the setter for inputEditText uses the same mask.
                searchTextValue = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel.selectedCount
                LiveData viewModelSelectedCount;
                if (viewModel != null) {
                    // The selected count is read from the model's getProgress LiveData, and a null
                    // value becomes 0 through safeUnbox.
                    viewModelSelectedCount = viewModel.getProgress();
                } else {
                    viewModelSelectedCount = null;
                }
                updateLiveDataRegistration(3, viewModelSelectedCount);
                ViewFormatterSetTwoDigitNumberProgressTextViewProgressValueIntegerInt = ViewDataBinding.safeUnbox(viewModelSelectedCount != null ? (java.lang.Integer) viewModelSelectedCount.getValue() : null);
            } else {
                // Never shown either, because the ninthText setter uses the same 0x38 mask.
                ViewFormatterSetTwoDigitNumberProgressTextViewProgressValueIntegerInt = 0;
            }
        } else {
            // No bit is set, so these defaults only satisfy the compiler; every setter below is
            // skipped.
            itemClassDurationStringConcat = null;
            itemLocalizedDateClassLocalizedDateMonth = null;
            viewModelSessionInfoClassNameString = null;
            ViewFormatterSetTwoDigitNumberProgressTextViewProgressValueIntegerInt = 0;
            ViewFormatterSetTwoDigitNumberCountTextViewCountValueInteger = 0;
            searchTextValue = null;
            viewModelSessionInfoClassRoomString = null;
            itemLocalizedDateClassLocalizedDateMonthViewLocaleText = null;
        }

        if ((dirtyFlags & 0x34L) != 0) {
            // A null search text empties the box.
            TextViewBindingAdapter.setText(this.inputEditText, searchTextValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Installed only on the listener bit, that is after invalidateAll, so the watcher is
            // added once and not on every search text change. Its first three slots are null, so
            // only the inverse callback runs when the text is edited.
            TextViewBindingAdapter.setTextWatcher(this.inputEditText, null, null, null, searchTextCallback);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // ninthText shows selectedCount, while tenthText below shows sessionCount.
            ViewFormatter.setTwoDigitNumber(this.ninthText, ViewFormatterSetTwoDigitNumberProgressTextViewProgressValueIntegerInt);
        }
        // All six texts come from the session, and each is cleared to null when the model, its
        // session LiveData or the session value is null.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.fourthText, itemLocalizedDateClassLocalizedDateMonth);
            TextViewBindingAdapter.setText(this.thirdText, itemLocalizedDateClassLocalizedDateMonthViewLocaleText);
            TextViewBindingAdapter.setText(this.eighthText, viewModelSessionInfoClassRoomString);
            TextViewBindingAdapter.setText(this.secondText, itemClassDurationStringConcat);
            // secondText and seventhText receive the same combined string; the layout shows it once.
            TextViewBindingAdapter.setText(this.seventhText, itemClassDurationStringConcat);
            TextViewBindingAdapter.setText(this.firstText, viewModelSessionInfoClassNameString);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewFormatter.setTwoDigitNumber(this.tenthText, ViewFormatterSetTwoDigitNumberCountTextViewCountValueInteger);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
