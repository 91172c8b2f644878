/*
 * Dialog that takes a four-digit PIN to mark class attendance through ClassAttendanceOtpViewModel.
 * newInstance stores four strings as arguments. onCreateView inflates the layout and creates the
 * view model, and onActivityCreated then passes the arguments into the view model and wires up the
 * button and the PIN field. The entered PIN goes into viewModel.otpInput, and results come back
 * through otpResult: loading shows progress, an error clears the PIN and shows the message, and
 * success reports to the target fragment and closes the dialog. onCreateView must run before
 * onActivityCreated, since both lateinit fields are set there.
 */
package com.garrinix.screens.learning.class_detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.Observer
import app.bootstrap.Injectable
import app.network.resource.Resource
import app.network.resource.Status
import com.garrinix.common.service.BaseActivity
import com.garrinix.spc.R
import com.garrinix.spcvems.R as AppR
import com.garrinix.util.Pinview
import javax.inject.Inject

/**
 * Verifies the OTP entered to mark class attendance.
 */

class OtpVerificationFragment : androidx.fragment.app.DialogFragment(), Injectable {

    /**
     * Must be set before onCreateView, which hands it to ViewModelProviders to build the view
     * model.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: ClassAttendanceOtpViewModel

    lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // rootView survives onDestroyView, so inflation and view model lookup happen only on the
        // first call, and later calls return the same view.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(AppR.layout.class_attendance_otp_verification, container, false)
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(ClassAttendanceOtpViewModel::class.java)
        }

        return rootView

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no arguments none of the setters run. A missing key is passed as an empty string.
        arguments?.let { args ->
            viewModel.setEmptyValue(
                    args.getString(ARG_INSTRUCTOR_ID) ?: "")
            viewModel.setClassId(
                    args.getString(ARG_CLASS_ID) ?: "")
            viewModel.setSessionId(
                    args.getString(ARG_SESSION_ID) ?: "")
            viewModel.setOtpValue(
                    args.getString(ARG_ASSIGNMENT_ID) ?: "")
        }

        rootView.findViewById<Button>(R.id.btnVerifyOtp)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val pinView = rootView.findViewById<Pinview>(R.id.pinViewOtpVerification)
                        // A PIN of any length other than 4 shows the error and returns before
                        // otpInput is touched.
                        if (pinView.value.length != 4) {
                            rootView.findViewById<TextView>(R.id.txtMarkAttendanceOtpError)
                                    .setText(getString(AppR.string.res_please_enter_valid_pin))
                            rootView.findViewById<TextView>(R.id.txtMarkAttendanceOtpError).visibility = View.VISIBLE
                            return
                        }

                        // The PIN is read again from the view rather than taken from pinView
                        // above.
                        viewModel.otpInput.setValue(rootView.findViewById<Pinview>(R.id.pinViewOtpVerification).value)

                        // The error text is hidden once a valid PIN is submitted and is shown
                        // again only by an ERROR result.
                        rootView.findViewById<TextView>(R.id.txtMarkAttendanceOtpError).visibility = View.GONE

                    }
                })
        // The button starts unclickable and becomes usable only after the PIN listener reports
        // text.
        rootView.findViewById<Button>(R.id.btnVerifyOtp).isClickable = false
        rootView.findViewById<Pinview>(R.id.pinViewOtpVerification).setPinViewTextChangeListener(object : Pinview.PinViewTextChangeListener {
            override fun onTextChanged(pinView: Pinview, isNotEmpty: Boolean) {
                rootView.findViewById<Button>(R.id.btnVerifyOtp).isClickable = isNotEmpty
                // A dimmed alpha of 0.5 marks the button as disabled while the PIN is empty.
                rootView.findViewById<Button>(R.id.btnVerifyOtp).alpha = if (isNotEmpty) 1f else 0.5f
            }
        })


        // The fragment is the lifecycle owner, so updates stop when it is destroyed.
        viewModel.otpResult.observe(this, object : Observer<Resource<Boolean>> {
            override fun onChanged(resource: Resource<Boolean>) {
                resource.let {
                    when (it.status) {
                        Status.SUCCESS -> {
                            val resultIntent = Intent()
                            resultIntent.putExtra("assignmentId", viewModel.otpValue)
                            // -1 is the value of Activity.RESULT_OK. If there is no target
                            // fragment, nothing is reported, but the dialog still closes.
                            targetFragment?.onActivityResult(targetRequestCode, -1, resultIntent)
                            (activity as BaseActivity).dismissProgress()
                            dismiss()


                        }
                        Status.ERROR -> {
                            // The PIN is cleared so the user can try again, and the message from
                            // the Resource is shown.
                            rootView.findViewById<Pinview>(R.id.pinViewOtpVerification).clear()
                            (activity as BaseActivity).dismissProgress()
                            rootView.findViewById<TextView>(R.id.txtMarkAttendanceOtpError)
                                    .setText(it.message)
                            rootView.findViewById<TextView>(R.id.txtMarkAttendanceOtpError).visibility = View.VISIBLE
                        }
                        // Each progress call casts the host to BaseActivity, which throws
                        // ClassCastException in any other activity.
                        Status.LOADING -> {
                            (activity as BaseActivity).showProgress(resources.getString(AppR.string.res_pleaseWait))
                        }
                    }
                }
            }
        })

    }


    companion object {
        /**
         * Bundle keys shared by newInstance and onActivityCreated. Both must use the same keys, or
         * the view model receives empty strings.
         */
        private const val ARG_INSTRUCTOR_ID = "instructorId"
        private const val ARG_CLASS_ID = "classId"
        private const val ARG_SESSION_ID = "sessionId"
        private const val ARG_ASSIGNMENT_ID = "assignmentId"

        /**
         * Only this factory fills the arguments that onActivityCreated reads.
         */
        fun newInstance(
            instructorId: String,
            classId: String,
            sessionId: String,
            assignmentId: String
        ) =
            OtpVerificationFragment().apply {
                arguments = (Bundle().apply {
                    putString(ARG_INSTRUCTOR_ID, instructorId)
                    putString(ARG_CLASS_ID, classId)
                    putString(ARG_SESSION_ID, sessionId)
                    putString(ARG_ASSIGNMENT_ID, assignmentId)

                })
            }
    }


}
