/*
 * Fills three text views from a stats bean: its display name, a last-modified line built from the
 * update date, and the average rating as text. setStats stores the bean in statsItem, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x4. When either bit is set,
 * executeBindings snapshots and clears the flags under the lock. It then walks the bean's getters
 * with a null check at each step and writes all three views.
 */
package com.garrinix.spc.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrinix.spc.model.SabaDate;
import com.garrinix.spcvems.R;

import app.search.highlight.DateUpdatedOn;
import app.search.highlight.WorkspaceBean;

public class LastModifiedBindingImpl extends StatsBinding  {

    private long mDirtyFlags = -1L;
        
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slot 4 is found by id. Slots 1 to 3 carry the tags that mapBindings reads, so the
     * constructor clears just those three tags.
     */
    private static final SparseIntArray sViewsWithIds;
        static {
                sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.textView56, 4);
        }

    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public LastModifiedBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));

    }
    private LastModifiedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.textView53.setTag(null);
        this.textView54.setTag(null);
        this.textView55.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setStats(app.search.highlight.WorkspaceBean Stats) {
        this.statsItem = Stats;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        java.lang.String statsAvgRatingText = null;
        java.lang.String lastModifiedText = null;
        java.lang.CharSequence statsDisplayName = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // statsItem is read once into a local, so all three views in one pass come from the same
        // bean; a setStats call during the pass sets its bit again and schedules another pass.
        WorkspaceBean stats = statsItem;
        // Mask 0x5 covers the stats bit 0x1 and the invalidate bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            DateUpdatedOn statsUpdatedOn = null;
            java.lang.Float statsAvgRating = null;
            SpannableString statsName = null;
            if (stats != null) {
                // read stats.updatedOn
                statsUpdatedOn = stats.getUpdatedOn();
                // read stats.avgRating
                statsAvgRating = stats.getAvgRating();
                // read stats.displayName
                statsName = stats.getDisplayName();
            }
            SabaDate statsUpdatedOnDate = null;
            // Each link of stats, updatedOn and date is null-checked, so a missing link leaves the
            // locale and time strings null instead of throwing.
            if (statsUpdatedOn != null) {
                // read stats.updatedOn.date
                statsUpdatedOnDate = statsUpdatedOn.getDate();
            }
            // safeUnbox turns a null rating into 0f, so a missing rating shows as "0.0"; through
            // String.valueOf, a rating of 4.5 becomes "4.5".
            float statsAvgRatingValue = ViewDataBinding.safeUnbox(statsAvgRating);
            java.lang.CharSequence statsUpdatedOnDateLocale = null;
            java.lang.String statsUpdatedOnDateTimeInLocale = null;
            if (statsUpdatedOnDate != null) {
                // read stats.updatedOn.date.dateLocale
                statsUpdatedOnDateLocale = statsUpdatedOnDate.getLocale();
                // read stats.updatedOn.date.dateTimeInLocale
                statsUpdatedOnDateTimeInLocale = statsUpdatedOnDate.getTimeInLocale();
            }
            statsAvgRatingText = String.valueOf(statsAvgRatingValue);
            // The locale and time strings go to String.format as they are, nulls included, with
            // the pattern taken from res_last_modified in textView54's resources.
            lastModifiedText = String.format(textView54.getResources().getString(R.string.res_last_modified), statsUpdatedOnDateLocale, statsUpdatedOnDateTimeInLocale);
            // The display name stays a CharSequence, so any spans on the SpannableString reach the
            // view.
            statsDisplayName = statsName;
        }
       if ((dirtyFlags & 0x5L) != 0) {


            TextViewBindingAdapter.setText(this.textView53, statsDisplayName);


            TextViewBindingAdapter.setText(this.textView54, lastModifiedText);


            TextViewBindingAdapter.setText(this.textView55, statsAvgRatingText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
