/*
 * Lists the attachments of the page that the page-detail view model has already loaded, and opens
 * one when the user taps it. onCreateView inflates the layout and sets up the download progress
 * dialog. onActivityCreated then builds the list, picks one or two columns from the current
 * orientation, and fills the adapter and the attachment count from the shared view model. A tap
 * goes through openAttachment, which needs a network connection: it sends link attachments to a
 * custom tab and file attachments to downloadAttachment. downloadAttachment opens a local copy in
 * the workspace directory, downloading it first if it is not there, and moves the progress dialog
 * along through the download listener.
 */
package app.workspace.comment

import android.app.Activity
import android.app.ProgressDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import app.bootstrap.Injectable
import app.network.resource.AppExecutors
import app.network.resource.GridSpacingDecoration
import app.network.resource.SpacingDecoration
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.showSnack
import app.network.resource.showSuccessSnack
import app.pageinfo.workspace.WorkspaceFiles
import app.search.highlight.WorkspacePageAttachment
import app.ui.fragment.SensorFragment
import com.garrinix.spc.binding.ScrollListBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import java.io.File

/**
 * It shows the list of page attachments
 */
class AttachmentFragment : SensorFragment(true), Injectable {

    /**
     * Must be set before onActivityCreated, because the lazy viewModel lookup reads it on first
     * use.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Passed to the adapter in setupList, so it must be set before onActivityCreated runs.
     */
    lateinit var appExecutors: AppExecutors

    private lateinit var binding: ScrollListBinding
    //data binding component
    private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    //Instance of view model
    private val viewModel: PageDetailViewModel by lazy {
        // Scoped to the page detail that opened this screen (its target), so the page it already
        // loaded is shared.
        ViewModelProviders.of(targetFragment!!, viewModelFactory).get(
            PageDetailViewModel::class.java
        )
    }

    //Adapter of attachment list
    private lateinit var listAdapter: WorkspaceAttachmentAdapter

    /**
     * Kept as a field so enableSensorOrientation can change the span count after setupList has
     * built the list.
     */
    private lateinit var gridLayout: GridLayoutManager

    //Progress dialog for downloading
    private val progressDialog2 by lazy { ProgressDialog(context) }

    /**
     * Log tag used by onConfigurationChanged.
     */
    private val tag = javaClass.simpleName

    companion object {
        /**
         * The caller must give the returned fragment a target fragment, because viewModel is
         * resolved from targetFragment with a non-null assertion.
         */
        fun newInstance(): AttachmentFragment {
            //return instance
            return AttachmentFragment()
        }
    }

    /**
     * Starts with one span; enableSensorOrientation runs right after and sets the real column
     * count and spacing.
     */
    private fun setupList() {
        gridLayout = GridLayoutManager(activity, 1)
        binding.attachmentList.layoutManager = gridLayout
        listAdapter =
            WorkspaceAttachmentAdapter(dataBindingComponent, appExecutors) { bean ->
                openAttachment(bean)
            }
        binding.attachmentList.adapter = listAdapter
    }

