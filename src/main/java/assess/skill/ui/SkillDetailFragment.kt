/*
 * Shows one skill's detail screen: header, description, proficiency levels, behavioural
 * indicators, groups, attachments, a progress bar, a short assessment history and, when enabled,
 * recommendations. onActivityCreated gets the view model, builds the adapters, wires the listeners
 * and registers observers, and only then pushes the user and skill ids from the arguments into the
 * view model. Observers feed each loaded list into its adapter. When the view model's isEnabled
 * flag is set, the first successful load is also reported back to the parent or target fragment
 * with request and result code 5. Attachments open in a custom tab or are downloaded into a helper
 * directory behind a progress dialog.
 */
package assess.skill.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.network.resource.Action
import app.network.resource.AppExecutors
import app.network.resource.GridSpacingDecoration
import app.network.resource.SnackbarHelper
import app.network.resource.Status
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.showSnack
import app.network.resource.showSuccessSnack
import app.bootstrap.Injectable
import app.assessment.AssessmentHistoryChildren
import app.assessment.ProficiencyLevel
import app.assessment.SkillAttachmentBean
import app.assessment.history.ui.AssessmentHistoryAdapter
import app.assessment.history.ui.AttachmentAdapter
import app.assessment.history.ui.BiItemAdapter
import app.assessment.history.ui.GroupAdapter
import app.assessment.history.ui.ProficiencyAdapter
import app.assessment.history.ui.RecommendationAdapter
import app.assessment.history.ui.StringPairListener
import app.cert.detail.CurrCertDetailFragment
import learn.app.feature.course.detail.CourseDetailFragment
import app.skill.filter.SkillReportHelper
import app.checklist.GenericWebViewFragment
import app.ui.fragment.BaseFragment
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.spc.databinding.SkillDetailFragmentBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.ResourceUtil
import com.garrinix.util.addFragmentWithTag
import com.garrinix.util.replaceFragmentWithBackStack
import com.garrinix.util.replaceInContainerWithBackStack
import java.io.File
import java.util.ArrayList
import java.util.Locale

/**
 * Expects its arguments from newInstance. Two one-shot flags on the view model steer it: isEnabled
 * makes the next loaded skill be reported back, and isReady makes loading show and hide the
 * activity's progress indicator.
 */
class SkillDetailFragment : BaseFragment(), Injectable {
    /**
     * Both ids are read from the arguments in observeSkill, missing values becoming empty strings;
     * View All uses them, and userId is also the fallback in openCertDetail.
     */
    private lateinit var skillId: String
    private lateinit var userId: String
    private lateinit var historyAdapter: AssessmentHistoryAdapter
    private lateinit var proficiencyAdapter: ProficiencyAdapter
    private lateinit var biAdapter: BiItemAdapter
    private lateinit var recommendationAdapter: RecommendationAdapter
    private lateinit var groupAdapter: GroupAdapter
    private lateinit var attachmentAdapter: AttachmentAdapter

    /**
     * Not assigned in this class; it must be set before onActivityCreated builds the view model.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read by setupRecyclerViews when the list adapters are built, so it must be set before
     * onActivityCreated.
     */
    lateinit var appExecutors: AppExecutors

    private lateinit var viewModel: SkillDetailViewModel
    private lateinit var binding: SkillDetailFragmentBinding

