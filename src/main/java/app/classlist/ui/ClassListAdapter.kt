/*
 * Shows Offering rows in a RecyclerView through an asynchronous data-binding adapter, with
 * DiffUtil deciding which rows changed. Each bind attaches a query observer that colours every
 * case-insensitive match of the search text inside the class name. When highlightSelected is set,
 * it also attaches a selection observer that swaps the row background. Observers are stored per
 * binding and removed before a recycled binding is bound again, so only the current item drives a
 * row. A row click passes the bound item and its bind-time position to callback.
 */
package app.classlist.ui

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.instructor.classlist.Offering
import app.network.resource.AppExecutors
import app.ui.binding.AsyncDataBindingAdapter
import com.garrinix.spc.binding.DetailBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import java.util.TreeMap

class ClassListAdapter(
        private val dataBindingComponent: DataBindingComponent,
        appExecutors: AppExecutors,
        private val callback: ((Offering, Int) -> Unit),
        private val query: LiveData<String>,
        private val lifeCycleOwner: LifecycleOwner,
        private val selectedItem: LiveData<Offering>,
        private val highlightSelected: Boolean) :
        AsyncDataBindingAdapter<Offering, DetailBinding>(appExecutors, object : DiffUtil.ItemCallback<Offering>() {

    /**
     * Identity and content use the same test, so a changed statusNumValue makes DiffUtil treat the
     * row as a different item rather than an updated one.
     */
    override fun areItemsTheSame(oldItem: Offering, newItem: Offering): Boolean {
        return oldItem.classId == newItem.classId && oldItem.statusNumValue == newItem.statusNumValue
    }

    override fun areContentsTheSame(oldItem: Offering, newItem: Offering): Boolean {
        return oldItem.classId == newItem.classId && oldItem.statusNumValue == newItem.statusNumValue
    }
}) {

    // Resolved once when the adapter is built and used by every highlight span.
    val highlightColor = AppResources.getResources().getColor(R.color.colorPrimary)

    // Keyed by binding, so each reused binding holds at most one live observer in each map.
    private val queryObservers = HashMap<DetailBinding, Observer<String>>()
    private val selectedObservers = HashMap<DetailBinding, Observer<Offering>>()

    override fun createBinding(parent: ViewGroup): DetailBinding {
        val dataBinding = DataBindingUtil.inflate<DetailBinding>(LayoutInflater.from(parent.context), R.layout.instructor_class_item, parent, false, dataBindingComponent)
        // bind relies on this owner being set, since it dereferences binding.lifecycleOwner with
        // !!.
        dataBinding.lifecycleOwner = lifeCycleOwner
        return dataBinding
    }

    @SuppressLint("RestrictedApi")
    override fun bind(binding: DetailBinding, item: Offering, position: Int) {
        binding.item = item
        // Plain name first, so the row shows text even before the query LiveData has a value.
        binding.className.text = item.name

        // Without this removal, an observer for the binding's previous item could keep overwriting
        // the text with the old name.
        queryObservers.remove(binding)?.let { query.removeObserver(it) }
        query.observe(binding.lifecycleOwner!!, object : Observer<String> {
            override fun onChanged(searchKey: String?) {
                // Blank or unmatched keys restore the plain name, which clears highlights left by
                // an earlier key.
                if (searchKey.isNullOrBlank() || !item.name.contains(searchKey.trim(), true)) {
                    binding.className.text = item.name
                } else {
                    // For example, name "Math Mathematics" with key "math" gives {0=4, 5=9}, and
                    // each pair becomes one coloured span.
                    val matches: Map<Int, Int> = findMatches(item.name, searchKey.trim())
                    val spannable = SpannableString(item.name)
                    for (entry in matches.entries)
                        spannable.setSpan(
                                ForegroundColorSpan(highlightColor), entry.key, entry.value, 0)

                    binding.className.text = spannable
                }
            }
        }.also { queryObservers[binding] = it })

        if (highlightSelected) {
            selectedObservers.remove(binding)?.let { selectedItem.removeObserver(it) }
            selectedItem.observe(binding.lifecycleOwner!!, SelectedItemObserver<Offering>(item, binding).also { selectedObservers[binding] = it })
        }

        binding.root.setOnClickListener {
            binding.item?.let {
                callback.invoke(it, position)
            }
        }
    }

    // Maps the start index of every case-insensitive occurrence of needle to its end index
    private fun findMatches(haystack: String, needle: String): Map<Int, Int> {
        // A TreeMap keeps the entries ordered by start index.
        val scanIndices: MutableMap<Int, Int> = TreeMap()
        val needleLen = needle.length
        var m = haystack.indexOf(needle, ignoreCase = true)
        // Callers only get here after a case-insensitive contains check, so this first index is
        // not negative.
        scanIndices[m] = m + needleLen
        while (m >= 0) {
            // Moving ahead by one instead of by the needle length also finds overlapping hits,
            // e.g. "aa" in "aaa" gives {0=2, 1=3}; the loop stops once indexOf returns -1.
            m++
            m = haystack.indexOf(needle, m, true)
            val end = m + needleLen
            if (m != -1 && end != -1)
                scanIndices[m] = end
        }
        return scanIndices
    }

    private class SelectedItemObserver<T>(
            private val offering: Offering,
            private val binding: DetailBinding) : Observer<Offering> {
        override fun onChanged(selected: Offering?) {
            // Rows are matched by classId, so a selected Offering with a different status still
            // highlights the row.
            if (selected != null && selected.classId == offering.classId) {
                binding.root.setBackgroundResource(R.drawable.highlight_rounded_border)
            } else {
                binding.root.setBackgroundResource(R.drawable.white_rounded_border)
            }
        }
    }
}
