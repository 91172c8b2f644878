package app.myinterest

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.metime.interest.MeTimeInterestFragment
import app.metime.interest.model.MeTimeInterest
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.showSnack
import app.ui.fragment.BaseFragment
import com.garrinix.spcvems.R
import com.garrinix.util.FragmentUtilsKt
import com.garrinix.util.SummaryViews
import com.google.android.material.chip.ChipGroup
import lxp.recommendation.ui.RibbonViewModel
import javax.inject.Inject

/**
 * "My interests": the interests the user's recommendations are based on, with an edit button
 * that opens the interest picker on them. A change made there reloads this list and is passed on
 * to the screen that opened this one.
 */
class MyInterestFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: RibbonViewModel

    private lateinit var rootView: View

    private var interests: Array<String> = emptyArray()

    companion object {
        fun newInstance(): MyInterestFragment = MyInterestFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        rootView = inflater.inflate(R.layout.my_interest_fragment, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(getString(R.string.res_edit_interests), true)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RibbonViewModel::class.java)
        viewModel.interestList.observe(this, Observer<Resource<Array<String>>> { showInterests(it) })
        rootView.findViewById<View>(R.id.myInterestEdit).setOnClickListener {
            val chosen = ArrayList(interests.map { MeTimeInterest(it, true) })
            val picker = MeTimeInterestFragment.newInstance(true, true, chosen)
            picker.setTargetFragment(this, 2305)
            FragmentUtilsKt.replaceInContainerWithBackStack(activity!!.supportFragmentManager, picker)
        }
        viewModel.interestsTrigger.value = true
    }

    private fun showInterests(result: Resource<Array<String>>) {
        when (result.status) {
            Status.LOADING -> showLoading()
            Status.SUCCESS -> {
                hideProgressDialog()
                interests = result.data ?: emptyArray()
                val chips = rootView.findViewById<ChipGroup>(R.id.myInterestChips)
                chips.removeAllViews()
                interests.forEach { chips.addView(SummaryViews.INSTANCE.createChip(it, rootView.context)) }
                rootView.findViewById<TextView>(R.id.myInterestCount).text =
                    resources.getQuantityString(R.plurals.numberOfInterests, interests.size, interests.size)
            }
            Status.ERROR -> {
                hideProgressDialog()
                rootView.showSnack(getString(R.string.res_something_went_wrong))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2305 && resultCode == 2306) {
            viewModel.interestsTrigger.value = true
            targetFragment?.onActivityResult(targetRequestCode, 2306, null)
        }
    }
}
