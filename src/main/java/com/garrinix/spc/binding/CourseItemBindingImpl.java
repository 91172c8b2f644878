/*
 * Binds a course item layout that holds no data variables. It maps eighteen views by id into a
 * nineteen-slot array, passes them to the ButtonPanelBinding constructor and keeps the root
 * ConstraintLayout itself. Its rebind pass only clears the dirty flags, so no view content is set
 * here.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.garrinix.spcvems.R;

public class CourseItemBindingImpl extends ButtonPanelBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 18 come from these ids; slot 0 is the root, found through its layout tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.textViewTitle, 2);
        sViewsWithIds.put(R.id.textViewId, 3);
        sViewsWithIds.put(R.id.constraintLayout4, 4);
        sViewsWithIds.put(R.id.textViewDurationTitle, 5);
        sViewsWithIds.put(R.id.textViewDuration, 6);
        sViewsWithIds.put(R.id.textViewLanguageTitle, 7);
        sViewsWithIds.put(R.id.textViewLanguage, 8);
        sViewsWithIds.put(R.id.textViewPriceTitle, 9);
        sViewsWithIds.put(R.id.textViewSessionTitle, 10);
        sViewsWithIds.put(R.id.textViewPrice, 11);
        sViewsWithIds.put(R.id.textViewSession, 12);
        sViewsWithIds.put(R.id.textViewStatus, 13);
        sViewsWithIds.put(R.id.buttonLaunch, 14);
        sViewsWithIds.put(R.id.buttonEnroll, 15);
        sViewsWithIds.put(R.id.buttonBuyNow, 16);
        sViewsWithIds.put(R.id.buttonRetake, 17);
        sViewsWithIds.put(R.id.textViewNoSupport, 18);
    }

    // views
    private final ConstraintLayout mRoot;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x1, so
     * hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;


    public CourseItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 slots: the root at index 0 plus the 18 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private CourseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so onFieldChange always returns false and only invalidateAll
        // marks this binding dirty.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[16]
                , (com.google.android.material.button.MaterialButton) bindings[15]
                , (com.google.android.material.button.MaterialButton) bindings[14]
                , (com.google.android.material.button.MaterialButton) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // The root is held in this class rather than passed to the base constructor, and its
        // layout tag is cleared once mapping is done.
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass whose only work is clearing the flag.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // no bound values; only clears the dirty flags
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
