/*
 * Data binding for a score scale: it turns a score and two bounds into label texts and two
 * guideline positions, with the score and maxScore each expressed as a fraction of minScore. Each
 * of the three setters stores its value, sets one dirty bit and requests a rebind; executeBindings
 * snapshots the bits and updates only the views whose inputs changed. Nothing is observed, so
 * every update comes through the setters or invalidateAll.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrinix.spcvems.R;
import app.ui.binding.ViewBindings;

public class SeekBarBinding extends GradeSummaryBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of views with no bound expression, mapped to slots 8 to 11 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.seek, 8);
        sViewsWithIds.put(R.id.markerContainer, 9);
        sViewsWithIds.put(R.id.maxGuideline, 10);
        sViewsWithIds.put(R.id.zeroGuideline, 11);
    }
    // Dirty bits: 0x1 min score, 0x2 max score, 0x4 score, 0x8 invalidate all.
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeekBarBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root at 0, bound views at 1 to 7, and the id-only views at 8 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SeekBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[8]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags that mapBindings used to find the bound views.
        this.topGuideline.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bottomGuideline.setTag(null);
        this.titleText.setTag(null);
        this.divider.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask in executeBindings, so it forces a full write.
                mDirtyFlags = 0x8L;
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
    public void setMinScore(Integer MinScore) {
        this.minScore = MinScore;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setMaxScore(Integer MaxScore) {
        this.maxScore = MaxScore;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setScore(Integer Score) {
        this.score = Score;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.Integer minScore = this.minScore;
        java.lang.Integer maxScore = this.maxScore;
        java.lang.Integer score = this.score;
        String scoreText = null;
        float scoreFraction = 0.0F;
        String minScoreText;
        float minScoreValue;
        if ((0xfL & dirtyFlags) != 0L) {
            // Mask 9 (min or all) rebuilds the min label; safeUnbox turns a null into 0, so a null
            // minScore shows "0".
            minScoreText = (dirtyFlags & 9L) != 0L ? String.valueOf(ViewDataBinding.safeUnbox(minScore)) : null;
            // minScoreValue is the divisor for both guideline fractions, so it is computed
            // whenever any input changed.
            if (minScore != null) {
                minScoreValue = minScore.floatValue();
            } else {
                minScoreValue = 0.0F;
            }
        } else {
            minScoreText = null;
            minScoreValue = 0.0F;
        }
        // Starts true so that a zero score leaves the divider and subtitle visible; every other
        // path sets it to false.
        boolean zeroVisible = true;
        long maxDirty = 0xbL & dirtyFlags;
        String maxScoreText;
        boolean maxScoreVisible;
        float maxScoreFraction;
        if (maxDirty != 0L) {
            // Mask 0xa (max or all) rebuilds the max label, which is hidden when maxScore is null
            // or 0.
            if ((dirtyFlags & 0xaL) != 0L) {
                int maxScoreUnboxed = ViewDataBinding.safeUnbox(maxScore);
                maxScoreText = String.valueOf(maxScoreUnboxed);
                if (maxScoreUnboxed != 0) {
                    maxScoreVisible = true;
                } else {
                    maxScoreVisible = false;
                }
            } else {
                maxScoreText = null;
                maxScoreVisible = false;
            }
            // The bottom guideline sits at maxScore divided by minScore; mask 0xb includes the min
            // bit, so a new divisor moves it too. Example: max 8 and min 10 give 0.8.
            maxScoreFraction = (maxScore != null ? maxScore.floatValue() : 0.0F) / minScoreValue;
        } else {
            maxScoreText = null;
            maxScoreFraction = 0.0F;
            maxScoreVisible = false;
        }
        long scoreDirty = dirtyFlags & 0xdL;
        boolean scoreVisible;
        if (scoreDirty != 0L) {
            if (score != null) {
                scoreFraction = score.floatValue();
            }
            // The top guideline sits at score divided by minScore and is recomputed under mask 0xd
            // when the score or the divisor changed; for example, score 4 and min 10 give 0.4.
            scoreFraction /= minScoreValue;
            if ((dirtyFlags & 0xcL) != 0L) {
                int scoreUnboxed = ViewDataBinding.safeUnbox(score);
                scoreText = String.valueOf(scoreUnboxed);
                // A nonzero score shows its value and hides the divider and subtitle; a null or 0
                // score hides the value and shows those two instead.
                scoreVisible = scoreUnboxed != 0;
                if (scoreUnboxed != 0) {
                    zeroVisible = false;
                }
            } else {
                scoreVisible = false;
                zeroVisible = false;
            }
        } else {
            scoreVisible = false;
            zeroVisible = false;
        }
        if (scoreDirty != 0L) {
            ViewBindings.setGuidelinePercent(this.topGuideline, scoreFraction);
        }
        // Text and visibility writes use mask 0xc, so a change to the min alone moves the
        // guideline without touching these views.
        if ((dirtyFlags & 0xcL) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, scoreText);
            ViewBindings.setVisible(this.valueText, scoreVisible);
            ViewBindings.setVisible(this.divider, zeroVisible);
            ViewBindings.setVisible(this.subtitleText, zeroVisible);
        }
        if ((dirtyFlags & 9L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, minScoreText);
        }
        if (maxDirty != 0L) {
            ViewBindings.setGuidelinePercent(this.bottomGuideline, maxScoreFraction);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, maxScoreText);
            ViewBindings.setVisible(this.titleText, maxScoreVisible);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
