/*
 * Backs a list of people offered as search suggestions, where each row is a Lesson showing a
 * profile image and a name. A PersonFilter passes the typed text to the view model's searchPersons
 * and hands any successful data to publishResults, which replaces personList. getCount, getItem
 * and getView all read personList rather than the ArrayAdapter's own storage, so the filter's
 * results are what the list shows.
 */
package app.impression.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import app.async.Result
import app.impression.viewmodel.ImpressionPostViewModel
import com.garrinix.spc.model.Lesson
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration

class PersonSearchAdapter(
    leaveImpressionViewModel: ImpressionPostViewModel,
    context: Context,
    mList: ArrayList<Lesson>
) : ArrayAdapter<Lesson>(context,0){
    /**
     * Starts as the list passed in and is replaced as a whole on each filter result; the three
     * readers above never see a partly updated list.
     */
    private var personList = mList
   private val viewModel: ImpressionPostViewModel = leaveImpressionViewModel

    override fun getCount(): Int = personList.size

    /**
     * Created once, so every getFilter call returns the same filter instance.
     */
    private val filter = PersonFilter()
     override fun getFilter():Filter {
         return filter
     }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // A new row is inflated only when no recycled view is given; recycled rows keep their
        // layout and only get new data below.
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.impression_search_person_item, null)
        }
        val imageView: ImageView? = view?.findViewById(R.id.imgPersonProfile)
        val config = AppshellConfiguration.getInstance()
        // The lesson's slug is the image source, with profile_thumbnail shown as the placeholder.
        config.loadImageWithPlaceholder(imageView,personList[position].slug,R.drawable.profile_thumbnail)
        if (view != null) {
            val personOwnerName =
                view.findViewById(R.id.personOwnerName) as TextView?
            if (personOwnerName != null) {
                personOwnerName.text  = personList[position].name
            }
        }
        return view!!
    }
     inner class PersonFilter : Filter() {

        /**
         * Null text, or a result that is not Result.Success, returns empty FilterResults with null
         * values and a count of 0.
         */
        override fun performFiltering(p0: CharSequence?): FilterResults {
            val fResult = FilterResults()
            if (p0 != null) {
                val result =
                    viewModel.searchPersons(p0.toString())
                if (result is Result.Success) {
                    fResult.values = result.data
                    fResult.count = result.data.size
                }
            }
            return fResult
        }

        override fun publishResults(p0: CharSequence?, fResults: FilterResults?) {
            // Null values become an empty list, so getCount then reports 0 rows.
            personList = if (fResults?.values != null) fResults.values as ArrayList<Lesson> else ArrayList()
            if (fResults?.count!! > 0) {
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }

        override fun convertResultToString(resultValue: Any?): CharSequence {
            // Text written into the input when a row is picked: the name shown on the row.
            return (resultValue as Lesson).name
        }
     }

    /**
     * Reads personList, like getCount, so a position given here matches the row getView draws.
     */
    override fun getItem(position: Int): Lesson {
        return personList[position]
    }
}
