/*
 * Fills one assessment history row from an AssessmentHistoryChildren item: the assessor's avatar
 * and code, the assessment method and its optional comment, the held level's status text and icon,
 * the acquired date, a progress bar with markers, and an HTML-styled level label. The factory
 * inflates the row layout with a data binding component and wraps the binding. The constructor
 * caches the bound views, and bind then writes each of them from the stored item. A missing item
 * or held level falls back to 0 or null rather than throwing.
 */
package app.assessment.history.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ViewBindings;
import app.checkin.resources.IconResolver;
import app.assessment.AssessmentHistoryChildren;
import app.assessment.ProficiencyLevel;
import app.skill.filter.SkillReportHelper;

import com.garrinix.spc.binding.GradeSummaryBinding;
import com.garrinix.spc.binding.ProfileItemBinding;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.VersionUtils;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class AssessmentHistoryViewHolder extends RecyclerView.ViewHolder {

    private final CircleImageView avatarView;

    private final TextView nameView;

    private final TextView summaryView;

    private final TextView commentView;

    private final TextView scoreView;

    private final TextView dateView;

    private final TextView levelView;

    /**
     * Nested binding for the included progress layout; bind uses its seek bar and marker
     * container.
     */
    private final GradeSummaryBinding progress;

    private final ImageView iconView;

    private final ProfileItemBinding binding;

    /**
     * Row data last given to bind or setItem; bind stores it first and then reads it back, so each
     * lookup below sees the same item.
     */
    private AssessmentHistoryChildren item;

    /**
     * Shared factory; the null marker argument only selects the synthetic constructor.
     */
    public static final ViewHolderFactory FACTORY = new ViewHolderFactory(null);


    /**
     * Caches the generated binding's views once, so each bind call reuses them instead of looking
     * them up again.
     */
    public AssessmentHistoryViewHolder(ProfileItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.avatarView = this.binding.circleImageView2;
        this.nameView = this.binding.textView1;
        this.summaryView = this.binding.textView11;
        this.commentView = this.binding.textView13;
        this.scoreView = this.binding.textView8;
        this.dateView = this.binding.textView15;
        this.levelView = this.binding.textView14;
        this.progress = this.binding.progressBar;
        this.iconView = this.binding.imageView10;
    }

    public final void
    bind(AssessmentHistoryChildren item) {
        // Stored first because the remaining steps read this.item, not the parameter.
        this.item = item;
        Integer zero = 0;
        ProficiencyLevel heldLevel;
        Integer score;
        // Score is the held level's id, or 0 when the item or its held level is absent.
        if (item != null && (heldLevel = item.getHeldProficiencyLevelBean()) != null) {
            score = heldLevel.getLevelId();
        } else {
            score = zero;
        }

        this.binding.setScore(score);
        AssessmentHistoryChildren current = this.item;
        // Grade comes from the assessment level (0 without an item), and rank is always 0 here.
        this.binding.setGrade(current != null ? Integer.valueOf(current.getAssessmentLevel()) : zero);
        this.binding.setRank(zero);
        Lesson assessedBy;
        String slug;
        if (this.item != null && (assessedBy = this.item.getAssessedBy()) != null) {
            slug = assessedBy.getSlug();
        } else {
            slug = null;
        }

        // A null or empty slug shows the bundled profile thumbnail. Otherwise the slug is passed
        // on as the image URL, with the same thumbnail as the placeholder while it loads.
        if (slug == null || slug.length() == 0) {
            this.avatarView.setImageResource(R.drawable.profile_thumbnail);
        } else {
            AppshellConfiguration configuration = AppshellConfiguration.getInstance();
            CircleImageView imageView = this.avatarView;
            String imageUrl;
            if (this.item != null && (assessedBy = this.item.getAssessedBy()) != null) {
                imageUrl = assessedBy.getSlug();
            } else {
                imageUrl = null;
            }

            configuration.loadImageWithPlaceholder(imageView, imageUrl, R.drawable.profile_thumbnail);
        }

        String name;
        if (this.item != null && (assessedBy = this.item.getAssessedBy()) != null) {
            // The assessor's code is shown as the name; a null item or assessor leaves the text
            // empty.
            name = assessedBy.getCode();
        } else {
            name = null;
        }

        this.nameView.setText(name);
        this.summaryView.setText(this.item != null ? this.item.getAssessmentMethodName() : null);
        String description;
        if (this.item != null) {
            description = this.item.getAssessmentMethodDescription();
        } else {
            description = null;
        }

        // isBlank treats whitespace-only text as absent, so a description of three spaces hides
        // the comment with GONE, which also removes its space from the layout.
        if (description == null || StringsKt.isBlank(description)) {
            this.commentView.setVisibility(View.GONE);
        } else {
            String commentFormat = AppResources.getResources().getString(R.string.res_comment_colon);
            Object[] commentArgs = new Object[1];
            commentArgs[0] = this.item != null ? this.item.getAssessmentMethodDescription() : null;
            // The description fills the single placeholder of the comment resource.
            String comment = String.format(commentFormat, Arrays.copyOf(commentArgs, 1));
            this.commentView.setText(comment);
            this.commentView.setVisibility(View.VISIBLE);
        }

        // Formats the level text from the held level id and the proficiency name; the HTML label
        // set at the end of bind replaces this text in the same view.
        String levelFormat = AppResources.getResources().getString(R.string.res_proficiency_level_text);
        Object[] levelArgs = new Object[2];
        Integer levelId = zero;
        if (this.item != null) {
            ProficiencyLevel level = this.item.getHeldProficiencyLevelBean();
            if (level != null) {
                levelId = level.getLevelId();
            }
        }
        levelArgs[0] = levelId;
        String proficiencyName;
        if (this.item != null && (heldLevel = this.item.getHeldProficiencyLevelBean()) != null) {
            proficiencyName = heldLevel.getProficiencyName();
        } else {
            proficiencyName = null;
        }
        levelArgs[1] = proficiencyName;
        String levelText = String.format(levelFormat, Arrays.copyOf(levelArgs, 2));
        this.levelView.setText(levelText);
        // Status text and icon both come from the held level number; without an item the resolver
        // receives null.
        this.scoreView.setText(IconResolver.INSTANCE.getStatusText(this.item != null ? Integer.valueOf(this.item.getHeldLevel()) : null));
        this.iconView.setImageResource(IconResolver.INSTANCE.getStatusIcon(this.item != null ? Integer.valueOf(this.item.getHeldLevel()) : null));
        // Date text is written through ViewBindings.setPlainDate, which is given null when there
        // is no item.
        ViewBindings.setPlainDate(this.dateView, this.item != null ? this.item.getAcquiredOnDate() : null);
        SkillReportHelper helper = SkillReportHelper.INSTANCE;
        ProgressBar seek = this.progress.seek;
        int progressLevel;
        if (this.item != null && (heldLevel = this.item.getHeldProficiencyLevelBean()) != null) {
            progressLevel = heldLevel.getLevelId();
        } else {
            progressLevel = 0;
        }

        int assessmentLevel = this.item != null ? this.item.getAssessmentLevel() : 0;
        ConstraintLayout markerContainer = this.progress.markerContainer;
        // Animates the bar from 0 with the held level id and the assessment level, drawing markers
        // in the container; for example, held level 2 and assessment level 4 pass 2 and 4.
        helper.animateProgress("", seek, false, 0, progressLevel, assessmentLevel, markerContainer);
        // Html.fromHtml with flags is only available from Nougat on
        if (VersionUtils.isNougatOrLater()) {
            int displayedLevel;
            if (this.item != null && (heldLevel = this.item.getHeldProficiencyLevelBean()) != null) {
                displayedLevel = heldLevel.getLevelId();
            } else {
                displayedLevel = 0;
            }
            // Builds the label by concatenation; String.format with no arguments returns it
            // unchanged because it holds no percent sign, so held level 3 gives Level 3:.
            String levelLabel = String.format(new StringBuilder().append("Level ").append(displayedLevel).append(':').toString(), Arrays.copyOf(new Object[0], 0));
            String heldName = null;
            if (this.item != null) {
                ProficiencyLevel level = this.item.getHeldProficiencyLevelBean();
                if (level != null) {
                    heldName = level.getProficiencyName();
                }
            }
            // Colours the label grey through ViewBindings.colorText, appends a space and the
            // proficiency name, then parses the HTML with flags 0.
            this.levelView.setText(Html.fromHtml(new StringBuilder().append(ViewBindings.colorText(levelLabel, "#7C878E")).append(" ").append(heldName).toString(), 0));
        } else {
            int displayedLevel;
            if (this.item != null && (heldLevel = this.item.getHeldProficiencyLevelBean()) != null) {
                displayedLevel = heldLevel.getLevelId();
            } else {
                displayedLevel = 0;
            }
            String levelLabel = String.format(new StringBuilder().append("Level ").append(displayedLevel).append(':').toString(), Arrays.copyOf(new Object[0], 0));
            String heldName = null;
            if (this.item != null) {
                ProficiencyLevel level = this.item.getHeldProficiencyLevelBean();
                if (level != null) {
                    heldName = level.getProficiencyName();
                }
            }
            // Same label for older releases, parsed with the single-argument fromHtml.
            this.levelView.setText(Html.fromHtml(new StringBuilder().append(ViewBindings.colorText(levelLabel, "#7C878E")).append(" ").append(heldName).toString()));
        }
    }

    /**
     * Only replaces the stored item; no view is redrawn until bind runs again.
     */
    public final void setItem(AssessmentHistoryChildren item) {
        this.item = item;
    }

    public static final class ViewHolderFactory {

        public final
        RecyclerView.ViewHolder
        create(ViewGroup parent, DataBindingComponent dataBindingComponent) {
            // attachToParent is false because RecyclerView adds the row itself; the component is
            // passed through to the layout's binding adapters.
            ProfileItemBinding binding = (ProfileItemBinding)DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.assessment_history_item, parent, false, dataBindingComponent);
            return new AssessmentHistoryViewHolder(binding);
        }

        private ViewHolderFactory() {

        }

        /* synthetic */ public ViewHolderFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
