/*
 * Binds one check-in impression to a row. setCheckin stores an ImpressionBean and raises a dirty
 * flag, and the later executeBindings pass reads the bean's date, comment, scope and badge and
 * writes them into four text views. Setters and the pass share the dirty flags under the object's
 * lock. Nothing observable is watched, so the row changes only through setCheckin or
 * invalidateAll.
 */
package com.garrinix.spc.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.assessment.AgendaTopic;
import app.assessment.ImpressionBean;
import app.ui.binding.ViewBindings;

import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.Badge;
import com.garrinix.spcvems.R;

public class CheckInImpressionBinding extends CheckinsImpressionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-only views get slots 5 to 8, while the four bound text views, found by their tags,
        // take slots 1 to 4 and the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewUnEvaluatedCheckInImprItem, 5);
        sViewsWithIds.put(R.id.view2, 6);
        sViewsWithIds.put(R.id.imgCheckInsImpression, 7);
        sViewsWithIds.put(R.id.txtCheckInsImpressionGivenBy, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public CheckInImpressionBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CheckInImpressionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor: slot 7 goes in as the
        // CircleImageView, and slots 6 and 5 go in as the two plain views.
        super(bindingComponent, root, 0
                , (com.garrinix.util.CircleImageView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[5]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags used during mapping frees them on each view; setRootTag then ties the
        // root to this binding.
        this.rootLayout.setTag(null);
        this.textViewAttemptCount.setTag(null);
        this.textViewCourseType.setTag(null);
        this.textViewTitle.setTag(null);
        this.textViewType.setTag(null);
        setRootTag(root);
        // rebind dirty flags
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
            // 0x4 is the catch-all flag. Because executeBindings tests the mask 0x5, this flag
            // alone re-applies every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public void setCheckin(@Nullable ImpressionBean checkin) {
        // The field is set before the flag so the pass scheduled by requestRebind reads the new
        // bean. A null bean nulls the texts and date, hides the badge line and shows the
        // non-public scope wording.
        this.checkinViewModel = checkin;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setImpression(@Nullable AgendaTopic impression) {
    }

    /**
     * Always false: with zero local fields nothing is observed, so no field change can need a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setCheckin that lands mid-pass
        // raises its flag for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ImpressionBean impression = this.checkinViewModel;
        int impressionTypeVisibility = 0;
        java.lang.String impressionTypeTitle = null;
        // Only 0x1 (check-in set) and 0x4 (full invalidation) matter here. After setCheckin alone
        // the copy is 0x1, so 0x1 & 0x5 = 0x1 and every view is refreshed.
        long bindFlags = dirtyFlags & 0x5L;
        LocalizedDate submittedOn;
        java.lang.String impressionComment;
        java.lang.String visibleToText;
        java.lang.String impressionTypeCommentTheme;

        if (bindFlags != 0) {
            java.lang.String impressionScope;
            Badge impressionImpressionType;
            if (impression != null) {
                // read impression.getSubmittedOn()
                submittedOn = impression.getSubmittedOn();
                // read impression.getImpressionScope()
                impressionScope = impression.getImpressionScope();
                // read impression.getImpressionComment()
                impressionComment = impression.getImpressionComment();
                // read impression.getImpressionType()
                impressionImpressionType = impression.getImpressionType();
            } else {
                impressionImpressionType = null;
                submittedOn = null;
                impressionScope = null;
                impressionComment = null;
            }

            boolean impressionScopeEqualsPUBLIC;
            // A missing scope counts as not PUBLIC. The match is exact and case-sensitive, so
            // "public" also gets the receivers-and-managers wording.
            if (impressionScope != null) {
                // read impression.getImpressionScope().equals("PUBLIC")
                impressionScopeEqualsPUBLIC = impressionScope.equals("PUBLIC");
            } else {
                impressionScopeEqualsPUBLIC = false;
            }
            if (bindFlags != 0) {
                if (impressionScopeEqualsPUBLIC) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // When the bean has no impression type, the badge line is hidden with GONE and takes
            // no layout space.
            boolean impressionTypeNull = impressionImpressionType == null;
            if ((dirtyFlags & 0x5L) != 0) {
                if (impressionTypeNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // With no type, the title keeps its null start value and a null icon URL is passed on.
            if (impressionImpressionType != null) {
                // read impression.getImpressionType().getSubtitle(), the badge name
                impressionTypeTitle = impressionImpressionType.getSubtitle();
                // read impression.getImpressionType().getFooter(), the badge icon URL
                impressionTypeCommentTheme = impressionImpressionType.getFooter();
            } else {
                impressionTypeCommentTheme = null;
            }

            // read impression.getImpressionScope().equals("PUBLIC") ? res_everyone_organization : res_receivers_and_managers
            Resources resources;
            int scopeStringId;
            if (impressionScopeEqualsPUBLIC) {
                resources = this.textViewType.getResources();
                scopeStringId = R.string.res_everyone_organization;
            } else {
                resources = this.textViewType.getResources();
                scopeStringId = R.string.res_receivers_and_managers;
            }
            java.lang.String scopeText = resources.getString(scopeStringId);
            // read impression.getImpressionType() == null ? View.GONE : View.VISIBLE
            impressionTypeVisibility = impressionTypeNull ? View.GONE : View.VISIBLE;
            // The chosen scope string is passed as the format argument of res_visibile_to, and
            // both strings come from textViewType's resources.
            visibleToText = this.textViewType.getResources().getString(R.string.res_visibile_to, scopeText);
        } else {
            impressionTypeCommentTheme = null;
            visibleToText = null;
            submittedOn = null;
            impressionComment = null;
        }
        // The same 0x5 mask gates every write, so a pass without those flags leaves the row as it
        // was.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.setCompoundImageFromUrl(this.textViewAttemptCount, impressionTypeCommentTheme);
            this.textViewAttemptCount.setVisibility(impressionTypeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAttemptCount, impressionTypeTitle);
            ViewBindings.setDateWithStatus(this.textViewCourseType, submittedOn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, impressionComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewType, visibleToText);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkin
        flag 2 (0x4L): null
        flag 3 (0x8L): impression scope is not PUBLIC
        flag 4 (0x10L): impression scope is PUBLIC
        flag 5 (0x20L): impression type present
        flag 6 (0x40L): impression type missing
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
