/*
 * Shows a check-in note row: the group item's title and description fill two text views, and the
 * note item's mandatory flag shows or hides an icon. Each setter stores its value, sets its own
 * dirty bit and requests a rebind. executeBindings then takes and clears the bits under the lock
 * and updates only the views whose own bit, or the all-views bit 0x4, is set.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.assessment.AgendaTopic;
import app.assessment.NoteBean;

import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

public class CheckInNoteItemBinding extends CheckinsNoteItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids are mapped only for the views at slots 4 and 5; mapBindings fills slots 0 to 3 without
     * ids, and the constructor casts all six slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewUnEvaluatedCheckInNoteItem, 4);
        sViewsWithIds.put(R.id.imgCheckInsNote, 5);
    }
    private final ConstraintLayout rootLayout;

    public CheckInNoteItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CheckInNoteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the round image and slot 4 the plain view. Slot 3 is the image whose
        // visibility follows the note item, and slots 2 and 1 are the two texts.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[4]
            );
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because 0x4 is in both the 0x5 and the 0x6 mask, the next executeBindings
                // updates the texts and the icon even when no setter has run.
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
    public void setGroupItem(NoteBean GroupItem) {
        this.groupItem = GroupItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setNoteItem(AgendaTopic NoteItem) {
        this.noteItem = NoteItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NoteBean groupItem = this.groupItem;
        AgendaTopic noteItem = this.noteItem;
        String groupItemTitle = null;
        String groupItemDescription = null;
        int iconVisibility = View.VISIBLE;

        // With a null groupItem the strings stay null, but the mask still lets the texts below be
        // written.
        if ((dirtyFlags & 0x5L) != 0 && groupItem != null) {
                groupItemTitle = groupItem.getTitle();
                groupItemDescription = groupItem.getDescription();
        }
        // Example: setNoteItem with a mandatory topic sets 0x2. 0x2 & 0x6 is 2, so isMandatory
        // gives true and the icon stays VISIBLE, while 0x2 & 0x5 is 0 and the texts are left
        // alone. A null note item counts as not mandatory, so the icon is set to GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean noteItemMandatory = false;
            if (noteItem != null) {
                noteItemMandatory = noteItem.isMandatory();
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(noteItemMandatory) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if (!noteItemMandatory) {
                iconVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.icon.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, groupItemTitle);
            TextViewBindingAdapter.setText(this.bodyText, groupItemDescription);
        }
    }
    // 0x1: group item, 0x2: note item, 0x4: everything
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
