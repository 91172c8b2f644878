/*
 * Shows a screen where the user writes a thank-you note to acknowledge an impression, sends it
 * through a fragment-scoped ImpressionAcknowledgeViewModel and reacts to the result it emits.
 * newInstance packs the impression id, person name, image URL and notification flag into
 * arguments, and onViewCreated unpacks them before wiring the views and the observer. On success,
 * the impression id is also published to an activity-scoped PersonViewModel, so other screens in
 * the same activity can react. The isAppShell flag picks between two layouts: a toolbar title with
 * an options menu, or a sized card panel that toggles the activity's fullScreen frame. onCreate
 * must capture the toolbar title before onStart and onActivityCreated overwrite it, so that
 * onDestroyView can restore it.
 */
package app.impression.adapter

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import app.async.Result
import app.impression.ImpressionAcknowledgeViewModel
import app.impression.ImpressionViewModelFactory
import app.impression.viewmodel.PersonViewModel
import app.ui.fragment.BaseFragment

import com.garrinix.spc.SPCActivity
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.CircleImageView

class ImpressionAcknowledgeFragment : BaseFragment() {
    private lateinit var impressionAcknowledgeVM: ImpressionAcknowledgeViewModel
    private lateinit var sharedImpressionViewModel: PersonViewModel
    /**
     * Only assigned when arguments are present, and read by postComment and by the success branch,
     * so the fragment has to be built through newInstance.
     */
    private lateinit var impressionId: String
    /**
     * Holds the raw note last read by postComment; the untrimmed text is what gets sent.
     */
    private lateinit var comments: String

    private lateinit var rootView: View

    /**
     * Captured only in app-shell mode; it stays null otherwise, so onDestroyView then restores
     * nothing.
     */
    private var savedToolbarTitle: String? = null
    /**
     * Stays false until onViewCreated reads the argument; onResume runs after that, so it sees the
     * real value.
     */
    private var isFromNotification: Boolean = false

    companion object {
        /**
         * These keys must match the literals read in onViewCreated, including the lowercase
         * "is_from_notification".
         */
        fun newInstance(
            impressionId: String,
            personName: String,
            personImageUrl: String,
            isFromNotification: Boolean
        ): ImpressionAcknowledgeFragment {
            val fragment = ImpressionAcknowledgeFragment()
            val args = Bundle()
            args.putString("IMPRESSION_ID", impressionId)
            args.putString("PERSON_NAME", personName)
            args.putString("PERSON_IMAGE_URL", personImageUrl)
            args.putBoolean("is_from_notification", isFromNotification);
            fragment.arguments = args
            return fragment
        }
    }

