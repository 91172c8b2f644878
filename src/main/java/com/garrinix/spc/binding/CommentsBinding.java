/*
 * Binds a comments page to two variables, a Resource of items and an int position, and turns them
 * into visibility flags for a list, a count text and a progress bar. Each setter stores its value,
 * sets a dirty bit under the lock and schedules a rebind. executeBindings later takes a snapshot
 * of the bits, clears them, and writes only to the views those bits affect. The list and the count
 * text depend on both variables, but the progress bar depends only on the items, so a change to
 * the position alone leaves the progress bar as it is.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spcvems.R;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.binding.ViewBindings;

public class CommentsBinding extends FragmentWorkspacePageCommentBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids to slots 4 to 9 of the array that mapBindings fills. Slots 0 to 3 are filled
   * from the views' binding tags instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.scrollableView, 4);
    sViewsWithIds.put(R.id.commentCount, 5);
    sViewsWithIds.put(R.id.seperator, 6);
    sViewsWithIds.put(R.id.constraintLayout10, 7);
    sViewsWithIds.put(R.id.editText, 8);
    sViewsWithIds.put(R.id.textView36, 9);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public CommentsBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array needs ten slots, one for each index used below, with the root layout in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private CommentsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base class takes its views by position, so each index here must match the slot that
    // sViewsWithIds or the layout tags give that view.
    super(bindingComponent, root, 0, (TextView) bindings[5],
        (RecyclerView) bindings[1], (ProgressBar) bindings[3],
        (ConstraintLayout) bindings[7],
        (EditText) bindings[8], (TextView) bindings[2],
        (NestedScrollView) bindings[4],
        (View) bindings[6], (TextView) bindings[9]);
    // Once the views found by binding tag are located, their tags are cleared.
    this.recyclerView.setTag(null);
    this.progressBar.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.countText.setTag(null);
    setRootTag(root);
    // Starts with the all bit set, so the first pass writes every view before any variable has
    // been given.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so it replaces any pending bits. Because 0x4 falls inside
        // both the 0x7 and the 0x5 masks, the next pass recomputes every view.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Any other id leaves both fields unchanged and returns false.
      if (10 == variableId) {
          setItems((Resource) variable);
      }
      else if (9 == variableId) {
          // Unboxing needs a non-null Integer here; a null value throws NullPointerException.
          setPosition((int) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setItems(@Nullable Resource Items) {
    this.mItems = Items;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies with the same id that setVariable accepts for items, before the rebind is
    // scheduled.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setPosition(int Position) {
    this.mPosition = Position;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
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
        // Reading and clearing the bits in one locked step means a setter that runs during this
        // pass marks new bits for the next pass, so its change is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Resource items = mItems;
    Status itemsStatus = null;
    int position = mPosition;
    boolean positionIsZero = true;
    boolean itemsStatusIsLoading;
    boolean itemsStatusIsSuccess;

    if ((dirtyFlags & 0x7L) != 0) {
        if (items != null) {
            // read items.status
            itemsStatus = items.getStatus();
        }
        // Only an items change or a full invalidation can set loading. With items null the status
        // stays null, so loading and success are both false.
        itemsStatusIsLoading = (dirtyFlags & 0x5L) != 0 && itemsStatus == Status.LOADING;
        itemsStatusIsSuccess = itemsStatus == Status.SUCCESS;
        if ((dirtyFlags & 0x7L) != 0) {
            // The 0x10/0x40 pair marks SUCCESS and the 0x8/0x20 pair marks any other status. These
            // bits exist only in the local copy and steer the position checks below.
            if (itemsStatusIsSuccess) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }
    }
    else {
        itemsStatusIsLoading = false;
        itemsStatusIsSuccess = false;
    }

    boolean positionIsNotZero;
    // Reached only on SUCCESS. For example, position 0 gives positionIsZero true and
    // positionIsNotZero false, and position 3 gives the reverse.
    if ((dirtyFlags & 0x50L) != 0) {
        positionIsNotZero = (dirtyFlags & 0x40L) != 0 && position != 0;
        if ((dirtyFlags & 0x10L) == 0 || position != 0) {
            positionIsZero = false;
        }
    }
    else {
        positionIsNotZero = false;
        positionIsZero = false;
    }

    // both views are only shown once the items loaded successfully
    boolean showCountText;
    boolean showList;
    if ((dirtyFlags & 0x7L) != 0) {
        // With SUCCESS and position 0, only the count text gets true. With SUCCESS and position 3,
        // only the list does. With LOADING, both get false.
        showCountText = itemsStatusIsSuccess ? positionIsZero : false;
        showList = itemsStatusIsSuccess ? positionIsNotZero : false;
    }
    else {
        showList = false;
        showCountText = false;
    }

    if ((dirtyFlags & 0x7L) != 0) {
        ViewBindings.setVisible(this.recyclerView, showList);
        ViewBindings.setVisible(this.countText, showCountText);
    }
    // Checked against 0x5, so a setPosition call on its own never changes the progress bar.
    if ((dirtyFlags & 0x5L) != 0) {
        ViewBindings.setVisible(this.progressBar, itemsStatusIsLoading);
    }
  }

  // dirty flag: 0x1 items, 0x2 position, 0x4 all
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
