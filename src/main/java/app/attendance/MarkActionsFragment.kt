/*
 * A screen where the user picks one of three actions for a class session and confirms it from the
 * options menu. Options 1 and 3 start an e-signature flow with a case code. The signature helper
 * later calls sendSignature, which passes the signature map to loadAttendance on the shared
 * AttendanceViewModel; signatureCallback observes the result. Option 2 instead chains three
 * view-model LiveData checks before popping. onCreateView must store the session detail in
 * binding.model before onActivityCreated runs showMessages, which reads the learner counts, wires
 * the radio listeners, selects option 1 and seeds the date.
 */
package app.attendance

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.garrinix.spc.binding.ExpandableFormBinding
import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.ESignatureUtil
import com.garrinix.util.popFragment
import app.network.resource.AppExecutors
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.showSnack
import app.network.resource.binding.FragmentDataBindingComponent
import app.ui.binding.ViewBindings
import app.ui.fragment.BaseFragment
import app.bootstrap.Injectable
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import javax.inject.Inject

/**
 * Implements the signature listener so the helper created in startESignature can report back
 * through sendSignature, onCancel and onDone.
 */
internal class MarkActionsFragment : BaseFragment(), Injectable, ESignatureUtil.ESignatureListener {

    private val tag = this.javaClass.simpleName

    private lateinit var binding: ExpandableFormBinding

    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val bindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    /**
     * Expects the arguments bundle written by newInstance; with no bundle at all the cast of null
     * to Boolean throws.
     */
    private val twoPane: Boolean by lazy {
        arguments?.getBoolean("TWO_PANE") as Boolean
    }
    private val classIdFormat: String by lazy { arguments?.getString("CLASS_ID_FORMAT") as String }
    /**
     * In two-pane mode the view model is shared with the fragment tagged
     * "InstructorClassDetailFragment", which the instructor's home put beside its list in its own
     * fragment manager, the one this fragment joins too;
     * otherwise it is shared with the class detail, which set itself as this fragment's target.
     * Either lookup throws if that fragment is absent.
     */
    private val viewModel: AttendanceViewModel by lazy {
        val owner: Fragment
        if (twoPane) {
            owner = fragmentManager?.findFragmentByTag("InstructorClassDetailFragment")!!
        } else {
            owner = targetFragment!!
        }
        ViewModelProviders.of(owner, viewModelFactory).get(AttendanceViewModel::class.java)
    }
    /**
     * Holds 1, 2 or 3 for the checked radio and is read by submitAction; updateSelection sets it,
     * and showMessages resets it to 1 on each view creation.
     */
    private var selectedOption = 1
    /**
     * Assigned only in startESignature, so it stays uninitialised until a signature flow has been
     * started from this instance.
     */
    private lateinit var eSignatureUtil: ESignatureUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewReady() {
        super.onViewReady()
        val preferences = AppPreferences.getInstance()
        // Boolean.valueOf gives true only for a case-insensitive "true", and false for null or
        // anything else. The flag is reset before submitting, so a later onViewReady does not
        // submit the audit reason again.
        val sFlow = java.lang.Boolean.valueOf(preferences.getString("saml_signoff_basic"))
        if (sFlow) {
            preferences.putString("saml_signoff_basic", "false")
            // The flag can be set while no helper exists here; the check avoids touching an
            // uninitialised lateinit.
            if(this::eSignatureUtil.isInitialized)
            eSignatureUtil.submitAuditReason()
        }
    }

    override fun onDone() {
        super.onDestroy()
    }

    override fun onCancel() {
        baseActivity.dismissProgress()
    }

