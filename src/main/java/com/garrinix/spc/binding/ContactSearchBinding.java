/*
 * Binds a search screen's text field to the view model's query LiveData in both directions.
 * setViewModel and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings then
 * takes the flags under the lock, re-registers the query as observed field 0 and copies its value
 * into inputText; on a full invalidation it also installs a text watcher. Edits flow back through
 * editTextCallback into the query. Changes of that LiveData reach onFieldChange, which sets bit
 * 0x1 so that the next pass rewrites the text.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.walkin.search.SearchViewModel;

import com.garrinix.spcvems.R;

public class ContactSearchBinding extends EditableListBinding{

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots of the bindings array. Slot 0 (the root) and slot 1 (inputText) are
     * not listed, because they carry binding tags, and the constructor clears those tags after
     * mapping.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.editTextBackEvent, 2);
        sViewsWithIds.put(R.id.linearLayoutSearch, 3);
        sViewsWithIds.put(R.id.imageViewCross, 4);
        sViewsWithIds.put(R.id.viewSeparator, 5);
        sViewsWithIds.put(R.id.buttonSearchCancel, 6);
        sViewsWithIds.put(R.id.recycleView, 7);
        sViewsWithIds.put(R.id.textViewMessage, 8);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private InverseBindingListener editTextCallback = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Writes the edited text back into the view model's query
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputText);
            SearchViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            // viewModel.getQuery()
            androidx.lifecycle.MutableLiveData<String> viewModelQuery = null;
            // With no view model, or a view model whose query LiveData is null, the edit is
            // dropped and nothing is created to hold it.
            if (viewModelJavaLangObjectNull) {

                // viewModel.getQuery()
                viewModelQuery = viewModel.getQuery();

                if (viewModelQuery != null) {
                    // Setting the value notifies observed field 0, so the next pass writes the
                    // same string back into inputText. TextViewBindingAdapter.setText skips text
                    // whose content is unchanged, so typing does not loop.
                    viewModelQuery.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * -1 has every bit set, so hasPendingBindings reports work from construction until the first
     * pass. The constructor's invalidateAll narrows the flags to 0x4.
     */
    private long dirtyFlags = -1;

    public ContactSearchBinding(DataBindingComponent component, View root) {
        // mapBindings walks the root view tree into 9 slots: 0 is the root, 1 is inputText, and 2
        // to 8 come from sViewsWithIds.
        this(component, root, mapBindings (component, root, 9, sIncludes, sViewsWithIds));
    }

    private ContactSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the query LiveData occupies field 0. The
        // views go to EditableListBinding in its parameter order rather than by slot number, e.g.
        // slot 6 (buttonSearchCancel) is passed first.
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[2]
                , (AppCompatEditText) bindings[1]
                , (AppCompatImageView) bindings[4]
                , (LinearLayout) bindings[3]
                , (RecyclerView) bindings[7]
                , (AppCompatTextView) bindings[8]
                , (View) bindings[5]
                );
        this.inputText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Flag 0x4 makes the first pass write the query text and install the text watcher.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read happens under the same lock as the setters and executeBindings, so a bit
            // set on another thread is seen.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. Bit 0x4 alone stands for a full invalidation, and
            // executeBindings treats it as covering both the text (mask 0x7) and the watcher (mask
            // 0x4).
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the query LiveData registered in executeBindings, is observed; any
        // other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchText(androidx.lifecycle.MutableLiveData<String> SearchText, int fieldId) {
        // A LiveData change arrives with fieldId 0. Other ids leave the flags untouched and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during the
        // pass sets a fresh bit and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelQueryGet = null;
        LiveData viewModelQuery = null;
        SearchViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getQuery()
                    viewModelQuery = viewModel.getQuery();
                }
            // This runs even when the query is null, so switching to a view model without a query
            // stops observing the previous LiveData.
            updateLiveDataRegistration(0, viewModelQuery);


            if (viewModelQuery != null) {
                // read viewModel.getQuery().getValue()
                viewModelQueryGet = (String) viewModelQuery.getValue();
            }
        }
        // The bits are 0x1 (query value changed), 0x2 (new view model) and 0x4 (full
        // invalidation), and any of them rewrites the text. For example, setViewModel leaves 0x2,
        // and 0x2 & 0x7 = 2 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.inputText, viewModelQueryGet);
        }
        // The watcher is installed only on a full invalidation. A later view model is still used,
        // because the callback reads mViewModel at each change.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.inputText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTextCallback);
        }
    }
    @Override
    public void setViewModel(SearchViewModel ViewModel) {
        // The field is assigned before the flag is set, so the pass triggered by requestRebind
        // reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
