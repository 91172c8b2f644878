/*
 * Abstract base for an expandable details card. It keeps references to the title, subtitle, expand
 * toggle, expandable body, session list and an included progress-button binding, and declares the
 * values that subclasses bind. Each setter is abstract, while its getter only returns the matching
 * protected field, so a getter sees a value only once a subclass setter has stored it in that
 * field.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.util.ExpandableLayout;
import app.course.json.ClassDetails;
import app.network.resource.Action;
import app.network.resource.Resource;

public abstract class ExpandableDetailsBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView expandToggle;
    @NonNull
    public final ExpandableLayout expandableLayout;
    @NonNull
    public final ImageView imageView8;
    @NonNull
    public final LinearLayout linearLayoutInformation;
    @NonNull
    public final ProgressButtonBindingBase loading;
    @NonNull
    public final ConstraintLayout collapsedLayout;
    @NonNull
    public final ConstraintLayout resultContainer;
    @NonNull
    public final RecyclerView sessionList;
    @NonNull
    public final ConstraintLayout summaryContainer;
    /**
     * position, retryAction, evaluations and mIsExpanded are object references, so each getter
     * returns null until the subclass setter assigns the field.
     */
    protected Integer position;
    protected Action retryAction;
    protected LiveData<Resource<ClassDetails>> evaluations;
    /**
     * Parameters are positional. checkBtn becomes expandToggle, expandIcon becomes imageView8,
     * itemsLayout becomes linearLayoutInformation and subtitleLayout becomes summaryContainer.
     */
    protected ExpandableDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, TextView titleView, TextView subtitleView, ConstraintLayout btn,
            View view, TextView checkBtn, ExpandableLayout expandableLayout, ImageView iconView,
            ImageView expandIcon, LinearLayout itemsLayout,
            ProgressButtonBindingBase btnProgress, ConstraintLayout collapsedLayout,
            ConstraintLayout resultContainer, ConstraintLayout titleLayout,
            RecyclerView sessionList, View seperator, ConstraintLayout subtitleLayout,
            TextView progressBtn, TextView moreIcon, TextView btnText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.expandToggle = checkBtn;
        this.expandableLayout = expandableLayout;
        this.imageView8 = expandIcon;
        this.linearLayoutInformation = itemsLayout;
        this.loading = btnProgress;
        // Registers the included progress-button binding with this one, so that its rebind
        // requests are routed through this binding. It must follow the assignment above, because
        // it reads the field.
        setContainedBinding(this.loading);
        this.collapsedLayout = collapsedLayout;
        this.resultContainer = resultContainer;
        this.sessionList = sessionList;
        this.summaryContainer = subtitleLayout;
    }

    /**
     * The LiveData is only held by reference; nothing in this class observes it.
     */
    public abstract void setEvaluations(LiveData<Resource<ClassDetails>> evaluations);


    public LiveData<Resource<ClassDetails>> getEvaluations() {
        return evaluations;
    }
    /**
     * The Action is held only by reference; this class never invokes it, leaving any retry to a
     * subclass or caller.
     */
    public abstract void setRetryAction(Action retryAction);

    public Action getRetryAction() {
        return retryAction;
    }

    protected Boolean mIsExpanded;

    /**
     * Takes a nullable Boolean, so callers that unbox getIsExpanded() before any value is stored
     * get a NullPointerException.
     */
    public abstract void setIsExpanded(Boolean isExpanded);

    public Boolean getIsExpanded() {
        return mIsExpanded;
    }

    public abstract void setPosition(Integer position);

    public Integer getPosition() {
        return position;
    }
}
