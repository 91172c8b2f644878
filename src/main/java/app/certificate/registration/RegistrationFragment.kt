/*
 * Runs a registration screen. It loads a certificate's sections, lets the user pick a section
 * (path) and an optional program, lists that section's groups of records, and submits the records
 * the user selected. The two spinners push ids into the view model's certificateIdSource and
 * pathIdSource. A chain of LiveData observers then writes checkpoint and rules into records of
 * certCurrDetailBean in place and redraws the list. The shared progressCount tracks loads still
 * pending, and refreshModuleList redraws only once it reaches zero. Submission may pass through a
 * business-rule check and an extra form (request 2305) before a CongratsFragment shows the order
 * result.
 */
package app.certificate.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrinix.spc.binding.FilterBarBinding
import com.garrinix.spc.model.AssignmentGroup
import com.garrinix.spc.model.AssignmentRecord
import com.garrinix.spc.model.EnrollmentSummary
import com.garrinix.spc.model.ErrorModel
import com.garrinix.spc.model.OfferingDetail
import com.garrinix.spc.model.OrderMetaBean
import com.garrinix.spcvems.R
import com.garrinix.util.PersistentStorage
import com.garrinix.util.ResourceUtil
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.addFragment
import com.garrinix.util.replaceInContainerWithBackStack
import app.learning.enrollment.RegisterDropCustomFragment
import app.learning.model.ClassSearchResponse
import app.learning.model.OrderDetailRequestModel
import app.learning.model.OrderDetailResponse
import com.garrinix.spc.model.GroupedItems
import app.learning.model.BlendedProgramModel
import app.learning.model.SuggestedOfferingModel
import app.learning.model.WarnErrorModel
import app.bootstrap.Injectable
import app.network.resource.Resource
import app.network.resource.Status
import app.ui.fragment.BaseFragment
import javax.inject.Inject

/**
 * Fragment for intervention registration flow which takes parameter certificate id, register id and optional path id
 */
class RegistrationFragment : BaseFragment(), Injectable {

    /**
     * Used in onActivityCreated to obtain the CertificateViewModel scoped to this fragment.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Used only to read the error body of a failed submission as an ErrorModel; results from other
     * screens are parsed with new Gson instances.
     */
    @Inject
    lateinit var gson: Gson
        get


    /**
     * Section tree received from certificateDetails; observers write checkpoint and rules into its
     * records, so each redraw shows those edits. Being lateinit, reading it before
     * certDetailObserver succeeds throws.
     */
    private lateinit var certCurrDetailBean: EnrollmentSummary
    /**
     * Supplies isActive, which decides which sections populatePathSpinner offers.
     */
    private lateinit var certBasicDetailBean: OfferingDetail
    private lateinit var moduleAdapter: CertificateModuleAdapter
    private lateinit var viewModel: CertificateViewModel
    private lateinit var certificateId: String
    private lateinit var regId: String

    /**
     * Spinner adapters whose positions line up with pathIds and programIds respectively.
     */
    private lateinit var pathArrayAdapter: ArrayAdapter<String?>
    private lateinit var programArrayAdapter: ArrayAdapter<String?>
    /**
     * Kept across view recreation; onCreateView inflates only while it has no root.
     */
    private var binding: FilterBarBinding? = null
    /**
     * Custom values parsed from the request-2305 result and passed to every later loadPathBean
     * call; null until that result arrives.
     */
    private var moduleBeans: List<OrderDetailRequestModel.CustomValue>? = null
    /**
     * Handler bound to the creating thread's looper, used to post the delayed progress dismissal.
     */
    private val handler = Handler()
    /**
     * Loads that reported LOADING without a matching SUCCESS or ERROR yet; showProgress adds one,
     * hideProgressDelayed takes one, and zero or below allows redraws and dismissal.
     */
    private var progressCount: Int = 0
    /**
     * Maps spinner position to section id; keys run densely from 0 because populatePathSpinner
     * advances its index only for sections it adds.
     */
    private val pathIds: SparseArray<String?> = SparseArray()
    /**
     * Maps spinner position to program id; the final position holds null for the "no program"
     * entry.
     */
    private val programIds: SparseArray<String?> = SparseArray()
    /**
     * Maintained list of selected interventions
     */
    private val selectedInterventions = LinkedHashMap<String, AssignmentRecord>()
    /**
     * Read from the IS_CURRICULUM argument and only forwarded to CongratsFragment.
     */
    private var isCurriculum: Boolean = false

