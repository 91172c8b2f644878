/*
 * Renders the user's interest tags as clickable chips once the interest list load succeeds. With
 * no tags it reveals the content layout instead. Up to timStripSpan tags all go into chipGroup1
 * and chipGroup2 is hidden; more tags alternate between both groups, capped through
 * chipSplitThreshold. Each chip gets a listener that opens that tag's results screen, and every
 * success shows the header layout; an error reveals the content layout, and loading changes
 * nothing.
 */
package lxp.recommendation.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.lifecycle.Observer;

import com.google.android.material.chip.ChipGroup;
import com.garrinix.util.SummaryViews;

import app.network.resource.Resource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements the raw Observer, so LiveData delivers through onChanged(Object) at the end, which
 * forwards to the typed overload.
 */
final class InterestObserver<T> implements Observer {
    final RecommendationFragment fragment;

    public final void onChanged(Resource<String[]> it) {
        CheckBox chip;
        switch (it.getStatus()) {
            case SUCCESS:
                // A null array and an empty array both count as having no interests, so the
                // content layout is shown rather than empty chip groups.
                if (it.getData() == null || it.getData().length == 0) {
                    ViewGroup selectInterestLayout = this.fragment.binding.contentLayout;
                    Intrinsics.checkExpressionValueIsNotNull(selectInterestLayout, "binding.contentLayout");
                    selectInterestLayout.setVisibility(View.VISIBLE);
                } else if (it.getData().length > RecommendationFragment.Companion.getTimStripSpan()) {//split into 2 groups for evenly distributing chips
                    ChipGroup vc1 = this.fragment.binding.chipGroup1;
                    Intrinsics.checkExpressionValueIsNotNull(vc1, "binding.chipGroup1");
                    vc1.setVisibility(View.VISIBLE);

                    ChipGroup vc2 = this.fragment.binding.chipGroup2;
                    Intrinsics.checkExpressionValueIsNotNull(vc2, "binding.chipGroup2");
                    vc2.setVisibility(View.VISIBLE);
                    // nRes is the last index rendered, which caps output at chipSplitThreshold + 1
                    // chips. Phone example with threshold 39: 15 tags give nRes 14 and all 15
                    // chips, 8 in group one and 7 in group two; 50 tags give nRes 39, so only the
                    // first 40 tags appear.
                    int nRes = it.getData().length > 1 + RecommendationFragment.Companion.getChipSplitThreshold() ? RecommendationFragment.Companion.getChipSplitThreshold() : it.getData().length - 1;
                    if (nRes >= 0) {
                        int i = 0;

                        while (true) {
                            String s = it.getData()[i];
                            Context context;
                            // Even indices fill chipGroup1 and odd ones chipGroup2, so the two
                            // rows never differ by more than one chip.
                            if (i % 2 == 0) {
                                vc1 = (ChipGroup)this.fragment.findCachedView(com.garrinix.spc.R.id.chipGroup1);
                                SummaryViews views = SummaryViews.INSTANCE;
                                View root = this.fragment.binding.getRoot();
                                Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
                                context = root.getContext();
                                Intrinsics.checkExpressionValueIsNotNull(context, "binding.root.context");
                                chip = views.createChip(s, context);
                                chip.setOnClickListener(new FirstTagClickListener(this, s));
                                vc1.addView((View)chip);
                            } else {
                                vc2 = (ChipGroup)this.fragment.findCachedView(com.garrinix.spc.R.id.chipGroup2);
                                SummaryViews views = SummaryViews.INSTANCE;
                                String s1 = it.getData()[i];

                                View root = this.fragment.binding.getRoot();
                                Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
                                Context rootContext = root.getContext();
                                Intrinsics.checkExpressionValueIsNotNull(rootContext, "binding.root.context");

                                chip = views.createChip(s1, rootContext);
                                chip.setOnClickListener(new SecondTagClickListener(this, s));
                                vc2.addView((View)chip);
                            }

                            // The bound is inclusive: the loop exits only after index nRes has
                            // been rendered.
                            if (i == nRes) {
                                break;
                            }

                            ++i;
                        }
                    }
                } else {
                    // Reached for one up to timStripSpan tags; chipGroup2 is set to GONE so the
                    // empty second row takes no space.
                    ViewGroup vc = this.fragment.binding.chipGroup1;
                    Intrinsics.checkExpressionValueIsNotNull(vc, "binding.chipGroup1");
                    vc.setVisibility(View.VISIBLE);

                    ChipGroup group = this.fragment.binding.chipGroup2;
                    Intrinsics.checkExpressionValueIsNotNull(group, "binding.chipGroup2");
                    group.setVisibility(View.GONE);

                    ChipGroup firstGroup = this.fragment.binding.chipGroup1;

                    int length = it.getData().length;

                    for(int index = 0; index < length; ++index) {
                        String s = it.getData()[index];
                        group = (ChipGroup)this.fragment.findCachedView(com.garrinix.spc.R.id.chipGroup1);
                        SummaryViews views = SummaryViews.INSTANCE;
                        View root = this.fragment.binding.getRoot();
                        Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
                        Context context = root.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "binding.root.context");
                        chip = views.createChip(s, context);
                        // This single-group path uses ThirdTagClickListener, while the two-group
                        // path uses the first and second listeners; all three open the same
                        // results screen.
                        chip.setOnClickListener(new ThirdTagClickListener(s, this, it));
                        group.addView(chip);
                    }

                    Intrinsics.checkExpressionValueIsNotNull(firstGroup, "binding.chipGroup1.apply\u2026                        }");
                }

                // Runs after every success branch, the empty one included, so the header shows
                // whether chips or the content layout are displayed.
                ViewGroup interestLayout = this.fragment.binding.headerLayout;
                Intrinsics.checkExpressionValueIsNotNull(interestLayout, "binding.headerLayout");
                interestLayout.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                ViewGroup errorCL = this.fragment.binding.contentLayout;
                Intrinsics.checkExpressionValueIsNotNull(errorCL, "binding.contentLayout");
                errorCL.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onChanged(Object o) {
        // The cast to raw Resource makes Java pick the more specific typed overload rather than
        // calling this method again.
        onChanged((Resource) o);
    }

    InterestObserver(RecommendationFragment fragment) {
        this.fragment = fragment;
    }
}
