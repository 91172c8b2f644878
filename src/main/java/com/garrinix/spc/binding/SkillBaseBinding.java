/*
 * Abstract binding base for a skill assessment layout. The constructor receives views that have
 * already been located, keeps a subset as public final fields, and registers the included grade
 * summary binding as a contained binding. Five abstract setters, left to subclasses, take the
 * history, skill, position, resource and view model that the protected fields hold.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garrinix.util.ExpandableLayout;
import app.network.resource.Resource;
import app.assessment.history.ui.AssessmentViewModel;
import app.assessment.BiAssessmentHistoryBean;
import app.assessment.SkillDefinition;

public abstract class SkillBaseBinding extends ViewDataBinding {
    
    /**
     * Binding variables: each one is null, or 0 for mPosition, until it is assigned.
     */
    protected BiAssessmentHistoryBean mBiHistory;

    protected SkillDefinition mSkill;

    protected int mPosition;

    /**
     * Declared with the raw Resource type, so a resource of any payload type can be stored.
     */
    protected Resource mResource;

    protected AssessmentViewModel mViewModel;

    public final RecyclerView assessBiList;

    public final RecyclerView biCommentList;

    public final ExpandableLayout relatedGoalsExpandable;

    public final ImageView biImage;

    public final TextView biTitle;

    public final ImageView imageView10;

    public final ConstraintLayout lastAssessmentContainer;

    public final ProgressBar progressBar;

    public final LinearLayout informationLayout;

    /**
     * Typed as a plain View, so any kind of view can fill it.
     */
    public final View noBiAssessment;

    public final TextView classText;

    /**
     * This holds an included layout's binding rather than a view, which is why the constructor
     * registers it with setContainedBinding.
     */
    public final GradeSummaryBinding progressModel;

    public final TextInputEditText searchInput;

    public final TextView status;

    public final TextView dueDateText;

    public final TextView statusText;

    public final SeekBar seekBar;
    

    /**
     * The parameters follow the order in which the concrete binding passes its located views;
     * swapping two of the same type still compiles but binds the wrong view.
     */
    protected SkillBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,  RecyclerView assessBiList, RecyclerView biCommentList, ExpandableLayout relatedGoalsExpandable, ImageView biImage, View noBiAssessment, TextView biTitle, ConstraintLayout titleLayout, ImageView imageView10, ConstraintLayout lastAssessmentContainer, ProgressBar progressBar, LinearLayout informationLayout, View divider2, View divider3, TextView classText, GradeSummaryBinding progressModel, TextInputEditText searchInput, SeekBar seekBar, TextView status, TextInputLayout searchLayout, TextView title2Text, TextView dueDateText, TextView titleText, TextView statusText, TextView label3, TextView titleText2, TextView text3, ConstraintLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assessBiList = assessBiList;
        this.biCommentList = biCommentList;
        this.relatedGoalsExpandable = relatedGoalsExpandable;
        this.biImage = biImage;
        this.biTitle = biTitle;
        this.imageView10 = imageView10;
        this.lastAssessmentContainer = lastAssessmentContainer;
        this.progressBar = progressBar;
        this.informationLayout = informationLayout;
        this.noBiAssessment = divider3;
        this.classText = classText;
        this.progressModel = progressModel;
        // As a contained binding, the grade summary forwards its rebind requests to this binding
        // instead of scheduling them on its own.
        setContainedBinding(this.progressModel);
        this.searchInput = searchInput;
        this.seekBar = seekBar;
        this.status = status;
        this.dueDateText = dueDateText;
        this.statusText = statusText;
    }

    /**
     * Subclasses supply the bodies; callers set each variable through these methods.
     */
    public abstract void setBiHistory(BiAssessmentHistoryBean biHistory);

    public abstract void setSkill(SkillDefinition skill);

    public abstract void setPosition(int position);

    public abstract void setResource(Resource resource);

    public abstract void setViewModel(AssessmentViewModel viewModel);

}
