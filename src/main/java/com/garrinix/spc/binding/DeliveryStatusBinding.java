/*
 * Binds a ClassDetails model to the header of the delivery status form. The class name goes to one
 * text view, a status line built from a string resource goes to another, and the online flag sets
 * the header's visibility. setModel stores the model in mModel and sets dirty bit 0x1, and
 * invalidateAll sets bit 0x4. executeBindings takes and clears the flags under the object lock,
 * then rewrites the three views when either bit is present. The expanded flag is stored separately
 * by setExpanded and plays no part in the bind.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ViewBindings;
import app.course.json.ClassDetails;

import com.garrinix.spcvems.R;
import com.garrinix.util.ExpandableLayout;

/**
 * Binding for the class delivery status form.
 */
public class DeliveryStatusBinding extends ExpandableFormBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout5, 4);
        sViewsWithIds.put(R.id.delivered_container, 5);
        sViewsWithIds.put(R.id.radio_one, 6);
        sViewsWithIds.put(R.id.radio_one_text, 7);
        sViewsWithIds.put(R.id.expandable_one, 8);
        sViewsWithIds.put(R.id.date, 9);
        sViewsWithIds.put(R.id.delivermessage, 10);
        sViewsWithIds.put(R.id.radio_two, 11);
        sViewsWithIds.put(R.id.radio_two_text, 12);
        sViewsWithIds.put(R.id.expandable_two, 13);
        sViewsWithIds.put(R.id.grantcreditmessage, 14);
        sViewsWithIds.put(R.id.cancel_container, 15);
        sViewsWithIds.put(R.id.radio_three, 16);
        sViewsWithIds.put(R.id.radio_three_text, 17);
        sViewsWithIds.put(R.id.expandable_three, 18);
        sViewsWithIds.put(R.id.cancelMessage, 19);
        sViewsWithIds.put(R.id.icon, 20);
        sViewsWithIds.put(R.id.border, 21);
    }
    /**
     * Bit 0x1 marks a model change and 0x4 a full invalidation; the initial -1 makes
     * hasPendingBindings true before the first bind.
     */
    private long mDirtyFlags = -1L;
    private final ScrollView scrollRoot;

    public DeliveryStatusBinding(DataBindingComponent bindingComponent, View root) {
        // There are 22 slots: slot 0 is the scroll root, slots 1 to 3 are views found by binding
        // tag, and slots 4 to 21 come from the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private DeliveryStatusBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // The argument order must match the base constructor's parameter list; the three nulls
        // fill parameters for views that this layout does not map.
        super(bindingComponent, root, 0
            , (View) bindings[21]
            , (ConstraintLayout) bindings[15]
            , (TextView) bindings[19]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , null
            , null
            , (TextView) bindings[9]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[10]
            , (ExpandableLayout) bindings[8]
            , (ExpandableLayout) bindings[18]
            , (ExpandableLayout) bindings[13]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[14]
            , (ImageView) bindings[20]
            , (LinearLayout) bindings[4]
            , (RadioButton) bindings[6]
            , (TextView) bindings[7]
            , (RadioButton) bindings[16]
            , (TextView) bindings[17]
            , (RadioButton) bindings[11]
            , (TextView) bindings[12]
            , null
            );
        sectionValueSubtitle.setTag(null);
        sectionValueLabel.setTag(null);
        headerLayout.setTag(null);
        // The root scroll view is not passed to the base class, so it is kept here and has its tag
        // cleared like the other tagged views.
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x4 instead of ORing; a pending model change is still
                // covered because the 0x5 mask makes executeBindings reread the whole model.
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
    public void setModel(ClassDetails Model) {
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
        long mDirtyFlags = 0;
        boolean ModelIsOnline = false;
        java.lang.String s1 = null;
        java.lang.String ModelStatus = null;
        ClassDetails Model = mModel;
        java.lang.String ModelName = null;
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Mask 0x5 combines the model bit 0x1 and the invalidation bit 0x4; after setModel the
        // flags are 0x1, 0x1 & 0x5 is 1, so all three values are recomputed.
        if ((mDirtyFlags & 0x5L) != 0) {
            if (Model != null) {
                ModelName = Model.getName();
                ModelIsOnline = Model.isOnline();
                ModelStatus = Model.getStatus();
            }
            // The label is formatted even when the model is null; in that case the status argument
            // passed to String.format is null.
            s1 = String.format(sectionValueLabel.getResources().getString(R.string.res_current_status_colon), ModelStatus);
        }
        if ((mDirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.sectionValueSubtitle, ModelName);
            TextViewBindingAdapter.setText(this.sectionValueLabel, s1);
            // The online flag goes to ViewBindings.setVisible for the header layout; a null model
            // passes false.
            ViewBindings.setVisible(this.headerLayout, ModelIsOnline);
        }
    }

    @Override
    public void setExpanded(Boolean expanded) {
        // Only the field is assigned: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read mExpanded.
        this.mExpanded = expanded;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
