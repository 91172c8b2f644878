/*
 * Binds a comment list item to a Comment model, and only the avatar view receives a value.
 * setModel stores the model and sets bit 0x1, invalidateAll sets 0x2, and executeBindings reacts
 * to either by walking model, author, image and url and passing the url to
 * ViewBindings.loadProfileImage. No LiveData is observed, so onFieldChange dispatches no slots and
 * changes reach the view through setModel or invalidateAll.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ViewBindings;
import app.search.highlight.Author;
import app.search.highlight.Comment;
import app.search.highlight.Image;
import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

public class ItemCommentWorkspaceBinding extends CommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 7 are found by id; slot 1 holds the avatar, whose layout tag is cleared in
        // the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.comment, 4);
        sViewsWithIds.put(R.id.likeToggle, 5);
        sViewsWithIds.put(R.id.likeCountText, 6);
        sViewsWithIds.put(R.id.seperator, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    public ItemCommentWorkspaceBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void setModel(@Nullable Comment model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Replaces all bits with 0x2, which executeBindings treats like a model change.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    private ItemCommentWorkspaceBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (ToggleButton) bindings[5]
            , (TextView) bindings[2]
            , (View) bindings[7]
        );
        // Clears the tag mapBindings used to find the avatar, leaving it free for other code.
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        Comment model = mModel;
        String modelAuthorImageUrl = null;

        // Each link in model.author.image.url is checked for null; for example a Comment whose
        // getAuthor() returns null yields a null url, which is still passed to loadProfileImage so
        // the avatar is rebound.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read model.author.image.url
                    Author modelAuthor = null;
                    if (model != null) {
                        modelAuthor = model.getAuthor();
                    }
                    Image modelAuthorImage = null;
                    if (modelAuthor != null) {
                        modelAuthorImage = modelAuthor.getImage();
                    }
                    if (modelAuthorImage != null) {
                        modelAuthorImageUrl = modelAuthorImage.getUrl();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.loadProfileImage(this.avatar, modelAuthorImageUrl);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
