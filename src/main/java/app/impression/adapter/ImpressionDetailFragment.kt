/*
 * Shows the detail of one impression: its text, submission time, badge, the person shown, a
 * third-person banner, an acknowledgement section and a thank-you action that opens the
 * acknowledgement screen. The fragment is built through newInstance and reads its id and
 * notification flag in onCreate. On the first onViewCreated it sizes its layout, registers its
 * observers and starts a load on the activity-scoped detail view model. That model's detail
 * LiveData drives a progress indicator, renderImpression or an error toast, and a non-null value
 * from the shared person model's errorEvents starts another load. The inflated view and its setup
 * are kept for the fragment's lifetime, so returning from the back stack reuses them without
 * reloading.
 */
package app.impression.adapter

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.garrinix.spc.SPCActivity
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.CircleImageView
import com.garrinix.util.ResourceUtil
import com.garrinix.util.addFragmentToContainer
import com.garrinix.util.replaceInContainerWithBackStack
import com.garrinix.util.showFragmentInContainer
import app.checklist.BusinessCardFragment
import app.checklist.BusinessCardFragment.Factory as BusinessCardFactory
import app.impression.bean.ImpressionBean
import app.impression.viewmodel.ImpressionDetailViewModel
import app.impression.viewmodel.PersonViewModel
import app.impression.ImpressionViewModelFactory
import app.ui.fragment.BaseFragment
import app.async.Result

class ImpressionDetailFragment : BaseFragment() {
    /**
     * Activity-scoped model whose detail LiveData carries the load state of the impression on
     * screen.
     */
    private lateinit var viewModel : ImpressionDetailViewModel
    private lateinit var sharedViewModel : PersonViewModel
    /**
     * Id of the impression to load, taken from the arguments; while it is null nothing is loaded.
     */
    private var impressionId: String ?= null
    /**
     * True when opened from a notification; it selects the floating-card layout, the refreshed
     * load, the close menu and the hiding of fullScreen on pause.
     */
    private var fromNotification: Boolean = false
    /**
     * Assigned only by the first onCreateView and reused afterwards; configureLayout and
     * renderImpression find every view through it, so neither may run before it is set.
     */
    lateinit var rootView : View
    // Set once the view is inflated and configured; a later onCreateView reuses it.
    private var mViewAlreadyCreated = false

    companion object {
        @JvmStatic
        fun newInstance(querySplitMode: Short, isFromNotification: Boolean, impressionId: String?): ImpressionDetailFragment {
            return ImpressionDetailFragment().apply {
                arguments = Bundle().apply {
                    putShort("fragment_split_mode", querySplitMode)
                    putBoolean("is_from_notification", isFromNotification)
                    putString("impression_id", impressionId)
                }
            }
        }
    }

