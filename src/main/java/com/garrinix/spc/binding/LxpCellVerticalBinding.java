/*
 * Fills a vertical content card from one LxpContentModel. setItem stores the model, sets bit 0x1
 * and requests a rebind, while invalidateAll sets 0x2. executeBindings reads each field of the
 * item once and writes all four views when either bit is set. A null item still runs the pass,
 * passing null strings, a rating of 0 and an error drawable of 0 to the views.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.garrinix.spcvems.R;
import com.garrinix.util.ViewFormatter;

import app.timeline.ribbon.LxpContentModel;

/**
 * Binds an LxpContentModel into a vertical card: iconView, title, rating and duration.
 */
public class LxpCellVerticalBinding extends LxpCellVerticalBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 carry no expressions and are found by id; slot 0 is the card root.
        sViewsWithIds.put(R.id.textViewContentType, 5);
        sViewsWithIds.put(R.id.buttonAction, 6);
    }

    private long dirtyFlags = -1L;

    public LxpCellVerticalBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LxpCellVerticalBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[6]
                , (AppCompatImageView) bindings[1]
                , (MaterialCardView) bindings[0]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        // Slots 1 to 4 are the views with expressions: iconView gets the image, statusText the
        // title, timeText the rating and descText the duration.
        this.iconView.setTag(null);
        this.cardView.setTag(null);
        this.descText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable LxpContentModel item) {
        this.item = item;
        synchronized (this) {
            // Bit 0x1 lies in the 0x3 mask, so a new item rewrites every view on the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh and also falls in the 0x3 mask tested in executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int contentImageError = 0;
        Integer contentImageErrorInSource = null;
        String durationContentModel = null;
        double ratingContentModel = 0;
        String titleContentModel = null;
        String contentItemImageUrl = null;
        String format = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LxpContentModel item = this.item;

        // safeUnbox turns a null error drawable into 0. The rating is formatted with the decimal
        // string resource in the default locale, so the separator follows the device settings.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.getTitle()
                titleContentModel = item.getTitle();
                // read item.getImageURLErrorDrawable()
                contentImageErrorInSource = item.getImageURLErrorDrawable();
                // read item.getRating()
                ratingContentModel = item.getRating();
                // read item.getImageURL()
                contentItemImageUrl = item.getImageURL();
                // read item.getDuration()
                durationContentModel = item.getDuration();
            }
            // read ViewDataBinding.safeUnbox(item?.imageURLErrorDrawable)
            contentImageError = ViewDataBinding.safeUnbox(contentImageErrorInSource);
            // read String.format(timeText.getResources().getString(R.string.decimal), item?.rating)
            format = String.format(this.timeText.getResources().getString(R.string.decimal), ratingContentModel);
        }
        // The four writes share one mask, so image, duration, rating and title always change
        // together.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewFormatter.loadImageWithPlaceholder(this.iconView, contentItemImageUrl, contentImageError);
            ViewFormatter.setDurationText(this.descText, durationContentModel, true);
            TextViewBindingAdapter.setText(this.timeText, format);
            TextViewBindingAdapter.setText(this.statusText, titleContentModel);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
