/*
 * Binds a ClassDetails model to the header of a landscape form layout. The name goes into
 * sectionValueSubtitle, the status into a formatted label, and the online flag into the visibility
 * binding of headerLayout. setModel stores mModel, sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears dirtyFlags under the lock and refreshes all three views when
 * bit 0x1 or the full-invalidation bit 0x4 is set. setExpanded only stores its value. The
 * constructor hands the views to ExpandableFormBinding in its parameter order, passing null for
 * those this layout lacks.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.course.json.ClassDetails;
import app.ui.binding.ViewBindings;

import com.garrinix.spcvems.R;

public class FragmentMarkActionsBindingLandImpl extends ExpandableFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root ScrollView. Slots 1 to 3 are not listed: they hold the bound views, which
     * are located through binding tags that the constructor clears.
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
    private final ScrollView rootScroll;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public FragmentMarkActionsBindingLandImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings (component, root, 20, sIncludes, sViewsWithIds));
    }

    private FragmentMarkActionsBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. ClassDetails is read once per pass, so changes inside it
        // appear only after setModel or invalidateAll.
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
        // These views were found through their tags during mapBindings; the tags are reset to null
        // afterwards.
        this.sectionValueSubtitle.setTag(null);
        this.sectionValueLabel.setTag(null);
        this.headerLayout.setTag(null);
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(root);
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
            // 0x4 marks a full invalidation. No method here sets bit 0x2, so mask 0x5 covers every
            // bit that can arrive.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClassDetails model = mModel;
        String modelName = null;
        boolean modelOnline = false;
        String modelStatus = null;
        String currentStatusText = null;
        // With a null model the reads keep their defaults (name null, online false, status null),
        // and the status label is still formatted, with a null argument.
        if ((dirtyFlags & 0x5L) != 0) {

                if (model != null) {
                    // read mModel.getName()
                    modelName = model.getName();
                    // read mModel.isOnline()
                    modelOnline = model.isOnline();
                    // read mModel.getStatus()
                    modelStatus = model.getStatus();
                }
            // The format string is fetched through the label's own resources on each pass and then
            // filled with the status as its argument.
            currentStatusText = String.format(sectionValueLabel.getResources().getString(R.string.res_current_status_colon), modelStatus);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.sectionValueSubtitle, modelName);
            TextViewBindingAdapter.setText(this.sectionValueLabel, currentStatusText);
            // modelOnline is false whenever the model is null, so a missing model passes false for
            // the header.
            ViewBindings.setVisible(this.headerLayout, modelOnline);
        }
    }
    @Override
    public void setModel(ClassDetails Model) {
        // The field is assigned before the flag is set, so the pass triggered by requestRebind
        // reads the new model.
        this.mModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    // this layout does not bind the flag
    @Override
    public void setExpanded(Boolean expanded) {
        // No dirty bit is set and no rebind is requested; the value only lands in mExpanded.
        this.mExpanded = expanded;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