    /**
     * Runs once, from the first onViewCreated, after onCreate has set fromNotification and both
     * view models; it sizes the root container for its mode and then registers the observers that
     * fill it.
     */
    private fun configureLayout() {
        if (AppshellConfiguration.getInstance().isSplitMode() && activity is SPCActivity) {
            (activity as SPCActivity).clearCacheDirectory()
        }
        if (!fromNotification) {
            // Embedded use: the root container fills its parent.
            rootView.findViewById<ConstraintLayout>(R.id.cnsLytImpDetParent).layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        else if(fromNotification) {
            // Outside split mode a notification opens the detail as a floating card, so the
            // fullScreen frame is made visible and the card is sized from the activity's screen.
            if(!AppshellConfiguration.getInstance().isSplitMode()) {
                activity?.findViewById<FrameLayout>(R.id.fullScreen)?.visibility = View.VISIBLE
                var width = 0
                // Width is half the screen on the androidXLarge size class and 60% otherwise: a
                // 1600 px wide screen gives 800 or 960. Height is 90%, so a 2000 px high screen
                // gives 1800.
                width = if(AppshellConfiguration.getInstance().getScreenSizeName() == "androidXLarge"){
                    (mBaseActivity.screenWidth * 0.5).toInt()
                } else{

                    (mBaseActivity.screenWidth * 0.6).toInt()
                }
                val height = (mBaseActivity.screenHeight * 0.9).toInt()
                // setMargins works in pixels, so the card keeps a 10 px gap on each side.
                rootView.findViewById<ConstraintLayout>(R.id.cnsLytImpDetParent).layoutParams =
                    LinearLayout.LayoutParams(
                        width,
                        height

                    ).apply { setMargins(10, 10, 10, 10) }
                rootView.findViewById<ConstraintLayout>(R.id.cnsLytImpDetParent).background = ContextCompat.getDrawable(mBaseActivity, R.drawable.rounded_border_material)
                rootView.findViewById<ConstraintLayout>(R.id.cnsLytImpDetCloseOnTab)?.visibility = View.VISIBLE
                rootView.findViewById<ImageView>(R.id.imgImpDetTabCloseIcon)?.setOnClickListener { activity?.onBackPressed() }
                // Both the close icon and a tap on the holder around the card go back; going back
                // pauses this fragment, and onPause then hides the fullScreen frame again.
                rootView.findViewById<LinearLayout>(R.id.lytImpDetailHolder).setOnClickListener { activity?.onBackPressed() }
            }
        }
        // The view model belongs to the activity, so its LiveData outlives this fragment; removing
        // this fragment's earlier observers first keeps a second registration from rendering each
        // result twice.
        viewModel.detail.removeObservers(this)
        // The owner is the fragment rather than its view, so this observer keeps updating the kept
        // rootView after back navigation.
        viewModel.detail.observe(this, Observer { detail ->
            // Error and Loading are Results of no element type, so the state is matched as Result<*>.
            when (val it: Result<*> = detail) {
                is Result.Loading -> {
                    mBaseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))
                }
                is Result.Success -> {
                    // The cast expects a successful result to carry an ImpressionBean; progress is
                    // dismissed only after rendering.
                    renderImpression(it.data as ImpressionBean)
                    mBaseActivity.dismissProgress()
                }
                is Result.Error -> {
                    // On failure renderImpression is not called, so whatever was shown stays; only
                    // the progress is closed and a generic message toasted.
                    mBaseActivity.dismissProgress()
                    mBaseActivity.showToast(ResourceUtil.getResources().getString(R.string.res_something_went_wrong), false)
                }
            }
        })

