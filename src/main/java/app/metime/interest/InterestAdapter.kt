/*
 * Shows paged MeTimeInterest items as chips in a RecyclerView and reports each toggle to the
 * listener. The checked state shown comes from the selectedItems set, matched by interestName
 * through MeTimeInterest equality, not from the parsed selected flag; a null set shows every item
 * unselected. The adapter never changes the set itself, so a toggle survives rebinding only if the
 * listener's owner updates it.
 */
package app.metime.interest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.metime.interest.model.MeTimeInterest
import com.garrinix.spc.binding.Tim2InterestItemBinding
import androidx.paging.PagedListAdapter

class InterestAdapter(
    val listener: OnInterestClickListener,
    private val selectedItems: HashSet<MeTimeInterest>?
) :
    PagedListAdapter<MeTimeInterest, RecyclerView.ViewHolder>(
        DIFF_CALLBACK
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: Tim2InterestItemBinding =
            Tim2InterestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InterestViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val interestViewHolder = holder as InterestViewHolder
        val currentInterest: MeTimeInterest? = getItem(position)
        currentInterest?.selected = selectedItems?.contains(currentInterest) == true
        // The listener is cleared before binding so that checked state applied during the bind
        // does not reach onInterestClick as a user toggle.
        interestViewHolder.binding.chip.setOnCheckedChangeListener(null)
        interestViewHolder.bind(position, currentInterest, listener)
        // The tag ties the chip to the item bound now, so a recycled holder reports its current
        // item, and a null item makes the callback return early.
        interestViewHolder.binding.chip.tag = currentInterest
        interestViewHolder.binding.chip.setOnCheckedChangeListener { buttonView, isChecked ->
            val interest = buttonView.tag as? MeTimeInterest ?: return@setOnCheckedChangeListener
            interest.selected = isChecked
            listener.onInterestClick(interest)
        }
    }

    interface OnInterestClickListener {
        fun onInterestClick(interest: MeTimeInterest?)
    }

    class InterestViewHolder(val binding: Tim2InterestItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            position: Int,
            interest: MeTimeInterest?,
            listener: OnInterestClickListener
        ) {
            binding.setItem(interest)
            binding.executePendingBindings()
        }
    }

    companion object {
        /**
         * Both checks compare interestName only, so items with the same name count as unchanged
         * whatever their selected flag.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<MeTimeInterest> =
            object : DiffUtil.ItemCallback<MeTimeInterest>() {
                override fun areItemsTheSame(
                    oldItem: MeTimeInterest,
                    newItem: MeTimeInterest
                ): Boolean {
                    return oldItem.interestName == newItem.interestName
                }

                override fun areContentsTheSame(
                    oldItem: MeTimeInterest,
                    newItem: MeTimeInterest
                ): Boolean {
                    return oldItem.interestName == newItem.interestName
                }
            }
    }
}