    /**
     * Matches the flow type read back from ESignatureUtil against the codes passed to
     * startESignature; any other type does nothing. The first case sends the date held in status,
     * which showMessages always seeds; the second sends null instead. Each call attaches a new
     * observer to the LiveData returned.
     */
    override fun sendSignature(map: HashMap<String, String>?, eSignatureUtil: ESignatureUtil?) {
        when (ESignatureUtil.getFlowType()) {
            ES_SUBMIT_DELIVER_CASE -> viewModel.loadAttendance(
                "kDeliveredStatus",
                viewModel.status.value!!,
                map
            ).observe(this, signatureCallback)
            ES_SUBMIT_CANCEL_CASE -> viewModel.loadAttendance(
                "kCancelledStatus",
                null,
                map
            ).observe(this, signatureCallback)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logLong("$tag lifecycle------------", "onActivityCreated")
        // Sets the screen title before showMessages fills the option texts.
        showActivityMessage(
            getString(R.string.res_mark_delivered),
            true
        )
        if (!destroyed) {
            showMessages()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        DebugLog.logLong("$tag lifecycle------------", "onCreateView")
        if (!destroyed) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_mark_actions, container, false, bindingComponent
            )
            binding.lifecycleOwner = this
            binding.expanded = twoPane
            // A one-time snapshot of the session detail, not observed; if the detail is not loaded
            // yet it is null and showMessages falls back to counts of 0.
            binding.model = viewModel.sessionDetail.value?.data
        }
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_confirm) {
            submitAction()
        }
        // The confirm item is handled here but still forwarded to super, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items added earlier by the activity or other fragments, so only the confirm item
        // remains.
        menu.clear()
        inflater.inflate(R.menu.menu_confirm, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * LOADING needs no branch because startESignature already showed the progress dialog. On
     * success the fragment pops only when data is non-null; on error the server message is shown,
     * or a generic one when it is null.
     */
    private val signatureCallback = Observer<Resource<Int>> { resource ->
        when (resource.status) {
            Status.SUCCESS -> {
                baseActivity.dismissProgress()
                resource.data?.let {
                    dismissAndRefresh(it)
                }
            }
            Status.ERROR -> {
                baseActivity.dismissProgress()
                binding.root.showSnack(
                    resource.message
                        ?: getString(R.string.res_something_went_wrong)
                )
            }
            else -> {}
        }
    }

    /**
     * Options 1 and 3 go through the signature flow; option 2 needs no signature and runs its own
     * checks. Every tap adds fresh observers.
     */
    private fun submitAction() {

        when (selectedOption) {
            1 -> startESignature(ES_SUBMIT_DELIVER_CASE)
            // Each step proceeds only on SUCCESS. Learner ids come first, then session access,
            // then the session summary, and only a successful summary pops the fragment.
            2 -> viewModel.learnerIds.observe(this, Observer {
                when (it.status) {
                    Status.LOADING -> baseActivity.showProgress(getString(R.string.res_loading))
                    Status.SUCCESS -> {
                        val data = it.data
                        // Null data is treated the same as an empty list.
                        if (data == null || data.isEmpty()) {
                            viewModel.sessionAccess.observe(this, Observer {
                                when (it.status) {
                                    Status.SUCCESS -> {
                                        // Only an explicit false continues to the summary; null
                                        // data takes the else branch and shows the process-status
                                        // dialog.
                                        if (it.data == false) {
                                            viewModel.sessionSummary.observe(this,
                                                Observer {
                                                    when (it.status) {
                                                        Status.SUCCESS -> {
                                                            baseActivity.dismissProgress()
                                                            dismissAndRefresh(2)
                                                        }
                                                        Status.ERROR -> {
                                                            baseActivity.dismissProgress()
                                                            baseActivity.showMessageDialog(it.message)
                                                        }
                                                        else -> {}
                                                    }
                                                })
                                        } else {
                                            baseActivity.dismissProgress()
                                            baseActivity.showMessageDialog(getString(R.string.res_processStatus))
                                        }
                                    }
                                    Status.ERROR -> {
                                        baseActivity.dismissProgress()
                                        baseActivity.showMessageDialog(it.message)
                                    }
                                    else -> {}
                                }
                            })
                        } else {
                            // A list whose string is "[a, b]" is shown as "a, b", and a
                            // one-element list picks the singular alert text.
                            baseActivity.dismissProgress()
                            baseActivity.showMessageDialog(
                                String.format(
                                    getString(
                                        if (data.size == 1) R.string.res_incomplete_learner_alert_single else R.string.res_incomplete_learner_alert
                                    ),
                                    data.toString().replace("[", "").replace("]", "")
                                )
                            )
                        }
                    }
                    Status.ERROR -> {
                        baseActivity.dismissProgress()
                        baseActivity.showMessageDialog(it.message)
                    }
                }
            })
            3 -> startESignature(ES_SUBMIT_CANCEL_CASE)
        }
    }

    /**
     * Clears all three buttons before one is checked, so exactly one stays checked after a click.
     */
    private fun uncheckAll() {
        binding.radioOne.isChecked = false
        binding.radioTwo.isChecked = false
        binding.radioThree.isChecked = false
    }

    // Handles clicks on the radio buttons and on their text labels alike.
    private val optionClickListener = View.OnClickListener {
        DebugLog.logLong("check", it.id.toString())
        // A label is mapped to its button; an unknown id gives null, and after uncheckAll nothing
        // is then checked and selectedOption keeps its old value.
        val radioButton = if (it is RadioButton) it else findRadioButton(it.id)
        uncheckAll()
        updateSelection(radioButton)
    }

    private fun setupListeners() {
        binding.radioOne.setOnClickListener(optionClickListener)
        binding.radioTwo.setOnClickListener(optionClickListener)
        binding.radioThree.setOnClickListener(optionClickListener)
        binding.radioOneText.setOnClickListener(optionClickListener)
        binding.radioTwoText.setOnClickListener(optionClickListener)
        binding.radioThreeText.setOnClickListener(optionClickListener)
    }

    private fun showMessages() {
        val resources = resources
        // With maxLearners 5, deliverTxt is the plural text for 5 and the delivery message gets a
        // second paragraph; with no model the count is 0 and only the first paragraph is shown.
        val deliverCount = binding.model?.maxLearners ?: 0
        val deliverTxt = resources.getQuantityString(
            R.plurals.numOfLearners, deliverCount, binding.model?.maxLearners
        )
        val cancelCount = binding.model?.minLearners ?: 0
        val cancelTxt = resources.getQuantityString(
            R.plurals.numOfLearners, cancelCount, binding.model?.minLearners
        )
        // The extra paragraph is appended after a blank line only when the count is above 0; the
        // cancel message follows the same rule.
        val deliverMessage =
            getString(R.string.res_delivery_message) + (if (deliverCount > 0)
                ("\n\n" +
                        String.format(getString(R.string.res_delivery_message2, deliverTxt)))
            else "")
        val cancelMessage =
            getString(R.string.res_cancel_message) + (if (cancelCount > 0)
                ("\n\n" +
                        String.format(getString(R.string.res_cancel_message2, cancelTxt)))
            else "")
        binding.delivermessage.text = deliverMessage
        binding.cancelMessage.text = cancelMessage
        setupListeners()
        // Defaults to option 1 each time the view is built, which in single-pane mode expands
        // section one.
        updateSelection(binding.radioOne)

        val calendar = Calendar.getInstance()
        // Calendar.getInstance keeps the current time of day, so the stored timestamp is the
        // picked date at the present hour and minute. Month numbers are zero-based in both the
        // picker and Calendar.
        val dpg = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val selectedCalendar = Calendar.getInstance()
            selectedCalendar.set(year, monthOfYear, dayOfMonth)

            val date = LocalizedDate()
            date.setTimestamp(selectedCalendar.time.time)
            viewModel.status.value = date

        }

        // The picker always opens on the day showMessages ran, not on the last picked date; theme
        // 0 uses the context's default theme.
        binding.date.setOnClickListener {
            DatePickerDialog(
                context!!, 0, dpg,
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            ).show()
        }

        // Registered before the seed below, so the seeded date is rendered straight away.
        viewModel.status.observe(this, Observer {
            ViewBindings.setPlainDate(binding.date, it)
        })

        // Because status lives in the shared view model, this seed overwrites any date the owner
        // fragment held.
        val date = LocalizedDate()
        date.setTimestamp(Date().time)
        viewModel.status.value = date
    }

