/*
 * Shows a list of ribbons, each drawn as one of four row layouts picked from the ribbon's
 * cellType: a loading shimmer, an error row, an empty row, or a normal row whose inner
 * RecyclerView gets its own CellAdapter. getItemViewType turns cellType into a ViewType ordinal,
 * onCreateViewHolder inflates the layout for that ordinal, and onBindViewHolder casts the holder
 * back by the same ordinal. The shimmer, error and normal rows all show the label
 * RibbonTextFormatter builds from ribbonType and interestName, while the empty row is inflated but
 * never bound. The ClickHandler given to the constructor is only passed down to each CellAdapter.
 */
package app.lxp.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.lxp.ribbon.RibbonTextFormatter;
import app.timeline.ribbon.LxpContentModel;
import app.timeline.ribbon.RibbonMetaModel;

import com.garrinix.spc.binding.BaseEmptyBinding;
import com.garrinix.spc.binding.LxpRibbonErrorBindingBase;
import com.garrinix.spc.binding.RecyclerListBinding;
import com.garrinix.spc.binding.LxpRibbonShimmerBinding;
import com.garrinix.spcvems.R;

import lxp.recommendation.ui.RecommendationFragment;
import lxp.recommendation.ui.RecommendationFragment.Companion as RecommendationFragmentCompanion;

