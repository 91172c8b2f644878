/*
 * Binds a business card layout to a ProfileModel.Person. Setting the person marks the binding
 * dirty, and the next binding pass does three things: it copies the person's text fields into the
 * card's text views, hides each view whose source text is null or empty, and hands the picture URL
 * to ViewBindings.loadProfileImage. The dirty word mDirtyFlags uses bit 0x1 for a new person and
 * bit 0x2 for a full invalidation. It is read and cleared under the object lock, so a setter
 * running during a pass never loses its bit. The views themselves live in AbstractProfileBinding
 * and are handed over by the private constructor.
 */
package com.garrinix.spc.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.profile.data.ProfileModel;

import com.garrinix.spcvems.R;
import app.ui.binding.ViewBindings;
import com.garrinix.util.CircleImageView;

public class BizCardBinding extends AbstractProfileBinding {
    /**
     * No included layouts, so mapBindings creates no child bindings for this card.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their slot in the bindings array.
     * Slots 0 to 8 are the bound views, which are found through their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bizRL, 9);
        sViewsWithIds.put(R.id.bizLL, 10);
        sViewsWithIds.put(R.id.bizCardViewProfile, 11);
        sViewsWithIds.put(R.id.guideline, 12);
    }

    public BizCardBinding(DataBindingComponent bindingComponent, View root) {
        // Walks the inflated view tree once and returns 13 views, one per slot, in the order the
        // private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BizCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing here is observed. Every update arrives through
        // setViewModel or invalidateAll.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[7]
            , (CircleImageView) bindings[8]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (AppCompatButton) bindings[11]
            , (LinearLayout) bindings[10]
            , (ConstraintLayout) bindings[9]
            , (FrameLayout) bindings[0]
            , (View) bindings[12]
            );
        // mapBindings has already used the layout tags to find these views, so clearing them
        // leaves each view's tag free.
        this.emptyText.setTag(null);
        this.titleText.setTag(null);
        this.profileImage.setTag(null);
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        this.statusText.setTag(null);
        this.dateText.setTag(null);
        this.bizCardPhone.setTag(null);
        this.container.setTag(null);
        // Stores this binding on the root view so that a DataBindingUtil lookup on that view
        // returns it.
        setRootTag(root);
        // Starts with a full invalidation, so the first pass binds every view even if no person is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value rather than ORing into it, leaving only the
                // invalidation bit. Bit 0x2 lies inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the word, and true
            // again after any setter call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ProfileModel.Person ViewModel) {
        // The field is written before the dirty bit is set, so a pass that sees bit 0x1 reads the
        // new person.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        // Schedules a rebind instead of binding at once, so several setter calls before the next
        // frame share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the dirty word in one locked step. A bit set after this point survives
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileModel.Person viewModel = mViewModel;
        String viewModelManagerName = null;
        String viewModelWorkPhone = null;
        String viewModelBusinessCardTitle = null;
        String viewModelPictureUrl = null;
        String viewModelEmail = null;
        String viewModelOrgUnit = null;
        String viewModelFullName = null;
        int viewModelManagerNameVisibility = 0;
        int viewModelWorkPhoneVisibility = 0;
        int viewModelBusinessCardTitleVisibility = 0;
        int viewModelEmailVisibility = 0;
        int viewModelOrgUnitVisibility = 0;
        int viewModelFullNameVisibility = 0;
        // Bits 0x1 and 0x2 both lead to a full rebind of every view, because each bound value
        // depends only on the person.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null person every string stays null. Every text view below then gets null
                // text and GONE, and the image loader gets a null URL.
                if (viewModel != null) {
                    viewModelManagerName = viewModel.getManagerName();
                    viewModelWorkPhone = viewModel.getWorkPhone();
                    viewModelBusinessCardTitle = viewModel.getBusinessCardTitle();
                    viewModelPictureUrl = viewModel.getPictureUrl();
                    viewModelEmail = viewModel.getEmail();
                    viewModelOrgUnit = viewModel.getOrganization();
                    viewModelFullName = viewModel.getFullName();
                }

                // TextUtils.isEmpty treats null and zero-length text alike, so a missing field and
                // a blank one both hide their view.
                boolean viewModelManagerNameEmpty = TextUtils.isEmpty(viewModelManagerName);
                boolean viewModelWorkPhoneEmpty = TextUtils.isEmpty(viewModelWorkPhone);
                boolean viewModelBusinessCardTitleEmpty = TextUtils.isEmpty(viewModelBusinessCardTitle);
                boolean viewModelEmailEmpty = TextUtils.isEmpty(viewModelEmail);
                boolean viewModelOrgUnitEmpty = TextUtils.isEmpty(viewModelOrgUnit);
                boolean viewModelFullNameEmpty = TextUtils.isEmpty(viewModelFullName);
            // These branches record, in the local copy only, which side of each visibility choice
            // was taken. For example, an empty manager name sets 0x200 and a present one sets
            // 0x100.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelManagerNameEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelWorkPhoneEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelBusinessCardTitleEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelEmailEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelOrgUnitEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelFullNameEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // Example: a person with a work phone but no email gets bizCardPhone VISIBLE and
                // titleText GONE.
                viewModelManagerNameVisibility = viewModelManagerNameEmpty ? View.GONE : View.VISIBLE;
                viewModelWorkPhoneVisibility = viewModelWorkPhoneEmpty ? View.GONE : View.VISIBLE;
                viewModelBusinessCardTitleVisibility = viewModelBusinessCardTitleEmpty ? View.GONE : View.VISIBLE;
                viewModelEmailVisibility = viewModelEmailEmpty ? View.GONE : View.VISIBLE;
                viewModelOrgUnitVisibility = viewModelOrgUnitEmpty ? View.GONE : View.VISIBLE;
                viewModelFullNameVisibility = viewModelFullNameEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The mapping does not follow the view names: the card title goes to emptyText, the
            // email to titleText, the full name to statusText, the org unit to dateText and the
            // work phone to bizCardPhone.
            TextViewBindingAdapter.setText(this.emptyText, viewModelBusinessCardTitle);
            this.emptyText.setVisibility(viewModelBusinessCardTitleVisibility);
            TextViewBindingAdapter.setText(this.titleText, viewModelEmail);
            this.titleText.setVisibility(viewModelEmailVisibility);
            // The picture URL is passed on every pass, null or not, so what a missing picture
            // shows is left to ViewBindings.loadProfileImage.
            ViewBindings.loadProfileImage(this.profileImage, viewModelPictureUrl);
            TextViewBindingAdapter.setText(this.nameText, viewModelManagerName);
            this.nameText.setVisibility(viewModelManagerNameVisibility);
            // detailText receives no text of its own. It is shown and hidden together with the
            // manager name.
            this.detailText.setVisibility(viewModelManagerNameVisibility);
            TextViewBindingAdapter.setText(this.statusText, viewModelFullName);
            this.statusText.setVisibility(viewModelFullNameVisibility);
            TextViewBindingAdapter.setText(this.dateText, viewModelOrgUnit);
            this.dateText.setVisibility(viewModelOrgUnitVisibility);
            TextViewBindingAdapter.setText(this.bizCardPhone, viewModelWorkPhone);
            this.bizCardPhone.setVisibility(viewModelWorkPhoneVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returning false tells the caller that the variable id was not handled here.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
