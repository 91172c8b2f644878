/*
 * Lets an instructor change a learner's registration to a no-show or a drop, after a reason is
 * entered and an e-signature is completed. Only the radio options named in the learner's
 * registrationActions are made visible. A drop without late fee goes straight to signing; the
 * other options first fetch the registration and, when drop charges are above zero, ask for
 * confirmation in a dialog. After signing, sendSignature builds a JSON status-change request and
 * submits it with the signature options; on success the target fragment is notified and the screen
 * is popped. rootView must be inflated before onActivityCreated or sendSignature runs, and
 * startESignature must run before finishESignature.
 */
package app.attendance.sessionmark

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.garrinix.common.service.BaseActivity
import com.garrinix.spc.model.DropOrderDetail
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.ESignatureUtil
import com.garrinix.util.popBackStack

import app.bootstrap.Injectable
import app.learning.offering.remote.LearnerDetails
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiSuccessResponse
import app.network.resource.Status
import app.results.di.ResultsListViewModel
import app.ui.fragment.BaseFragment

/**
 * Lets the instructor cancel a learner's registration; the status change is submitted after an e-signature.
 */
class CancelRegistrationFragment : BaseFragment(), Injectable, ESignatureUtil.ESignatureListener {

    /**
     * Inflated in onCreateView; every view lookup in this class reads from it.
     */
    private lateinit var rootView: View
    /**
     * Set from the hosting activity in onActivityCreated; onCancel checks that it is set before
     * using it.
     */
    private lateinit var baseActivity: BaseActivity

    /**
     * Built from viewModelFactory in onActivityCreated only when nothing has already assigned it.
     */
    lateinit var resultsViewModel: ResultsListViewModel

    /**
     * A new ESignatureUtil is made for each attempt with this fragment as its listener, so
     * sendSignature, onCancel and onDone are called back here.
     */
    private fun startESignature() {
        eSignatureUtil = ESignatureUtil(this, 333.toShort())
        eSignatureUtil.startSignatureFlow()
    }

    /**
     * eSignatureUtil is set only by startESignature, so calling this first throws an
     * UninitializedPropertyAccessException.
     */
    private fun finishESignature() {
        eSignatureUtil.submitAuditReason()
    }


    override fun onViewReady() {
        super.onViewReady()
        DebugLog.logLong(logTag,"resumeFragment -------> ")
        val integrationMode = AppPreferences.getInstance().getString("saml_signoff_basic");
        // A missing value or any text other than "true" (case ignored) counts as false.
        val integrationEnabled = integrationMode?.toBoolean() ?: false
        if(integrationEnabled){
            // The flag is reset before finishing, so a later onViewReady does not submit the audit
            // reason a second time.
            AppPreferences.getInstance().putString("saml_signoff_basic","false")
            finishESignature()
        }
    }

    companion object {


        private const val LEARNER_BEAN = "LEARNER_BEAN"
        /**
         * The learner is stored as a string that onActivityCreated parses back with Gson, so it
         * must be JSON that Gson can read. A null learner stores null, and learnerDetailBean then
         * stays unset.
         */
        fun newInstance(learnerDetailBean: LearnerDetails?): CancelRegistrationFragment {
            val args = CancelRegistrationFragment()
            val bundle = Bundle()
            bundle.putString(LEARNER_BEAN, learnerDetailBean?.toString())
            args.arguments = bundle
            return args
        }

    }

    private lateinit var learnerDetailBean: LearnerDetails
    private val logTag = "CancelRegistrationFragment"

    override fun onStart() {
        super.onStart()

        // Shows the activity's full-screen container, which holds this screen, while it is started.
        val fullScreen = mBaseActivity.findViewById<FrameLayout>(R.id.fullScreen)
        fullScreen.visibility = View.VISIBLE
    }


    private lateinit var eSignatureUtil: ESignatureUtil



