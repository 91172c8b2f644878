/*
 * Shows a Language model's language and notes in two text views on a card, and hides the notes
 * view when the notes are empty. setMetricModel stores the model, sets dirty bit 0x1 and requests
 * a rebind, while invalidateAll sets 0x2. executeBindings takes and clears the bits under a lock.
 * When either bit is set, it reads both strings, derives the notes view's visibility from
 * TextUtils.isEmpty, and writes the text and visibility together. The reading, write and speak
 * views found by id are passed to the base but get no data here.
 */
package com.garrinix.spc.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;
import app.profile.data.ProfileModel.Language;

public class ReadWriteSpeakBinding extends MetricGridBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 5 hold the reading, write and speak views found by id. Slots 1 and 2 are found by
     * tag, and slot 0 is the card root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textViewReading, 3);
        sViewsWithIds.put(R.id.textViewWrite, 4);
        sViewsWithIds.put(R.id.textViewSpeak, 5);
    }
    // views
    @Nullable
    private final androidx.cardview.widget.CardView cardRoot;

    private long dirtyFlags = -1L;

    public ReadWriteSpeakBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ReadWriteSpeakBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, which puts slot 5 (speak)
        // before slot 4 (write). Swapping them would still compile, since both are
        // AppCompatTextView, but each view would end up in the other field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.primaryLabel.setTag(null);
        this.secondaryLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMetricModel(@Nullable Language MetricModel) {
        this.model = MetricModel;
        synchronized(this) {
            // Example: a fresh binding holds 0x2. This makes it 0x3, and the next pass re-reads
            // language and notes because 0x3 & 0x3 is non-zero.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken under the same lock the setter uses, so a model set mid-pass
            // raises the bit again rather than being cleared unseen.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelLanguage = null;
        java.lang.String modelNotes = null;
        boolean androidTextUtilsTextUtilsIsEmptyModelNotes = false;
        int androidxDatabindingViewDataBindingSafeUnboxAndroidViewViewGONE = 0;
        Language model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both language and notes null. TextUtils.isEmpty(null) is
                // true, so the notes view is hidden and both labels receive null.
                if (model != null) {
                    // read model.language
                    androidxDatabindingViewDataBindingSafeUnboxModelLanguage = model.getLanguage();
                    // read model.notes
                    modelNotes = model.getNotes();
                }


                // read TextUtils.isEmpty(model.notes)
                androidTextUtilsTextUtilsIsEmptyModelNotes = TextUtils.isEmpty(modelNotes);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidTextUtilsTextUtilsIsEmptyModelNotes) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ((TextUtils.isEmpty(model.notes)) ? View.GONE : View.VISIBLE)
                androidxDatabindingViewDataBindingSafeUnboxAndroidViewViewGONE = ((androidTextUtilsTextUtilsIsEmptyModelNotes) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryLabel, androidxDatabindingViewDataBindingSafeUnboxModelLanguage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryLabel, modelNotes);
            // Example: notes of "" or null give GONE, and notes of "Fluent" give VISIBLE. GONE
            // also removes the view's space from the layout, unlike INVISIBLE.
            this.secondaryLabel.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAndroidViewViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
