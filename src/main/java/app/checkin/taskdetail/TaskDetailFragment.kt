/*
 * Shows one task's detail: its description, comments, attachments and contributors. It lets the
 * user comment, attach gallery or camera media, add contributors and open the edit screen.
 * Arguments from newInstance seed the BrilalorViewModel in onActivityCreated, after which
 * observers bind each LiveData to the DeliveryFormBinding and its three adapters. A successful
 * task-detail load starts the follow-up loads and wires the click listeners. Picking a media
 * source goes through a permission check, then startActivityForResult, and onActivityResult
 * confirms and uploads the file. Request codes 6, 301, 303 and 319 tie each launch to its branch
 * in onActivityResult and onRequestPermissionsResult.
 */
package app.checkin.taskdetail

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrinix.spc.R as SpcR
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.binding.DeliveryFormBinding
import com.garrinix.spc.model.ActivityDetail
import com.garrinix.spc.model.Lesson
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.FileUtil
import com.garrinix.util.MediaCapture
import com.garrinix.util.PermissionChecker
import com.garrinix.util.addFragmentWithTag
import com.garrinix.util.replaceFragmentWithBackStack
import com.garrinix.util.replaceInContainerWithBackStack
import app.bootstrap.Injectable
import app.checklist.GenericWebViewFragment
import app.checklist.PeopleSearchDialog
import app.network.resource.AppExecutors
import app.network.resource.Callback2
import app.network.resource.GridSpacingDecoration
import app.network.resource.Status
import app.network.resource.UniformSpacingDecoration
import app.network.resource.showSnack
import app.network.resource.binding.FragmentDataBindingComponent
import app.ui.fragment.BaseFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

/**
 * Implements Callback2<String> so PhotoBottomSheet can hand the user's chosen media option back
 * through accept.
 */
class TaskDetailFragment : BaseFragment(), Injectable, Callback2<String> {

    /**
     * Read from the arguments in initViewModel. It chooses the popup over the bottom sheet, the
     * pane toolbar over the activity toolbar, adding over replacing for the people search, and
     * whether onCreateOptionsMenu inflates anything.
     */
    private var isTwoPane: Boolean = false
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var appExecutors: AppExecutors
    private lateinit var viewModel: BrilalorViewModel
    private lateinit var binding: DeliveryFormBinding
    private lateinit var taskCommentAdapter: TaskCommentAdapter
    private lateinit var taskContributorsAdapter: TaskPersonAdapter
    private lateinit var taskAttachmentAdapter: AttachmentAdapter
    /**
     * Photo and video capture share request code 301, so this flag records which one is pending;
     * onRequestPermissionsResult reads it to retry the right capture after the camera permission
     * is granted.
     */
    private var isCameraCapture: Boolean = false
    /**
     * Created in onActivityCreated, so it must exist before any of the camera or gallery request
     * methods runs.
     */
    private lateinit var mPermissionUtil: PermissionChecker

