/*
 * Two-way binds two edit texts to a NoteViewModel's title and description LiveData, in a layout
 * with an included toolbar. executeBindings reads each LiveData and registers it as local field 0
 * or 1, so its later changes set dirty bit 1 or 2 through onFieldChange, and then writes its value
 * into the matching edit text. On a full rebind it also attaches inverse listeners that copy typed
 * text back into the LiveData. The bits are 1 for a title change, 2 for a description change, 4
 * for setPresenter and 8 for a full rebind.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.checkin.note.detail.NoteViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garrinix.spcvems.R;

public class TwoInputBinding extends TextInputPairBinding {
    /**
     * Six slots: the root, the two edit texts, the toolbar include and the two TextInputLayouts.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 1 edit text, bound both ways to presenter.getTitle().
     */
    private final TextInputEditText firstNameEdit;
    /**
     * Slot 2 edit text, bound both ways to presenter.getDescription().
     */
    private final TextInputEditText lastNameEdit;
    /**
     * Attached to firstNameEdit on a full rebind. It writes typed text into presenter.getTitle().
     */
    private InverseBindingListener firstNameWatcher;
    private InverseBindingListener lastNameWatcher;
    private final CoordinatorLayout mboundView0;
    private final ToolbarBinding mboundView31;
    /**
     * -1L keeps every bit set until the constructor's invalidateAll sets the flags to 8.
     */
    private long mDirtyFlags = -1L;

    public TwoInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any of this binding's own bits is set or the included toolbar still has work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only fieldId 0 is handled: it sets bit 1 so the next pass rereads the title and rewrites
     * firstNameEdit, then returns true. Any other id returns false.
     */
    private boolean onChangePresenterFirstName(MutableLiveData<String> Object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Same as the title handler, but sets bit 2 for the description.
     */
    private boolean onChangePresenterLastName(MutableLiveData<String> Object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration: 0 for the title and 1
        // for the description.
        switch (localFieldId) {
            case 0:
                return onChangePresenterFirstName((MutableLiveData) object, fieldId);
            case 1:
                return onChangePresenterLastName((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private TwoInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local fields for the two LiveData registrations. Slots 4 and 5 are the
        // TextInputLayouts found by id.
        super(bindingComponent, root, 2, (TextInputLayout) bindings[4], (TextInputLayout) bindings[5]);
        // Runs when the user edits firstNameEdit and copies its text into presenter.getTitle(). It
        // does nothing when the presenter or that LiveData is null. The new value reaches the
        // registered observer, sets bit 1 and is written back, and TextViewBindingAdapter.setText
        // leaves an unchanged text alone, which stops the round trip.
        this.firstNameWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String firstNameTextValue = TextViewBindingAdapter.getTextString(TwoInputBinding.this.firstNameEdit);
                NoteViewModel presenter = TwoInputBinding.this.presenter;
                // Each of these flags is true when its value is not null.
                boolean presenterJavaLangObjectNull = false;
                boolean presenterFirstNameJavaLangObjectNull = false;
                if (presenter != null) {
                    presenterJavaLangObjectNull = true;
                }
                if (presenterJavaLangObjectNull) {
                    MutableLiveData<String> firstName = presenter.getTitle();
                    if (firstName != null) {
                        presenterFirstNameJavaLangObjectNull = true;
                    }
                    if (presenterFirstNameJavaLangObjectNull) {
                        firstName.setValue(firstNameTextValue);
                    }
                }
            }
        };
        // Same as firstNameWatcher, but for lastNameEdit and presenter.getDescription().
        this.lastNameWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String lastNameTextValue = TextViewBindingAdapter.getTextString(TwoInputBinding.this.lastNameEdit);
                // Looks the presenter up on every edit, so the listener keeps working after
                // setPresenter swaps it.
                NoteViewModel presenter = TwoInputBinding.this.presenter;
                boolean presenterJavaLangObjectNull = false;
                boolean presenterLastNameJavaLangObjectNull = false;
                if (presenter != null) {
                    presenterJavaLangObjectNull = true;
                }
                if (presenterJavaLangObjectNull) {
                    MutableLiveData<String> lastName = presenter.getDescription();
                    if (lastName != null) {
                        presenterLastNameJavaLangObjectNull = true;
                    }
                    if (presenterLastNameJavaLangObjectNull) {
                        lastName.setValue(lastNameTextValue);
                    }
                }
            }
        };
        this.mboundView31 = (ToolbarBinding) bindings[3];
        // Ties the toolbar binding to this one so that it rebinds along with it.
        setContainedBinding(this.mboundView31);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstNameEdit = (TextInputEditText) bindings[1];
        this.firstNameEdit.setTag(null);
        this.lastNameEdit = (TextInputEditText) bindings[2];
        this.lastNameEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone marks a full rebind. It is part of every mask used below (13, 14 and 15)
            // and is the only bit that attaches the watchers.
            this.mDirtyFlags = 8;
        }
        this.mboundView31.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's LiveData uses the same owner. LiveData changes are observed
        // only once an owner is set.
        this.mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setPresenter(NoteViewModel Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a change during this pass sets fresh
            // bits and gets its own rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NoteViewModel presenter = this.presenter;
        String presenterFirstNameGet;
        String presenterLastNameGet;
        // 15 covers all four bits. 13 = 8|4|1 rereads the title and 14 = 8|4|2 the description.
        // Example: a description change sets only bit 2, so the title branch is skipped and only
        // lastNameEdit is written.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                LiveData<String> presenterFirstName;
                if (presenter != null) {
                    presenterFirstName = presenter.getTitle();
                } else {
                    presenterFirstName = null;
                }
                // Registering slot 0 replaces any earlier title observer, and a null LiveData
                // removes it.
                updateLiveDataRegistration(0, presenterFirstName);
                if (presenterFirstName != null) {
                    presenterFirstNameGet = presenterFirstName.getValue();
                } else {
                    presenterFirstNameGet = null;
                }
            } else {
                presenterFirstNameGet = null;
            }
            if ((dirtyFlags & 14) != 0) {
                LiveData<String> presenterLastName;
                if (presenter != null) {
                    presenterLastName = presenter.getDescription();
                } else {
                    presenterLastName = null;
                }
                // Slot 1 tracks the description LiveData the same way.
                updateLiveDataRegistration(1, presenterLastName);
                if (presenterLastName != null) {
                    presenterLastNameGet = presenterLastName.getValue();
                } else {
                    presenterLastNameGet = null;
                }
            } else {
                presenterLastNameGet = null;
            }
        } else {
            presenterLastNameGet = null;
            presenterFirstNameGet = null;
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.firstNameEdit, presenterFirstNameGet);
        }
        if ((8 & dirtyFlags) != 0) {
            // The watchers are attached only on a full rebind. The three null callbacks leave just
            // the inverse listener active.
            TextViewBindingAdapter.setTextWatcher(this.firstNameEdit, null, null, null, this.firstNameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.lastNameEdit, null, null, null, this.lastNameWatcher);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.lastNameEdit, presenterLastNameGet);
        }
        // The toolbar's pending bindings run after both edit texts are written.
        executeBindingsOn(this.mboundView31);
    }

    static {
        // Six slots. The root slot 0 includes the toolbar layout into slot 3.
        IncludedLayouts includedLayouts = new IncludedLayouts(6);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"layout_tablet_toolbar"}, new int[]{3}, new int[]{R.layout.layout_tablet_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.garrinix.spcvems.R.id.textInputLayout6, 4);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.textInputLayout7, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