    private fun postComment() {
        val editText =
            rootView.findViewById<EditText>(R.id.edt_impression_ack_note)
        comments = editText.text.toString()
        // The trim only decides whether to post; for example, "   " counts as empty and posts
        // nothing, while " Thanks " is sent with its spaces.
        if (comments.trim().isNotEmpty()) {
            impressionAcknowledgeVM.acknowledgeImpression(
                impressionId,
                comments
            )
        } else {
            AppshellConfiguration.getInstance().getPicassoFor(mBaseActivity)
            // An empty note only shows the prompt snackbar, and the view model is never called.
            mBaseActivity.showSnackbar(
                0,
                AppResources.getResources().getString(R.string.res_thank_you_note),
                null
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // onCreate makes the fullScreen frame visible, and each resume hides it again unless the
        // screen was opened from a notification, so it stays visible only in that case.
        if (!AppshellConfiguration.getInstance().isAppShell && !isFromNotification) {
            val dashboard =
                activity?.findViewById<FrameLayout>(R.id.fullScreen)
            if (dashboard != null) {
                dashboard.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        AppshellConfiguration.getInstance().getPicassoFor(mBaseActivity)
    }

    override fun onStart() {
        super.onStart()
        if (AppshellConfiguration.getInstance().isAppShell) {
            showActivityMessage(AppResources.getResources().getString(R.string.res_acknowledge), true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.impression_acknowledge, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (AppshellConfiguration.getInstance().isAppShell) {
            showActivityMessage(
                AppResources.getResources().getString(R.string.res_acknowledge),
                true
            )
            if (activity is SPCActivity) (activity as SPCActivity).clearCacheDirectory()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppshellConfiguration.getInstance().isAppShell) {
            setHasOptionsMenu(true)
            // Read here, before onStart and onActivityCreated replace the toolbar text with the
            // acknowledge title.
            savedToolbarTitle = mBaseActivity.findViewById<AppCompatTextView>(R.id.toolbarTitle).text as String
        } else {
            val dashboard =
                activity?.findViewById<FrameLayout>(R.id.fullScreen)
            if (dashboard != null) {
                dashboard.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var personName = ""
        var imageUrl = ""
        val args = arguments
        if (args != null) {
            // The id is required; a missing IMPRESSION_ID throws here, whereas a missing name or
            // URL falls back to an empty string.
            impressionId = args.getString("IMPRESSION_ID")!!
            isFromNotification = args.getBoolean("is_from_notification")
            personName = args.getString("PERSON_NAME") ?: ""
            imageUrl = args.getString("PERSON_IMAGE_URL") ?: ""
        }
        impressionAcknowledgeVM = ViewModelProviders.of(
            this, ImpressionViewModelFactory.getInstance()
        ).get(ImpressionAcknowledgeViewModel::class.java)
        // Scoped to the activity rather than this fragment, so any other fragment asking the
        // activity for PersonViewModel gets this same instance.
        sharedImpressionViewModel = ViewModelProviders.of(
            mBaseActivity, ImpressionViewModelFactory.getInstance()
        ).get(PersonViewModel::class.java)

        if (!AppshellConfiguration.getInstance().isAppShell) {
            // The card is half the screen width on androidXLarge and 60% otherwise; for example, a
            // 1200 px wide screen gives 600 or 720 px, and a 2000 px tall one gives 1800 px.
            val screenWidth =
                if (AppshellConfiguration.getInstance()
                        .getScreenSizeName() == "androidXLarge"
                ) (mBaseActivity.screenWidth * 0.50).toInt() else (mBaseActivity.screenWidth * 0.60).toInt()
            rootView.findViewById<ConstraintLayout>(R.id.cnsLytImpAckTabPost).visibility =
                View.VISIBLE
            val screenHeight = (mBaseActivity.screenHeight * 0.90).toInt()
            val params = LinearLayout.LayoutParams(
                screenWidth,
                screenHeight
            )
            params.setMargins(10, 10, 10, 10)
            rootView.findViewById<ConstraintLayout>(R.id.cnsLytImpAckParent)
                .layoutParams = params
            rootView.findViewById<ConstraintLayout>(R.id.cnsLytImpAckParent)
                .background =
                ContextCompat.getDrawable(mBaseActivity, R.drawable.rounded_border_material)
            // Opened from a notification, the screen shows a back arrow in place of the close icon
            // and a transparent background in place of the grey mask.
            if (isFromNotification)
                rootView.findViewById<ImageView>(R.id.imgAckImpDetTabBackOrClose).setImageResource(R.drawable.ic_backnav_arrow_white)

            rootView.findViewById<ImageView>(R.id.imgAckImpDetTabBackOrClose).setOnClickListener { activity?.onBackPressed() }
            if (isFromNotification)
                rootView.findViewById<LinearLayout>(R.id.lytAckParent).setBackgroundColor(Color.TRANSPARENT)
            else
                rootView.findViewById<LinearLayout>(R.id.lytAckParent)
                    .setBackgroundColor(AppResources.getResources().getColor(R.color.transparentGreyMask))
            // Tapping the area around the card closes the screen, just as the close icon does.
            rootView.findViewById<LinearLayout>(R.id.lytAckParent)
                .setOnClickListener() {
                    activity?.onBackPressed()
                }
        } else rootView.findViewById<ConstraintLayout>(R.id.cnsLytImpAckTabPost).visibility =
            View.GONE
        rootView.findViewById<EditText>(R.id.edt_impression_ack_note).requestFocus()
        AppshellConfiguration.getInstance().isNetworkConnected(mBaseActivity)
        rootView.findViewById<TextView>(R.id.txt_impression_ack_name).text = personName
        // The done icon and the app-shell menu item both go through postComment, so the empty-note
        // check applies to both.
        rootView.findViewById<ImageView>(R.id.imgAckImpDetTabDone).setOnClickListener {
            postComment()
        }
        AppshellConfiguration.getInstance().loadImageWithPlaceholder(
            rootView.findViewById<CircleImageView>(R.id.img_impression_ack_profile),
            imageUrl,
            R.drawable.profile_thumbnail
        )
        // Loading shows the progress dialog; Success and Error both dismiss it, show a snackbar
        // and pop the screen, and any other Result type is ignored.
        impressionAcknowledgeVM.result.observe(this, Observer<Result<*>> { result ->
            if (result is Result.Loading) {
                mBaseActivity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait))
            } else if (result is Result.Success) {
                mBaseActivity.dismissProgress()
                mBaseActivity.showStyledSnackbar(
                    0,
                    AppResources.getResources().getString(R.string.res_thank_you_success),
                    null
                )
                activity?.onBackPressed();
                // Set after onBackPressed; this still works because the model belongs to the
                // activity, so observers there receive the impression id and the progress flag.
                sharedImpressionViewModel.getErrorEvents().value = impressionId
                sharedImpressionViewModel.getProgress().value = true
            } else if (result is Result.Error) {
                mBaseActivity.dismissProgress()
                mBaseActivity.showSnackbar(
                    0,
                    AppResources.getResources().getString(R.string.res_something_went_wrong),
                    null
                )
                activity?.onBackPressed();
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This item exists only in app-shell mode, because onCreateOptionsMenu inflates it only
        // there; the call then still falls through to the default handling.
        if (item.itemId == R.id.action_post_impression_acknowledge) {
            postComment()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (AppshellConfiguration.getInstance().isAppShell) {
            // Hides the close item that the detail screen's menu put in the shared toolbar, then
            // adds this screen's own post action.
            val menuItem = menu.findItem(R.id.action_close_impression_detail)
            if (menuItem != null)
                menuItem.isVisible = false
            inflater.inflate(R.menu.menu_impression_acknowledge, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (AppshellConfiguration.getInstance().isAppShell) {
            // Puts back the toolbar title captured in onCreate, which onStart replaced with the
            // acknowledge title.
            savedToolbarTitle?.let { showMessage(it) }
            // Gives back the bottom bar that onActivityCreated hid; in split mode the impression's
            // detail, beneath, keeps it hidden until it goes.
            if (!AppshellConfiguration.getInstance().isSplitMode()) (activity as? SPCActivity)?.showBottomNavigation()
        }
    }

}
