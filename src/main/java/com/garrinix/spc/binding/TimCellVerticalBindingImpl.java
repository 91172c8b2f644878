/*
 * Binds a vertical recommendation card. setItem and setTitle store their values, mark bits 0x1 and
 * 0x2 and request a rebind, and invalidateAll marks 0x4. Whenever any bit is set, executeBindings
 * loads the avatar through ViewFormatter with the title string and the item's error drawable. It
 * writes the item's title into titleTextView only when the item changed or a full invalidate is
 * pending.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.timeline.ribbon.TimRecommendationItem;

import com.google.android.material.card.MaterialCardView;
import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.ViewFormatter;

public class TimCellVerticalBindingImpl extends TimCellVerticalBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Only the cross image is found by id, in slot 3. The card, avatar and title view in slots 0
     * to 2 are found through binding tags, which the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewCross, 3);
    }

    /**
     * -1 sets every bit, so the first executeBindings performs both the image load and the text
     * write.
     */
    private long mDirtyFlags = -1L;

    public TimCellVerticalBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private TimCellVerticalBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (CircleImageView) objects[1], (AppCompatImageView) objects[3], (MaterialCardView) objects[0], (AppCompatTextView) objects[2]);
        avatarImage.setTag(null);
        cardView.setTag(null);
        titleTextView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setItem(TimRecommendationItem item) {
        // The field is written before the flag is set, so a rebind that sees bit 1 reads the new
        // item.
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setTitle(String str) {
        // Stored before bit 2 is set, so the avatar reload triggered by this call uses the new
        // string.
        this.title = str;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String name = null;
        int recommended = 0;

        TimRecommendationItem item = this.item;
        String title = this.title;

        // Example: after only setTitle the flags are 0x2. Since 0x2 & 7 is nonzero the avatar
        // reloads, but 0x2 & 5 is 0, so titleTextView keeps its text.
        long itemOrTitle = dirtyFlags & 7;
        if ( itemOrTitle != 0 ) {
            // The item's title is read only when the text view will be written, which is under
            // mask 5.
            if ((dirtyFlags & 5) != 0 && item != null ) {
                // read TimRecommendationItem.getTitle()
                name = item.getTitle();
            }

            // The error drawable is read on every pass that loads the avatar, since the image call
            // needs it even when only the title changed. With no item it stays 0.
            if (item != null) {
                // read TimRecommendationItem.getImageUrlErrorDrawable()
                recommended = item.getImageUrlErrorDrawable();
            }
        }

        if (itemOrTitle != 0) {
            // set profile image
            ViewFormatter.loadImageWithPlaceholder(this.avatarImage, title, recommended);
        }

        if ((dirtyFlags & 5) != 0) {
            // With no item, name stays null and that null is what setText receives.
            TextViewBindingAdapter.setText(this.titleTextView, name);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