        // A non-null value posted on the shared person model's errorEvents is passed as the id of
        // a new load, whose result arrives through the detail observer above; null values are
        // ignored.
        sharedViewModel.errorEvents.observe(this, Observer { it ->
            it?.let {
                viewModel.loadImpressionDetail(it)
            }
        })
    }

    /**
     * Opens the business card for the given person id in the fullScreen container; once the
     * fragment is detached, activity is null and nothing happens.
     */
    private fun showUserProfile(id:String){
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.let { showFragmentInContainer(R.id.fullScreen, it, BusinessCardFactory.newInstance(id)) }
    }

    override fun onPause() {
        super.onPause()
        val instance = AppshellConfiguration.getInstance()
        // In split mode the bottom navigation is shown again on an SPCActivity host, and the
        // parent fragment's onResume is called directly so that its resume steps run while this
        // detail pauses.
        if (instance.isSplitMode()) {
        if (activity is SPCActivity) { (activity as SPCActivity).showBottomNavigation() }
        val parent = parentFragment
        if (parent != null) parent.onResume()
        } else if(fromNotification) {
            // A notification card outside split mode hides the fullScreen frame that
            // configureLayout made visible.
            activity?.findViewById<FrameLayout>(R.id.fullScreen)?.visibility = View.GONE
        }
    }

    override fun onResume() {
        // Runs before super.onResume, on phones too (else the title of the screen beneath, such
        // as Dashboard, stays). The flag is false when opened from a notification.
        showActivityMessage(getString(R.string.res_impression_title), !fromNotification)
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read before any view exists because configureLayout, onResume and the
        // menu methods all branch on fromNotification; without arguments the flag stays false and
        // the id null.
        arguments?.let {
            fromNotification = it.getBoolean("is_from_notification")
            impressionId = it.getString("impression_id")
        }
        setHasOptionsMenu(true)
        // Both models are scoped to the hosting activity with the same factory, so other fragments
        // of that activity share them and their data survives this fragment's recreation.
        viewModel = ViewModelProviders.of(mBaseActivity, ImpressionViewModelFactory.getInstance()).get(ImpressionDetailViewModel::class.java)
        sharedViewModel = ViewModelProviders.of(mBaseActivity, ImpressionViewModelFactory.getInstance()).get(PersonViewModel::class.java)
    }

    /**
     * Fills every section from one bean. Each section is set when shown and also when hidden,
     * because the kept rootView may still hold a previous render.
     */
    private fun renderImpression(impression : ImpressionBean) {

        rootView.findViewById<TextView>(R.id.txtImpressionDetailText).text = impression.impressionText


        // Date and time are joined with a bullet: date D and time T give "D • T".
        val time = StringBuilder().append(SpannableString(impression.submittedOn.date)).append(" \u2022 " + impression.submittedOn.time)
        rootView.findViewById<TextView>(R.id.txtImpressionDetailTime).text = time

        // Without a badge, both the badge icon and its name are hidden.
        if (impression.badge!= null) {
            rootView.findViewById<ImageView>(R.id.imgImpressionDetailBadge).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.txtImpDetBadge).visibility = View.VISIBLE
            val appShellConfiguration = AppshellConfiguration.getInstance()
            appShellConfiguration.loadImage(rootView.findViewById(R.id.imgImpressionDetailBadge), impression.badge.imageUrl, R.drawable.impression)
            rootView.findViewById<TextView>(R.id.txtImpDetBadge).text = impression.badge.name
        } else {
            rootView.findViewById<ImageView>(R.id.imgImpressionDetailBadge).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.txtImpDetBadge).visibility = View.GONE
        }

        // The later isThirdPerson and isAck blocks can hide the thank-you button again. Their
        // order after this one decides its final visibility.
        if(impression.isReceived) {
            // For a received impression the profile shown is the submitter's, and tapping the name
            // or the picture opens that person's card.
            rootView.findViewById<TextView>(R.id.txtImpressionDetailProfileName).text = impression.submittedBy.name
            rootView.findViewById<TextView>(R.id.txtImpressionDetailProfileName).setOnClickListener { (showUserProfile(impression.submittedBy.id)) }
            rootView.findViewById<CircleImageView>(R.id.imgImpressionDetailProfile).setOnClickListener { (showUserProfile(impression.submittedBy.id)) }
            val appShellConfiguration = AppshellConfiguration.getInstance()
            appShellConfiguration.loadImageWithPlaceholder(rootView.findViewById(R.id.imgImpressionDetailProfile), impression.submittedBy.imageUrl, R.drawable.profile_thumbnail)

            rootView.findViewById<Button>(R.id.btnImpDetThankYou).visibility = View.VISIBLE
            // The listener passes the submitter's id, name and picture URL (empty when null) and
            // the notification flag to the acknowledgement screen.
            rootView.findViewById<Button>(R.id.btnImpDetThankYou).setOnClickListener {
                (ImpressionAcknowledgeFragment.newInstance(impression.impressionId, impression.submittedBy.name, impression.submittedBy.imageUrl ?: "", this.fromNotification))
                    .also {
                        val instance = AppshellConfiguration.getInstance()
                        // In split mode or app shell mode the note takes the screen's place under
                        // the toolbar, whose menu posts it and whose Up arrow goes back; going
                        // back (after posting too) shows the screen again. Otherwise the new
                        // fragment is added over fullScreen, so this detail stays beneath it.
                        if (instance.isSplitMode() || instance.isAppShell) { activity!!.supportFragmentManager.replaceInContainerWithBackStack(it)
                        } else {
                            activity!!.findViewById<FrameLayout>(R.id.fullScreen).visibility = View.VISIBLE
                            addFragmentToContainer(R.id.fullScreen, activity!!.supportFragmentManager, it)
                        }
                    }
            }
        } else {
            // For a sent impression the profile shown is the recipient's, and there is no
            // thank-you action, so the button is hidden and its listener cleared.
            rootView.findViewById<TextView>(R.id.txtImpressionDetailProfileName).text = impression.submittedFor.name
            rootView.findViewById<TextView>(R.id.txtImpressionDetailProfileName).setOnClickListener { (showUserProfile(impression.submittedFor.id)) }
            rootView.findViewById<CircleImageView>(R.id.imgImpressionDetailProfile).setOnClickListener { (showUserProfile(impression.submittedFor.id)) }
            val appShellConfiguration = AppshellConfiguration.getInstance()
            appShellConfiguration.loadImageWithPlaceholder(rootView.findViewById(R.id.imgImpressionDetailProfile), impression.submittedFor.imageUrl, R.drawable.profile_thumbnail)

            rootView.findViewById<Button>(R.id.btnImpDetThankYou).visibility = View.GONE
            rootView.findViewById<Button>(R.id.btnImpDetThankYou).setOnClickListener(null)
        }

        // The placeholders %%PERSON1%% and %%PERSON2%% become the submitter's and recipient's
        // names in bold, rendered through Html.fromHtml. The button is hidden here too: isReceived
        // true with isThirdPerson true leaves it gone.
        if (impression.isThirdPerson) {
            rootView.findViewById<ConstraintLayout>(R.id.cnsLytThirdPersonBanner).visibility = View.VISIBLE
            val thirdPersonMessage = ResourceUtil.getResources().getString(R.string.res_third_person_impression_msg)
                .replace("%%PERSON1%%", "<b>" + impression.submittedBy.name + "</b>")
                .replace("%%PERSON2%%", "<b>" + impression.submittedFor.name + "</b>")
            rootView.findViewById<TextView>(R.id.txtImpDetThirdPersonBannerNote).text = Html.fromHtml(thirdPersonMessage)

            rootView.findViewById<Button>(R.id.btnImpDetThankYou).visibility = View.GONE
            rootView.findViewById<Button>(R.id.btnImpDetThankYou).setOnClickListener(null)
        } else {
            rootView.findViewById<ConstraintLayout>(R.id.cnsLytThirdPersonBanner).visibility = View.GONE
        }

        // The acknowledgement is shown as coming from the recipient: its picture, name and card
        // link all use submittedFor. The button is hidden here as well, so it ends up visible only
        // when isReceived is true and both isThirdPerson and isAck are false.
        if (impression.isAck) {
            rootView.findViewById<ConstraintLayout>(R.id.cnsLytImpDetAckBy).visibility = View.VISIBLE

            rootView.findViewById<TextView>(R.id.txtImpressionDetailAckText).text = impression.ackMessageText
            rootView.findViewById<Button>(R.id.btnImpDetThankYou).visibility = View.GONE
            val ackTime = StringBuilder().append(SpannableString(impression.ackOn?.date)).append(" " + "\u2022" + " " + impression.ackOn?.time)
            rootView.findViewById<TextView>(R.id.txtImpressionDetailAckTime).text = ackTime
            val appShellConfiguration = AppshellConfiguration.getInstance()
            appShellConfiguration.loadImageWithPlaceholder(rootView.findViewById(R.id.imgImpressionDetailAckProfile), impression.submittedFor.imageUrl, R.drawable.profile_thumbnail)
            rootView.findViewById<TextView>(R.id.txtImpressionDetailAckProfileName).text = impression.submittedFor.name
            rootView.findViewById<TextView>(R.id.txtImpressionDetailAckProfileName).setOnClickListener { (showUserProfile(impression.submittedFor.id)) }
            rootView.findViewById<CircleImageView>(R.id.imgImpressionDetailAckProfile).setOnClickListener { (showUserProfile(impression.submittedFor.id)) }
        } else {
            rootView.findViewById<ConstraintLayout>(R.id.cnsLytImpDetAckBy).visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val instance = AppshellConfiguration.getInstance()
        // The close menu exists only in split mode when opened from a notification;
        // onOptionsItemSelected checks the same condition before handling it.
        if ((instance.isSplitMode()) && (fromNotification)) {
            inflater.inflate(R.menu.menu_impression_detail, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val instance = AppshellConfiguration.getInstance()
        if ((instance.isSplitMode()) && fromNotification) {
            // The close item goes back, and the call still falls through to super for the return
            // value.
            if (item.itemId == R.id.action_close_impression_detail)
                activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // An already created view is reused instead of being inflated again
        if (!mViewAlreadyCreated) {
            // Inflated without attaching it, because the framework adds the returned view to
            // container itself.
            rootView = inflater.inflate(R.layout.impression_detail,container,false)
        }
        // A kept view comes back still inside the pane that held it (after the thank-you note).
        (rootView.parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!mViewAlreadyCreated) {
            configureLayout()
            // A null id starts no load, leaving the layout unfilled.
            when (impressionId) {
                null -> {

                }
                else -> {
                    // From a notification the refreshed form of the load is used; otherwise the
                    // plain load.
                    if (fromNotification)
                        impressionId?.let{viewModel.loadRefreshedImpressionDetail(it)}
                    else
                        impressionId?.let{viewModel.loadImpressionDetail(it)}
                }
            }
            // Set last, so a later view creation on return from the back stack neither
            // reconfigures, re-registers observers nor reloads; the observers from the first pass
            // still update the same rootView.
            mViewAlreadyCreated = true
        }
    }
}
