/*
 * Abstract base holding the views of a results form: a status text, a count text, grade and score
 * edit texts with their text-view labels, two session texts, a message text, and the layouts
 * around some of them. Subclasses pass their views in a fixed constructor order.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class MarkResultsBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView learCompStatMarkResults;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final AppCompatTextView learCountMarkResults;
    @NonNull
    public final AppCompatEditText learGradeMarkResults;
    @NonNull
    public final AppCompatTextView learGradeMarkResultsTV;
    @NonNull
    public final AppCompatEditText learScoreMarkResults;
    @NonNull
    public final AppCompatTextView learScoreMarkResultsTV;
    @NonNull
    public final AppCompatTextView learSessAttMarkResults;
    @NonNull
    public final LinearLayout sessionLayout;
    @NonNull
    public final AppCompatTextView learSessResMarkResults;
    @NonNull
    public final LinearLayout sessionAttLayout;
    @NonNull
    public final AppCompatTextView resMarkResultsMsgTV;
    /**
     * Parameters are positional, and several are renamed: the tenth, gradeLayout, becomes
     * sessionLayout, and the last, sessionResLayout1, becomes resMarkResultsMsgTV. The fourteenth
     * parameter shares that name but is a LinearLayout, so the field comes from the last argument,
     * not from the one with the same name.
     */
    protected MarkResultsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView learCompStatMarkResults, LinearLayout titleLayout, AppCompatTextView learCountMarkResults,
            AppCompatEditText learGradeMarkResults, AppCompatTextView learGradeMarkResultsTV, LinearLayout statusLayout,
            AppCompatEditText learScoreMarkResults, AppCompatTextView learScoreMarkResultsTV, AppCompatTextView learSessAttMarkResults,
            LinearLayout gradeLayout, LinearLayout scoreLayout, AppCompatTextView learSessResMarkResults,
            LinearLayout sessionAttLayout, LinearLayout resMarkResultsMsgTV,
            AppCompatTextView sessionResLayout1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.learCompStatMarkResults = learCompStatMarkResults;
        this.titleLayout = titleLayout;
        this.learCountMarkResults = learCountMarkResults;
        this.learGradeMarkResults = learGradeMarkResults;
        this.learGradeMarkResultsTV = learGradeMarkResultsTV;
        this.learScoreMarkResults = learScoreMarkResults;
        this.learScoreMarkResultsTV = learScoreMarkResultsTV;
        this.learSessAttMarkResults = learSessAttMarkResults;
        // sessionLayout receives the gradeLayout argument; in MarkResultsBinding, that is slot 10,
        // the view with id learSessAttMarkResultsLL.
        this.sessionLayout = gradeLayout;
        this.learSessResMarkResults = learSessResMarkResults;
        this.sessionAttLayout = sessionAttLayout;
        // Taken from the last argument, an AppCompatTextView; MarkResultsBinding passes slot 14
        // here, the res_markResultsMsgTV view.
        this.resMarkResultsMsgTV = sessionResLayout1;
    }
}
