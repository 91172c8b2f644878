/*
 * Binds a post detail screen that includes a loading_state layout. The user Resource becomes that
 * layout's primary model and decides whether container is visible, and the PageDetailBean supplies
 * the page name shown in labelBody. Each setter stores its variable, sets its own bit (0x2 user,
 * 0x4 web, 0x8 event) and requests a rebind; invalidateAll sets 0x10 and also invalidates the
 * included binding. executeBindings takes and clears the flags under the lock, updates only the
 * views whose bits are set, and then runs the included binding's pending work. perform runs the
 * stored event handler.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.network.resource.Action;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.search.highlight.PageDetail;
import app.search.highlight.PageDetailBean;
import app.ui.binding.ViewBindings;

import com.garrinix.spc.ui.listener.PositionRunnable;
import com.garrinix.spcvems.R;

public class PostDetailBinding extends WebContentBinding implements PositionRunnable.PositionAction {

    /**
     * The array has 14 slots; slot 4 holds the included loading_state binding rather than a view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 0 makes the root view the parent of the include, which is named "loading_state",
        // stored in slot 4 and inflated from R.layout.loading_state.
        sIncludes.setIncludes(0, new String[] {"loading_state"}, new int[] {4}, new int[] {R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 3);
        sViewsWithIds.put(R.id.view11, 5);
        sViewsWithIds.put(R.id.imageView9, 6);
        sViewsWithIds.put(R.id.btnLike, 7);
        sViewsWithIds.put(R.id.btnComment, 8);
        sViewsWithIds.put(R.id.btnShare, 9);
        sViewsWithIds.put(R.id.txtAttachments, 10);
        sViewsWithIds.put(R.id.txtLikes, 11);
        sViewsWithIds.put(R.id.txtComments, 12);
        sViewsWithIds.put(R.id.mWebView, 13);
    }
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final Action callback50;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x10.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public PostDetailBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings (component, root, 14, sIncludes, sViewsWithIds));
    }

    private PostDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed field: local field 0 is the included binding, so its changes
        // arrive through onFieldChange. Slot 4 is cast to ProgressButtonBindingBase because that
        // slot holds a binding object.
        super(bindingComponent, root, 1
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (View) bindings[3]
                , (ImageView) bindings[6]
                , (ProgressButtonBindingBase) bindings[4]
                , (WebView) bindings[13]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (View) bindings[5]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelBody.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        this.callback50 = new PositionRunnable(this, 1);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so the screen is not reported as
        // settled while the include still has changes.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // The include is invalidated together with the parent, so both rebind fully on the next
        // pass.
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so that the included binding uses the same lifecycle owner as
        // this one.
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedLayout((ProgressButtonBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedLayout(ProgressButtonBindingBase IncludedLayout, int fieldId) {
        // A whole-object change of the include sets bit 0x1. None of the masks in executeBindings
        // tests that bit; executeBindingsOn at the end of each pass runs the include's own work.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PageDetail pageDetail = null;
        Status status = null;
        Resource userHandler = mUserHandler;
        String pageDetailName = null;
        PageDetailBean webHandler = mWebHandler;
        boolean statusSUCCESS = false;
        // Mask 0x12 matches a new user handler (0x2) or a full invalidation (0x10). For example,
        // after only setWebHandler the flags are 0x4, and 0x4 & 0x12 = 0, so this block is
        // skipped. A null handler leaves status null, so statusSUCCESS is false.
        if ((dirtyFlags & 0x12L) != 0) {

                if (userHandler != null) {
                    // read userHandler.getStatus()
                    status = userHandler.getStatus();
                }
            statusSUCCESS = status == Status.SUCCESS;
        }
        if ((dirtyFlags & 0x14L) != 0) {

                if (webHandler != null) {
                    // read webHandler.getPageDetail()
                    pageDetail = webHandler.getPageDetail();
                }
                // A null bean or a null page detail leaves the name null, so labelBody is set to
                // null.
                if (pageDetail != null) {
                    // read webHandler.getPageDetail().getName()
                    pageDetailName = pageDetail.getName();
                }
        }
        // The callback is handed over only on a full invalidation, because it is fixed after
        // construction.
        if ((dirtyFlags & 0x10L) != 0) {

            this.includedLayout.setSecondaryModel(callback50);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.includedLayout.setPrimaryModel(userHandler);
            ViewBindings.setVisible(this.container, statusSUCCESS);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.labelBody, pageDetailName);
        }
        // This runs on every pass, whatever the flags, after this binding's own views are updated.
        ViewDataBinding.executeBindingsOn(this.includedLayout);
    }
    @Override
    public final void perform(int position) {
        Action eventHandler = mEventHandler;
        if (eventHandler != null) {
            eventHandler.execute();
        }
    }
    @Override
    public void setUserHandler(Resource UserHandler) {
        this.mUserHandler = UserHandler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setEventHandler(Action EventHandler) {
        // Bit 0x8 is not tested by any mask in executeBindings, because the handler is only read
        // when perform runs.
        this.mEventHandler = EventHandler;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setWebHandler(PageDetailBean WebHandler) {
        this.mWebHandler = WebHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
