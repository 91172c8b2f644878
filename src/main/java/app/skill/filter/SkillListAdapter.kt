/*
 * Binds SkillData rows into ProgressDetailBinding views for a list whose diffing and binding run
 * through AsyncDataBindingAdapter. Each bind sets the view model, starts the progress animation,
 * builds the coloured progress label, and fills the source and group text from filterMap. It also
 * registers observers on query and selectedItem, one per binding. These are kept in WeakHashMaps
 * so that rebinding a recycled binding first removes its previous observer. A row click passes the
 * binding's current view model and the bound position to itemClickCallback.
 */
package app.skill.filter

import android.annotation.SuppressLint
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.network.resource.AppExecutors
import app.ui.binding.AsyncDataBindingAdapter
import app.skills.filter.SkillData
import com.garrinix.spc.binding.ProgressDetailBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import java.util.TreeMap
import java.util.WeakHashMap

class SkillListAdapter(
    private val dataBindingComponent: DataBindingComponent,
    appExecutors: AppExecutors,
    private val itemClickCallback: ((SkillData, Int) -> Unit),
    private val query: LiveData<String>,
    private val lifecycleOwner: LifecycleOwner,
    private val selectedItem: LiveData<SkillData>,
    private val highlightSelection: Boolean,
    private val filterMap: MutableLiveData<HashMap<Int, String>>

) : AsyncDataBindingAdapter<SkillData, ProgressDetailBinding>(
    appExecutors,
    object : DiffUtil.ItemCallback<SkillData>() {
        /**
         * Contents are compared with equals, while identity uses skillId below. So a row that
         * keeps its skillId but no longer compares equal is rebound in place rather than moved.
         */
        override fun areContentsTheSame(
            oldItem: SkillData,
            newItem: SkillData
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: SkillData,
            newItem: SkillData
        ): Boolean {
            return oldItem.skillId == newItem.skillId
        }
    }
) {
    // Resolved once per adapter and reused for every query highlight span.
    val primaryColor = AppResources.getResources().getColor(R.color.colorPrimary)

    // Keyed by binding so that the observer from an earlier bind of a recycled view can be found
    // and removed. Weak keys let an entry go once its binding is no longer referenced.
    private val queryObservers = WeakHashMap<ProgressDetailBinding, Observer<String>>()
    private val selectionObservers = WeakHashMap<ProgressDetailBinding, Observer<SkillData>>()

    // Read only inside bind, so a change applies to rows bound after it, not to rows already on
    // screen.
    private var seekable = true
    fun setSeekable(seekable: Boolean) {
        this.seekable = seekable
    }

    override fun createBinding(parent: ViewGroup): ProgressDetailBinding {
        val binding = DataBindingUtil.inflate<ProgressDetailBinding>(
            LayoutInflater.from(parent.context),
            R.layout.skill_list_item,
            parent,
            false,
            dataBindingComponent
        )

        // Needed because bind observes with binding.lifecycleOwner!!, which would throw if this
        // were unset.
        binding.setLifecycleOwner(lifecycleOwner)
        return binding
    }

    @SuppressLint("SetTextI18n")
    override fun bind(
        binding: ProgressDetailBinding,
        item: SkillData,
        position: Int
    ) {
        binding.setViewModel(item)

        SkillReportHelper.animateProgress(
            item.name, binding.seek,
            seekable, item.requiredLevel, item.heldLevel, item.maximumLevel, binding.markerContainer
        )

        binding.name.text = item.name

        val progressColor = SkillReportHelper.getTypeColor(item.progress)
        val progressLabel = SkillReportHelper.getTypeLabel(item.progress)
        // The first font tag holds the fixed grey label; the second is coloured by the item's
        // progress type.
        val progressString = "<font color=#7C878E>" + AppResources.getResources().getString(R.string.res_progress) + "</font> <font color=" + progressColor + ">" + progressLabel + "</font>"
        binding.progress.text = Html.fromHtml(progressString)

        // Highlights every occurrence of the current search query inside the skill name
        queryObservers.remove(binding)?.let { query.removeObserver(it) }
        // The observer captures this row's item and binding. Because contains is checked
        // case-insensitively first, findMatches is only called when at least one match exists. For
        // example, name "Java Basics" with query " a " trims to "a", giving spans [1,2) and [3,4).
        val queryObserver = object : Observer<String> {
            override fun onChanged(t: String?) {
                if (t == null || t.isBlank()) {
                    binding.name.text = item.name
                } else if (item.name.contains(t.trim(), true)) {
                    val m = findMatches(item.name, t.trim())
                    val spann = SpannableString(item.name)
                    for (entry in m.entries) {
                        spann.setSpan(ForegroundColorSpan(primaryColor), entry.key, entry.value, 0)
                    }
                    binding.name.text = spann
                } else {
                    binding.name.text = item.name
                }
            }
        }
        query.observe(binding.lifecycleOwner!!, queryObserver)
        queryObservers[binding] = queryObserver

        // When filterMap has no value, neither source nor group text is set in this bind.
        val globalFilterMap = filterMap.value
        if (globalFilterMap != null) {
            // Any key 2 value other than "allSource" selects a label from
            // SkillReportHelper.sourceList and this item's entry in its own sourceList. Otherwise
            // the item's sourceType and sourceName are shown.
            if (globalFilterMap[2] != "allSource") {
                binding.source.text = SkillReportHelper.sourceList[globalFilterMap[2]]+": "+item.sourceList[globalFilterMap[2]]
            } else {
                binding.source.text = item.sourceType+": "+item.sourceName
            }

            // Same choice for key 4: a value other than "allGroups" shows the group from
            // SkillReportHelper.groupList, otherwise the item's groupName.
            if(globalFilterMap[4]!="allGroups") {
                binding.group.text = AppResources.getResources().getString(R.string.res_groupColon) + " " + SkillReportHelper.groupList[globalFilterMap[4]]
            }else{
                binding.group.text = AppResources.getResources().getString(R.string.res_groupColon)+" "+item.groupName
            }
        }


        // Without highlightSelection no observer is attached and the row background is left as the
        // layout sets it.
        if (highlightSelection) {
            selectionObservers.remove(binding)?.let { selectedItem.removeObserver(it) }
            val selectionObserver = SelectedItemObserver(item, binding)
            selectedItem.observe(binding.lifecycleOwner!!, selectionObserver)
            selectionObservers[binding] = selectionObserver
        }


        binding.root.apply {
            // position is the value captured at bind time, while the data comes from
            // binding.viewModel.
            setOnClickListener {
                binding.viewModel?.let { data ->
                    itemClickCallback.let { it(data, position) }
                }
            }
        }
    }

    // Maps the start index of each case-insensitive match of pattern in text to its end index
    private fun findMatches(text: String, pattern: String): Map<Int, Int> {
        // TreeMap keeps the spans ordered by start index.
        val map = TreeMap<Int, Int>()
        val patternLength = pattern.length
        var matchIndex = text.indexOf(pattern, ignoreCase = true, startIndex = 0)
        map[matchIndex] = matchIndex + patternLength


        // Each search restarts one past the previous start, so overlapping matches are kept: "aaa"
        // with "aa" yields 0→2 and 1→3. The loop stops once indexOf returns -1.
        while (matchIndex >= 0) {
            matchIndex = text.indexOf(pattern, ignoreCase = true, startIndex = matchIndex + 1)
            val positionWithMatchedChar: Int = matchIndex + patternLength
            if (matchIndex != -1 && positionWithMatchedChar != -1) {
                map[matchIndex] = positionWithMatchedChar
            }


        }

        return map
    }

    // Gives the row the blue background when the selected skill's skillId matches this row, and
    // the white bordered one otherwise, including when the selection is null.
    private class SelectedItemObserver(
        private val item: SkillData,
        private val binding: ProgressDetailBinding
    ) : Observer<SkillData> {

        override fun onChanged(t: SkillData?) {
            if (t != null && t.skillId == item.skillId) {
                binding.root
                    .setBackgroundResource(R.drawable.blue_curve_skill)
            } else {
                binding.root
                    .setBackgroundResource(R.drawable.white_rounded_border)
            }
        }
    }

}