    /**
     * This one instance is shared by all the list adapters; the layout inflation in onCreateView
     * makes its own separate instance.
     */
    private var dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)


    /**
     * Read from the arguments set by newInstance. It picks the toolbar handling, the fragment that
     * receives the result and the container used by View All.
     */
    private val isTwoPane: Boolean by lazy {
        arguments?.getBoolean("IS_TWO_PANE") as Boolean
    }

    /**
     * When true, a reported result carries a formatted proficiency string instead of id and
     * version, and navigation uses the detail_container id.
     */
    private val isFromCheckIn: Boolean by lazy {
        arguments?.getBoolean("IS_FROM_CHECK_IN") as Boolean
    }

    /**
     * Created from the context on first use, configured once in onCreateView, shown only while an
     * attachment downloads and dismissed when the view is destroyed.
     */
    private val progressDialog by lazy { ProgressDialog(context) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated only before the view model exists; a later onCreateView call on
        // the same instance returns the existing binding's root unchanged.
        if (::viewModel.isInitialized.not()) {
            binding = DataBindingUtil.inflate(
                inflater, R.layout
                    .skill_detail_fragment, container, false,
                FragmentDataBindingComponent(this)
            )
            binding.refreshing = isTwoPane
            // The same feature flag decides at 116 whether recommendations are observed at all.
            binding.showEmpty = AppshellConfiguration.getInstance().funcBean.isRecommendationsEnabled
            binding.lifecycleOwner = this
            // progress dialog config set
            progressDialog.setMessage(getString(R.string.res_pleaseWait))
            progressDialog.setTitle(getString(R.string.res_downloadingFile))
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            progressDialog.isIndeterminate = false
            progressDialog.setCancelable(false)
            progressDialog.setCanceledOnTouchOutside(false)
            // Progress runs on a 0 to 100 scale, matching the values passed to onProgress by the
            // download task.
            progressDialog.max = 100
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the base fragment reports destroyed, view model, adapters and observers are
        // skipped, but the toolbar is still set.
        if (!destroyed) {
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(SkillDetailViewModel::class.java)
            // Adapters must exist before observeSkill, because the observers submit lists into
            // them.
            setupRecyclerViews()
            setupListeners()
            observeSkill()
            if (AppshellConfiguration.getInstance().funcBean.isRecommendationsEnabled) {
                observeRecommendations()
            }
        }
        setupToolbar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the dialog so a download still running does not leave it attached to a view that
        // is gone.
        progressDialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsUtil.trackModule("syslv000000000003923")
        // Makes sure the attachment directory exists before any attachment is opened; the fragment
        // must already be attached to an activity here.
        SkillReportHelper.createDirectory(activity as Activity)
    }

    private fun setupToolbar() {
        // In two-pane mode the title view lives in this fragment's own layout; otherwise the title
        // goes to the hosting activity.
        if (isTwoPane) binding.root.findViewById<AppCompatTextView>(com.garrinix.spc.R.id.toolbarTitle).text = getString(R.string.res_skill_title)
        else showActivityMessage(getString(R.string.res_skill_title), true)
    }


    /**
     * Any value other than Activity.RESULT_CANCELED (0) shows a success snack and resets the
     * assessment with true. onActivityResult passes the SKILL_UPDATE_FORMAT extra with a default
     * of 0, so a missing extra is treated like a cancel.
     */
    fun handleAssessmentResult(resultCode: Int) {
        if (resultCode != Activity.RESULT_CANCELED) {
            binding.root.showSuccessSnack(getString(R.string.res_assessment_success), autoDismiss = true)
            viewModel.resetAssessment(true)
        }
    }

    private fun observeHistory() {
        viewModel.assessmentHistoryResult.observe(this, Observer {
            binding.historyResource = it
            // Loading and error states only update the bound resource; lists and visibility change
            // only on a successful result that has data.
            if (it.status == Status.SUCCESS && it.data != null) {
                val children = it.data.data.children
                if (children.isNullOrEmpty()) {
                    binding.noAssessment.visibility = View.VISIBLE
                    binding.assessmentHistoryList.visibility = View.GONE
                } else {
                    binding.noAssessment.visibility = View.GONE
                    binding.assessmentHistoryList.visibility = View.VISIBLE
                }
                val histories = ArrayList<AssessmentHistoryChildren>()
                for (child in children) {
                    histories.add(child.data)
                }
                // A fourth entry enables "view all"; only three are listed here
                if (histories.size == 4) {
                    binding.btnViewAll.visibility = View.VISIBLE
                    histories.removeAt(histories.size - 1)
                }
                historyAdapter.submitList(histories)
            }
        })
    }

    private fun observeRecommendations() {
        viewModel.recommendationList.observe(this, Observer {
            binding.searchResults = it
            // A successful but empty list leaves the adapter's previous items in place.
            if (it.status == Status.SUCCESS) {
                it.data?.let { list ->
                    if (list.isNotEmpty()) {
                        // Submitting a copy gives the adapter a list that later changes to the
                        // source list cannot affect.
                        recommendationAdapter.submitList(list.toList())
                    }
                }
            }
        })
        // Refresh is requested after the observer is registered, so its result reaches the
        // observer.
        viewModel.refreshRecommendations()
    }

    @SuppressLint("SetTextI18n")
    private fun observeSkill() {
        viewModel.assessmentList.observe(this, Observer {
            // Every emission, including loading and error, goes to the binding first so the layout
            // can reflect its state.
            binding.selectionList = it
            if (it != null) {
                when (it.status) {
                    Status.SUCCESS -> {
                        it.data?.let { skill ->
                            binding.header = skill
                            // openAssessment reads this: 0 opens the proficiency assessment, 1 the
                            // behavioural-indicator one, any other value does nothing.
                            viewModel.selectedPage = skill.sortOrder
                            // Lower-cases the code and capitalises its first letter; for code
                            // "ABC" and keyword "Leadership" this gives "Abc: Leadership". A null
                            // code prints as "null".
                            binding.source.text = "${skill.skillCode?.toLowerCase(Locale.getDefault())?.capitalize()}: ${skill.keyword}"
                            renderDescription(skill.skillDescription)
                            proficiencyAdapter.submitList(skill.proficiencyLevels)
                            biAdapter.submitList(skill.behaviouralIndicators)
                            groupAdapter.submitList(skill.groups)
                            attachmentAdapter.submitList(skill.attachments)
                            // The skill's version is passed as the current value shown on the
                            // progress bar.
                            updateSkillProgress(skill.version, skill.minScore, skill.maxScore)
                            if (viewModel.isEnabled) {
                                // Cleared before the result is sent, so later emissions of the
                                // same skill are not reported again.
                                viewModel.isEnabled = false
                                baseActivity.dismissProgress()
                                val intent = Intent()
                                if (isFromCheckIn) {
                                    // The check-in flow gets the level name for the current
                                    // version wrapped in a ProficiencyLevel string; an unknown
                                    // version gives an empty name.
                                    intent.putExtra(
                                        "SKILL_ID_FORMAT", ProficiencyLevel(
                                            null, SkillReportHelper.getListItemName(skill.version, skill.proficiencyLevels) ?: "",
                                            null, skill.version, 0, null
                                        ).toString()
                                    )
                                    // Request and result code are both 5, the same result code
                                    // this class's own onActivityResult checks for.
                                    parentFragment?.onActivityResult(5, 5, intent)
                                } else {
                                    intent.putExtra("SKILL_ID_FORMAT", skill.skillId)
                                    intent.putExtra("SKILL_UPDATE_FORMAT", skill.version)
                                    (if (isTwoPane) parentFragment else targetFragment)?.onActivityResult(
                                        5, 5, intent
                                    )
                                }
                            }
                        }
                        // Runs on every successful emission, even one without data, so the
                        // indicator started at LOADING is always hidden.
                        if (viewModel.isReady) {
                            baseActivity.dismissProgress()
                            viewModel.isReady = false
                        }
                    }
                    Status.ERROR -> {
                        // A failed load cancels the pending report, so a later successful load is
                        // not sent back.
                        if (viewModel.isEnabled) viewModel.isEnabled = false
                        if (viewModel.isReady) {
                            viewModel.isReady = false
                            baseActivity.dismissProgress()
                        }
                    }
                    Status.LOADING -> {
                        // The indicator is shown only while isReady is set; success or error then
                        // clears the flag and hides it.
                        if (viewModel.isReady) baseActivity.showProgress(getString(R.string.res_loading))
                    }
                    else -> return@Observer
                }
            }
        })
        // History is observed before the key is pushed, so it also gets the emissions for this
        // key.
        observeHistory()

        // Without arguments no key is pushed and userId and skillId stay uninitialised, so View
        // All would fail.
        arguments?.let {
            userId = it.getString("userId") ?: ""
            skillId = it.getString("SKILL_ID_FORMAT") ?: ""
            viewModel.updateAssessmentKey(
                Pair(
                    it.getString("userId") ?: "",
                    it.getString("SKILL_ID_FORMAT") ?: ""
                )
            )
        }
    }

    private fun setupListeners() {
        // Each arrow turns with its section: expansion progress 0 to 1 maps to 0 to 180 degrees,
        // so half open gives 90.
        binding.expandableThird.setOnExpansionUpdateListener { progress, _ -> binding.imageView8.rotation = (progress * 180) }
        binding.sectionTitle.setOnClickListener { binding.expandableThird.toggle() }
        binding.expandableSecond.setOnExpansionUpdateListener { progress, _ -> binding.biImage.rotation = (progress * 180) }
        binding.sectionTwoLayout.setOnClickListener { binding.expandableSecond.toggle() }
        binding.expandableFourth.setOnExpansionUpdateListener { progress, _ -> binding.groupImage.rotation = (progress * 180) }
        binding.sectionThreeLayout.setOnClickListener { binding.expandableFourth.toggle() }
        binding.expandableFirst.setOnExpansionUpdateListener { progress, _ -> binding.attachmentImage.rotation = (progress * 180) }
        binding.contentLayout.setOnClickListener { binding.expandableFirst.toggle() }
        // Colour ints handed to the layout; the fragment must be attached, because context is
        // forced non-null.
        binding.pageCount = ContextCompat.getColor(context!!, R.color.white)
        binding.selectedIndex = ContextCompat.getColor(context!!, R.color.transparentLighterGreyMask)
        // Retry actions for the layout's states: the empty state resets the assessment without the
        // success flag, loading retries the load, and error refreshes recommendations.
        binding.emptyState = Action { viewModel.resetAssessment(false) }
        binding.loadingState = Action { viewModel.retry() }
        binding.errorState = Action { viewModel.refreshRecommendations() }

        binding.actionButton.setOnClickListener {
            openAssessment()
        }
        binding.btnViewAll.setOnClickListener {
            val fragment = AssessmentHistoryFragment.newInstance(userId, skillId, isTwoPane)

            // In two-pane mode the history replaces this fragment inside the nested container,
            // chosen by isFromCheckIn; otherwise it goes on top through the activity's fragment
            // manager.
            if(isTwoPane){
                replaceFragmentWithBackStack(
                    if (isFromCheckIn) R.id.detail_container
                    else R.id.skill_detail_container_fragment,
                    fragmentManager!!,
                    fragment
                )
            }else{
                replaceInContainerWithBackStack(
                    activity!!.supportFragmentManager,
                    fragment
                )
            }
        }
    }

    private fun setupRecyclerViews() {
        binding.biList.addItemDecoration(GridSpacingDecoration((resources.getDimension(R.dimen.half_padding)).toInt(), (resources.getDimension(R.dimen.half_padding)).toInt(), true))
        binding.proficiencyList.addItemDecoration(GridSpacingDecoration((resources.getDimension(R.dimen.half_padding)).toInt(), (resources.getDimension(R.dimen.half_padding)).toInt(), true))
        binding.recommendationRecyclerView.addItemDecoration(GridSpacingDecoration((resources.getDimension(R.dimen.half_padding)).toInt(), (resources.getDimension(R.dimen.half_padding)).toInt(), false))
        binding.groupList.addItemDecoration(GridSpacingDecoration((resources.getDimension(R.dimen.half_padding)).toInt(), (resources.getDimension(R.dimen.half_padding)).toInt(), true))
        // Attachments use the zero dimension as the second spacing, where the other lists use half
        // padding.
        binding.attachmentList.addItemDecoration(
            GridSpacingDecoration((resources.getDimension(R.dimen.half_padding)).toInt(), (resources.getDimension(R.dimen.zero)).toInt(), true)
        )

        historyAdapter = AssessmentHistoryAdapter(dataBindingComponent)
        proficiencyAdapter =
                ProficiencyAdapter(dataBindingComponent, appExecutors)
        biAdapter =
                BiItemAdapter(dataBindingComponent, appExecutors)
        recommendationAdapter =
                RecommendationAdapter(object : StringPairListener {
                    override fun onResult(id: String, type: String) {
                        // Offline taps stop here with a snack; nothing is opened.
                        if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                            val message: String = ResourceUtil.getResources().getString(R.string.res_launchUrlOffline)
                            SnackbarHelper.INSTANCE.showSnackbarWithDismiss(0, message, binding.root)
                            return
                        }
                        // Only these three type strings are handled; any other type is ignored.
                        // Certification and Curriculum both open the certificate detail and differ
                        // only by the curriculum flag.
                        when (type) {
                            "Course" -> openCourseDetail(id)
                            "Certification" -> openCertDetail(id, false)
                            "Curriculum" -> openCertDetail(id, true)
                        }
                    }
                })
        groupAdapter =
            GroupAdapter(dataBindingComponent, appExecutors)

        attachmentAdapter =
                AttachmentAdapter(dataBindingComponent, appExecutors) { openAttachment(it) }

        binding.assessmentHistoryList.adapter = historyAdapter
        binding.recommendationRecyclerView.adapter = recommendationAdapter
        binding.proficiencyList.adapter = proficiencyAdapter
        binding.groupList.adapter = groupAdapter
        binding.biList.adapter = biAdapter
        binding.attachmentList.adapter = attachmentAdapter


    }

    private fun openCourseDetail(courseId: String) {
        val courseDetailFragment: CourseDetailFragment = CourseDetailFragment.newInstance(courseId, 99.toShort(), ResourceUtil.getResources().getString(R.string.res_notAvailable), true, false)

        // When the fragment is detached, activity is null and nothing opens.
        activity?.supportFragmentManager?.let {
            replaceInContainerWithBackStack(it, courseDetailFragment)
        }
    }

    private fun openCertDetail(skillId: String, isCurriculum: Boolean) {
        // The parameter carries the tapped recommendation's id, not this screen's skill. The
        // second argument is the view model's current key value, or userId when that value is
        // null.
        val extras = viewModel.assessmentListKey.value
        val hyphenatedString = extras
        val certTrainingFragment = CurrCertDetailFragment.newInstance(skillId, hyphenatedString ?: userId, false, isCurriculum, null, false)
        activity?.supportFragmentManager?.let { replaceInContainerWithBackStack(it, certTrainingFragment) }
    }


    private fun renderDescription(description: String?) {
        // Null or blank input shows the fallback text and hides the full-description link.
        if (description.isNullOrBlank()) {
            binding.skillDescription.apply {
                text = getString(R.string.res_noDescAvail)
                visibility = View.VISIBLE
            }
            binding.fullDescription.visibility = View.GONE
        } else {
            val webViewDescription = AppshellConfiguration.getInstance().stripHtml(description)
            // The full-description link is shown only when the description's text is non-blank.
            binding.fullDescription.visibility = if (webViewDescription.isNotBlank()) View.VISIBLE else View.GONE
            binding.skillDescription.text = when {
                webViewDescription.isNotBlank() -> {
                    // Text containing the U+FFFC object replacement character is replaced by a
                    // prompt to open the full description.
                    if (webViewDescription.contains("\uFFFC")) getString(R.string.access_full_description)
                    else webViewDescription
                }
                else -> getString(R.string.res_noDescAvail)
            }
            binding.fullDescription.setOnClickListener {
                val fragment: Fragment = GenericWebViewFragment()
                val bundle = Bundle()
                // The web view receives the original HTML, not the stripped text.
                bundle.putString("data_webview", description)
                fragment.arguments = bundle
                replaceInContainerWithBackStack(activity!!.supportFragmentManager, fragment)
            }
        }


    }

    fun openAssessment() {
        // isFromCheckIn picks the container, and the assessment opens read-only when the app is
        // not in online mode.
        val containerId: Int = if (isFromCheckIn) R.id.detail_container else R.id.container
        val isReadOnly = !AppshellConfiguration.getInstance().isOnlineMode
        if(AppshellConfiguration.getInstance().isNetworkConnectedActivity()){
            when (viewModel.selectedPage) {
                0 -> {
                    val skillAssessFragment = SkillAssessFragment.newInstance(isReadOnly)
                    // Request code 5 with this fragment as target sends the assessment's result
                    // back to onActivityResult here.
                    skillAssessFragment.setTargetFragment(this, 5)
                    if(isReadOnly){
                        // Read-only assessments are added with a tag, on top of this fragment;
                        // editable ones replace the container and go on the back stack.
                        addFragmentWithTag(fragmentManager!!,skillAssessFragment,SkillAssessFragment::class.java.simpleName)
                    }else {
                        replaceFragmentWithBackStack(containerId,fragmentManager!!,skillAssessFragment)
                    }
                }
                1 -> {
                    val biSkillAssessFragment = BiSkillAssessFragment.newInstance(isReadOnly)
                    biSkillAssessFragment.setTargetFragment(this, 5)
                    if(isReadOnly) addFragmentWithTag(fragmentManager!!,biSkillAssessFragment,BiSkillAssessFragment::class.java.simpleName)
                    else replaceFragmentWithBackStack(containerId,fragmentManager!!,biSkillAssessFragment)
                }
            }
        } else {
            binding.root.showSnack(message = getString(R.string.res_launchUrlOffline))
        }
    }

    private fun downloadAndOpenAttachment(attachment: SkillAttachmentBean) {
        // The fragment may already be detached when a tap arrives, so it stops here.
        if (activity == null) return
        val directory = SkillReportHelper.createDirectory(activity as Activity)
        // The file name is the attachment name followed by its extension, inside the helper's
        // directory.
        val file = File(directory, attachment.attachmentName +
                attachment.fileExtension)
        // A name whose canonical path leaves the directory, for example one holding "../", is
        // rejected with an error snack and nothing is downloaded.
        if (!isInsideDirectory(File(directory.toString()), file)) {
            binding.root.showSuccessSnack(getString(R.string.res_something_went_wrong), -1, autoDismiss = false)
            return
        }
        // A file already present is opened at once; the snack shows the returned path when
        // openFile gives one.
        if (SkillReportHelper.fileExists(file)) {
            val filePath = SkillReportHelper.openFile(activity as Activity, file, attachment)
            if(filePath != null) binding.root.showSuccessSnack(filePath, -1, autoDismiss = false)
        } else {
            progressDialog.show()
            // The dialog starts from 0 on every download, because it is reused across attachments.
            progressDialog.setProgress(0)

            SkillReportHelper.FileDownloadTask(activity as Activity, attachment.url ?: "", attachment.attachmentName + attachment.fileExtension, object : SkillReportHelper.FileDownloadTask.DownloadListener {
                override fun onFinished(success: Boolean, id: String?) {
                    // Dismissed first so the dialog closes even when the fragment has been
                    // detached meanwhile.
                    progressDialog.dismiss()
                    if (activity == null) return
                    if (success) {
                        // Redraws the attachment rows after a successful download, before the file
                        // is opened.
                        attachmentAdapter.notifyDataSetChanged()
                        val filePath = SkillReportHelper.openFile(activity as Activity, file, attachment)
                        if(filePath != null) binding.root.showSuccessSnack(filePath, -1, autoDismiss = false)
                    } else {
                        binding.root.showSuccessSnack(getString(R.string.res_something_went_wrong), -1, autoDismiss = false)
                    }
                }

                // Forwards the task's progress values to the dialog, whose max is 100.
                override fun onProgress(progress: Int) {
                    progressDialog.setProgress(progress)
                }


            }, file).execute()
        }
    }


    /**
     * Compares canonical paths, so ".." segments and links are resolved before the check. The
     * trailing separator stops a sibling match: base "/data/files" gives prefix "/data/files/",
     * which "/data/files2/a.pdf" does not match. The directory itself also returns false.
     */
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        val basePath = directory.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    private fun openAttachment(attachment: SkillAttachmentBean) {
        // Both URL and file attachments need a connection; offline taps only show a snack.
        if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
            binding.root.showSnack(message = getString(R.string.res_launchUrlOffline))
            return
        }
        if (attachment.isUrlAttachment) AppshellConfiguration.getInstance().openCustomTab(attachment.url)
        else downloadAndOpenAttachment(attachment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 5 is handled. The update extra, default 0, goes to
        // handleAssessmentResult, where 0 means nothing happens.
        if (resultCode == 5) {
            handleAssessmentResult(data?.getIntExtra("SKILL_UPDATE_FORMAT", 0) ?: 0)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Level names are looked up in the proficiency levels of the view model's current skill;
     * without loaded data the lookup gets null.
     */
    private fun updateSkillProgress(currentValue: Int, minValue: Int, maxValue: Int) {
        val entry = SkillReportHelper.getListItemName(minValue, viewModel.assessmentList.value?.data?.proficiencyLevels)
        // Grey text for labels and dark text for values. The required label shows the minimum
        // score and its level name, for example "2 | Intermediate".
        binding.requiredLabel.text = Html.fromHtml(
            "<font color=#7C878E>" + ResourceUtil.getResources().getString(R.string.res_proficiency_required_new)
                    + "</font> <font color=#393C3C>" + minValue + "</font> <font color=#7C878E> | </font> <font color=#393C3C>"
                    + entry + "</font>"
        )

        val name = SkillReportHelper.getListItemName(currentValue, viewModel.assessmentList.value?.data?.proficiencyLevels)
        // The current value and its level name take a colour chosen from the skill type, unlike
        // the fixed dark colour of the required label.
        val skillColor: Int = SkillReportHelper.getTypeColor(viewModel.assessmentList.value?.data?.skillType)

        binding.currentLabel.text = Html.fromHtml(
            "<font color=#7C878E>" + ResourceUtil.getResources()
                .getString(R.string.res_proficiency_current_capital) + "</font> <font color=" + skillColor + ">" + currentValue + "</font> <font color=#7C878E> | </font> <font color=" + skillColor + ">" + name + "</font>"
        )
        // Animates the bar between min and max, marking the current value inside the bar's marker
        // container.
        SkillReportHelper.animateProgress(
            "SkillDetailFragment",
            binding.progressBar.seek,
            true,
            minValue,
            currentValue,
            maxValue,
            binding.progressBar.markerContainer
        )
    }

    companion object {

        /**
         * Stores the four values under the keys read by the lazy flags and by observeSkill;
         * without these arguments the flag reads fail.
         */
        fun newInstance(userId: String, skillId: String, isTwoPane: Boolean, isFromCheckIn: Boolean): SkillDetailFragment {
            val fragment = SkillDetailFragment()
            val bundle = Bundle()
            with(bundle) {
                putBoolean("IS_TWO_PANE", isTwoPane)
                putString("userId", userId)
                putString("SKILL_ID_FORMAT", skillId)
                putBoolean("IS_FROM_CHECK_IN", isFromCheckIn)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
