/*
 * Binds a landing page layout that has no variables and no observed fields: it only locates its
 * views and hands them to ContentBindingBase. mapBindings fills nine slots, with the root
 * LinearLayout in slot 0 and the views listed in sViewsWithIds in slots 1 to 8. A single dirty bit
 * makes the framework see one pending bind after construction; executeBindings only clears it,
 * since nothing is written to the views.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;

public class LandingPageBinding extends ContentBindingBase {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.landingPageView, 1);
        sViewsWithIds.put(R.id.str_landing_page_title, 2);
        sViewsWithIds.put(R.id.back_btn, 3);
        sViewsWithIds.put(R.id.landing_page_string, 4);
        sViewsWithIds.put(R.id.btn_done_landing_page, 5);
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.landingPageRecyclerView, 7);
        sViewsWithIds.put(R.id.workspaceString, 8);
    }

    public LandingPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LandingPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observed local fields, which matches onFieldChange returning
        // false for every call.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (Button) bindings[5]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[4]
                , (View) bindings[1]
                , (ScrollView) bindings[6]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the single full-rebind bit, so hasPendingBindings reports true until the
            // next executeBindings.
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag under the same lock that hasPendingBindings reads, so it reports false
        // once this pass has run.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
