package app.search.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import app.search.model2.ResourceItem
import app.search.model2.SearchViewModel

/**
 * The search screen's auto-suggest dropdown and recently viewed list: each resource with its
 * type's icon and its name, or the name with the typed keyword highlighted. The server has already
 * matched the suggestions, so the filter keeps every item. A tap hands the item to the listener.
 */
class AutoSuggestAdapter(context: Context, resource: Int, private val items: List<ResourceItem>,
                         private val searchViewModel: SearchViewModel,
                         private val listener: AutoSuggestListener) :
    ArrayAdapter<ResourceItem>(context, resource, items) {

    interface AutoSuggestListener {
        fun onSuggestionClick(searchAutoSuggestBean: ResourceItem, position: Int)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        val item = items[position]
        view.text = item.description ?: item.resourceName
        view.setCompoundDrawablesWithIntrinsicBounds(searchViewModel.getResourceIcon(item.resourceType), 0, 0, 0)
        view.setOnClickListener { listener.onSuggestionClick(item, position) }
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = items; count = items.size }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()
    }
}