    /**
     * This method enables sensor orientation
     */
    private fun enableSensorOrientation(enable: Boolean) {
        // Portrait (true) gives 1 column with GridSpacingDecoration built from leftRightPadding;
        // landscape (false) gives 2 columns with SpacingDecoration built from list_padding.
        val count = if (enable) 1 else 2
        gridLayout.spanCount = count
        // Removes the old decoration at index 0 before adding the new one there, so repeated
        // rotations keep a single decoration instead of stacking the spacing.
        if (binding.attachmentList.itemDecorationCount > 0) {
            binding.attachmentList.removeItemDecorationAt(0)
        }
        if (count == 2) {
            binding.attachmentList.addItemDecoration(
                SpacingDecoration(resources.getDimension(R.dimen.list_padding).toInt(), resources.getDimension(R.dimen.list_padding).toInt()), 0
            )
        } else {
            binding.attachmentList.addItemDecoration(
                GridSpacingDecoration(resources.getDimension(R.dimen.leftRightPadding).toInt(), resources.getDimension(R.dimen.leftRightPadding).toInt(), true), 0
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creates the workspace directory up front; downloadAttachment calls this again to get the
        // directory it saves into.
        WorkspaceFiles.INSTANCE.createWorkspaceDirectory(activity as Activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(resources.getString(R.string.res_attachments), true)
        // setupList must run before enableSensorOrientation, which changes gridLayout and the
        // list's decorations.
        setupList()
        val appshellConfiguration = AppshellConfiguration.getInstance()
        enableSensorOrientation(appshellConfiguration.isPortrait())
        // Reads the page detail once instead of observing it, so later updates are not shown; when
        // no data is loaded, submitList gets null and the count uses 0.
        val entity = viewModel.pageDetail.value?.data
        val list = entity?.attachmentList
        listAdapter.submitList(list)
        // The size picks the plural form and fills the placeholder; for example, three attachments
        // format 3 with the plural form for 3, and a null list formats 0.
        binding.attachmentCount.text = AppResources.getResources().getQuantityString(
            R.plurals.numberOfAttachments,
            list?.size ?: 0, list?.size ?: 0
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DebugLog.logLong(tag, "onConfigurationChanged")
        enableSensorOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_workspaces_attachment,
                container,
                false,
                dataBindingComponent
            )

        // Set up once here as a determinate horizontal bar with max 100, so onProgress values from
        // 0 to 100 fill it; it cannot be cancelled by back or an outside touch while a download
        // runs.
        progressDialog2.setMessage(getString(R.string.res_pleaseWait))
        progressDialog2.setTitle(getString(R.string.res_downloadingFile))
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog2.isIndeterminate = false
        progressDialog2.setCancelable(false)
        progressDialog2.setCanceledOnTouchOutside(false)
        progressDialog2.max = 100

        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * This method opens the local copy of the attachment, downloading it first if missing
     */
    private fun downloadAttachment(c: WorkspacePageAttachment) {
        if (activity != null) {
            val insPageDirectory = WorkspaceFiles.INSTANCE.createWorkspaceDirectory(activity as Activity)
            // The local name joins attachmentName and id, so "report.pdf" with id 42 is stored as
            // "report.pdf42".
            val localImageFile = File(insPageDirectory, c.attachmentName + c.id)
            // Rejects names that resolve outside the workspace directory, such as one containing
            // "../"; it shows the error snack and does not download.
            if (!isInsideDirectory(File(insPageDirectory, ""), localImageFile)) {
                binding.root.showSuccessSnack(
                    getString(R.string.res_something_went_wrong), -1, false
                )
                return
            }
            // A cached copy opens straight away; openFile may return a message, which is shown
            // only when it is non-null.
            if (WorkspaceFiles.INSTANCE.fileExists(localImageFile)) {
                val message = WorkspaceFiles.INSTANCE.openFile(activity as Activity, localImageFile, c)
                message?.apply { binding.root.showSuccessSnack(this, -1, false) }
            } else {
                // The dialog is shown and reset to 0 before the task starts, because the same
                // dialog is reused for each download.
                progressDialog2.show()
                progressDialog2.progress = 0
                val task = WorkspaceFiles.FileDownloadTask(
                    activity as Activity,
                    c.url,
                    c.attachmentName + c.id,
                    object : WorkspaceFiles.FileDownloadTask.DownloadListener {
                        // The dialog is dismissed first in every case; if the fragment is no
                        // longer attached to an activity, the result is dropped without touching
                        // the UI.
                        override fun onResult(status: Boolean, id: String) {
                            progressDialog2.dismiss()
                            val act = activity ?: return
                            if (status) {
                                // On success, redraws the rows before opening the new local file.
                                listAdapter.notifyDataSetChanged()
                                val msg = WorkspaceFiles.INSTANCE.openFile(act, localImageFile, c)
                                msg?.apply { binding.root.showSuccessSnack(this, -1, false) }
                            } else {
                                binding.root.showSuccessSnack(
                                    getString(R.string.res_something_went_wrong), -1, false
                                )
                            }
                        }

                        override fun onProgress(progress: Int) {
                            progressDialog2.progress = progress
                        }
                    }, localImageFile
                )
                // Starts the download; the outcome arrives through onResult and onProgress above.
                task.execute()
            }
        }
    }

    /**
     * Returns whether the given file resolves to a location inside the given directory
     */
    private fun isInsideDirectory(directory: File, file: File): Boolean {
        // canonicalPath resolves "." and ".." segments. Adding the separator stops a sibling such
        // as "/data/workX/f" from matching the base "/data/work".
        val basePath = directory.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    /**
     * This method opens a URL attachment in a custom tab, or downloads a file attachment
     */
    private fun openAttachment(a: WorkspacePageAttachment) {
        val appshellConfiguration = AppshellConfiguration.getInstance()
        // When offline, neither links nor files are opened; only the offline snack is shown.
        if (!appshellConfiguration.isNetworkConnectedActivity()) {
            binding.root.showSnack(getString(R.string.res_launchUrlOffline))
        } else {
            if (a.isUrlAttachment) {
                AppshellConfiguration.getInstance().openCustomTab(a.url)
            } else {
                downloadAttachment(a)
            }
        }
    }

    /**
     * Dismisses the download dialog along with the view; a later onResult dismisses it again and
     * returns early when no activity is attached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog2.dismiss()
    }
}