    private fun findRadioButton(id: Int): RadioButton? {
        return when (id) {
            R.id.radio_one_text -> binding.radioOne
            R.id.radio_three_text -> binding.radioThree
            R.id.radio_two_text -> binding.radioTwo
            else -> null
        }
    }

    /**
     * The status argument is not read. After popping, forceReload asks the shared view model, and
     * so the owner fragment, to load fresh data.
     */
    private fun dismissAndRefresh(status: Int) {
        popFragment(fragmentManager!!)
        viewModel.forceReload(true)
    }

    private fun startESignature(caseType: Short) {
        // When offline, only an alert is shown: no progress dialog appears and no helper is
        // created.
        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
            baseActivity.showProgress(getString(R.string.res_pleaseWait))
            // A new helper replaces any earlier one on each attempt, with this fragment as its
            // listener.
            eSignatureUtil = ESignatureUtil(this, caseType)
            eSignatureUtil.startSignatureFlow()
        } else {
            showAlertMessage(AppResources.getResources().getString(R.string.res_offlineMessage))
        }
    }

    /**
     * A null button changes nothing. In two-pane mode the binding is marked expanded, so the
     * sections are not expanded or collapsed here; the safe calls skip any section the binding
     * does not provide.
     */
    private fun updateSelection(radioButton: RadioButton?) {
        radioButton?.isChecked = true
        when (radioButton?.id) {
            R.id.radio_one -> {
                selectedOption = 1
                if (!twoPane) {
                    binding.sectionOne?.expand()
                    binding.sectionThree?.collapse()
                    binding.sectionTwo?.collapse()
                }
            }
            R.id.radio_two -> {
                selectedOption = 2
                if (!twoPane) {
                    binding.sectionOne?.collapse()
                    binding.sectionThree?.expand()
                    binding.sectionTwo?.collapse()
                }
            }
            R.id.radio_three -> {
                selectedOption = 3
                if (!twoPane) {
                    binding.sectionOne?.collapse()
                    binding.sectionThree?.collapse()
                    binding.sectionTwo?.expand()
                }
            }
        }
    }

    companion object {
        /**
         * Case codes passed to ESignatureUtil and compared again in sendSignature through
         * getFlowType.
         */
        private const val ES_SUBMIT_DELIVER_CASE: Short = 444
        private const val ES_SUBMIT_CANCEL_CASE: Short = 555

        /**
         * Stores both values under the keys that twoPane and classIdFormat read lazily.
         */
        fun newInstance(twoPane: Boolean, classId: String): MarkActionsFragment {
            val fragment = MarkActionsFragment()
            val args = Bundle()
            args.putBoolean("TWO_PANE", twoPane)
            args.putString("CLASS_ID_FORMAT", classId)
            fragment.arguments = args
            return fragment
        }
    }
}