    /**
     * Must be set before onActivityCreated whenever resultsViewModel has not been assigned.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Dismisses any progress still shown; the selection and reason are kept, so the user can try again.
     */
    override fun onCancel() {
        DebugLog.logLong(logTag, "esignature dismissDialog -------> ")
        // The callback can arrive before onActivityCreated has set baseActivity.
        if (::baseActivity.isInitialized) {
            baseActivity.dismissProgress()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // These guards keep objects that already exist when onActivityCreated runs again for a new
        // view.
        if (!::resultsViewModel.isInitialized) {
            resultsViewModel = ViewModelProviders.of(
                this,
                viewModelFactory
            ).get(ResultsListViewModel::class.java)
        }
        if (!::baseActivity.isInitialized) {
            baseActivity = activity as BaseActivity
        }

        // The learner is parsed only once; if the argument is missing it stays unset, and later
        // reads such as learnerId throw.
        if (!::learnerDetailBean.isInitialized)
            arguments?.let {
                val string = it.getString(LEARNER_BEAN)
                if (null != string)
                    learnerDetailBean = Gson().fromJson(string,LearnerDetails::class.java)
            }

        val addNote = rootView.findViewById<TextInputEditText>(R.id.addNoteCanRegResInstDesk)
        addNote.hint = AppResources.getResources().getString(R.string.res_reasonWithoutColon)+"*"


        rootView.findViewById<TextInputEditText>(R.id.addNoteCanRegResInstDesk).imeOptions = EditorInfo.IME_ACTION_DONE
        addNote.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // set select register status based on criteria
        learnerDetailBean?.registrationActions?.let {list->
            list.forEach {
                // Each known action string shows its radio button, and unknown strings are
                // ignored. No action makes a button hidden, so buttons not named here keep the
                // visibility the layout gives them.
                when (it) {
                    "NO_SHOW" -> {
                        val noShowRB = rootView.findViewById<RadioButton>(R.id.noShowCanRegResInstDesk)
                        noShowRB.visibility = View.VISIBLE
                    }
                    "DROP_REGISTRATION" -> {
                        val dropRB = rootView.findViewById<RadioButton>(R.id.dropCanRegResInstDesk)
                        dropRB.visibility = View.VISIBLE
                    }
                    "DROP_REGISTRATION_WITHOUT_LATE_FEE" -> {
                        val dropWO_LCRB = rootView.findViewById<RadioButton>(R.id.dropWO_LC_CanRegResInstDesk)
                        dropWO_LCRB.visibility = View.VISIBLE
                    }
                }
            }
        }

        val proceed = rootView.findViewById<Button>(R.id.proceedCanRegResInstDesk)
        proceed.setOnClickListener {
            try {
                val selectedId = rootView.findViewById<RadioGroup>(R.id.dropRGCanRegResInstDesk).checkedRadioButtonId
                // RadioGroup reports -1 when no button is checked.
                if (selectedId == -1) {
                    val toast = Toast.makeText(
                        context, AppResources.getResources().getString(
                            R.string.res_pleaseSelectCancellationCriteria),
                        Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    return@setOnClickListener
                }

                // isEmpty checks only the length, so a reason made only of spaces passes.
                if (TextUtils.isEmpty(rootView.findViewById<TextInputEditText>(R.id.addNoteCanRegResInstDesk).text)) {
                    rootView.findViewById<TextInputEditText>(R.id.addNoteCanRegResInstDesk).error = AppResources.getResources().getString(R.string.res_required)
                    return@setOnClickListener
                }

                // Only the drop without late fee skips the charge check. The other two choices
                // fetch the registration to learn the drop charges first.
                if (selectedId == R.id.dropWO_LC_CanRegResInstDesk) {
                    startESignature()
                } else {
                    baseActivity.showProgress(AppResources.getResources().getString(R.string.res_loading))
                    resultsViewModel.fetchRegistration(
                        learnerDetailBean.learnerId
                    ).observe(this, Observer {
                        when (it) {
                            is ApiSuccessResponse -> {
                                val msg = it.body
                                // 72: the response carries the drop charges of the order
                                if (msg.what == 72) {
                                    try {
                                        if (null != it.body.obj) {
                                            val payableAmount = (it.body.obj as DropOrderDetail).totalDropChargesAmount
                                            // For example, a total of "0.00" gives 0, which goes
                                            // straight to signing with the progress still showing.
                                            // That progress is dismissed later, in the submit
                                            // result or in onCancel. A positive total hides the
                                            // progress and asks the user to confirm.
                                            if (payableAmount.toFloat() > 0) {
                                                baseActivity.dismissProgress()
                                                showDropConfirmDialog(it.body.obj as DropOrderDetail)
                                            } else {
                                                startESignature()
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // A failed cast or number parse ends here, with only the
                                        // progress hidden.
                                        baseActivity.dismissProgress()
                                        e.printStackTrace()
                                    }
                                }else{
                                    baseActivity.dismissProgress()
                                    DebugLog.logLong(logTag,"else of success "+it.body.obj)

                                }
                            }
                            is ApiEmptyResponse -> {
                                baseActivity.dismissProgress();
                                DebugLog.logLong(logTag,"ApiEmptyResponse-->")
                            }
                            is ApiErrorResponse -> {
                                baseActivity.dismissProgress();
                                DebugLog.logLong(logTag,"ApiErrorResponse-->")
                            }
                        }

                    })
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }

        }

        // Leaves the screen without submitting anything.
        val close = rootView.findViewById<Button>(R.id.closeCanRegResInstDesk)
        close.setOnClickListener {
            activity?.let {
                it.supportFragmentManager?.let { fragmentManager -> popBackStack(fragmentManager) }
            }
        }


    }

    override fun onDone() {
        DebugLog.logLong(logTag, "esignature resume -------> ")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.cancel_registration_inst_desk, container, false)

        // On phones the view fills its parent, inset by margins from dimension resources. On
        // tablets it keeps the layout params from inflation.
        if (!AppshellConfiguration.getInstance().isTablet) {
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val marginLeftRight = AppResources.getResources().getDimension(R.dimen.marginLeftRightBuyNow).toInt()
            val marginTopBottom = AppResources.getResources().getDimension(R.dimen.marginTopBottomBuyNow).toInt()

            layoutParams.setMargins(marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom)
            rootView.layoutParams = layoutParams
        }

        return rootView
    }


    private fun showDropConfirmDialog(orderDetail: DropOrderDetail) {
        try {
            val builder = AlertDialog.Builder(activity)
            val dialog = builder.create()

            dialog.setTitle(AppResources.getResources().getString(R.string.res_cancelOrder))
            // The formatted charges string is put into the message template.
            val message = String.format(AppResources.getResources().getString(R.string.res_cancelRegResInstDeskMessage), orderDetail.totalDropChargesAmountString)
            dialog.setMessage(message)
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                AppResources.getResources().getString(R.string.res_yes),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    dialogInterface.dismiss()
                    startESignature()
                })
            val noButton = AppResources.getResources().getString(R.string.res_no)
            // Choosing No only closes the dialog; no signature is started.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, noButton, DismissClickListener)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The checked radio button is read again here, when signing ends. If none matches, status
     * stays empty and late charges stay on.
     */
    override fun sendSignature(esigOptions: java.util.HashMap<String, String>, eSignatureUtil: ESignatureUtil) {
        DebugLog.logLong(logTag,"esignature done :: handle the drop -------> ")
        val selectedId = rootView.findViewById<RadioGroup>(R.id.dropRGCanRegResInstDesk).checkedRadioButtonId


        var status = ""
        // Late charges are applied for every choice except the drop without late fee.
        var w_late_fee = true
        when (selectedId) {
            R.id.noShowCanRegResInstDesk -> {
                status = "NO_SHOW"
            }
            R.id.dropCanRegResInstDesk -> {
                status = "DROP_REGISTRATION"
            }
            R.id.dropWO_LC_CanRegResInstDesk -> {
                status = "DROP_REGISTRATION_WITHOUT_LATE_FEE"
                w_late_fee = false
            }
        }



        // the reason is user text, so it is written as an escaped JSON string
        var masterData = "{\n" +
                "  \"@type\": \"com.garrinix.learning.services.registration.BulkRegistrationStatusChange\",\n" +
                "  \"status\": \"" + status + "\",\n" +
                "  \"filters\": null,\n" +
                "  \"offeringId\": \"" + learnerDetailBean.offeringId + "\",\n" +
                "  \"waitListPriority\": null,\n" +
                "  \"applyLateCharges\": "+w_late_fee+",\n" +
                "  \"reason\": " + Gson().toJson(rootView.findViewById<TextInputEditText>(R.id.addNoteCanRegResInstDesk).text.toString()) + ",\n" +
                "  \"registrationIds\": [\n" +
                "    \"list\",\n" +
                "    [\n" +
                "      \"" + learnerDetailBean.learnerId + "\"\n" +
                "    ]\n" +
                "  ],\n" +
                "  \"forAll\": false\n" +
                "}";

        // The request names one registration, the learner id, as a two-element array of a "list"
        // tag and the id list, with forAll false. It goes to the learner's offering, and the
        // signature options are passed with it.
        resultsViewModel.submitCompletionWithHeaders(
            learnerDetailBean.offeringId,masterData,esigOptions
        ).observe(this, Observer {
            when(it.status){
                // On error the fragment stays open with its selection and reason, so the user can
                // try again.
                Status.ERROR -> {baseActivity.dismissProgress();
                                baseActivity.handleApiError(it.message,null);
                                DebugLog.logLong(logTag,"changeStatus API error "+it.message)

                }
                Status.SUCCESS -> {
                                baseActivity.dismissProgress();
                                DebugLog.logLong(logTag,"changeStatus API success "+it.data)
                                // 73: request code reported back to the target fragment
                                targetFragment?.onActivityResult(73, Activity.RESULT_OK,null)
                                activity?.let {
                                    it.supportFragmentManager?.let { fragmentManager -> popBackStack(fragmentManager) }
                                }
                }
                else -> {}
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
