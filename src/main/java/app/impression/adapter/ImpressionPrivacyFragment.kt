/*
 * Lets the user choose whether an impression is public or private, and stores the choice in the
 * ImpressionPostViewModel scoped to the target fragment. onActivityCreated does the setup: on
 * tablets it saves the toolbar title and shows a select-privacy message. It then binds the view
 * model, checks the radio button that matches the current visibility, and attaches the change
 * listener; on phones it also sizes the card. On tablets, onResume and onPause switch the toolbar
 * text between that message and the saved title.
 */
package app.impression.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.impression.ImpressionViewModelFactory
import app.impression.viewmodel.ImpressionPostViewModel
import app.ui.fragment.BaseFragment
import com.garrinix.spc.R
import com.garrinix.spcvems.R as VemsR
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration

/**
 * Privacy picker for an impression. It writes the chosen visibility into the view model shared
 * with the target fragment (the leave-impression screen).
 */
class ImpressionPrivacyFragment : BaseFragment() {

    private var viewModel: ImpressionPostViewModel? = null
    private lateinit var rootView: View
    /**
     * Set only on tablets in onActivityCreated, and read only on tablets in onPause.
     * onActivityCreated runs first, so it is set before any read.
     */
    private lateinit var previousScreenTopBarTitle:String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(VemsR.layout.impression_privacy, container, false)
        return rootView
    }
    /**
     * Phone-only setup: the back image closes this screen. The card gets the same sizing as the
     * rating sheet (50% or 60% of screen width depending on the size name, 90% of height, margins
     * of 10) plus a rounded border background.
     */
    private fun setupPrivacyLayout(){
        rootView.findViewById<ImageView>(R.id.imgImpPrivacyTabBack).setOnClickListener {
            activity?.onBackPressed()

        }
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
        val spcLayout = rootView.findViewById(R.id.cnsImpPrivacyParent) as ConstraintLayout

        spcLayout.layoutParams = layoutParams

        val cons = rootView.findViewById(R.id.cnsImpPrivacyParent) as ConstraintLayout

        cons.background = ContextCompat.getDrawable(mBaseActivity, VemsR.drawable.rounded_border_material)

    }

    override fun onResume() {
        super.onResume()
        // The parent fragment is paused each time this screen resumes.
        parentFragment?.onPause()
        var config = AppshellConfiguration.getInstance()
        // Puts the select-privacy message back on tablets, since onPause restores the saved title.
        if(config.isTablet()){
            showActivityMessage(AppResources.getResources().getString(VemsR.string.res_select_privacy),true)
        }
    }

    override fun onPause() {
        super.onPause()
        var config = AppshellConfiguration.getInstance()
        if(config.isTablet()){
            // Restores the title captured in onActivityCreated.
            showActivityMessage(previousScreenTopBarTitle, true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var config = AppshellConfiguration.getInstance()
        if(config.isTablet()){
            val toolbarTitleTV = mBaseActivity.findViewById<AppCompatTextView>(R.id.toolbarTitle)
            // Captured before the message replaces it, so that onPause can put it back.
            previousScreenTopBarTitle = toolbarTitleTV.text.toString()
            showActivityMessage(AppResources.getResources().getString(VemsR.string.res_select_privacy),true)
        }
        targetFragment?.let{
            viewModel = ViewModelProviders.of(it as BaseFragment, ImpressionViewModelFactory.getInstance()).get(ImpressionPostViewModel::class.java)
        }
        // The button is chosen before the listener is attached, so this first check does not write
        // back to the view model. Any value other than the private visibility, null included,
        // checks Public. If no target set viewModel, both sides are null and Private is checked.
        val currentVisibility = viewModel?.getVisibility()?.value
        if(currentVisibility == viewModel?.getPrivateFeedbackVisibility()) {
            rootView.findViewById<RadioButton>(R.id.rBtnImpPrivacyPrivate).isChecked = true
        } else {
            rootView.findViewById<RadioButton>(R.id.rBtnImpPrivacyPublic).isChecked = true
        }
        // The choice is read from the button's position in the group: index 0 stores the public
        // visibility and index 1 the private one, so reordering the buttons in the layout swaps
        // their meanings. Any other position changes nothing.
        rootView.findViewById<RadioGroup>(R.id.rGrpImpPrivacy).setOnCheckedChangeListener { group, checkedId ->
            val checkedRadioButton = group.findViewById<RadioButton>(checkedId)
            val isChecked = checkedRadioButton.isChecked
            if(isChecked) {
                when (group.indexOfChild(checkedRadioButton)) {
                    0 -> {
                        viewModel?.getVisibility()?.value = viewModel?.getPublicVisibility()
                    }
                    1 -> {
                        viewModel?.getVisibility()?.value = viewModel?.getPrivateFeedbackVisibility()
                    }
                }
            }
        }
        var config2 = AppshellConfiguration.getInstance()
        // Sizing and the back button are set up only on non-tablet screens.
        if (!config2.isTablet()){
            setupPrivacyLayout()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }
}
