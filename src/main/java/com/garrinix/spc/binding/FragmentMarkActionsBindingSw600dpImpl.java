/*
 * Tablet (sw600dp) binding of a mark-actions form to a ClassDetails model. The model's name fills
 * sectionValueSubtitle, its status is formatted into the current-status string in
 * sectionValueLabel, and its online flag goes to ViewBindings.setVisible for headerLayout. The
 * radio buttons, messages and containers are only looked up by id and handed to
 * ExpandableFormBinding; this layout binds no value to them. setModel sets bit 0x1 and
 * invalidateAll sets bit 0x4, and executeBindings rebinds when either bit is present.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.course.json.ClassDetails;
import app.ui.binding.ViewBindings;

import com.garrinix.spcvems.R;

public class FragmentMarkActionsBindingSw600dpImpl extends ExpandableFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views mapped to slots 4 to 19. Slots 1 to 3 are the views reached through binding
     * tags, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.constraintLayout7, 4);
        sViewsWithIds.put(R.id.constraintLayout5, 5);
        sViewsWithIds.put(R.id.delivered_container, 6);
        sViewsWithIds.put(R.id.radio_one, 7);
        sViewsWithIds.put(R.id.radio_one_text, 8);
        sViewsWithIds.put(R.id.date, 9);
        sViewsWithIds.put(R.id.delivermessage, 10);
        sViewsWithIds.put(R.id.radio_two, 11);
        sViewsWithIds.put(R.id.radio_two_text, 12);
        sViewsWithIds.put(R.id.grantcreditmessage, 13);
        sViewsWithIds.put(R.id.cancel_container, 14);
        sViewsWithIds.put(R.id.radio_three, 15);
        sViewsWithIds.put(R.id.radio_three_text, 16);
        sViewsWithIds.put(R.id.cancelMessage, 17);
        sViewsWithIds.put(R.id.icon, 18);
        sViewsWithIds.put(R.id.top_barrier, 19);
    }

    // views
    @NonNull
    private final ScrollView scrollView;

    public FragmentMarkActionsBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        // Collects 20 views, one per slot used in the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentMarkActionsBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The null arguments are superclass views this layout does not contain. Any code using
        // those superclass fields must expect null with this layout.
        super(bindingComponent, root, 0
            , null
            , (ConstraintLayout) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[5]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[9]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[10]
            , null
            , null
            , null
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[13]
            , (ImageView) bindings[18]
            , null
            , (RadioButton) bindings[7]
            , (TextView) bindings[8]
            , (RadioButton) bindings[15]
            , (TextView) bindings[16]
            , (RadioButton) bindings[11]
            , (TextView) bindings[12]
            , (Barrier) bindings[19]
            );
        this.sectionValueSubtitle.setTag(null);
        this.sectionValueLabel.setTag(null);
        this.headerLayout.setTag(null);
        // The root ScrollView comes from slot 0 and is kept in this class only.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // A full invalidation makes the first pass bind the header and labels even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x5 mask that executeBindings tests, so the first pass
                // runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(@Nullable ClassDetails Model) {
        // The model is stored before its dirty bit is set, so a pass that sees bit 0x1 reads the
        // new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the dirty word in one locked step, so a bit set by a concurrent setter
        // is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClassDetails model = mModel;
        boolean modelOnline = false;
        String modelStatus = null;
        String modelName = null;
        String modelStatusText = null;
        if ((dirtyFlags & 0x5L) != 0) {
                // A null model leaves name and status null and online false. The false value is
                // still passed to ViewBindings.setVisible for the header.
                if (model != null) {
                    modelName = model.getName();
                    modelOnline = model.isOnline();
                    modelStatus = model.getStatus();
                }

                // The format string is read from sectionValueLabel's resources, so it follows that
                // view's configuration. The status is substituted into it on every dirty pass,
                // whether or not it is null.
                modelStatusText = String.format(this.sectionValueLabel.getResources().getString(R.string.res_current_status_colon), modelStatus);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.sectionValueSubtitle, modelName);
            TextViewBindingAdapter.setText(this.sectionValueLabel, modelStatusText);
            // headerLayout's visibility follows isOnline through ViewBindings.setVisible.
            ViewBindings.setVisible(this.headerLayout, modelOnline);
        }
    }

    // this layout has no view bound to this variable
    @Override
    public void setExpanded(Boolean expanded) {
        // Stores the value without setting a dirty bit or requesting a rebind, so calling this
        // alone never triggers executeBindings.
        this.mExpanded = expanded;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
