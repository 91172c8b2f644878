/*
 * Shows a bottom-sheet rating prompt for an impression and sends the chosen rating into the
 * ImpressionPostViewModel scoped to the target fragment. The person's name comes in through the
 * newInstance arguments and is read in onCreate. onActivityCreated then binds the view model,
 * expands the sheet, sizes it on phones, fills in the question text, and wires up the rating
 * widget and both buttons. Ratings arrive through submitRating, which only writes the sentiment;
 * the post and skip buttons then hand control back to the target and close this screen.
 */
package app.impression.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.impression.ImpressionViewModelFactory
import app.impression.viewmodel.ImpressionPostViewModel
import app.ui.fragment.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garrinix.spc.R
import com.garrinix.spcvems.R as VemsR
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.SabaRatingImpression
import com.garrinix.screens.impression.ui.LeaveImpressionFragment

/**
 * Rating sheet shown over LeaveImpressionFragment, its target. It shares ImpressionPostViewModel with
 * that target, and the rating reaches it through submitRating.
 */
class ImpressionNpsFragment : BaseFragment(), SabaRatingImpression.Listener {

    private lateinit var rootView: View
    private var viewModel: ImpressionPostViewModel? = null
    private var personName: String? = null

    companion object {
        fun newInstance(personName: String): ImpressionNpsFragment {
            val fragment = ImpressionNpsFragment()
            val b = Bundle()
            b.putString("PERSON_NAME", personName)
            fragment.arguments = b
            return fragment
        }
    }
    /**
     * Sets the sheet's content to a fraction of the screen: 50% wide when the size name is
     * androidXLarge, 60% wide otherwise, and 90% tall in both cases. For a 1000x2000 screen that
     * gives 500x1800 or 600x1800, with margins of 10 on every side.
     */
    private fun resizeNpsLayout(){
        var width = 0
        var height = 0

        var config = AppshellConfiguration.getInstance()
        if (config.getScreenSizeName() == "androidXLarge") {
            width = (mBaseActivity.getScreenWidth() * 0.5).toInt()
            height = (mBaseActivity.getScreenHeight() * 0.9).toInt()
        }else{
            width = (mBaseActivity.getScreenWidth() * 0.6).toInt()
            height = (mBaseActivity.getScreenHeight() * 0.9).toInt()
        }


        val layoutParams = LinearLayout.LayoutParams(width, height)
        layoutParams.setMargins(10,10,10,10)
        val spcLayout = rootView.findViewById(R.id.cnsImpNpsParent) as LinearLayout

        spcLayout.layoutParams = layoutParams


    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View? {
        rootView = inflater.inflate(VemsR.layout.impression_nps, container, false)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to the target (the leave-impression screen), so the sentiment
        // set here is the one it posts.
        targetFragment?.let {
            viewModel = ViewModelProviders.of(
                it as BaseFragment,
                ImpressionViewModelFactory.getInstance()
            ).get(ImpressionPostViewModel::class.java)
        }

        // Opens the sheet fully straight away rather than leaving it at its peek height.
        val bottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById<LinearLayout>(R.id.bottomSheetImpNps))
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        var config = AppshellConfiguration.getInstance()
        // Only non-tablet screens get the explicit size from resizeNpsLayout.
        if (!config.isTablet()){
            resizeNpsLayout()
        }
        // The rating widget calls submitRating on this fragment, so each rating picked is written
        // to the view model before either button is pressed.
        rootView.findViewById<SabaRatingImpression>(R.id.impressionRating).setListener(this)
        val impressionRatingQuestion =
            rootView.findViewById<TextView>(R.id.howLikeLyAreYouImpressionTV)
        val pref: AppPreferences = AppPreferences.getInstance()
        val impressionRatingQuestionStr = pref.getString("IMPRESSION_QUE")
        // The stored question is shown with every @Name@ replaced, case-sensitively, by the
        // person's name. If either the question or the name is missing, the text view is hidden
        // instead of showing the raw template.
        if (impressionRatingQuestionStr != null && personName != null) {
            impressionRatingQuestion.text =
                impressionRatingQuestionStr.replace("@Name@", personName!!, false)

        } else {
            impressionRatingQuestion.visibility = View.GONE
        }

        val postImpression = rootView.findViewById<Button>(R.id.btnNpsPost)
        // Post writes no rating itself; the sentiment is whatever the widget last sent through
        // submitRating.
        postImpression.setOnClickListener {
            (targetFragment as LeaveImpressionFragment?)?.resetImpression()
            activity?.onBackPressed()
        }

        val skip = rootView.findViewById<Button>(R.id.btnNpsSkip)
        // Skip stores -1 as the sentiment before returning, which replaces any rating picked
        // earlier.
        skip.setOnClickListener {
            // setting Sentiment
            submitRating(-1)

            (targetFragment as LeaveImpressionFragment?)?.resetImpression()
            activity?.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        personName = arguments?.getString("PERSON_NAME")
    }

    override fun onResume() {
        super.onResume()
        var config = AppshellConfiguration.getInstance()
        // Both branches pause the parent fragment; tablets also hide the activity's fullScreen
        // frame.
        if (config.isTablet()) {
            mBaseActivity.findViewById<FrameLayout>(R.id.fullScreen).visibility = View.GONE
            parentFragment?.onPause()
        } else {
            parentFragment?.onPause()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard each time this fragment pauses.
        mBaseActivity.hideKeyboard()
    }

    /**
     * Narrows the rating to Short, so the -1 from skip stays -1. When there is no target fragment,
     * viewModel is null and the call does nothing.
     */
    override fun submitRating(rating: Int) {
        viewModel?.setSentiment(rating.toShort())
    }

}
