/*
 * Shows the bulk attendance actions for one booked session and reacts to two view-model requests:
 * fetching an access code and committing bulk attendance. onCreateView inflates the binding and
 * obtains the view model once; onActivityCreated then rebuilds the session from the arguments,
 * sets the title, attaches the observers and, for an editable session, may start the access-code
 * request. Both observers move the progress dialog and the buttons through their loading, success
 * and error states. Results go back to the target fragment through onActivityResult using its
 * request code.
 */
package app.accesscode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.course.json.BookingSlot
import app.network.resource.SnackbarHelper
import app.network.resource.Status
import app.ui.binding.DataBindingComponent
import app.ui.fragment.BaseFragment
import com.google.gson.Gson
import com.garrinix.spc.binding.DialogActionsBinding
import com.garrinix.spc.model.JsonUtils
import com.garrinix.spcvems.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.bulk_attendance.view.*
import org.json.JSONException
import org.json.JSONObject

/**
 * The Bulk Attendance screen.
 */

class BulkAttendanceFragment : BaseFragment(), Injectable {
    private lateinit var rootView: View

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created in onCreateView and shared with the layout. It carries the selected session, the
     * class status in counter, and the two request results observed below.
     */
    private lateinit var viewModel: AccessCodeViewModel
    private lateinit var binding: DialogActionsBinding

    private fun bindObservers() {
        // Every state except LOADING dismisses the progress dialog that LOADING opened.
        viewModel.accessCodeResult.observe(viewLifecycleOwner, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    baseActivity.dismissProgress()
                    binding.root.btnCommitBulkAttendance.visibility = View.VISIBLE
                    binding.root.txtCommitAttendanceLabel.visibility = View.VISIBLE
                    // Only a non-editable session notifies the target fragment here, with a null
                    // intent.
                    if (viewModel.selectedSession.value?.isEditable == false) {
                        targetFragment?.onActivityResult(
                            targetRequestCode,
                            Activity.RESULT_OK,
                            null
                        )
                    }
                    viewModel.selectedSession.value?.rawResources = resource.data
                    // Setting the same object back makes LiveData dispatch again, so observers of
                    // selectedSession see the new rawResources.
                    viewModel.selectedSession.value = viewModel.selectedSession.value
                }
                Status.ERROR -> {
                    baseActivity.dismissProgress()
                    // The error message is read as a JSON object. A message that is not valid JSON
                    // throws JSONException and is forwarded like any other error.
                    try {
                        val booking = viewModel.selectedSession.value
                        // for error code 140969 only the commit action is shown, centered
                        if (booking != null && booking.isEditable
                            && JsonUtils.getJsonValue("errorCode", JSONObject(resource.message)) == 140969
                        ) {
                            binding.root.btnCommitBulkAttendance.visibility = View.VISIBLE
                            binding.root.txtCommitAttendanceLabel.visibility = View.VISIBLE
                            binding.root.btnTriggerNotification.visibility = View.GONE
                            binding.root.txtTriggerNotificationLabel.visibility = View.GONE
                            // With the notification action gone, a vertical bias of 0.5 centres
                            // the commit button between its vertical constraints in the parent
                            // ConstraintLayout.
                            val motionHeroLayout: ConstraintLayout =
                                binding.root.btnCommitBulkAttendance.parent as ConstraintLayout
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(motionHeroLayout)
                            constraintSet.setVerticalBias(
                                binding.root.btnCommitBulkAttendance.id,
                                0.5f
                            )
                            constraintSet.applyTo(motionHeroLayout)
                            // Returning here keeps this handled error from also being forwarded to
                            // the activity.
                            return@Observer
                        }
                        forwardToActivity(resource.message, null)
                    } catch (e: JSONException) {
                        forwardToActivity(resource.message, null)
                    }
                }
                Status.LOADING -> baseActivity.showProgress(getString(R.string.please_wait))
            }
        })
        // Handles the result of committing bulk attendance.
        viewModel.bulkResult.observe(viewLifecycleOwner, Observer { listUserBean ->
            when (listUserBean.status) {
                Status.SUCCESS -> {
                    baseActivity.dismissProgress()
                    //on successful call, update session attendees list
                    val intent = Intent()
                    // The receiving fragment can use this action to refresh its list of attendees.
                    intent.action = "update_learner_list"
                    targetFragment?.onActivityResult(
                        targetRequestCode,
                        Activity.RESULT_OK,
                        intent
                    )
                    // A null payload falls back to the generic success text.
                    val message = listUserBean.data ?: getString(R.string.res_successful)
                    val view = getActivity()?.findViewById<View>(android.R.id.content) ?: rootView
                    SnackbarHelper.INSTANCE.showErrorSnackbar(0, message, view)
                }
                Status.ERROR -> {
                    //on error, show snackbar showing the error message
                    baseActivity.dismissProgress()
                    // A null error message ends the handling after the progress dialog closes, so
                    // no snackbar is shown.
                    listUserBean.message ?: return@Observer
                    val view = getActivity()?.findViewById<View>(android.R.id.content) ?: rootView
                    SnackbarHelper.INSTANCE.showSnackbar(0, listUserBean.message, view)
                }
                Status.LOADING -> baseActivity.showProgress(getString(R.string.please_wait))
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        // A missing bundle or key gives an empty string, which leaves selectedSession unchanged.
        val json = bundle?.getString("learningAssignmentBean") ?: ""
        if (json != "") {
            viewModel.selectedSession.value = Gson().fromJson(json, BookingSlot::class.java)
        }

        // Without arguments the class status defaults to 0, which never starts the access-code
        // request below.
        viewModel.counter.value = bundle?.getInt("classStatus") ?: 0
        val title = viewModel.selectedSession.value?.title ?: getString(R.string.res_bulk_attendance)
        showActivityMessage(title, true)
        bindObservers()

        // The access code is requested only when the session exists, is editable and the class
        // status is exactly 100. This runs after bindObservers, so the LOADING state is observed.
        viewModel.selectedSession.value?.let {
            if (it.isEditable) {
                viewModel.counter.value?.let { classStatus ->
                    if (classStatus == 100) {
                        viewModel.requestAccessCode()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the view is recreated, the view model already exists and the existing binding is
        // returned instead of inflating a new layout.
        if (!::viewModel.isInitialized) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.bulk_attendance,
                container,
                false,
                DataBindingComponent(this)
            )

            // Scoped to this fragment, so the same view model survives view recreation.
            viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(AccessCodeViewModel::class.java)
            binding.model = viewModel
            binding.lifecycleOwner = this
        }
        return binding.root
    }

    companion object {

        /**
         * Creates the fragment for the given class status and session.
         */
        fun newInstance(
            classStatus: Int,
            sessionListBean: BookingSlot
        ): BulkAttendanceFragment {
            // start a new fragment with the parameters
            val args = Bundle()
            // These keys must match the ones onActivityCreated reads: the class status as an Int
            // and the session as a String that is later parsed with Gson.
            args.putInt("classStatus", classStatus)
            args.putString("learningAssignmentBean", sessionListBean.toString())
            val fragment = BulkAttendanceFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