    // Builds the brilalor task payload that is posted when the contributors change
    private fun buildTaskJson(): String {
        // The !! throws unless the task detail has loaded; this method is reached only from
        // saveTask after a contributor pick.
        val currentBean = viewModel.taskDetail.value?.data!!

        // The owner's timestamp is formatted as a day using the device's default time zone; in
        // UTC, 86400000 gives "1970-01-02".
        val dueDate = currentBean.task.owner?.timestamp?.let {
            SimpleDateFormat("yyyy-MM-dd").format(Date(it))
        }
        // With no owner or timestamp, dueDate is null and so is dateString; the template below
        // then writes the bare text null, giving "dueDate":null in the JSON.
        val dateString = if (!dueDate.isNullOrBlank()) {
            "{\"@type\": \"java.util.Date\",\"time\": \"$dueDate\"}"
        } else {
            null
        }

        val ownerId = currentBean.task.code
        // The owner is always the first entry of brilalorUserDetail. contributorUserDetails is
        // spliced in raw right after the owner object, so for the payload to parse it must be
        // empty or start with a comma before its own entries.
        var jsonObject =
            "{\"@type\": \"com.garrinix.performance.services.checkins.RestBrilalorTaskDTO\",\"brilalorUserDetail\": [\"list\",[{\"@type\": \"com.garrinix.checkins.BrilalorUserDetail\",\"userType\": \"OWNER\",\"userId\": \"$ownerId\"}" +
                    viewModel.buildContributorsJson() + "]]," +
                    "\"brilalorTaskDetail\": {\"@type\": \"com.garrinix.checkins.BrilalorTaskDetail\",\"ownerId\": \"$ownerId\","
        // The coOwnerId field, with its trailing comma, appears only when a non-blank co-owner id
        // exists; the comma is always followed by the "id" field appended next.
        val coOwnerId = viewModel.coOwner.value?.id
        if (!coOwnerId.isNullOrBlank()) {
            jsonObject = jsonObject + "\"coOwnerId\":\"" + coOwnerId + "\","
        }
        // A null note becomes an empty string, and the note goes through AppshellConfiguration's
        // encodeString before being placed between quotes.
        val note = currentBean.task.note ?: ""
        jsonObject = jsonObject + "\"id\": \"${viewModel.getTaskId()}\",\"note\":\"" +
                AppshellConfiguration.getInstance().encodeString(note, true) + "\","
        // isPrivate is written unquoted as a JSON boolean; true here is the same state the detail
        // observer shows by checking the private button.
        val isPrivate = currentBean.task.isEnabled
        val siloId = viewModel.siloId
        // Gson writes the label as a quoted, escaped JSON string, and removeSurrounding strips the
        // outer quotes so it fits inside the hand-written ones. For example, a label of a "b"
        // becomes a \"b\". A null label serializes to null and so becomes the subject text null.
        return jsonObject + "\"related\": [\"list\",[]],\"isPrivate\":$isPrivate,\"dueDate\":$dateString,\"subject\": \"" +
                Gson().toJson(currentBean.task.label).removeSurrounding("\"") + "\",\"siloId\": \"$siloId\"}}"
    }

    /**
     * Must run before observeViewModel, since the observers call submitList on the lateinit
     * adapters created here. recyclerView holds contributors, recyclerView2 attachments and
     * recyclerView3 comments, all spaced by the standard_padding dimension.
     */
    private fun setupRecyclerViews() {
        val horizontalSpacing = resources.getDimension(R.dimen.standard_padding).toInt()
        binding.recyclerView.addItemDecoration(UniformSpacingDecoration(horizontalSpacing))

        binding.recyclerView2.addItemDecoration(UniformSpacingDecoration(horizontalSpacing))

        binding.recyclerView3.addItemDecoration(GridSpacingDecoration(horizontalSpacing, horizontalSpacing, true))

        // dataBindingComponent is declared further down but is initialized at construction, so it
        // is ready by the time this runs.
        taskCommentAdapter = TaskCommentAdapter(dataBindingComponent, appExecutors)

        // The empty lambda means tapping a contributor row does nothing here.
        taskContributorsAdapter = TaskPersonAdapter(dataBindingComponent, appExecutors, false, {})

        // The row callback splits on isDelete: a delete first asks for confirmation in
        // onDeleteRequested, while any other action passes the bean to viewModel.runBackgroundJob.
        taskAttachmentAdapter = AttachmentAdapter(
            dataBindingComponent,
            appExecutors,
            { bean, isDelete ->
                if (isDelete)
                    onDeleteRequested(bean)
                else
                    viewModel.runBackgroundJob(bean)
            }, false)

        binding.recyclerView.adapter = taskContributorsAdapter
        binding.recyclerView2.adapter = taskAttachmentAdapter
        binding.recyclerView3.adapter = taskCommentAdapter
    }

