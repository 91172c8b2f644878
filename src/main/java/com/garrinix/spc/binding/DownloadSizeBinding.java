/*
 * Binds an attachment row so that the attachment name shows in one of two text views, chosen by
 * whether the attachment is a URL. setViewModel stores the model and sets dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings takes and clears the flags under the object lock, then
 * writes text and visibility to both views. The size view and download icon are mapped here but
 * not written by this binding.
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

import app.search.highlight.WorkspacePageAttachment;

import com.garrinix.spcvems.R;

/**
 * Binding for a downloadable attachment row showing its name and size.
 */
public class DownloadSizeBinding extends WorkspaceAttachmentItemBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // size goes to slot 3 and imageView to slot 4. Slots 1 and 2 hold the title and detail
        // views, which are found by tag.
        viewsWithIds.put(R.id.size, 3);
        viewsWithIds.put(R.id.downloadIcon, 4);
    }
    /**
     * Starts at -1 so that a bind is pending before the first executeBindings.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public DownloadSizeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private DownloadSizeBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // The base parameters receive, in order, the icon from slot 4, the title from slot 1, the
        // size from slot 3 and the detail from slot 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        fileName.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x2 still passes the 0x3 test, so the
                // whole model is rebound.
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
    public void setViewModel(WorkspacePageAttachment ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int titleVisibility = 0;
        WorkspacePageAttachment ViewModel = viewModel;
        int detailVisibility = 0;
        boolean ViewModelUrlAttachment = false;
        java.lang.String ViewModelAttachmentName = null;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs when the model changed (0x1) or everything was invalidated (0x2); a null model
        // leaves the URL flag false and the name null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ViewModel != null) {
                ViewModelUrlAttachment = ViewModel.isUrlAttachment();
                ViewModelAttachmentName = ViewModel.getAttachmentName();
            }
            if (ViewModelUrlAttachment) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
            // URL attachments show the name in the detail line, other attachments in the title
            if (ViewModelUrlAttachment) {
                    // INVISIBLE, unlike GONE, keeps the hidden text view's space in the layout.
                    titleVisibility = View.INVISIBLE;
            }
            else {
                    titleVisibility = View.VISIBLE;
            }
            if (ViewModelUrlAttachment) {
                    detailVisibility = View.VISIBLE;
            }
            else {
                    detailVisibility = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views get the same name and only their visibility differs. For a URL attachment
            // the title is INVISIBLE and the detail VISIBLE; for any other attachment, or a null
            // model, it is the reverse.
            TextViewBindingAdapter.setText(this.fileName, ViewModelAttachmentName);
            this.fileName.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.detailText, ViewModelAttachmentName);
            this.detailText.setVisibility(detailVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
