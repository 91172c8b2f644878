/*
 * Concrete binding for a row of four text views that shows a WorkspaceBean: its short name (or its
 * full name when the short name is null), a last-modified line built from the update date and
 * time, and its average rating. setDataModel stores the bean, marks bit 0x1 and schedules a
 * rebind, while invalidateAll marks bit 0x4. executeBindings updates the texts whenever either bit
 * is set, and uses bits 0x8 and 0x10 only within the pass. The fourth text view, textView56, is
 * never written here.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrinix.spc.model.SabaDate;
import com.garrinix.spcvems.R;

import app.search.highlight.DateUpdatedOn;
import app.search.highlight.WorkspaceBean;

public class RecentItemBinding extends FourTextViewBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Only textView56 is found by id. Slots 1 to 3 are found by their binding tags, which the
    // constructor then clears.
    viewsWithIds.put(R.id.textView56, 4);
  }

  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set until invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public RecentItemBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root at slot 0 and the four text views at slots 1 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts,
        viewsWithIds));
  }

  private RecentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1],
        (TextView) bindings[2], (TextView) bindings[3],
        (TextView) bindings[4]);
    mboundView0 = (ConstraintLayout) bindings[0];
    mboundView0.setTag(null);
    textView53.setTag(null);
    textView54.setTag(null);
    textView55.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the full-refresh bit. It is part of the 0x5 mask tested in executeBindings, so
      // invalidateAll refreshes all three bound texts.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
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

  /**
   * Accepts null. The next pass then shows no name, a rating of 0.0, and the last-modified
   * template filled with null date and time.
   */
  @Override
  public void setDataModel(@Nullable WorkspaceBean DataModel) {
    this.dataModel = DataModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells property-change listeners on this binding that the data model changed, before the
    // rebind is requested.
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
    String shortName;
    String androidStringDataModelUpdatedOnStringResLastModifiedDataModelUpdatedOnDateInUserTimeZoneDataModelUpdatedOnTimeInUserTimeZone;
    String stringValueOfDataModelAvgRating;
    boolean shortNameIsNull = false;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the field once, so the whole pass uses one bean even if setDataModel runs on another
    // thread meanwhile.
    WorkspaceBean dataModel = this.dataModel;

    // 0x5 covers a new bean (0x1) or a full invalidate (0x4).
    if ((dirtyFlags & 0x5L) != 0) {
      DateUpdatedOn dataModelUpdatedOn;
      Float dataModelAvgRating;
      if (dataModel != null) {
        dataModelUpdatedOn = dataModel.getUpdatedOn();
        dataModelAvgRating = dataModel.getAvgRating();
        shortName = dataModel.getShortName();
      } else {
        dataModelUpdatedOn = null;
        dataModelAvgRating = null;
        shortName = null;
      }
      SabaDate dataModelUpdatedOnDate;
      if (dataModelUpdatedOn != null) {
        dataModelUpdatedOnDate = dataModelUpdatedOn.getDate();
      } else {
        dataModelUpdatedOnDate = null;
      }
      // safeUnbox turns a null rating into 0, so textView55 shows "0.0" rather than failing.
      float avgRating = ViewDataBinding.safeUnbox(dataModelAvgRating);
      shortNameIsNull = shortName == null;
      // marks which side of "shortName ?: name" is needed
      if (shortNameIsNull) {
        dirtyFlags |= 0x10L;
      } else {
        dirtyFlags |= 0x8L;
      }
      String timeInUserTimeZone;
      String dateInUserTimeZone;
      if (dataModelUpdatedOnDate != null) {
        timeInUserTimeZone = dataModelUpdatedOnDate.getTimeInUserTimeZone();
        dateInUserTimeZone = dataModelUpdatedOnDate.getDateInUserTimeZone();
      } else {
        dateInUserTimeZone = null;
        timeInUserTimeZone = null;
      }
      stringValueOfDataModelAvgRating = String.valueOf(avgRating);
      // The date and time strings are passed as they are, so when updatedOn or its date is null,
      // both format arguments are null.
      androidStringDataModelUpdatedOnStringResLastModifiedDataModelUpdatedOnDateInUserTimeZoneDataModelUpdatedOnTimeInUserTimeZone = String.format(textView54.getResources().getString(R.string.res_last_modified), dateInUserTimeZone, timeInUserTimeZone);
    } else {
      // Nothing changed, so these locals are only placeholders; the setText block below is skipped
      // under the same mask.
      androidStringDataModelUpdatedOnStringResLastModifiedDataModelUpdatedOnDateInUserTimeZoneDataModelUpdatedOnTimeInUserTimeZone = null;
      stringValueOfDataModelAvgRating = null;
      shortName = null;
    }

    // name is fetched only when bit 0x10 was set above, meaning the short name was null. For
    // example, shortName "Q3 Plan" sets 0x8 and textView53 shows "Q3 Plan". A null shortName with
    // name "Quarterly plan" sets 0x10 and shows "Quarterly plan". An empty shortName is not null,
    // so it is shown empty with no fallback.
    String name = (dirtyFlags & 0x10L) != 0 && dataModel != null ? dataModel.getName() : null;

    if ((dirtyFlags & 0x5L) != 0) {
      // DataModel.shortName ?: DataModel.name
      String shortNameOrName = shortNameIsNull ? name : shortName;
      TextViewBindingAdapter.setText(this.textView53, shortNameOrName);
      TextViewBindingAdapter.setText(this.textView54, androidStringDataModelUpdatedOnStringResLastModifiedDataModelUpdatedOnDateInUserTimeZoneDataModelUpdatedOnTimeInUserTimeZone);
      // Uses String.valueOf of the float, so a rating of 4.5 shows as "4.5".
      TextViewBindingAdapter.setText(this.textView55, stringValueOfDataModelAvgRating);
    }
  }

    /**
     * Returns false for every id, including the data model's. A call by id leaves dataModel
     * unchanged, so only setDataModel sets it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