    /**
     * Every observer uses the fragment itself as lifecycle owner, so each stays registered until
     * the fragment is destroyed rather than only while its view exists.
     */
    private fun observeViewModel() {

        viewModel.taskDetail.observe(this, Observer {
            if (null != it) {
                when (it.status) {
                    Status.SUCCESS -> {
                        baseActivity.dismissProgress()
                        // A SUCCESS without data is reported the same way as an ERROR.
                        if (null != it.data) {
                            binding.taskDetail = it.data
                            showDescription(it.data.task.note)
                            // The task's comments and attachments follow its detail (reloading
                            // the detail here would answer each load with another).
                            viewModel.refreshComments()
                            viewModel.refreshAttachments()
                            // The co-owner and contributors are read from the loaded detail, which
                            // hides the contributors' spinner.
                            viewModel.loadCoOwner()
                            viewModel.loadContributors()
                            // This binds whatever co-owner value is present right after
                            // loadCoOwner; this fragment does not observe coOwner, so a later
                            // change does not reach the binding here.
                            binding.setSecondaryPresenter(viewModel.coOwner.value)
                            // A task with isEnabled true is shown as private, and anything else as
                            // public.
                            if (it.data.task?.isEnabled == true) {
                                binding.privateButton.isChecked = true
                            } else {
                                binding.publicButton.isChecked = true
                            }
                            // Listeners are attached only after a successful load with data, so
                            // the comment, attachment and contributor buttons do nothing before
                            // that. Each later success replaces them.
                            setupClickListeners()
                        } else {
                            binding.root.showSnack(getString(R.string.res_something_went_wrong))
                        }
                    }

                    Status.ERROR -> {
                        baseActivity.dismissProgress()
                        binding.root.showSnack(getString(R.string.res_something_went_wrong))
                    }

                    Status.LOADING -> {
                        baseActivity.showProgress(getString(R.string.res_loading))
                    }
                }
            }
        })

        // A null resource binds a count of 0, and submitList(null) clears the comment list.
        viewModel.comments.observe(this, Observer { p ->
            binding.setCourse(p)
            binding.setPosition(p?.data?.size ?: 0)
            taskCommentAdapter.submitList(p?.data)
        })

        viewModel.attachments.observe(this, Observer { s ->
            binding.status = s
            binding.setSectionIndex(s?.data?.size ?: 0)
            taskAttachmentAdapter.submitList(s?.data)
        })
        // A null list means the contributors are still loading, so the spinner shows. An empty
        // list only swaps the RecyclerView for the "no contributors" view and leaves the adapter's
        // earlier rows in place.
        viewModel.contributedOnList.observe(this, Observer {
            if (it == null) {
                binding.contributorsProgress.visibility = View.VISIBLE
            } else {
                binding.contributorsProgress.visibility = View.GONE
                if (it.size != 0) {
                    taskContributorsAdapter.submitList(it)
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.noContributors.visibility = View.GONE
                } else {
                    binding.recyclerView.visibility = View.GONE
                    binding.noContributors.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, and
        // binding.setViewModel makes it available to the layout.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BrilalorViewModel::class.java)
        binding.setViewModel(viewModel)

        val args = arguments
        if (args != null) {
            isTwoPane = args.getBoolean("IS_TWO_PANE")
            viewModel.setTaskId(args.getString("TASK_ID"))
            // SILO_ID must be present; the !! throws otherwise. newInstance always puts it.
            viewModel.siloId = args.getString("SILO_ID")!!
        }

        // Adapters come before observers because the observers feed those adapters.
        setupRecyclerViews()
        observeViewModel()
    }

    /**
     * The sheet returns its choice through accept. With no fragment manager, the method returns
     * without showing anything.
     */
    private fun showPhotoDialog() {
        val photoBottomSheet = PhotoBottomSheet.FACTORY.create()
        photoBottomSheet.setHandler(this)
        photoBottomSheet.show(fragmentManager ?: return, "add_photo_dialog_fragment")
    }

    /**
     * Two-pane mode anchors a PopupMenu to the attachment button; otherwise the bottom sheet is
     * used. Both offer the same three choices.
     */
    private fun showAttachmentOptions() {
        if (isTwoPane)
            showPhotoPopup(binding.textView34)
        else
            showPhotoDialog()
    }

    /**
     * Posts the whole task with the current edited contributors and observes the returned
     * LiveData. Both branches below use !!, so they expect the committed and edited contributor
     * lists to be non-null.
     */
    private fun saveTask() {
        val payload = buildTaskJson()
        val resultStatus = viewModel.submitPost(payload)
        resultStatus.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    // commit the edited contributors
                    viewModel.setContributedOnList(viewModel.contributedOnListEdit.value!!)
                    (activity as SPCActivity).dismissProgress()
                }

                Status.ERROR -> {
                    // roll back the edited contributors
                    viewModel.setContributedOnListEdit(viewModel.contributedOnList.value!!)
                    (activity as SPCActivity).dismissProgress()
                    binding.root.showSnack(getString(R.string.res_something_went_wrong))
                }

                Status.LOADING -> {
                    (activity as SPCActivity).showProgress(getString(R.string.res_loading))
                }
            }
        })
    }

