/*
 * Abstract holder for a skill detail layout: it keeps forty-three views as final public fields,
 * two of them nested bindings, and declares eleven data variables whose setters subclasses
 * implement and whose getters return the protected fields. A subclass builds it once with every
 * view in constructor order; setContainedBinding then ties the included toolbar and grade summary
 * bindings into this binding's rebind passes. The variables hold loading, error and empty actions,
 * several Resource lists, a header definition, a page count, a selected index and two flags.
 */
package com.garrinix.spc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.garrinix.spc.binding.GradeSummaryBinding;
import com.garrinix.spc.binding.ProgressButtonBindingBase;
import com.garrinix.util.ExpandableLayout;

import java.util.ArrayList;

import app.network.resource.Action;
import app.network.resource.Resource;
import app.assessment.history.ui.Recommendation;
import app.assessment.SkillDefinition;

public abstract class SkillDetailFragmentBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.recyclerview.widget.RecyclerView assessmentHistoryList;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerMain;
    /**
     * A nested binding for an included layout rather than a plain view; the constructor registers
     * it as contained right after assigning it.
     */
    public final ProgressButtonBindingBase includedToolbar;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final ExpandableLayout expandableFirst;
    public final ImageView attachmentImage;
    public final androidx.recyclerview.widget.RecyclerView attachmentList;
    public final ExpandableLayout expandableSecond;
    public final ImageView biImage;
    public final ConstraintLayout sectionTwoLayout;
    public final androidx.recyclerview.widget.RecyclerView biList;
    public final TextView sectionTitle;
    public final MaterialButton actionButton;
    public final androidx.constraintlayout.widget.ConstraintLayout noAssessment;
    public final androidx.constraintlayout.widget.ConstraintLayout error;
    public final TextView skillDescription;
    public final TextView source;
    public final TextView requiredLabel;
    public final TextView currentLabel;
    public final View dividerView;
    public final ExpandableLayout expandableThird;
    public final TextView thirdTitle;
    public final ConstraintLayout sectionThreeLayout;
    public final ExpandableLayout expandableFourth;
    public final ImageView imageView8;
    public final androidx.recyclerview.widget.RecyclerView proficiencyList;
    public final ImageView groupImage;
    public final LinearLayout bottomBar;
    public final View separatorView;
    public final View separatorTwo;
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    public final androidx.recyclerview.widget.RecyclerView groupList;
    /**
     * Despite the field name, this is a GradeSummaryBinding for an included layout, not a
     * ProgressBar widget.
     */
    public final GradeSummaryBinding progressBar;
    public final ConstraintLayout headerLayout;
    public final androidx.recyclerview.widget.RecyclerView recommendationRecyclerView;
    public final ShimmerFrameLayout shimmerHeader;
    public final TextView headerTitle;
    public final TextView headerSubtitle;
    public final androidx.constraintlayout.widget.ConstraintLayout loadingLayout;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerSecond;
    public final TextView btnViewAll;
    public final TextView fullDescription;
    /**
     * Variable storage: each field is written by a subclass's setter and read back by the matching
     * getter below.
     */
    protected Resource<ArrayList<Recommendation>> searchResults;
    protected SkillDefinition header;
    protected Resource selectionList;
    /**
     * Integer rather than int, so pageCount and selectedIndex can be null, and a caller that
     * unboxes the getter's result gets a NullPointerException in that case.
     */
    protected Integer pageCount;
    /**
     * Primitive flags read false until their setters run.
     */
    protected boolean isRefreshing;
    protected Resource itemList;
    protected Action emptyState;
    protected boolean showEmpty;
    protected Integer selectedIndex;
    protected Action errorState;
    protected Action loadingState;

    /**
     * Many parameters share a type, such as ConstraintLayout, TextView, RecyclerView or
     * ExpandableLayout, so a subclass that swaps two arguments still compiles but wires the wrong
     * view; callers must keep this exact order.
     */
    protected SkillDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.recyclerview.widget.RecyclerView assessmentHistoryList
        , com.facebook.shimmer.ShimmerFrameLayout shimmerMain
        , ProgressButtonBindingBase includedToolbar
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , ExpandableLayout expandableFirst
        , ImageView attachmentImage
        , androidx.recyclerview.widget.RecyclerView attachmentList
        , TextView nameText2
        , ExpandableLayout expandableSecond
        , ImageView biImage
        , ConstraintLayout sectionTwoLayout
        , androidx.recyclerview.widget.RecyclerView biList
        , TextView gradeResultText
        , TextView sectionTitle
        , MaterialButton actionButton
        , androidx.constraintlayout.widget.ConstraintLayout noAssessment
        , androidx.constraintlayout.widget.ConstraintLayout error
        , androidx.constraintlayout.widget.ConstraintLayout getRoot
        , TextView skillDescription
        , TextView nameText
        , TextView source
        , TextView requiredLabel
        , TextView currentLabel
        , TextView statusLabelText
        , View dividerView
        , ExpandableLayout expandableThird
        , TextView thirdTitle
        , ConstraintLayout sectionThreeLayout
        , ExpandableLayout expandableFourth
        , ImageView imageView8
        , androidx.recyclerview.widget.RecyclerView proficiencyList
        , TextView statusLabelText2
        , ImageView groupImage
        , LinearLayout bottomBar
        , View separatorView
        , View separatorTwo
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , androidx.recyclerview.widget.RecyclerView groupList
        , GradeSummaryBinding progressBar
        , ConstraintLayout headerLayout
        , androidx.recyclerview.widget.RecyclerView recommendationRecyclerView
        , ShimmerFrameLayout shimmerHeader
        , TextView headerTitle
        , View headerBorderView
        , TextView headerSubtitle
        , androidx.constraintlayout.widget.ConstraintLayout loadingLayout
        , com.facebook.shimmer.ShimmerFrameLayout shimmerSecond
        , TextView btnViewAll
        , TextView fullDescription
        , TextView creditsText
        , TextView valueText
        , androidx.constraintlayout.widget.ConstraintLayout footerActionLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.assessmentHistoryList = assessmentHistoryList;
        this.shimmerMain = shimmerMain;
        this.includedToolbar = includedToolbar;
        // Marks this binding as the included binding's container, so the nested binding's pending
        // work runs during this binding's passes; it follows the assignment because it reads the
        // field.
        setContainedBinding(this.includedToolbar);
        this.contentLayout = contentLayout;
        this.expandableFirst = expandableFirst;
        this.attachmentImage = attachmentImage;
        this.attachmentList = attachmentList;
        this.expandableSecond = expandableSecond;
        this.biImage = biImage;
        this.sectionTwoLayout = sectionTwoLayout;
        this.biList = biList;
        this.sectionTitle = sectionTitle;
        this.actionButton = actionButton;
        this.noAssessment = noAssessment;
        this.error = error;
        this.skillDescription = skillDescription;
        this.source = source;
        this.requiredLabel = requiredLabel;
        this.currentLabel = currentLabel;
        this.dividerView = dividerView;
        this.expandableThird = expandableThird;
        this.thirdTitle = thirdTitle;
        this.sectionThreeLayout = sectionThreeLayout;
        this.expandableFourth = expandableFourth;
        this.imageView8 = imageView8;
        this.proficiencyList = proficiencyList;
        this.groupImage = groupImage;
        this.bottomBar = bottomBar;
        this.separatorView = separatorView;
        this.separatorTwo = separatorTwo;
        this.footerLayout = footerLayout;
        this.groupList = groupList;
        this.progressBar = progressBar;
        // Same registration for the grade summary binding, so its passes are driven together with
        // this one's.
        setContainedBinding(this.progressBar);
        this.headerLayout = headerLayout;
        this.recommendationRecyclerView = recommendationRecyclerView;
        this.shimmerHeader = shimmerHeader;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.loadingLayout = loadingLayout;
        this.shimmerSecond = shimmerSecond;
        this.btnViewAll = btnViewAll;
        this.fullDescription = fullDescription;
    }
        /**
         * Each setter is abstract; the paired getter only returns the stored field, so a subclass
         * setter that does not assign the field leaves the getter returning the old value.
         */
        public abstract void setSearchResults(Resource<ArrayList<Recommendation>> searchResults);

        /**
         * Returns null until setSearchResults stores a value.
         */
        public Resource<ArrayList<Recommendation>> getSearchResults() {
            return searchResults;
        }
        public abstract void setHeader(SkillDefinition header);

        public SkillDefinition getHeader() {
            return header;
        }
        public abstract void setSelectionList(Resource selectionList);

        public Resource getSelectionList() {
            return selectionList;
        }
        public abstract void setPageCount(Integer pageCount);

        public Integer getPageCount() {
            return pageCount;
        }
        public abstract void setRefreshing(boolean refreshing);

        /**
         * Returns isRefreshing; the getter is named after the refreshing variable, not after the
         * field.
         */
        public boolean getRefreshing() {
            return isRefreshing;
        }
        public abstract void setHistoryResource(Resource itemList);

        /**
         * Named after the history resource but backed by the itemList field.
         */
        public Resource getHistoryResource() {
            return itemList;
        }
        public abstract void setEmptyState(Action emptyState);

        public Action getEmptyState() {
            return emptyState;
        }
        public abstract void setShowEmpty(boolean showEmpty);

        public boolean getShowEmpty() {
            return showEmpty;
        }
        public abstract void setSelectedIndex(Integer selectedIndex);

        public Integer getSelectedIndex() {
            return selectedIndex;
        }
        public abstract void setErrorState(Action errorState);

        public Action getErrorState() {
            return errorState;
        }
        public abstract void setLoadingState(Action loadingState);

        public Action getLoadingState() {
            return loadingState;
        }
}
