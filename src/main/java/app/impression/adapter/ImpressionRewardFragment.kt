/*
 * Lets the user choose how many reward points to give, capped by a balance read from preferences,
 * and passes the choice back through a view model shared with the screen that opened it.
 * onCreateView inflates the layout into rootView. onActivityCreated then gets that view model,
 * sets the controls from the balance, and attaches the done-key, button and text listeners. The
 * text watcher keeps pointsToGive and the remaining-points label in step with the typed value, and
 * giveRewardPoints writes pointsToGive into the shared score before going back. In the legacy
 * layout the toolbar title is swapped in onActivityCreated and onResume, and restored in onPause.
 */
package app.impression.adapter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.impression.ImpressionViewModelFactory
import app.impression.viewmodel.ImpressionPostViewModel
import app.ui.fragment.BaseFragment
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration

class ImpressionRewardFragment : BaseFragment() {

    /**
     * Balance loaded in onActivityCreated; it is the upper bound the text watcher checks each
     * typed value against.
     */
    private var availablePoints: Int = 0
    /**
     * Amount last accepted by the text watcher; it is 0 while the field is empty, and
     * giveRewardPoints refuses 0.
     */
    private var pointsToGive: Int = 0
    /**
     * Set in onCreateView; every other method finds views through it, so none of them may run
     * before the layout is inflated.
     */
    private lateinit var rootView: View
    private lateinit var previousScreenTopBarTitle: String
    /**
     * Stays null when there is no target fragment; every later use goes through ?., so the screen
     * still works but no score is passed back.
     */
    private var viewModel: ImpressionPostViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

    }

    /**
     * Runs after onCreateView, so rootView is already inflated for the lookups below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (AppshellConfiguration.getInstance().usesLegacyLayout()) {
            /* Set the action bar title */
            val topActionBarTitle = mBaseActivity.findViewById<AppCompatTextView>(R.id.toolbarTitle)
            // Saved so onPause can restore it. onActivityCreated runs before onPause, so this
            // lateinit is set by then.
            previousScreenTopBarTitle = topActionBarTitle.text.toString() // to reinstate previous action bar message
            showActivityMessage(AppResources.getResources().getString(com.garrinix.spcvems.R.string.res_give_points), true)
        }
        if (targetFragment != null) {
            // The model is scoped to the target (the leave-impression screen) so the chosen score
            // outlives this screen.
            viewModel = ViewModelProviders.of(targetFragment as BaseFragment,
                    ImpressionViewModelFactory.getInstance()).get(ImpressionPostViewModel::class.java)

        }

        // Only the non-legacy layout gets its own back arrow and sized card; the legacy layout
        // relies on the activity toolbar set above.
        if (!AppshellConfiguration.getInstance().usesLegacyLayout()) {
            setupRewardLayout()
        }

        availablePoints = AppPreferences.getInstance().getInt("availableRewardPoints")

        // With no balance the field is disabled and the give button hidden, so only the no-points
        // label is left to act on.
        if (availablePoints == 0) {
            rootView.findViewById<EditText>(R.id.edtImpRewardPoint).isEnabled = false
            rootView.findViewById<Button>(R.id.btnImpRewardGivePoint).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.txtImpRewardNoRewardLabel).visibility = View.VISIBLE

        } else {
            rootView.findViewById<EditText>(R.id.edtImpRewardPoint).isEnabled = true
            rootView.findViewById<Button>(R.id.btnImpRewardGivePoint).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.txtImpRewardNoRewardLabel).visibility = View.GONE
        }

        var something: String = AppResources.getResources().getString(R.string.res_remainingRewardPoints)
        // The %%POINTS%% placeholder in the string is replaced by the full balance, e.g. 250,
        // before anything is typed.
        rootView.findViewById<TextView>(R.id.txtImpRewardAvailableLabel).text = something.replace("%%POINTS%%", availablePoints.toString(), false)

        // Pressing Done acts like the give button; returning false leaves the editor's default
        // handling in place.
        rootView.findViewById<EditText>(R.id.edtImpRewardPoint).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    AppshellConfiguration.getInstance().hideKeyboard(mBaseActivity)
                    giveRewardPoints()
                }
            }
            false
        }
        rootView.findViewById<Button>(R.id.btnImpRewardGivePoint).setOnClickListener {
            giveRewardPoints()
        }

        rootView.findViewById<EditText>(R.id.edtImpRewardPoint).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Each edit re-checks the whole value: negatives clear the field, values over the
            // balance or over 1000 are rewritten, and only an accepted value updates pointsToGive
            // and the label. Every setText here fires this watcher again with the new text.
            override fun afterTextChanged(editable: Editable) {

                if (editable.isNotEmpty()) {
                    val remainingPoint = editable.toString().toInt()
                    // Moves the cursor to the end so typing continues after the digits already
                    // entered.
                    rootView.findViewById<EditText>(R.id.edtImpRewardPoint).setSelection(editable.length)

                    if (remainingPoint < 0) {
                        rootView.findViewById<EditText>(R.id.edtImpRewardPoint).setText("")
                    } else if (remainingPoint > availablePoints) {
                        // A value over the balance loses its last digit, e.g. balance 50 and typed
                        // 120 becomes 12, which re-enters this watcher and is checked again.
                        rootView.findViewById<EditText>(R.id.edtImpRewardPoint).setText((remainingPoint / 10).toString())
                        AppshellConfiguration.getInstance().hideKeyboard(mBaseActivity)
                        mBaseActivity.showSnackbar(0, "You cannot give more points than available.", null)

                    } else if (remainingPoint > 1000) {
                        rootView.findViewById<EditText>(R.id.edtImpRewardPoint).setText("1000")
                    } else {
                        val something: String = AppResources.getResources().getString(R.string.res_remainingRewardPoints)
                        pointsToGive = remainingPoint
                        // E.g. balance 250 and typed 40 shows 210 remaining.
                        rootView.findViewById<TextView>(R.id.txtImpRewardAvailableLabel).text = something.replace("%%POINTS%%", (availablePoints - remainingPoint).toString(), false)
                    }


                } else {
                    // edit text is empty
                    val something: String = AppResources.getResources().getString(R.string.res_remainingRewardPoints)
                    rootView.findViewById<TextView>(R.id.txtImpRewardAvailableLabel).text = something.replace("%%POINTS%%", (availablePoints).toString(), false)
                    pointsToGive = 0
                }

            }
        })

        // Puts the shared score back into the field, so a score chosen earlier shows again when
        // this screen reopens. The setText goes through the watcher above, which sets pointsToGive
        // from it.
        viewModel?.score?.observe(this, Observer { score ->
            if (score!=null){
                rootView.findViewById<EditText>(R.id.edtImpRewardPoint).setText(score.toString())
            }else{
                rootView.findViewById<EditText>(R.id.edtImpRewardPoint).setText("")
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.impression_reward, container, false)


        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The parent's onResume is called directly here, on top of its own lifecycle calls.
        if (parentFragment != null) {
            parentFragment!!.onResume()
        }

        if (AppshellConfiguration.getInstance().usesLegacyLayout()) {
            showActivityMessage(AppResources.getResources().getString(com.garrinix.spcvems.R.string.res_give_points), true)
        }

    }

    override fun onPause() {
        super.onPause()
        // Restores the title saved in onActivityCreated; only the legacy branch saved it, hence
        // the same check here.
        if (AppshellConfiguration.getInstance().usesLegacyLayout()) {
            showActivityMessage(previousScreenTopBarTitle, true)
        }
    }

    /**
     * Sizes the card from the screen: half the width on androidXLarge, 60% on other sizes, and 90%
     * of the height. For example, a 1200 px wide screen gives 600 or 720 px.
     */
    private fun setupRewardLayout() {
        rootView.findViewById<ImageView>(R.id.imgImpRewardTabBack).setOnClickListener {
            activity?.onBackPressed()
        }

        val rewardWidth =
                if (AppshellConfiguration.getInstance().getScreenSize() == "androidXLarge") {
                    (mBaseActivity.getScreenWidth() * 0.5).toInt()
                } else {
                    (mBaseActivity.getScreenWidth() * 0.6).toInt()
                }

        val rewardHeight = (mBaseActivity.getScreenHeight() * 0.9).toInt()
        val layoutParam = LinearLayout.LayoutParams(rewardWidth, rewardHeight)
        layoutParam.setMargins(10, 10, 10, 10)
        rootView.findViewById<ConstraintLayout>(R.id.cnsImpRewardParent).layoutParams = layoutParam
        rootView.findViewById<ConstraintLayout>(R.id.cnsImpRewardParent).background = ContextCompat.getDrawable(mBaseActivity, R.drawable.rounded_border_material)

    }

    /**
     * Zero, which includes an empty field, is refused and the shared score cleared. Otherwise the
     * score is written only when it differs, so observers get no repeat of the same value, and the
     * screen closes by going back.
     */
    private fun giveRewardPoints() {
        if (pointsToGive == 0) {
            mBaseActivity.showSnackbar(0, AppResources.getResources().getString(R.string.res_cannot_give_zero_points), null)
            viewModel?.score?.value = null
        } else {
            mBaseActivity.hideKeyboard()
            if (viewModel?.score?.value == null || viewModel?.score?.value != pointsToGive) {
                viewModel?.score?.value = pointsToGive
            }
            activity?.onBackPressed()

        }

    }

}