    private fun setupClickListeners() {
        // textView36 sends the comment in editText. Blank or whitespace-only text is ignored, and
        // on success the input is cleared and the comments are reloaded.
        binding.textView36.setOnClickListener {
            val editText = binding.editText
            val comment = editText.text.toString()
            if (comment.isNotBlank()) {
                baseActivity.showLoadingDialog()
                val result = viewModel.postComment(comment)
                result.observe(this, Observer {
                    it?.let {
                        when (it.status) {
                            Status.SUCCESS -> {
                                baseActivity.dismissProgress()
                                binding.editText.setText("")
                                viewModel.refreshComments()
                            }

                            Status.ERROR -> {
                                baseActivity.dismissProgress()
                                binding.root.showSnack(getString(R.string.res_something_went_wrong))
                            }

                            Status.LOADING -> {
                                baseActivity.showProgress(getString(R.string.res_loading))
                            }
                        }
                    }
                })
            }
        }

        binding.textView34.setOnClickListener {
            showAttachmentOptions()
        }

        // The pick comes back to onActivityResult with request code 319, where it is added as
        // contributors and saved.
        binding.addContributors.setOnClickListener {
            showSharePeople(getString(R.string.res_addContributors), false)
        }
    }

    /**
     * Runs from onActivityCreated even when destroyed is set; only the two-pane branch checks it.
     * In two-pane mode the layout's own toolbar shows the edit action, and the delete action is
     * hidden.
     */
    private fun setupToolbar() {
        if (isTwoPane && !destroyed) {
            // The pane's own toolbar, which the tablet toolbar's binding leaves gone.
            binding.executePendingBindings()
            binding.root.findViewById<Toolbar>(SpcR.id.toolbar).visibility = View.VISIBLE
            binding.root.findViewById<AppCompatTextView>(SpcR.id.toolbarTitle).text =
                getString(R.string.resTask_details)

            binding.root.findViewById<Toolbar>(SpcR.id.toolbar).inflateMenu(R.menu.menu_edit_delete_black)
            val menu = binding.root.findViewById<Toolbar>(R.id.toolbar).menu
            val deleteMenu = menu.findItem(R.id.action_delete)
            deleteMenu.isVisible = false

            // Only the edit item is handled, and the listener returns false for every item.
            binding.root.findViewById<Toolbar>(SpcR.id.toolbar).setOnMenuItemClickListener { item ->
                if (item?.itemId == R.id.action_edit) {
                    openEditTask()
                }
                false
            }
        } else {
            setToolbarTitle(getString(R.string.resTask_details), true)
        }
    }

