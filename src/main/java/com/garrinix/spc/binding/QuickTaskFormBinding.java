/*
 * Two-way binds the quick-task title. setTitleData registers a MutableLiveData as observed local
 * field 0, executeBindings copies its value into taskTitleEdit, and a text watcher pushes each
 * edit back through titleChangedCallback. Changes to the LiveData arrive through onFieldChange,
 * which raises the titleData flag and triggers a fresh pass, and every access to the dirty flags
 * holds the object's lock.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;

public class QuickTaskFormBinding extends QuickTaskBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // taskTitleEdit is found by its tag and sits in slot 1; the id-only views fill slots 2 to
        // 6, with the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quickTask, 2);
        sViewsWithIds.put(R.id.task_title, 3);
        sViewsWithIds.put(R.id.save, 4);
        sViewsWithIds.put(R.id.cancel, 5);
        sViewsWithIds.put(R.id.count, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private androidx.databinding.InverseBindingListener titleChangedCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of titleData.getValue(): push the edited text back into titleData
            java.lang.String titleDataInt = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(taskTitleEdit);
            // titleData != null
            boolean titleDataJavaLangObjectNull = false;
            // titleData
            androidx.lifecycle.MutableLiveData<java.lang.String> titleData = QuickTaskFormBinding.this.titleData;

            // With no LiveData set, the typed text is dropped. Otherwise setValue, which LiveData
            // expects on the main thread, stores it, and the change notification reaches
            // onTitleChanged.
            titleDataJavaLangObjectNull = (titleData) != (null);
            if (titleDataJavaLangObjectNull) {
                titleData.setValue(((java.lang.String) titleDataInt));
            }
        }
    };

    public QuickTaskFormBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private QuickTaskFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is the LiveData registered in setTitleData. The argument order must
        // match the base constructor, so slot 1 is passed as taskTitleEdit.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.taskTitleEdit.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setTitleData(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> titleData) {
        // Registering first moves observation from any old LiveData to the new one. The LiveData
        // is observed only while a lifecycle owner is set on this binding.
        updateLiveDataRegistration(0, titleData);
        this.titleData = titleData;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the title LiveData, is the only one; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> quickTaskTitle, int fieldId) {
        switch (fieldId) {
            // the whole value changed
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving mid-pass triggers its
        // own later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> titleData = this.titleData;
        java.lang.String titleDataInt = null;
        // titleData != null
        boolean titleDataJavaLangObjectNull = false;

        titleDataJavaLangObjectNull = (titleData) != (null);
        // The value is read only when the LiveData itself is non-null; otherwise the input
        // receives null text.
        if (((dirtyFlags & 0x3L) != 0) && titleDataJavaLangObjectNull) {
            // titleData.getValue()
            titleDataInt = titleData.getValue();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text already matches. This
            // stops the loop of edit, setValue, notification and rebind from running forever.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskTitleEdit, titleDataInt);
        }
        // Only a full invalidation (0x2) installs the watcher. For example, setTitleData alone
        // leaves the copy at 0x1, so 0x1 & 0x3 refreshes the text while 0x1 & 0x2 is zero, and the
        // watcher set in the first pass stays.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.taskTitleEdit, null, null, null
                    , titleChangedCallback);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleData
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
