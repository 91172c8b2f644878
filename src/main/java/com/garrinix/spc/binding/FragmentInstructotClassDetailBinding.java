/*
 * Binds a class-details screen to a LiveData of Resource<ClassDetails>, a list position and a
 * retry action, and feeds an included loading_state binding. Setters store a value, OR a bit into
 * dirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * then updates only the views whose inputs changed. The included binding receives the resource,
 * the position and a PositionRunnable, and is executed at the end of the same pass. Invalidation,
 * the pending check and the lifecycle owner are also forwarded to it.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.network.resource.Action;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.binding.ViewBindings;
import app.course.json.BookingSlot;
import app.course.json.ClassDetails;

import com.garrinix.spc.ui.listener.PositionRunnable;
import com.garrinix.spcvems.R;
import com.garrinix.util.ExpandableLayout;

import java.util.ArrayList;

/**
 * Acts as its own PositionAction: the constructor builds the PositionRunnable with this instance
 * and source id 1.
 */
public class FragmentInstructotClassDetailBinding extends ExpandableDetailsBinding implements PositionRunnable.PositionAction {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The array has 22 slots. Slot 0 is the scroll root, 1 the inner layout, 2 to 5 the tagged
        // views, 6 the included loading_state binding, and 7 to 21 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The include sits inside the view at slot 1 and fills slot 6, which the constructor casts
        // to ProgressButtonBindingBase.
        sIncludes.setIncludes(1,
                new String[]{"loading_state"},
                new int[]{6},
                new int[]{R.layout.loading_state});
        // These views have ids but no expressions; their numbers are the indices the constructor
        // reads from the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_container, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.result_single_container, 9);
        sViewsWithIds.put(R.id.result_container, 10);
        sViewsWithIds.put(R.id.textView39, 11);
        sViewsWithIds.put(R.id.space, 12);
        sViewsWithIds.put(R.id.icon, 13);
        sViewsWithIds.put(R.id.summary_container, 14);
        sViewsWithIds.put(R.id.summary_title, 15);
        sViewsWithIds.put(R.id.imageView8, 16);
        sViewsWithIds.put(R.id.expandableLayout, 17);
        sViewsWithIds.put(R.id.linearLayoutInformation, 18);
        sViewsWithIds.put(R.id.barrier2, 19);
        sViewsWithIds.put(R.id.textView40, 20);
        sViewsWithIds.put(R.id.session_list, 21);
    }

    @NonNull
    private final NestedScrollView rootScroll;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Built once in the constructor and passed to the included binding only on a full refresh (bit
     * 0x20), since it never changes afterwards.
     */
    @Nullable
    private final Action positionRunnable;
    /**
     * Bits: 0x1 loading binding changed, 0x2 evaluations, 0x4 position, 0x8 retry action, 0x20
     * full refresh. 0x40 and 0x80 are set only on the local copy in executeBindings, for a
     * non-success and a success status. The field starts at -1 so every bit is set until the
     * constructor's invalidateAll replaces it with 0x20.
     */
    private long dirtyFlags = -1L;

    public FragmentInstructotClassDetailBinding(@NonNull DataBindingComponent bindingComponent,
                                                @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 22-entry array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentInstructotClassDetailBinding(DataBindingComponent bindingComponent, View root,
                                                 Object[] bindings) {
        // The 2 tells ViewDataBinding to track two observed fields: id 0 for the included loading
        // binding and id 1 for the evaluations LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (Barrier) bindings[19]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[7]
                , (View) bindings[8]
                , (TextView) bindings[5]
                , (ExpandableLayout) bindings[17]
                , (ImageView) bindings[13]
                , (ImageView) bindings[16]
                , (LinearLayout) bindings[18]
                , (ProgressButtonBindingBase) bindings[6]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[9]
                , (RecyclerView) bindings[21]
                , (View) bindings[12]
                , (ConstraintLayout) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[11]
                , (TextView) bindings[20]
        );
        // The binding tags were only needed by mapBindings to find these views, so they are
        // cleared afterwards.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.expandToggle.setTag(null);
        this.collapsedLayout.setTag(null);
        this.rootScroll = (NestedScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        positionRunnable = new PositionRunnable(this, 1);
        // Must run after positionRunnable is assigned, because the first full bind passes that
        // field to the included layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone selects every block in executeBindings, because each mask it tests (0x22,
            // 0x24, 0x20) includes that bit.
            dirtyFlags = 32;
        }
        // The included binding is invalidated as well, so it also redraws in full.
        loading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A change waiting only in the included binding still counts as pending here.
        if (loading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its LiveData with the same owner.
        loading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadingState((ProgressButtonBindingBase) object, fieldId);
            case 1:
                // Case 1 is the LiveData registered by setEvaluations; each new value it emits
                // arrives here.
                return onChangeEvaluations((LiveData<Resource<ClassDetails>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingState(ProgressButtonBindingBase LoadingState, int fieldId) {
        // fieldId 0 means the whole observed object changed. Only that case marks bit 0x1 and
        // returns true so ViewDataBinding schedules a rebind; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEvaluations(LiveData<Resource<ClassDetails>> evaluations, int fieldId) {
        // Marks bit 0x2 so the next pass re-reads the resource value and every text and visibility
        // derived from it.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setRetryAction(@Nullable Action retryAction) {
        // Bit 0x8 is not tested in executeBindings; perform reads this field at the moment it
        // runs, so a new action is used from then on.
        this.retryAction = retryAction;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setIsExpanded(@Nullable Boolean isExpanded) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read it.
        this.mIsExpanded = isExpanded;

    }

    @Override
    public void setPosition(@Nullable Integer position) {
        // Bit 0x4 selects the 0x24 block, which passes the position to the included binding's
        // progress value.
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setEvaluations(@Nullable LiveData<Resource<ClassDetails>> evaluations) {
        // Moves the observer from any previous LiveData to this one under field id 1; with null it
        // only drops the old registration.
        updateLiveDataRegistration(1, evaluations);
        this.evaluations = evaluations;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean isCompleted = false;
        String idName = null;
        // Flags are copied and cleared under the lock, so a setter running during this pass sets
        // bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer position = this.position;
        LiveData<Resource<ClassDetails>> evaluationsLiveData = this.evaluations;
        boolean showEmpty = false;

        String classNo = null;
        Resource<ClassDetails> evaluationResult = null;
        Status status = null;
        ClassDetails evaluations = null;
        String className = null;
        boolean lIdNull = false;
        ArrayList<BookingSlot> sessions = null;
        boolean lEvalRes = false;
        int lIntS = 0;

        // Mask 0x22 covers a resource change (0x2) and a full refresh (0x20).
        if ((dirtyFlags & 0x22L) != 0) {
            if (evaluationsLiveData != null) {
                // read evaluations.getValue()
                evaluationResult = evaluationsLiveData.getValue();
            }
            if (evaluationResult != null) {
                // read evaluationResult.getStatus()
                status = evaluationResult.getStatus();
                // read evaluationResult.getData()
                evaluations = evaluationResult.getData();
            }
            // read evaluationResult?.status == Status.SUCCESS
            lEvalRes = status == Status.SUCCESS;
            // The status picks the branch bit: SUCCESS sets 0x80, and anything else, including a
            // null LiveData or resource, sets 0x40.
            if ((dirtyFlags & 0x22L) != 0) {
                if (lEvalRes) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // With no data, lIntS stays 0, so isCompleted is false and collapsedLayout is hidden.
            // classNo stays null, and string concatenation turns it into the text null at the end
            // of idName.
            if (evaluations != null) {
                // read evaluations.maxSeats
                lIntS = evaluations.getMaxSeats();
                // read evaluations.name
                className = evaluations.getName();
                // read evaluations.classNo
                classNo = evaluations.getClassNo();
            }
            // read evaluations.maxSeats == 100
            isCompleted = lIntS == 100;
            // read context.getResources().getString(R.string.res_idCaps) + " " + evaluations.classNo
            idName = titleView.getResources().getString(R.string.res_idCaps) + " " + classNo;
        }
        // Runs only on SUCCESS: a null or empty sessions list gives lIdNull true, while a list of
        // 3 gives false.
        if ((dirtyFlags & 0x80L) != 0) {
            // read evaluations?.sessions
            if (evaluations != null) {
                sessions = evaluations.getSessions();
            }
            // read evaluations?.sessions?.size() == 0
            lIdNull = (sessions != null ? sessions.size() : 0) == 0;
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // Example: SUCCESS with no sessions gives true and shows expandToggle; any other
            // status gives false whatever the sessions hold.
            showEmpty = !lEvalRes ? false : lIdNull;
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // All five updates share one mask, so a resource change refreshes both titles, both
            // visibilities and the loading model together.
            TextViewBindingAdapter.setText(this.titleView, idName);
            TextViewBindingAdapter.setText(this.subtitleView, className);
            ViewBindings.setVisible(this.expandToggle, showEmpty);
            this.loading.setPrimaryModel(evaluationResult);
            ViewBindings.setVisible(this.collapsedLayout, isCompleted);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The boxed position is passed as it is, including null.
            this.loading.setProgressValue(position);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.loading.setSecondaryModel(positionRunnable);
        }
        // Runs the included binding's pending work now, after its models were set above, instead
        // of waiting for its own frame.
        ViewDataBinding.executeBindingsOn(this.loading);
    }

    @Override
    public final void perform(int sourceId) {
        // Copied to a local so that one value is both checked and executed. sourceId is ignored,
        // so every source runs the same action, and nothing happens while the action is null.
        Action retryAction1 = this.retryAction;
        boolean retryActionJavaLangObjectNull = (retryAction1 != null);
        if (retryActionJavaLangObjectNull) {
            retryAction1.execute();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
