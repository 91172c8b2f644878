/*
 * Binds a layout holding a SabaVideoWebView and an included loading_state layout, passing the
 * current value of a LiveData of Resource<ContactInfo> to the toolbar binding as its primary
 * model. setResults registers the LiveData in slot 1 and sets bit 0x2; later value changes return
 * through onFieldChange with the same bit, and invalidateAll uses 0x4. executeBindings reads the
 * value when either bit is set and then runs the toolbar's own pending bindings in the same pass.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.network.resource.Resource;
import com.garrinix.spc.customviews.SabaVideoWebView;
import com.garrinix.spc.model.ContactInfo;
import com.garrinix.spcvems.R;

public class FragmentKalturaPlayerBinding extends VideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for 3 binding slots; the root layout (index 0) includes R.layout.loading_state
        // into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"loading_state"},
            new int[]{1}, new int[]{R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        // The web view is found by id into slot 2.
        sViewsWithIds.put(R.id.KalturaWebview, 2);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    public FragmentKalturaPlayerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 covers slots 0 to 2: the root, the included layout and the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Registers the new LiveData in slot 1 before storing it, so its value changes call
     * onChangeResults; bit 0x2 makes executeBindings read its current value.
     */
    @Override
    public void setResults(@Nullable LiveData<Resource<ContactInfo>> results) {
        updateLiveDataRegistration(1, results);
        this.mResults = results;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Pending work also counts when only the toolbar binding has unapplied changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The toolbar binding is invalidated too, so a full rebind refreshes both.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeLoadingState((ProgressButtonBindingBase) object, fieldId);
        case 1 :
            return onChangeResults((LiveData<Resource<ContactInfo>>) object, fieldId);
        }
        return false;
    }
    private FragmentKalturaPlayerBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (SabaVideoWebView) bindings[2]
            , (ProgressButtonBindingBase) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeLoadingState(ProgressButtonBindingBase loadingState, int fieldId) {
        // Only fieldId 0 sets bit 0x1; executeBindings tests mask 0x6, which does not include this
        // bit, but every pass still ends with executeBindingsOn on the toolbar.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeResults(LiveData<Resource<ContactInfo>> results, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        LiveData<Resource<ContactInfo>> results = mResults;
        Resource<ContactInfo> resultsGetValue = null;

        // 0x6 covers a results change (0x2) and a full invalidate (0x4); a null LiveData leaves
        // the model null, and that null is still passed to the toolbar.
        if ((dirtyFlags & 0x6L) != 0) {

                    if (results != null) {
                        // read results.getValue()
                        resultsGetValue = results.getValue();
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbar.setPrimaryModel(resultsGetValue);
        }
        // Runs the toolbar binding's pending work right after its model was set.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
