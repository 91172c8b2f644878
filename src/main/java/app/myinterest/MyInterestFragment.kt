/*
 * Inflates the layout into a binding, then in onActivityCreated sets the title, gets the
 * RibbonViewModel from the injected factory, observes its interest list and sets its trigger. Each
 * list result goes to showInterests. Loading shows a spinner. Success rebuilds the chips and the
 * pluralised count. Error shows a snackbar. Tapping a chip builds a tag query URL and pushes a
 * RecommendationsFragment for it onto the back stack.
 */
package app.myinterest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.lxp.recommendations.RecommendationsFragment
import app.lxp.recommendations.RecommendationsFragment.Companion as RecommendationsFragmentCompanion
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.showSnack
import app.ui.fragment.BaseFragment
import com.garrinix.spc.binding.FlexLayoutBinding
import com.garrinix.spcvems.R
import com.garrinix.util.FragmentUtilsKt
import com.garrinix.util.SummaryViews
import lxp.recommendation.ui.RibbonViewModel
import java.net.URLEncoder
import javax.inject.Inject

/**
 * "My interests": the count and the chips of the interests the user's recommendations are based
 * on. A chip opens all content for its interest, as the chips of the LXP home do.
 */
class MyInterestFragment : BaseFragment(), Injectable {

    /**
     * Filled by injection before onActivityCreated reads it; because it is lateinit, reading it
     * earlier throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: RibbonViewModel

    private lateinit var binding: FlexLayoutBinding

    companion object {
        fun newInstance(): MyInterestFragment = MyInterestFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.my_interest_fragment, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(getString(R.string.res_my_interests), true)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RibbonViewModel::class.java)
        // Observing with the view's lifecycle stops delivery once the view is destroyed, so
        // showInterests does not write to a binding whose view is gone.
        viewModel.interestList.observe(viewLifecycleOwner, Observer<Resource<Array<String>>> { showInterests(it) })
        // Set only after the observer is attached, so whatever interestList emits afterwards
        // reaches showInterests.
        viewModel.interestsTrigger.value = true
    }

    private fun showInterests(result: Resource<Array<String>>) {
        when (result.status) {
            Status.LOADING -> showLoading()
            Status.SUCCESS -> {
                hideProgressDialog()
                // Null data is treated as an empty list: no chips and the zero form of the count.
                val interests = result.data ?: emptyArray()
                // Old chips are cleared first, so a second success does not add them twice.
                binding.flexLayout.removeAllViews()
                interests.forEach { tag ->
                    val chip = SummaryViews.createChip(tag, binding.root.context)
                    chip.setOnClickListener { openTag(tag) }
                    binding.flexLayout.addView(chip)
                }
                // The size is passed twice, once to pick the plural form and once as the number in
                // the text; in English 1 takes the singular form and 3 the plural.
                binding.textView.text = resources.getQuantityString(R.plurals.numberOfInterests, interests.size, interests.size)
            }
            Status.ERROR -> {
                hideProgressDialog()
                binding.root.showSnack(getString(R.string.res_something_went_wrong))
            }
        }
    }

    private fun openTag(tag: String) {
        val contents = RecommendationsFragmentCompanion.newInstance(
            "/Skillway/api/common/lxp/content/getContentFromTags?tags=" + URLEncoder.encode(tag, "UTF-8"), "ALLRESULTSFOR", tag)
        // activity!! throws if the fragment is detached when the chip is tapped; the back stack
        // entry lets Back return here.
        FragmentUtilsKt.replaceInContainerWithBackStack(activity!!.supportFragmentManager, contents)
    }
}