class RibbonParentAdapter(private val clickHandler: ClickHandler) :
    ListAdapter<RibbonMetaModel.RibbonMeta, RecyclerView.ViewHolder>(
        DiffCallback()
    ) {
    /**
     * Override onCreateViewHolder() to inflate the appropriate Layout XML item,
     * using DataBindingUtil.inflate and a ViewHolder to return the newly created view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than EMPTY, ERROR or NORMAL falls through to the shimmer layout,
        // which matches the fallback in getItemViewType.
        return if (viewType == ViewType.EMPTY.ordinal) {
            val binding =
                DataBindingUtil.inflate<BaseEmptyBinding>(
                    layoutInflater,
                    R.layout.lxp_ribbon_empty,
                    parent, false
                )
            EmptyViewHolder(binding)
        } else if (viewType == ViewType.ERROR.ordinal) {
            val binding =
                DataBindingUtil.inflate<LxpRibbonErrorBindingBase>(
                    layoutInflater,
                    R.layout.lxp_ribbon_error,
                    parent,
                    false
                )
            ErrorViewHolder(binding)
        } else if (viewType == ViewType.NORMAL.ordinal) {
            val binding =
                DataBindingUtil.inflate<RecyclerListBinding>(
                    layoutInflater,
                    R.layout.lxp_ribbon,
                    parent, false
                )
            NormalViewHolder(binding)
        } else {
            val binding =
                DataBindingUtil.inflate<LxpRibbonShimmerBinding>(
                    layoutInflater,
                    R.layout.lxp_ribbon_shimmer,
                    parent, false
                )
            ShimmerViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // SHIMMER and any cellType not listed here both map to the shimmer ordinal, so every
        // ribbon gets some row.
        return when (getItem(position).cellType) {
            ViewType.EMPTY -> ViewType.EMPTY.ordinal
            ViewType.ERROR -> ViewType.ERROR.ordinal
            ViewType.NORMAL -> ViewType.NORMAL.ordinal
            else -> ViewType.SHIMMER.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's own view type instead of the item, so each cast matches the
        // holder onCreateViewHolder made for it; EMPTY has no branch because EmptyViewHolder has
        // no bind.
        val viewType = holder.itemViewType
        if (viewType == ViewType.SHIMMER.ordinal) {
            val viewHolder = holder as ShimmerViewHolder
            viewHolder.bind(getItem(position))
        } else if (viewType == ViewType.NORMAL.ordinal) {
            val viewHolder = holder as NormalViewHolder
            viewHolder.bind(getItem(position), clickHandler)
        } else if (viewType == ViewType.ERROR.ordinal) {
            val viewHolder = holder as ErrorViewHolder
            viewHolder.bind(getItem(position))
        }
    }

    /**
     *  ViewHolder for a ribbon with its items, bound together with the click handler.
     */
    class NormalViewHolder(private val binding: RecyclerListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: RibbonMetaModel.RibbonMeta,
            clickHandler: ClickHandler
        ) {
            binding.emptyText.text = RibbonTextFormatter.INSTANCE.getRibbonLabel(
                item.ribbonType,
                item.interestName,
                binding.root.context
            )
            // A fresh CellAdapter is made on every bind, so a recycled row never keeps the adapter
            // of the ribbon it showed before.
            val ribbonAdapter = CellAdapter(clickHandler, item)
            binding.recyclerView.adapter = ribbonAdapter
            // Lists shorter than lxpStripSpan are submitted as they are; otherwise one
            // LxpContentModel that is all null except an empty string and 0.0 is appended. For a
            // span of 5, four items give four cells and six items give seven. When lxpItems is
            // null the else branch runs and newItem is null too, so the inner list is submitted as
            // null and ListAdapter clears it.
            if (item.lxpItems != null && item.lxpItems?.size!! < RecommendationFragmentCompanion.lxpStripSpan)
                ribbonAdapter.submitList(item.lxpItems)
            else {
                // A full ribbon gets one extra trailing entry
                val newItem = item.lxpItems?.plus(
                    LxpContentModel(
                        null, null, null, null, "", null, null, null, null, null, null,
                        null, null, null, null, null, 0.0, null, null, null, null, null,
                        null, null, null, null, null, null
                    )
                )
                ribbonAdapter.submitList(newItem)
            }
        }
    }

    /**
     * ViewHolder for shimmering placeholder view
     */
    class ShimmerViewHolder(private val binding: LxpRibbonShimmerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RibbonMetaModel.RibbonMeta) {
            binding.titleText.text = RibbonTextFormatter.INSTANCE.getRibbonLabel(
                item.ribbonType,
                item.interestName,
                binding.root.context
            )
        }
    }

    /**
     * ViewHolder for error placeholder view
     */
    class ErrorViewHolder(private val binding: LxpRibbonErrorBindingBase) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RibbonMetaModel.RibbonMeta) {
            binding.labelText.text = RibbonTextFormatter.INSTANCE.getRibbonLabel(
                item.ribbonType,
                item.interestName,
                binding.root.context
            )
        }

    }

    /**
     * ViewHolder for no Items placeholder view
     */
    class EmptyViewHolder(binding: BaseEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Items count as the same only when the whole RibbonMeta is equal, and their contents count as
     * the same when ribbonID matches; ListAdapter consults both whenever a new ribbon list is
     * submitted.
     */
    private class DiffCallback :
        DiffUtil.ItemCallback<RibbonMetaModel.RibbonMeta>() {

        override fun areItemsTheSame(
            oldItem: RibbonMetaModel.RibbonMeta,
            newItem: RibbonMetaModel.RibbonMeta
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: RibbonMetaModel.RibbonMeta,
            newItem: RibbonMetaModel.RibbonMeta
        ): Boolean {
            return oldItem.ribbonID == newItem.ribbonID
        }
    }

    /**
     * Handed unchanged to each CellAdapter; this adapter calls none of these methods itself.
     */
    interface ClickHandler {
        fun onItemSelected(
            item: LxpContentModel,
            ribbonObj: RibbonMetaModel.RibbonMeta
        )
        fun onItemClick(item: LxpContentModel)
        fun onItemLongClick(item: LxpContentModel)
    }

    /**
     * The ordinals double as RecyclerView view-type ints, and getItemViewType, onCreateViewHolder
     * and onBindViewHolder all compare by ordinal, so adding a constant means adding a branch in
     * each of them.
     */
    enum class ViewType {
        SHIMMER,
        EMPTY,
        ERROR,
        NORMAL
    }
}
