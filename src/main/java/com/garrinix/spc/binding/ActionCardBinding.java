/*
 * Binds one LxpContentModel to an action card, filling in an image loaded from the model's URL
 * with a fallback drawable, a duration text, a formatted rating and the title. setData stores the
 * model, sets a dirty bit and asks for a rebind. executeBindings later copies the dirty bits and
 * clears them under the lock, reads the model and writes its values into the views inherited from
 * ButtonCardBinding. The views come from mapBindings, which fills seven slots from tagged views
 * and from the two ids listed in the static block.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.garrinix.spcvems.R;
import app.timeline.ribbon.LxpContentModel;

public class ActionCardBinding extends ButtonCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 means a new model was set and bit 0x2 means a full invalidate; the -1 start value is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 hold the separator and the action button, found by id. Slots 0 to 4 are
        // the tagged views.
        sViewsWithIds.put(R.id.viewSeparator, 5);
        sViewsWithIds.put(R.id.buttonAction, 6);
    }

    public ActionCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots in all, indexed 0 to 6, which the private constructor casts to their view
        // types in the order ButtonCardBinding expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActionCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[6]
            , (AppCompatImageView) bindings[1]
            , (MaterialCardView) bindings[0]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (View) bindings[5]
            );
        // The five tagged views get their tags set to null once they are stored in fields; the two
        // views found by id are left as they are.
        this.iconImage.setTag(null);
        this.cardView.setTag(null);
        this.mainLabel.setTag(null);
        this.tertiaryLabel.setTag(null);
        this.secondaryLabel.setTag(null);
        setRootTag(root);
        // Setting the 0x2 bit here makes the first executeBindings write every view even before
        // any model is set.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setData(LxpContentModel Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind request so they see the new model as soon as it
        // is stored.
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and then zero under the lock: a setData that runs after this point sets its bit
            // again and triggers its own rebind, so the update is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.timeline.ribbon.LxpContentModel model = this.model;
        java.lang.String imageUrlmodelTitle = null;
        java.lang.Integer imageUrlErrorDrawable = null;
        java.lang.String imageUrl = null;
        java.lang.String modelDoubleRating0label = null;
        double modelRating = 0.0;
        java.lang.String modelDuration = null;

        // The 0x3 mask covers both a new model and a full invalidate, so either one recomputes
        // every value.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every text stays null and the rating stays 0.0, so the labels
                // are cleared and the rating label shows 0.0 formatted with R.string.decimal.
                if (model != null) {
                    // read model.title
                    imageUrlmodelTitle = model.getTitle();
                    // read model.imageURLErrorDrawable
                    imageUrlErrorDrawable = model.getImageURLErrorDrawable();
                    // read model.rating
                    modelRating = model.getRating();
                    // read model.imageURL
                    imageUrl = model.getImageURL();
                    // read model.duration
                    modelDuration = model.getDuration();
                }
                // read ViewDataBinding.safeUnbox(model.imageURLErrorDrawable)
                imageUrlErrorDrawable = ViewDataBinding.safeUnbox(imageUrlErrorDrawable);
            // read String.format(secondaryLabel.getResources().getString(R.string.decimal), model.rating)
            modelDoubleRating0label = String.format(secondaryLabel.getResources().getString(R.string.decimal), modelRating);
        }
        // The error drawable reaches the loader as 0 when the model gives none, because safeUnbox
        // turns a null Integer into 0.
        if ((dirtyFlags & 0x3L) != 0) {
            com.garrinix.util.ViewFormatter.loadImageWithPlaceholder(this.iconImage, imageUrl, imageUrlErrorDrawable);
            com.garrinix.util.ViewFormatter.setDurationText(this.mainLabel, modelDuration, true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryLabel, modelDoubleRating0label);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tertiaryLabel, imageUrlmodelTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