    /**
     * A selection here switches the section whose records are listed, priced and submitted.
     */
    private val pathSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Do Nothing
        }

        // The selected path id is pushed into certificateIdSource. Every later lookup filters
        // paths by that value. The previous path's loads still pending are replaced by the new
        // path's and never report back, so the count of pending requests starts again.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            progressCount = 0
            (viewModel.certificateIdSource as MutableLiveData<String?>).value = pathIds[position]
        }
    }

    private val programSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Do Nothing
        }

        // Sends the current path id with the chosen program's id, or null for the trailing "no
        // program" entry, and lets interventionsObserver merge the returned suggestions into
        // records.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            viewModel.loadPathDetails(viewModel.certificateIdSource.value
                    ?: "", programIds[position])
                    .observe(this@RegistrationFragment, interventionsObserver)
            (viewModel.pathIdSource as MutableLiveData<String?>).value = programIds[position]
        }
    }

    /**
     * Receives the section tree; a success without data leaves the screen by a back press, as
     * certBasicObserver does too.
     */
    private val certDetailObserver: Observer<Resource<EnrollmentSummary>> = Observer { result ->

        when (result.status) {

            Status.LOADING -> {
                showProgress()
            }

            Status.SUCCESS -> {
                hideProgressDelayed()
                val bean = result.data
                if (bean != null) {
                    certCurrDetailBean = bean
                    // Returns early until certBasicObserver has also stored its bean, so the path
                    // spinner fills once both loads succeed, in either order.
                    populatePathSpinner()
                } else {
                    activity?.onBackPressed()
                }
            }

            Status.ERROR -> {
                showActivityMessage(result.message, false)
                hideProgressDelayed()
            }
        }
    }
    /**
     * Receives the offering details whose isActive flag filters sections; its errors only lower
     * the progress count and show no message.
     */
    private val certBasicObserver: Observer<Resource<OfferingDetail>> = Observer { result ->

        when (result.status) {

            Status.LOADING -> {
                showProgress()
            }

            Status.SUCCESS -> {
                hideProgressDelayed()
                val bean = result.data
                if (bean != null) {
                    certBasicDetailBean = bean
                    populatePathSpinner()
                } else {
                    activity?.onBackPressed()
                }
            }

            Status.ERROR -> {
                hideProgressDelayed()
            }
        }
    }

    /**
     * Merges suggestions keyed by record code into every record of every section, not only the
     * selected one.
     */
    private val interventionsObserver: Observer<Resource<Map<String, SuggestedOfferingModel>?>> = Observer { result ->

        when (result.status) {

            Status.LOADING -> {
                showProgress()
            }

            Status.SUCCESS -> {
                certCurrDetailBean.sections?.forEach {
                    it?.groups?.forEach {
                        it?.records?.forEach {
                            // A record whose code is missing from the map, or a null map, gets a
                            // null checkpoint, dropping a class chosen earlier.
                            it.checkpoint = result.data?.get(it.code)
                        }
                    }
                }

                hideProgressDelayed()
                refreshModuleList()
            }

            // Still redraws so the list appears even without suggestions.
            Status.ERROR -> {
                showActivityMessage(result.message, false)
                hideProgressDelayed()
                refreshModuleList()
            }
        }
    }

    /**
     * Lowers the count at once but checks it 1500 ms later, so a load starting in that window
     * keeps the dialog up. Example: count 1 drops to 0, another load begins 200 ms later (1), and
     * at the check the count is 1 so the dialog stays.
     */
    private fun hideProgressDelayed() {
        progressCount--
        handler.postDelayed({
            if (progressCount <= 0) {
                mBaseActivity.dismissProgress()
            }
        }, 1500)
    }

    /**
     * Receives the programs of the selected path. The adapter is cleared on every emission,
     * LOADING included, while programIds is overwritten position by position.
     */
    private val pathsObserver: Observer<Resource<List<BlendedProgramModel>>> = Observer { result ->

        programArrayAdapter.clear()
        when (result.status) {

            Status.LOADING -> {
                showProgress()
            }

            Status.SUCCESS -> {
                hideProgressDelayed()
                // With no programs the program spinner is hidden and suggestions load for the path
                // alone, with an empty pathIdSource.
                if (result.data.isNullOrEmpty()) {
                    binding?.divider?.visibility = View.GONE
                    binding?.filterSpinner?.visibility = View.GONE
                    // If no sub paths exists then load the interventions using path id instead
                    viewModel.loadPathDetails(viewModel.certificateIdSource.value
                            ?: "", null).observe(this@RegistrationFragment, interventionsObserver)
                    viewModel.pathIdSource.value = ""
                    return@Observer
                }

                binding?.divider?.visibility = View.VISIBLE
                binding?.filterSpinner?.visibility = View.VISIBLE
                // Example: programs P1 and P2 fill positions 0 and 1, and the "no program" entry
                // takes position 2 mapped to null.
                var i = 0
                result.data?.forEach {
                    this@RegistrationFragment.programArrayAdapter.add(it.displayName)
                    this@RegistrationFragment.programIds.put(i, it.id)
                    i++
                }

                this@RegistrationFragment.programArrayAdapter.add(getString(R.string.no_program))
                this@RegistrationFragment.programIds.put(i, null)

            }

            // A failed program load is handled like an empty one.
            Status.ERROR -> {
                binding?.divider?.visibility = View.GONE
                binding?.filterSpinner?.visibility = View.GONE
                // If no sub paths exists then load the interventions using path id instead
                viewModel.loadPathDetails(viewModel.certificateIdSource.value
                        ?: "", null).observe(this@RegistrationFragment, interventionsObserver)
                viewModel.pathIdSource.value = ""
                hideProgressDelayed()
            }
        }
    }

    /**
     * Receives pathBean and hands it to the adapter as shared state before redrawing.
     */
    private val moduleObserver: Observer<Resource<GroupedItems>> = Observer { result ->

        when (result.status) {

            Status.LOADING -> {
                showProgress()
            }

            Status.SUCCESS -> {
                moduleAdapter.setSharedState(result.data)
                hideProgressDelayed()
                refreshModuleList()
            }

            Status.ERROR -> {
                hideProgressDelayed()
                refreshModuleList()
            }
        }
    }

    /**
     * Result of saveSelections: only true goes on to the metadata check in registrationObserver,
     * while false or an error submits straight away through loadPathInterventions.
     */
    private val registerFlagObserver: Observer<Resource<Boolean>> = Observer { result ->

        when (result.status) {
            Status.LOADING -> {
                showProgress()
            }

            Status.ERROR -> {
                hideProgressDelayed()
                loadPathInterventions()
            }

            Status.SUCCESS -> {
                hideProgressDelayed()
                if (result.data == true) {
                    viewModel.certificates.observe(this@RegistrationFragment, registrationObserver)
                } else {
                    loadPathInterventions()
                }
            }
        }
    }

    /**
     * Receives order metadata. A non-empty attributes list opens the custom form in the
     * full-screen container, and its result comes back to onActivityResult as request 2305, which
     * then submits. With no data or no attributes the order is submitted directly.
     */
    private val registrationObserver: Observer<Resource<OrderMetaBean>> = Observer { result ->

        when (result.status) {
            Status.LOADING -> {
                showProgress()
            }

            Status.ERROR -> {
                showAlertDialog(result.message, null)
                hideProgressDelayed()
            }

            Status.SUCCESS -> {
                hideProgressDelayed()

                result.data?.let { data ->
                    data.attributes?.let {
                        if (it.isNotEmpty()) {
                            RegisterDropCustomFragment.newInstance(data, "", 152)
                                    .apply {
                                        this?.setTargetFragment(this@RegistrationFragment, 2305)
                                    }.let { fragment ->
                                        mBaseActivity.findViewById<View>(R.id.fullScreen).visibility = View.VISIBLE
                                        activity?.supportFragmentManager?.let { manager ->
                                            addFragment(R.id.fullScreen, manager, fragment, null)
                                        }
                                    }
                            // Skips the direct submission; it happens once the form returns.
                            return@Observer
                        }
                    }

                }
                // Otherwise load the interventions of the selected path
                loadPathInterventions()
            }
        }

    }

    /**
     * Turns the submission result for the selected section into a confirmation dialog, or into a
     * message plus rules attached to records.
     */
    private val registrationResultObserver: Observer<Resource<OrderDetailResponse>> = Observer { result ->

        when (result.status) {
            Status.LOADING -> {
                binding?.countView?.visibility = View.GONE
                showProgress()
            }
            Status.SUCCESS -> {
                hideProgressDelayed()

                // Rules from an earlier attempt are cleared from the selected section's records
                // before new warnings or errors are attached.
                certCurrDetailBean.sections.filter {
                    it.id == viewModel.certificateIdSource.value
                }.forEach { section ->
                    section.groups?.forEach { module ->
                        module?.records?.forEach { record ->
                            record.rules = null
                        }
                    }
                }

                // A null result with an empty selection reports that there was nothing to
                // register; with a selection it shows a confirmation without order details.
                if (result.data == null) {
                    if (selectedInterventions.isEmpty()) {
                        binding?.countView?.visibility = View.VISIBLE
                        binding?.countView?.text = ResourceUtil.getResources().getString(R.string.no_item_to_register)
                        return@Observer
                    }
                    fragmentManager?.let {
                        // On continue the screen is left, and a target that opened it with request
                        // code 350 receives RESULT_OK.
                        CongratsFragment.newInstance(regId, isCurriculum, "", "", "", "", object : CongratsFragment.Companion.Callback {
                            override fun onContinue() {
                                this@RegistrationFragment.activity?.onBackPressed()
                                if((targetFragment != null) && (targetRequestCode == 350)) {
                                    targetFragment?.onActivityResult(350, Activity.RESULT_OK, null)
                                }
                            }
                        }).show(it, "dialog")
                    }

                    return@Observer
                } else if (result.data.orderDetail != null) {
                    fragmentManager?.let {
                        CongratsFragment.newInstance(regId,
                                isCurriculum,
                                result.data.orderDetail?.orderNumber?:"",
                                result.data.orderDetail?.billedTo?.displayName?:"",
                                result.data.orderDetail?.totalDiscount?.amountString?:"",
                                result.data.orderDetail?.totalPrice?.amountString?:"",
                                object : CongratsFragment.Companion.Callback {
                                    override fun onContinue() {
                                        this@RegistrationFragment.activity?.onBackPressed()
                                        if((targetFragment != null) && (targetRequestCode == 350)) {
                                            targetFragment?.onActivityResult(350, Activity.RESULT_OK, null)
                                        }
                                    }
                                }).show(it, "dialog")
                    }

                    return@Observer
                } else if (!result.data.warnings.isNullOrEmpty()) {
                    result.data.warnings.isNullOrEmpty().apply {
                        binding?.countView?.visibility = View.VISIBLE
                        binding?.countView?.text = ResourceUtil.getResources().getString(R.string.registration_warning_message)

                        // Keyed by offering id; blank ids are dropped, and a later warning with
                        // the same id replaces an earlier one.
                        val iterableRule = LinkedHashMap<String, WarnErrorModel>()
                        result.data.warnings?.forEach {
                            if (!it.offeringId.isNullOrBlank()) {
                                iterableRule.put(it.offeringId, it)
                            }
                        }
                        certCurrDetailBean.sections.filter {
                            it.id == viewModel.certificateIdSource.value
                        }.forEach { section ->
                            section.groups?.forEach { module ->
                                module.records?.forEach { record ->
                                    if ((record.checkpoint != null) && iterableRule.containsKey(record.checkpoint?.offeringId
                                                    ?: "") || iterableRule.containsKey(record.code ?: "")) {
                                        /**
                                         * Reached when the record's checkpoint offeringId is a key
                                         * or its code is, since && binds tighter than ||.
                                         */
                                        if (record.rules == null) {
                                            record.rules = arrayListOf()
                                        }
                                        /**
                                         * The checkpoint's offeringId wins when it matches.
                                         * Example: code X, checkpoint offeringId O1, keys {X}: the
                                         * first test fails, the code matches, and the rule under X
                                         * is added.
                                         */
                                        record.rules?.add(if ((record.checkpoint != null) && iterableRule.containsKey(record.checkpoint?.offeringId ?: "")) iterableRule[record.checkpoint?.offeringId]
                                        else iterableRule[record.code])
                                    }
                                }
                            }
                        }

                        // Redraws only when at least one warning carried an offering id.
                        if(!iterableRule.isNullOrEmpty()) {
                            // Refresh the list so that the rules are shown
                            refreshModuleList()
                        }
                    }
                }

                // Runs after the warnings branch, so with both present countView ends with the
                // error text.
                if (!result.data.errors.isNullOrEmpty()) {
                    result.data.errors.isNullOrEmpty().apply {
                        binding?.countView?.visibility = View.VISIBLE
                        val errorMessage = StringBuilder()
                        val iterableRule = LinkedHashMap<String, WarnErrorModel>()
                        result.data.errors?.forEach {
                            if (it.offeringId.isNullOrBlank()) {
                                // Errors without an offering id can't be tied to a record, so
                                // their display names are joined into the message with no
                                // separator.
                                errorMessage.append(it.errWarnObj?.displayName)
                                return@forEach
                            }
                            iterableRule.put(it.offeringId, it)
                        }
                        certCurrDetailBean.sections.filter {
                            it.id == viewModel.certificateIdSource.value
                        }.forEach { section ->
                            section.groups?.forEach { module ->
                                module.records?.forEach { record ->
                                    if ((record.checkpoint != null) && iterableRule.containsKey(record.checkpoint?.offeringId
                                                    ?: "") || iterableRule.containsKey(record.code ?: "")) {
                                        if (record.rules == null) {
                                            record.rules = arrayListOf()
                                        }
                                        /**
                                         * Same matching as for warnings: checkpoint offeringId
                                         * first, then record code.
                                         */
                                        record.rules?.add(if ((record.checkpoint != null) && iterableRule.containsKey(record.checkpoint?.offeringId ?: "")) iterableRule[record.checkpoint?.offeringId]
                                        else iterableRule[record.code])
                                    }
                                }
                            }
                        }

                        if(!iterableRule.isNullOrEmpty()) {
                            // Refresh the list so that the rules are shown
                            refreshModuleList()
                        }

                        // Uses a generic error text when no error supplied a display name.
                        if (errorMessage.isNullOrBlank()) {
                            errorMessage.append(ResourceUtil.getResources().getString(R.string.registration_error_message))
                        }
                        binding?.countView?.text = errorMessage.toString()
                    }
                }

            }
            // Shows the errorMessage parsed from the JSON in result.message; if that throws, the
            // fallback text depends on whether data or a selection existed.
            Status.ERROR -> {
                binding?.countView?.visibility = View.VISIBLE
                binding?.countView?.text = try {
                    gson.fromJson(result.message, ErrorModel::class.java).errorMessage
                } catch (e: Exception) {
                    ResourceUtil.getResources().getString(if ((result.data != null) || !selectedInterventions.isEmpty()) R.string.res_error else R.string.no_item_to_register)
                }
                hideProgressDelayed()

            }
        }

    }

    /**
     * Inflates only on the first call; later calls return the same root view.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        if (binding?.root == null) {

            binding = DataBindingUtil.inflate(inflater, R.layout.registration_fragment, container, false)
            binding?.lifecycleOwner = this
        }

        return binding?.root
    }

    /**
     * Each call counts as one pending load, but the dialog is only shown when not already showing.
     */
    private fun showProgress() {
        progressCount++
        if (!mBaseActivity.mProgressDialog.isShowing) {
            mBaseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))
        }
    }

    /**
     * Submits the section whose id equals certificateIdSource, with the selected records and any
     * custom values; registrationResultObserver handles the outcome.
     */
    private fun loadPathInterventions() {
        certCurrDetailBean.sections?.forEach {
            if (it.id == viewModel.certificateIdSource.value) {
                viewModel.loadPathBean(it, selectedInterventions, moduleBeans).observe(this@RegistrationFragment, registrationResultObserver)
            }
        }
    }

    /**
     * Redraws only when no load is pending. Selections are cleared because the adapter is rebuilt:
     * the null list drops the old rows, then the selected section's groups are submitted.
     */
    private fun refreshModuleList() {
        if (progressCount <= 0) {
            selectedInterventions.clear()
            // Reset adapter first
            moduleAdapter.submitList(null)
            certCurrDetailBean.sections.forEach {
                if (it.id == viewModel.certificateIdSource.value) {
                    moduleAdapter.submitList(it.groups)
                }
            }
        }
    }

    /**
     * For an active offering only recertification sections are offered, otherwise only the rest.
     * Example: sections A (recertification), B, C (recertification) with isActive true give 0→A
     * and 1→C.
     */
    private fun populatePathSpinner() {

        if (!::certCurrDetailBean.isInitialized || !::certBasicDetailBean.isInitialized) {
            return
        }
        var i = 0
        certCurrDetailBean.sections.forEach {
            if (certBasicDetailBean.isActive) {
                if (!it.isRecertificationTrack) {
                    return@forEach
                }
                this@RegistrationFragment.pathArrayAdapter.add(it.name)
                this@RegistrationFragment.pathIds.put(i, it.id)
            } else {
                if(it.isRecertificationTrack) {
                    return@forEach
                }
                this@RegistrationFragment.pathArrayAdapter.add(it.name)
                this@RegistrationFragment.pathIds.put(i, it.id)
            }

            i++
        }

    }


    /**
     * Paired with onCreate resetting it, this flag lets onActivityCreated skip setup for a
     * torn-down view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroyed = true
    }

    /**
     * Sets up the view model, the observers of certificate, offering, program and pathBean data,
     * both spinners, the record list and the submit button.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        showActivityMessage(getString(R.string.registration), true)
        if (!destroyed) {
            val context = context
            if (context == null) {
                return
            }

            viewModel = ViewModelProviders.of(this@RegistrationFragment, viewModelFactory).get(CertificateViewModel::class.java)
            binding?.model = viewModel
            viewModel.setCertificateId(certificateId)
            val preferences = PersistentStorage.getInstance()
            // The stored user id is later passed to ChangeSelectFragment.
            viewModel.setUserId(preferences.getString("userId"))
            viewModel.certificateDetails.observe(this@RegistrationFragment, certDetailObserver)
            viewModel.certificateInfo.observe(this@RegistrationFragment, certBasicObserver)


            pathArrayAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item)
            pathArrayAdapter.setDropDownViewResource(R.layout.spinner_layout_item)
            binding?.sortSpinner?.apply {
                adapter = pathArrayAdapter
                onItemSelectedListener = this@RegistrationFragment.pathSelectedListener
            }

            programArrayAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item)
            programArrayAdapter.setDropDownViewResource(R.layout.spinner_layout_item)
            binding?.filterSpinner?.apply {
                adapter = programArrayAdapter
                onItemSelectedListener = programSelectedListener
            }
            viewModel.paths.observe(this@RegistrationFragment, pathsObserver)
            viewModel.pathBean.observe(this@RegistrationFragment, moduleObserver)

            // Opening a record or changing its class opens ChangeSelectFragment with request code
            // 1, whose choice returns to onActivityResult; a change also passes the record's
            // current offeringId.
            moduleAdapter = CertificateModuleAdapter(object : CertificateModuleAdapter.ClickHandler {
                override fun onItemOpened(item: AssignmentRecord) {
                    fragmentManager?.let {
                        ChangeSelectFragment.factory.newInstance(
                                item.code
                                , viewModel.certificateIdSource.value ?: ""
                                , viewModel.userId
                                , viewModel.certificateId
                                , certCurrDetailBean.note
                                , item.reference
                                , ResourceUtil.getResources().getString(R.string.select_class)
                                , null)
                                .apply {
                                    setTargetFragment(this@RegistrationFragment, 1)
                                }.let { fragment ->
                                    replaceInContainerWithBackStack(it, fragment)
                                }
                    }

                }

                override fun onChangeClassClicked(item: AssignmentRecord) {
                    fragmentManager?.let {
                        ChangeSelectFragment.factory.newInstance(
                                item.code
                                , viewModel.certificateIdSource.value ?: ""
                                , viewModel.userId
                                , viewModel.certificateId
                                , certCurrDetailBean.note
                                , item.reference
                                , ResourceUtil.getResources().getString(R.string.change_class)
                                , item.checkpoint?.offeringId)
                                .apply {
                                    setTargetFragment(this@RegistrationFragment, 1)
                                }.let { fragment ->
                                    replaceInContainerWithBackStack(it, fragment)
                                }
                    }

                }

                override fun onDetailsClicked(item: AssignmentRecord) {
                }

                // Selections are keyed by record code, so selecting one code twice keeps a single
                // entry in insertion order.
                override fun onItemUpdated(item: AssignmentRecord) {
                    selectedInterventions.remove(item.code)
                }

                override fun onItemRefreshed(item: AssignmentRecord) {
                    selectedInterventions[item.code] = item
                }
            })

            binding?.recyclerView?.adapter = moduleAdapter
            // With online payment enabled, a selection with any price is refused with a message;
            // otherwise the rule check or direct submission follows.
            binding?.actionButton?.setOnClickListener {

                // Calculate total price of selected interventions
                if (AppshellConfiguration.getInstance().ecommerceConfigBean.isOnlinePayable) {
                    var total = 0.0
                    certCurrDetailBean.sections.filter {
                        it.id == viewModel.certificateIdSource.value
                    }.forEach {
                        it.groups?.forEach {
                            it?.records?.forEach {
                                if (selectedInterventions.containsKey(it.code)) {
                                    // Adds the second element of each selected record's price
                                    // amount, or 0.0 when missing. Example: amounts 0 and 25 give
                                    // 25.0, so submission stops.
                                    total += it.checkpoint?.price?.amount?.get(1)?.toDouble() ?: 0.0
                                }
                            }
                        }
                    }

                    if (total > 0) {
                        binding?.countView?.visibility = View.VISIBLE
                        binding?.countView?.text = ResourceUtil.getResources().getString(R.string.payment_not_supported_for_external_user)
                        return@setOnClickListener
                    }
                }

                // Boolean.valueOf on text is true only for "true" in any case, so any other value
                // submits directly.
                if (java.lang.Boolean.valueOf(AppshellConfiguration.getInstance().funcBean.businessRuleFlag)) {
                    viewModel.saveSelections(selectedInterventions).observe(this@RegistrationFragment, registerFlagObserver)
                } else {
                    loadPathInterventions()
                }
            }

        }
    }

    /**
     * A missing REG_ID becomes an empty string, while certificateId stays unset if CERTIFICATE_ID
     * is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        destroyed = false
        arguments?.apply {
            getString("CERTIFICATE_ID")?.run {
                certificateId = this
            }
            regId = getString("REG_ID") ?: ""
            getString("PATH_ID")
            isCurriculum = getBoolean("IS_CURRICULUM")
        }
    }

    /**
     * Request 1 carries the class chosen in ChangeSelectFragment; request 2305 carries data from
     * RegisterDropCustomFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // The chosen class arrives as JSON and is matched in every section by its offTemp id
            // against record codes.
            val searchResult = Gson().fromJson<ClassSearchResponse.SearchResult>(data?.getStringExtra("SELECT_CLASS_OBJECT"), ClassSearchResponse.SearchResult::class.java)
            val maxRegistration = data?.getIntExtra("NUMBER_OF_CLASSES", 0) ?: 0
            certCurrDetailBean.sections?.forEach { sectionBean ->
                sectionBean?.groups?.forEach { module ->
                    module?.records?.forEach { record ->
                        if (searchResult.offTemp?.id == record.code) {
                            val unconfirmedRules: String? = searchResult.partNo
                            val deliveryType = SuggestedOfferingModel.DeliveryType(searchResult.delivery?.baseDeliveryType, searchResult.delivery?.displayName, searchResult.delivery?.id)
                            val language = SuggestedOfferingModel.Language(searchResult.language?.displayName, searchResult.language?.id)
                            val location = SuggestedOfferingModel.Location(searchResult.location?.displayName?:"")
                            val price = SuggestedOfferingModel.Price(searchResult.money?.amount, searchResult.money?.string)
                            /**
                             * Only delivery, language, location, price, partNo and id of the
                             * chosen class are copied; the flag is true when NUMBER_OF_CLASSES
                             * exceeds 1, other fields get null or fixed defaults.
                             */
                            record.checkpoint = SuggestedOfferingModel(null, null, null, null, false, false, null, null,
                                    null, deliveryType, null, null, null, null, unconfirmedRules, null, maxRegistration > 1, null, null, language,
                                    null, location, false, null, searchResult.id, null, price, null, null, null,
                                    -1, null, null, null, null, null, null, true)
                        }
                    }
                }
            }
            // Redraws so the new checkpoint appears, subject to progressCount.
            refreshModuleList()
        } else if(requestCode == 2305) {
            var postData: String? = ""
            data?.apply {
                postData = getStringExtra("POST_DATA") ?: ""
            }

            if(!postData.isNullOrBlank()) {
                // Flattens list markers and "@type":"map" entries into a plain JSON array for
                // Gson. Example: [["list",{"a":1}]] becomes [[{"a":1}]] and then [{"a":1}].
                val cleanedPostData = postData!!.trim()
                        .replace("\"list\",", "")
                        .replace("[ [", "[")
                        .replace("[[", "[")
                        .replace("] ]", "]")
                        .replace("]]", "]")
                        .replace("\"@type\":\"map\",", "")

                moduleBeans = Gson().fromJson<List<OrderDetailRequestModel.CustomValue>>(cleanedPostData, object : TypeToken<List<OrderDetailRequestModel.CustomValue>>(){}.type)
            }
            // The dialog is dismissed directly, not through the counter, before submitting with
            // the parsed values.
            mBaseActivity.dismissProgress()
            loadPathInterventions()
        }

    }

    companion object {
        /**
         * PATH_ID is stored only when given, and a null isCurriculum is stored as false.
         */
        fun newInstance(certificateId: String, regId: String, pathId: String?, isCurriculum: Boolean?): RegistrationFragment = RegistrationFragment().apply {
            arguments = Bundle().apply {
                putString("CERTIFICATE_ID", certificateId)
                putString("REG_ID", regId)
                pathId?.apply {
                    putString("PATH_ID", this)
                }
                putBoolean("IS_CURRICULUM", isCurriculum ?: false)
            }
        }
    }
}
