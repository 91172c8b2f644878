/*
 * Binds one attachment row. setModel stores a SkillAttachmentBean, marks bit 0x1 and requests a
 * rebind, and executeBindings later reads the bean and fills two text views. A URL attachment
 * shows its attachment name in phoneTextView and hides nameTextView. Any other attachment, or no
 * bean, shows nameTextView with the name followed by the value from getFileExtension, and hides
 * phoneTextView. INVISIBLE is used rather than GONE, so the hidden view keeps its space.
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

import app.assessment.SkillAttachmentBean;

import com.garrinix.spcvems.R;

public class DownloadItemBinding extends ProfileInfoBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the size and download icon are found by id. The views in slots 1 and 2 are found
     * through their binding tags, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.size, 3);
        sViewsWithIds.put(R.id.downloadIcon, 4);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 is the model and 0x2 is invalidateAll. Starting at -1 sets both, so the first
     * executeBindings binds the views.
     */
    private long mDirtyFlags = -1L;

    public DownloadItemBinding(DataBindingComponent bindingComponent,
                               View view)
    {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private DownloadItemBinding(DataBindingComponent bindingComponent, View root,
                                Object[] obj)
    {
        // Casts each slot to its view type in the order the parent constructor takes them: icon
        // from slot 4, then name, size and phone from slots 1, 3 and 2.
        super(bindingComponent, root, 0 /* observed fields */,
                (ImageView) obj[4],
                (TextView) obj[1],
                (TextView) obj[3],
                (TextView) obj[2]
        );
        this.nameTextView.setTag(null);
        this.rootLayout = (ConstraintLayout) obj[0];
        this.rootLayout.setTag(null);
        this.phoneTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(SkillAttachmentBean attachmentBean) {
        // The field is written before the flag is set, so a rebind that sees bit 0x1 reads the new
        // bean.
        this.model = attachmentBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String attachmentName = null;
        synchronized (this) {
            // Copies and clears the flags under the lock. A setModel that runs during binding
            // therefore sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Reads the field once, so the whole pass uses one bean even if setModel runs meanwhile.
        SkillAttachmentBean attachmentBean = this.model;
        String name = null;
        int txtVisibility = 0;
        int linkVisibility = 0;
        // Mask 3 covers both the model bit and the invalidate bit. With neither set, the views are
        // left as they are.
        if ((dirtyFlags & 3L) != 0) {
            boolean itemType = false;
            if (attachmentBean != null) {
                // A web link counts as text; a file shows its name as the link to download it.
                itemType = attachmentBean.isUrlAttachment();
                attachmentName = attachmentBean.getFileExtension();
                name = attachmentBean.getAttachmentName();
            }

            if ((dirtyFlags & 3L) != 0) {
                if (itemType) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                }
            }

            // Example: for a URL attachment itemType is true, so phoneTextView becomes VISIBLE
            // with the attachment name and nameTextView becomes INVISIBLE. For a file the two
            // swap.
            txtVisibility = itemType ? View.VISIBLE : View.INVISIBLE;
            linkVisibility = itemType ? View.INVISIBLE : View.VISIBLE;

            // Concatenate name and file extension
            attachmentName = name + attachmentName;
        }

        // Text and visibility are written together in one pass, so the visible view always carries
        // the text from the same bean.
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.nameTextView, attachmentName);
            this.nameTextView.setVisibility(linkVisibility);

            TextViewBindingAdapter.setText(this.phoneTextView, name);
            this.phoneTextView.setVisibility(txtVisibility);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
