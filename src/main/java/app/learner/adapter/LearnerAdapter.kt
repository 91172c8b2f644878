/*
 * Shows learner cards in a RecyclerView whose list updates are diffed by whole-object equality,
 * and ties each card to two LiveData streams shared by all holders. The query stream colours every
 * case-insensitive match in the learner's full name. The selection-mode stream shows or hides the
 * card's checkbox and decides whether a tap selects the learner or opens it. A recycled holder
 * removes its previous observers before adding new ones, so only its current item reacts to later
 * values.
 */
package app.learner.adapter

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.learner.model.LearnerListApiModel
import com.garrinix.spc.binding.UserCardBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import java.util.TreeMap

/**
 * The lifecycle owner bounds every observer the holders register, as well as the layout's own
 * bindings.
 */
class LearnerAdapter(
    private val clickHandler: ClickHandler,
    private val queryString: LiveData<String>,
    private val isSelectionModeOn: LiveData<Boolean>,
    private val lifeCycleOwner: LifecycleOwner
) : ListAdapter<LearnerListApiModel.LearnerModel, LearnerAdapter.ViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.also {
            holder.bind(it, clickHandler)
        }
    }

    override fun getItemId(position: Int): Long {
        return currentList.size.times(position).toLong()
    }

    override fun getItemCount(): Int = currentList.size

    class ViewHolder(
        private val binding: UserCardBinding,
        private val queryString: LiveData<String>,
        private val isSelectionModeOn: LiveData<Boolean>,
        private val lifeCycleOwner: LifecycleOwner

    ) : RecyclerView.ViewHolder(binding.root) {

        private var queryObserver: Observer<String>? = null
        private var selectionObserver: Observer<Boolean>? = null

        /**
         * Runs on every bind, including rebinds of a recycled holder. Observing with an active
         * owner delivers the stream's current value at once, so the highlight and the checkbox
         * visibility are set right away.
         */
        fun bind(item: LearnerListApiModel.LearnerModel, clickHandler: ClickHandler) {
            binding.item = item
            binding.root.setOnClickListener {
                // The mode is read at tap time, so a mode switch also applies to cards that are
                // already bound; the checkbox is flipped before the handler is told.
                if (isSelectionModeOn.value == true) {
                    binding.checkBox.isChecked = !binding.checkBox.isChecked
                    clickHandler.onItemSelected(item)
                } else {
                    clickHandler.onItemClicked(item)
                }
            }

            // Without this removal, a recycled holder would keep the old item's observer, which
            // would later write that name over the new item's name.
            queryObserver?.let { queryString.removeObserver(it) }
            queryObserver = Observer<String> {
                // This check ensures there is at least one match, which indexOccurrences needs for
                // its first entry; a blank query or no match shows the plain name.
                if (!it.isNullOrBlank() && item.fullName.trim()
                        .contains(it.trim(), true)
                ) {
                    val spannable = SpannableString(item.fullName)
                    for ((start, end) in indexOccurrences(item.fullName, it.trim())) {
                        spannable.setSpan(
                            ForegroundColorSpan(AppResources.getResources().getColor(R.color.colorPrimary)),
                            start,
                            end,
                            0
                        )
                    }
                    binding.textViewName.text = spannable
                } else {
                    binding.textViewName.text = item.fullName
                }
            }.also { queryString.observe(lifeCycleOwner, it) }

            selectionObserver?.let { isSelectionModeOn.removeObserver(it) }
            selectionObserver = Observer<Boolean> {
                if (it) {
                    binding.checkBox.visibility = View.VISIBLE
                } else {
                    binding.checkBox.visibility = View.GONE
                }
            }.also { isSelectionModeOn.observe(lifeCycleOwner, it) }
        }

        // Maps the start of each case-insensitive match of string in s to its end index
        private fun indexOccurrences(s: String, string: String): Map<Int, Int> {
            val index = TreeMap<Int, Int>()
            val len = string.length

            var i = s.indexOf(string, ignoreCase = true)

            index[i] = (i + len)
            // Each search restarts one past the last start, so overlapping matches are found too.
            // For example, s = "anna ann" and string = "an" give 0 -> 2; searching from 1 finds 5
            // -> 7, and searching from 6 returns -1, which stops the loop.
            while (i >= 0) {
                i = s.indexOf(string, i + 1, ignoreCase = true)
                if (i + len == -1 || i == -1) {
                    break
                } else {
                    index[i] = (i + len)
                }
            }
            return index
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: UserCardBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.learner_item,
            parent, false
        )
        binding.lifecycleOwner = lifeCycleOwner
        return ViewHolder(binding, queryString, isSelectionModeOn, lifeCycleOwner)
    }

    /**
     * Both checks compare every field, including isChecked, so any change makes DiffUtil treat the
     * entry as a different item.
     */
    private class DiffCallback : DiffUtil.ItemCallback<LearnerListApiModel.LearnerModel>() {
        override fun areItemsTheSame(
            oldItem: LearnerListApiModel.LearnerModel,
            newItem: LearnerListApiModel.LearnerModel
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: LearnerListApiModel.LearnerModel,
            newItem: LearnerListApiModel.LearnerModel
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * onItemClicked fires outside selection mode; onItemSelected fires inside it, after the
     * checkbox has been toggled.
     */
    interface ClickHandler {
        fun onItemClicked(item: LearnerListApiModel.LearnerModel)
        fun onItemSelected(item: LearnerListApiModel.LearnerModel)
    }

}
