/*
 * Displays languages in a RecyclerView through ListAdapter, which diffs each submitted list with
 * LanguageDiffCallback and rebinds only the rows that changed. Each row is an item_language
 * data-binding layout. The holder sets the Language as the binding's model, then overrides three
 * labels with the reading, writing and speaking skill names, each followed by its level and tinted
 * according to that level.
 */
package app.profile.detail;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.data.ProfileModel.Language;

import com.garrinix.spc.binding.MetricGridBindingBase;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageAdapter extends ListAdapter<Language, LanguageAdapter.LanguageViewHolder> {

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final MetricGridBindingBase binding;

        public LanguageViewHolder(MetricGridBindingBase metricGridBindingBase) {
            super(metricGridBindingBase.getRoot());
            this.binding = metricGridBindingBase;
        }

        /**
         * Assigns the model first, then sets text and colour explicitly; tertiary is reading,
         * quinary is writing and quaternary is speaking.
         */
        public final void bind(Language language) {
            this.binding.setMetricModel(language);
            this.binding.tertiaryLabel.setTextColor(levelColor(language.getReadingLevel()));
            this.binding.quinaryLabel.setTextColor(levelColor(language.getWritingLevel()));
            this.binding.quaternaryLabel.setTextColor(levelColor(language.getSpeakingLevel()));
            // each skill names its level, the key to its colour
            this.binding.tertiaryLabel.setText(withLevel(R.string.reading, language.getReadingLevel()));
            this.binding.quinaryLabel.setText(withLevel(R.string.writing, language.getWritingLevel()));
            this.binding.quaternaryLabel.setText(withLevel(R.string.speaking, language.getSpeakingLevel()));
        }

        /**
         * A null level gives just the skill name; otherwise the name and the level fill the two
         * arguments of language_skill_level, for example the reading name with "High".
         */
        private static String withLevel(int skill, String level) {
            String name = AppResources.getResources().getString(skill);
            return level == null ? name : AppResources.getResources().getString(R.string.language_skill_level, name, level);
        }

        // Maps a proficiency level text to its display color.
        private final int levelColor(String str) {
            if (Intrinsics.areEqual(str, AppResources.getResources().getString(R.string.reading_level_high))) {
                return Color.parseColor("#659f46");
            }
            if (Intrinsics.areEqual(str, AppResources.getResources().getString(R.string.reading_level_medium))) {
                return Color.parseColor("#F0AB00");
            }
            return Intrinsics.areEqual(str, AppResources.getResources().getString(R.string.reading_level_low)) ? Color.parseColor("#E0706C") : Color.parseColor("#A8AEB2");
        }
    }

    private static final class LanguageDiffCallback extends DiffUtil.ItemCallback<Language> {
        public LanguageDiffCallback() {
        }

        /**
         * Uses the same equality as the contents check, so an entry that is unequal to its old
         * version is treated as a different item rather than an updated one.
         */
        @Override
        public boolean areItemsTheSame(Language language, Language language2) {
            return Intrinsics.areEqual(language, language2);
        }

        @Override
        public boolean areContentsTheSame(Language language, Language language2) {
            return Intrinsics.areEqual(language, language2);
        }
    }

    public LanguageAdapter() {
        super(new LanguageDiffCallback());
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout must generate a MetricGridBindingBase binding, or this cast throws.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_language, viewGroup, false);
        return new LanguageViewHolder((MetricGridBindingBase) binding);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder languageViewHolder, int i) {
        // getItem reads from the list that the differ most recently applied.
        Object item = getItem(i);
        languageViewHolder.bind((Language) item);
    }
}
