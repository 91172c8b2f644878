/*
 * Binds a list of ProficiencyLevel entries to comment rows, each with a progress bar, an optional
 * comment and a coloured level label. AsyncDataBindingAdapter diffs lists with the given
 * executors, calling createBinding for new rows and bind for each position. Items match when their
 * toString output is equal.
 */
package app.assessment.history.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;

import app.network.resource.AppExecutors;
import app.ui.binding.AsyncDataBindingAdapter;
import app.ui.binding.ViewBindings;
import app.assessment.ProficiencyLevel;
import app.skill.filter.SkillReportHelper;

import com.garrinix.spc.binding.HeaderBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.VersionUtils;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BiCommentAdapter
        extends AsyncDataBindingAdapter<ProficiencyLevel, HeaderBinding> {

    private final DataBindingComponent dataBindingComponent;

    public BiCommentAdapter(DataBindingComponent dataBindingComponent, AppExecutors appExecutors) {
        // Both callbacks compare toString text, so identity and content are the same test, and any
        // change in that text makes the row a new item.
        super(appExecutors, new DiffUtil.ItemCallback<ProficiencyLevel>() {

            @Override
            public boolean areItemsTheSame(ProficiencyLevel oldItem, ProficiencyLevel newItem) {
                return Intrinsics.areEqual(oldItem.toString(), newItem.toString());
            }

            @Override
            public boolean areContentsTheSame(ProficiencyLevel oldItem, ProficiencyLevel newItem) {
                return Intrinsics.areEqual(oldItem.toString(), newItem.toString());
            }
        });
        this.dataBindingComponent = dataBindingComponent;
    }

    @Override
    protected HeaderBinding
    createBinding(ViewGroup parent) {
        // Inflates bi_comment_item without attaching it, passing the adapter's binding component.
        HeaderBinding binding = (HeaderBinding)DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.bi_comment_item, parent, false, this.dataBindingComponent);
        return binding;
    }

    @Override
    protected void
    bind(HeaderBinding binding, ProficiencyLevel item, int position) {
        // Gives the whole level to the layout's binding expressions before the views below are set
        // by hand.
        binding.setSession(item);
        SkillReportHelper helper = SkillReportHelper.INSTANCE;
        ProgressBar seek = binding.progressBar.seek;
        int levelId = item.getLevelId();
        int levelRank = item.getLevelRank();
        ConstraintLayout markerContainer = binding.progressBar.markerContainer;
        // The bar runs from 0 with the level id and the level rank; for example, id 2 and rank 5
        // pass 2 and 5, with markers drawn in the container.
        helper.animateProgress("", seek, false, 0, levelId, levelRank, markerContainer);
        String description = item.getLevelDescription();
        // A null, empty or whitespace-only description hides the comment with GONE.
        if (description == null || StringsKt.isBlank(description)) {
            TextView biComment = binding.biComment;
            biComment.setVisibility(View.GONE);
        } else {
            TextView biComment = binding.biComment;
            String commentFormat = AppResources.getResources().getString(R.string.res_comment_colon);
            // The description fills the single placeholder of the comment resource.
            String comment = String.format(commentFormat, Arrays.copyOf(new Object[]{item.getLevelDescription()}, 1));
            biComment.setText(comment);
            TextView shownComment = binding.biComment;
            shownComment.setVisibility(View.VISIBLE);
        }

        // Html.fromHtml with flags is only available from Nougat on
        if (VersionUtils.isNougatOrLater()) {
            TextView levelView = binding.textView14;
            // Plain concatenation; the format call has no arguments, so level 4 yields Level 4:
            // unchanged.
            String levelLabel = String.format("Level " + item.getLevelId() + ":", Arrays.copyOf(new Object[0], 0));
            levelView.setText(Html.fromHtml(ViewBindings.colorText(levelLabel, "#7C878E") + " " + item.getProficiencyName(), 0));
        } else {
            TextView levelView = binding.textView14;
            String levelLabel = String.format("Level " + item.getLevelId() + ":", Arrays.copyOf(new Object[0], 0));
            // Older releases use the single-argument fromHtml with the same grey label and name.
            levelView.setText(Html.fromHtml(ViewBindings.colorText(levelLabel, "#7C878E") + " " + item.getProficiencyName()));
        }
    }
}