    /**
     * With permission, the capture activity starts under 301. Without it, the permission request
     * reuses 301, so a grant in onRequestPermissionsResult routes back here through
     * isCameraCapture.
     */
    private fun requestCameraPhoto() {
        if (mPermissionUtil.hasPermission(Manifest.permission.CAMERA)) {
            val i = MediaCapture.getInstance().buildImageCaptureIntent(activity)
            startActivityForResult(i, 301)
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 301)
        }
    }

    private fun requestCameraVideo() {
        if (mPermissionUtil.hasPermission(Manifest.permission.CAMERA)) {
            val i = MediaCapture.getInstance().buildVideoCaptureIntent(activity)
            // Recording is limited to 30 seconds, and a quality of 0 is MediaStore's low-quality
            // setting.
            i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
            i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
            startActivityForResult(i, 301)

        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 301)
        }
    }

    /**
     * Callers always pass 303; the permission request reuses that code so that a grant retries
     * this method.
     */
    private fun openGallery(requestCode: Int) {
        if (mPermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // ACTION_GET_CONTENT is given the external images URI as its data, and the pick
            // returns to the 303 branch of onActivityResult.
            val intent =
                Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, requestCode)
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), requestCode)
        }
    }

    private fun showDescription(description: String?) {
        // Null, blank and the literal text "null" all count as no description and take the else
        // branch.
        if (null != description && description.isNotBlank() && description != "null") {
            // Stripping can leave nothing. For example, "<p></p>" becomes blank and falls through
            // to the no-description text.
            var webViewDescription = AppshellConfiguration.getInstance().stripHtml(description)
            if (webViewDescription.isNotBlank()) {
                // embedded objects cannot be shown inline, point to the full description instead
                if (webViewDescription.contains("\uFFFC")) {
                    webViewDescription = getString(R.string.access_full_description)
                }
            } else {
                webViewDescription = getString(R.string.res_noDescAvail)
            }

            binding.textView27.text = webViewDescription
            // This compares the text that was set, so it does not depend on a layout pass.
            if (webViewDescription == getString(R.string.res_noDescAvail)) {
                binding.fullDescription.visibility = View.GONE
            } else {
                binding.fullDescription.visibility = View.VISIBLE
                binding.fullDescription.setOnClickListener {
                    val genericWebViewFragment: Fragment = GenericWebViewFragment()
                    val bundle = Bundle()
                    // The web view receives the original HTML description, not the stripped text
                    // shown inline.
                    bundle.putString("data_webview", description)
                    genericWebViewFragment.arguments = bundle
                    replaceInContainerWithBackStack(
                        activity!!.supportFragmentManager,
                        genericWebViewFragment
                    )
                }
            }

        } else {
            binding.textView27.text = getString(R.string.res_noDescAvail)
            binding.textView27.visibility = View.VISIBLE
            binding.fullDescription.visibility = View.GONE
        }
    }

    /**
     * Editing is allowed only when the task's isVisible is true; otherwise a snackbar shows.
     * Target request code 6 lets the edit screen report back to the 6 branch of onActivityResult.
     */
    fun openEditTask() {
        if (viewModel.taskDetail.value?.data?.task?.isVisible == true) {
            val editFragment: Fragment = TaskEditFragment.newInstance(isTwoPane)
            editFragment.setTargetFragment(this, 6)
            val config = AppshellConfiguration.getInstance()
            if (config.isTwoPane) {
                replaceFragmentWithBackStack(
                    R.id.detail_container, fragmentManager!!, editFragment
                )
            } else {
                replaceFragmentWithBackStack(
                    R.id.detail_container, fragmentManager!!, editFragment
                )
            }
            return
        }
        binding.root.showSnack(getString(R.string.res_editTaskPrev))
    }

    companion object {

        /**
         * The bundle keys must match those read in initViewModel. IS_TWO_PANE, TASK_ID and SILO_ID
         * are read there, and SILO_ID is required.
         */
        fun newInstance(isTwoPane: Boolean, userId: String, taskId: String, siloId: String): TaskDetailFragment {
            val taskDetailFragment = TaskDetailFragment()
            val bundle = Bundle()
            bundle.putBoolean("IS_TWO_PANE", isTwoPane)
            bundle.putString("userId", userId)
            bundle.putString("TASK_ID", taskId)
            bundle.putString("SILO_ID", siloId)
            taskDetailFragment.arguments = bundle
            return taskDetailFragment
        }
    }

    /**
     * Compares the chosen option with the same string resources the popup uses; unmatched text is
     * ignored. isCameraCapture is set before the request so that a permission round trip retries
     * the right capture.
     */
    override fun accept(item: String) {
        if (item == getString(R.string.res_gallery)) {
            isCameraCapture = false
            openGallery(303)
        } else if (item == getString(R.string.res_captureImage)) {
            isCameraCapture = true
            requestCameraPhoto()
        } else if (item == getString(R.string.res_captureVideo)) {
            isCameraCapture = false
            requestCameraVideo()
        }
    }

    /**
     * Items are matched by title against the resource strings they were added with. The listener
     * returns false after dismissing the popup.
     */
    private fun showPhotoPopup(anchor: View) {
        val capturePopup = PopupMenu(context, anchor)

        capturePopup.menu.add(AppResources.getResources().getString(R.string.res_gallery))
        capturePopup.menu.add(AppResources.getResources().getString(R.string.res_captureImage))
        capturePopup.menu.add(AppResources.getResources().getString(R.string.res_captureVideo))
        capturePopup.setOnMenuItemClickListener { item ->
            capturePopup.dismiss()
            when (item.title) {
                AppResources.getResources().getString(R.string.res_gallery) -> {
                    isCameraCapture = false
                    openGallery(303)
                }

                AppResources.getResources().getString(R.string.res_captureImage) -> {
                    isCameraCapture = true
                    requestCameraPhoto()
                }

                AppResources.getResources().getString(R.string.res_captureVideo) -> {
                    isCameraCapture = false
                    requestCameraVideo()
                }
            }

            false
        }

        capturePopup.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called, though only single-pane mode inflates a
        // menu there.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The binding is inflated only on first creation, while the view model is still
        // uninitialized. A recreated view, for example after returning from the back stack, gets
        // the existing binding root back with its bound state.
        if (!::viewModel.isInitialized) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.checkin_task_detail_fragment,
                container,
                false,
                FragmentDataBindingComponent(this)
            )
            // Exposes this fragment to the layout as its presenter variable.
            binding.presenter = this
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The permission checker and view model are set up only while the fragment is not
        // destroyed, but setupToolbar runs either way.
        if (!destroyed) {
            mPermissionUtil = PermissionChecker(activity)
            initViewModel()
        }

        setupToolbar()
    }

    /**
     * Created at construction and passed to all three adapters; onCreateView builds its own
     * component for the inflate.
     */
    private var dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    private fun showSharePeople(title: String, isForContributors: Boolean) {
        val dialog = PeopleSearchDialog.newInstance(title, isForContributors)
        // Target request code 319 routes the selected people back to onActivityResult.
        dialog.setTargetFragment(this, 319)
        // Two-pane mode adds the dialog, tagged with its class name, over the current screen;
        // otherwise it replaces detail_container and goes on the back stack.
        if (isTwoPane)
            addFragmentWithTag(
                fragmentManager!!,
                dialog,
                PeopleSearchDialog::class.java.simpleName
            )
        else
            replaceFragmentWithBackStack(R.id.detail_container, fragmentManager!!, dialog)
    }

    /**
     * Asks before deleting, naming the item by bean.code. Confirming passes bean.type to
     * deleteAttachment, and a success reloads the attachment list. "No" sits on the neutral button
     * and only dismisses.
     */
    private fun onDeleteRequested(bean: ActivityDetail) {
        val builder = AlertDialog.Builder(activity)
        val dialog = builder.create()
        dialog.setTitle(getString(R.string.res_confirmDelete))
        dialog.setMessage(String.format(getString(R.string.res_removeMsg), bean.code))
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.res_yes),
            { di, _ ->
                di.dismiss()
                viewModel.deleteAttachment(bean.type).observe(this, Observer {
                    if (null != it) {
                        when (it.status) {
                            Status.SUCCESS -> {
                                baseActivity.dismissProgress()
                                binding.root.showSnack(
                                    getString(R.string.res_attachment_delete_success),
                                    success = true
                                )
                                viewModel.refreshAttachments()
                            }

                            Status.ERROR -> {
                                baseActivity.dismissProgress()
                                binding.root.showSnack(getString(R.string.res_something_went_wrong))
                            }

                            Status.LOADING -> {
                                baseActivity.showProgress(getString(R.string.res_loading))
                            }
                        }
                    }
                })
            })
        dialog.setButton(
            AlertDialog.BUTTON_NEUTRAL,
            getString(R.string.res_no),
            DialogInterface.OnClickListener { di, _ -> di.dismiss() })
        dialog.show()
    }

    /**
     * Only the edit item is acted on; the result is always whatever the superclass returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            openEditTask()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Any denied result sends the user to the snackbar branch. An empty grantResults array leaves
     * hasAllPermissions true, and the retry then also depends on mPermissionUtil.hasPermissions.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var hasAllPermissions = true
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false
                break
            }
        }
        if (hasAllPermissions) {
            if (mPermissionUtil.hasPermissions(permissions, requestCode)) {
                when (requestCode) {
                    // For example, a grant for 301 with isCameraCapture false retries the video
                    // capture.
                    301 -> {
                        if (isCameraCapture)
                            requestCameraPhoto()
                        else
                            requestCameraVideo()
                    }

                    303 -> {
                        openGallery(requestCode)
                    }
                }
            }
        } else {
            when (requestCode) {
                301 -> {
                    baseActivity.showDismissableSnackbar(
                        -2, getString(R.string.res_permission_camera_require), null
                    )
                }

                303 -> {
                    baseActivity.showDismissableSnackbar(
                        -2, getString(R.string.res_permission_gallery_require), null
                    )
                }
            }
        }
    }

    /**
     * Only RESULT_OK results are handled; cancelled or failed results are ignored in every branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // After an edit, the detail is reloaded, which through the observer also reloads
            // comments, attachments and people. The result is then passed on to this fragment's
            // own target, if one is set, with request and result code 6.
            if (requestCode == 6) {
                viewModel.refreshTaskDetail()
                binding.root.showSnack(
                    getString(R.string.res_task_update_success),
                    success = true
                )
                targetFragment?.onActivityResult(6, 6, intent)
            } else if (requestCode == 301) {

                // The captured file is taken from FileUtil's current path, and its name becomes
                // the upload name.
                FileUtil.getInstance().fileName = File(FileUtil.getInstance().getFilePath()).name
                val contributedOnItem = Uri.fromFile(File(FileUtil.getInstance().getFilePath()))
                val outputPath = FileUtil.getInstance().getFilePath()
                var mimeType: String
                // The type comes from the extension after the last dot. For example, "clip.mp4"
                // gives video/mp4, while "shot.jpg" or any other extension gives image/jpeg.
                mimeType = if (outputPath.substring(
                        FileUtil.getInstance().getFilePath().lastIndexOf(".")
                    ) == ".mp4"
                ) {
                    "video/mp4"
                } else {
                    "image/jpeg"
                }
                uploadAttachment(
                    contributedOnItem,
                    FileUtil.getInstance().fileName,
                    mimeType
                )
            } else if (requestCode == 303) {
                // Only the display name and size are queried. With no row, size stays 0 and
                // FileUtil keeps its previous file name.
                val projection = arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
                val cursor: Cursor =
                    context!!.contentResolver.query(intent!!.data!!, projection, null, null, null)!!
                val nameIndex: Int
                var size = 0L
                if (cursor.moveToFirst()) {
                    nameIndex = cursor.getColumnIndex(projection[0])
                    size = cursor.getLong(cursor.getColumnIndex(projection[1]))
                    FileUtil.getInstance().fileName = cursor.getString(nameIndex)
                }
                // The intent's own type is preferred, and the content resolver is asked only when
                // the intent has none.
                val contentUri = intent.type ?: context!!.contentResolver.getType(intent.data!!)
                // The limit is 16 * 1024 * 1024 = 16777216 bytes and applies only to video/mp4. A
                // 20 MB MP4 is refused with a message, while a 20 MB JPEG is still uploaded.
                if (size > (16 * 1024 * 1024) && contentUri == "video/mp4") {
                    val message =
                        String.format(
                            resources.getString(R.string.res_fileSizeExceedLimit),
                            16
                        )
                    baseActivity.showMessage(message)
                    cursor.close()
                    return
                }
                cursor.close()
                uploadAttachment(intent.data, FileUtil.getInstance().fileName, contentUri!!)
            } else if (requestCode == 319) {
                // person_list holds a JSON array that Gson reads as Lesson objects. A result
                // flagged single_select is ignored; otherwise the people are added as contributors
                // and the task is saved at once.
                if (intent!!.getStringExtra("person_list") != null) {
                    val type = object : TypeToken<List<Lesson>>() {}.type
                    val personList: ArrayList<Lesson> = Gson().fromJson(intent.getStringExtra("person_list"), type)
                    if (!intent.getBooleanExtra("single_select", false)) {
                        viewModel.addContributors(personList)
                        saveTask()
                    }
                }
                super.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }

    /**
     * Nothing is uploaded until the user confirms in this dialog; the "No" button only dismisses
     * it.
     */
    private fun uploadAttachment(contributedOnItem: Uri?, finalFileName: String, finalMimeType: String) {
        val dialogMsg = getString(R.string.res_addCheckInTaskAttachment)
        val dialog = AlertDialog.Builder(context).create()
        dialog.setTitle(R.string.res_confirmAttachment)
        dialog.setMessage(dialogMsg)
        dialog.setButton(
            getString(R.string.res_no),
            DialogInterface.OnClickListener { _, _ -> dialog.dismiss() }
        )
        dialog.setButton2(
            getString(R.string.res_yes),
            DialogInterface.OnClickListener { _, _ ->
                dialog.dismiss()
                // The file name is passed as both entries of the param array.
                val param = arrayOf<String?>(finalFileName, finalFileName)
                // The URI must be set first: openInputStream2 is given only the activity, so the
                // URI reaches it through the FileUtil instance. The stream is opened only when the
                // user taps Yes.
                FileUtil.getInstance().setUri(contributedOnItem)
                viewModel.uploadAttachment(
                    param,
                    FileUtil.getInstance()
                        .openInputStream2(activity), finalMimeType
                ).observe(this, Observer {
                    if (null != it) {
                        when (it.status) {
                            Status.SUCCESS -> {
                                baseActivity.dismissProgress()
                                binding.root.showSnack(
                                    getString(R.string.res_attachmentSaved),
                                    success = true
                                )
                                // Reloading the attachments makes the attachments observer
                                // resubmit the list, so the new file shows up.
                                viewModel.refreshAttachments()
                            }

                            Status.ERROR -> {
                                baseActivity.dismissProgress()
                                binding.root.showSnack(getString(R.string.res_something_went_wrong))
                            }

                            Status.LOADING -> {
                                baseActivity.showProgress(getString(R.string.res_loading))
                            }
                        }
                    }
                })
            })
        dialog.show()
    }

    /**
     * Only single-pane mode inflates this menu, with delete hidden. Two-pane mode shows its edit
     * action on the pane toolbar set up in setupToolbar instead.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!isTwoPane) {
            inflater.inflate(R.menu.menu_delete_edit, menu)
            val deleteMenu = menu.findItem(R.id.action_delete)
            deleteMenu?.isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }
}
