/*
 * Binds one rating entry to a row: reviewer name, star value, avatar, date and comment text.
 * setModel sets bit 0x1 and invalidateAll sets 0x2, and executeBindings acts only when one of them
 * is set. It then derives extra bits to choose the date and to decide whether the comment shows.
 * The comment is visible only when it is non-null, not the text "null" and not empty; the date is
 * the update date when present, otherwise the creation date.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.timeline.ribbon.LxpContentRatingModel;
import app.ui.binding.ViewBindings;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spcvems.R;

public class RatingItemBinding extends RatingBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The separator gets slot 6 by its id alone, with no binding expression.
        sViewsWithIds.put(R.id.seperator, 6);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x2.
     */
    private long dirtyFlags = -1L;




    public RatingItemBinding(
            final androidx.databinding.DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void setModel(final LxpContentRatingModel model) {
        // Stored before the dirty bit is set, so the queued rebind reads this model.
        this.mModel = model;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    private RatingItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
            // Passes 0 observable fields; slots 1 to 6 follow the superclass constructor order,
            // and slot 0 is the root layout.
            super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.garrinix.util.CircleImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[6]
            );
            this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.nameView.setTag(null);
            this.ratingBar.setTag(null);
            this.countView.setTag(null);
            this.avatarView.setTag(null);
            this.dateView.setTag(null);
            setRootTag(root);
            invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Takes the bits and clears them under the lock, so a setModel call during the pass
            // schedules another one.
            this.dirtyFlags = 0;
        }
        LxpContentRatingModel model = this.mModel;
        long modelDirty = dirtyFlags & 0x3L;
        String pictureUrl;
        LocalizedDate ratingUpdateDate;
        String ratingComment;
        String userName;
        Double ratingValue;
        boolean ratingUpdateDateNull;
        boolean hasRatingComment;

        if (modelDirty != 0) {
            if (model != null) {
                pictureUrl = model.getPictureUrl();
                ratingUpdateDate = model.getUpdatedDate();
                ratingComment = model.getRatingComment();
                userName = model.getFullName();
                ratingValue = model.getRatingValue();
            } else {
                pictureUrl = null;
                ratingUpdateDate = null;
                ratingComment = null;
                userName = null;
                ratingValue = null;
            }

            // Derived bits follow: 0x80 means no update date and 0x40 an update date; 0x8 a
            // non-null comment and 0x4 none.
            ratingUpdateDateNull = ratingUpdateDate == null;
            hasRatingComment = ratingComment != null;

            if (modelDirty != 0) {
                if (ratingUpdateDateNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasRatingComment) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        } else {
            pictureUrl = null;
            ratingUpdateDate = null;
            ratingComment = null;
            userName = null;
            ratingValue = null;
            ratingUpdateDateNull = false;
            hasRatingComment = false;
        }

        // the literal text "null" counts as no comment
        boolean ratingCommentNotNullText;
        if ((dirtyFlags & 0x8L) != 0) {
            ratingCommentNotNullText = !(ratingComment != null ? ratingComment.equals("null") : false);
        } else {
            ratingCommentNotNullText = false;
        }

        // the creation date is shown when there is no update date
        LocalizedDate shownDate = (dirtyFlags & 0x80L) != 0 && model != null ? model.getCreatedDate() : null;
        long dateDirty = dirtyFlags & 0x3L;
        if (dateDirty != 0) {
            // A null comment forces this flag false, so 0x10 is set and the emptiness test below
            // is skipped.
            if (!hasRatingComment) {
                ratingCommentNotNullText = false;
            }
            // An update date, when present, replaces the creation date chosen above; a null model
            // leaves the date null.
            if (!ratingUpdateDateNull) {
                shownDate = ratingUpdateDate;
            }
            if (dateDirty != 0) {
                if (ratingCommentNotNullText) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            shownDate = null;
            ratingCommentNotNullText = false;
        }

        // Example: comment "Great" sets 0x8 and 0x20 and is shown. "null" stops at 0x10, "" passes
        // the "null" test but fails this one, and a null comment never sets 0x8; each of these
        // last three hides countView.
        boolean ratingCommentNotEmpty = (dirtyFlags & 0x20L) != 0
                ? !(ratingComment != null ? ratingComment.equals("") : false)
                : false;
        long bindDirty = dirtyFlags & 0x3L;
        boolean ratingCommentVisible = bindDirty != 0 && ratingCommentNotNullText && ratingCommentNotEmpty;

        if (bindDirty != 0) {
            TextViewBindingAdapter.setText(this.nameView, userName);
            ViewBindings.setRating(this.ratingBar, ratingValue);
            // countView carries the comment text, and that text is set even when the view is
            // hidden.
            ViewBindings.setVisible(this.countView, ratingCommentVisible);
            TextViewBindingAdapter.setText(this.countView, ratingComment);
            ViewBindings.loadProfileImage(this.avatarView, pictureUrl);
            ViewBindings.setDateWithStatus(this.dateView, shownDate);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, nothing arrives here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
