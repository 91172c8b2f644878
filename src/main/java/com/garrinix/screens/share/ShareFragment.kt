/*
 * Lets the user pick a gallery item, a camera photo, a camera video or a saba video, choose target
 * groups, and then post a conversation, a link or a file. Each share-type row click calls
 * fetchGroups, which sets the five mode flags and requests the user's groups; handleMessage
 * receives that page on the UI thread, rebuilds groupList and seeds a default selection, and also
 * handles post outcomes when arg1 is 7. Picked media lives in the shared PickedMedia singleton,
 * and large videos may go through tryCompressVideo and a CompressionDialogFragment, which reports
 * back through onActivityResult with PROGRESS_CODE before the preview is shown. The Post button
 * dispatches on the mode flags to a submit method that validates network, file, name and groups,
 * then starts FileUploadManager or PostStatusRequest and finishes through ShareCallback. The host
 * activity must implement ShareCallback, and the row indices live in the companion, so the
 * adapter's init must run before row clicks are mapped.
 */
package com.garrinix.screens.share

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.OpenableColumns
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import app.ui.fragment.BaseFragment
import app.checklist.CompressionDialogFragment
import com.google.gson.Gson
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.spc.R
import com.garrinix.spc.customviews.ImageThumbnail
import com.garrinix.spc.model.LearningItem
import com.garrinix.spc.response.VideoUploadResponseHandler
import com.garrinix.spc.response.GroupListHandler
import com.garrinix.spc.request.MyGroupsRequest
import com.garrinix.spc.request.PostStatusRequest
import com.garrinix.spcvems.R as AppR
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.FileUploadManager
import com.garrinix.util.MediaCapture
import com.garrinix.util.PermissionChecker
import com.garrinix.util.PickedMedia
import com.garrinix.util.TagItem
import com.garrinix.util.TagView
import com.garrinix.util.VideoUploader
import com.garrinix.util.addFragmentWithTag
import com.garrinix.util.compression.CompressionBean
import com.garrinix.util.compression.VideoCompressionUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

/**
 * Handles sharing media from gallery / camera / saba video to selected groups.
 */
class ShareFragment : BaseFragment(), View.OnClickListener, Handler.Callback {

    // region State properties
    private var shareCallback: ShareCallback? = null
    /**
     * Set only by showCompressionResult; while non-null, uploadFileToGroups streams the compressed
     * file from its path instead of the original. Each successful pick and clearUpload reset it to
     * null.
     */
    private var compressionBean: CompressionBean? = null
    /**
     * Groups offered to the picker. handleMessage clears and refills it on every group response,
     * keeping only items that pass the mode filter. sortSelectedGroups reorders it so selected
     * groups come first, and the same list object goes to GroupPickerFragment through
     * setSelection.
     */
    private var groupList: MutableList<LearningItem>? = null
    /**
     * Null means no selection has been made yet; handleMessage relies on that to seed a default
     * from shareGroup or a required group. The upload methods demand it non-empty, and
     * postConversation sends only its first element.
     */
    private var selectedGroupList: ArrayList<LearningItem>? = null
    /**
     * Passed to onShareSelected after a successful post: a resource string when arg2 is 1, and
     * null when arg2 is 2.
     */
    private var groupId: String? = null

    /**
     * Every fetchGroups call site passes exactly one of these five flags as true. onClick checks
     * them in this order, and the permission and result handlers read isCamera and isSabaVideo to
     * decide what to relaunch.
     */
    private var isStartConversation = false
    private var isFileContribute = false
    private var isSabaVideo = false
    private var isCamera = false
    private var isVideoCamera = false

    /**
     * Group decoded from the GROUP_SHARE argument. The first group response uses it as the initial
     * selection while selectedGroupList is still null.
     */
    private var shareGroup: LearningItem? = null
    private var permissionHelper: PermissionChecker? = null
    private var shareTypes: ArrayList<String>? = null
    private var shareTypeIcons: HashMap<String, Int>? = null
    private var shareTypeAdapter: ShareTypeAdapter? = null
    /**
     * Becomes true when a picker or camera intent starts and false only on a RESULT_OK result.
     * onResume uses it to reset the screen after a picker returns without a result.
     */
    private var isLaunchingPicker = false
    /**
     * Set when a permission grant relaunches a picker and cleared by any activity result. While it
     * is true, onResume skips its reset.
     */
    private var permissionPending = false
    /**
     * Reset to 1 by each fetchGroups call. handleMessage then sets it to -1 after a short page, or
     * otherwise to the kept group count plus 1. It is passed to the picker as beginIndex and comes
     * back through setSelectedGroups and setSelectedGroup.
     */
    private var pageNumber = 1
    private val pageSize = 50

    /**
     * configureInput replaces it only while it is -1. After that, CharLimitWatcher overwrites it
     * with the characters remaining, so later configureInput calls reuse that count. For example,
     * typing 10 characters in conversation mode leaves it at 130.
     */
    private var charLimit = -1 // -1 ensures it's updated first time

    companion object {
        /**
         * These are static and mutable, so every instance shares them. ShareTypeAdapter's init
         * rewrites them when photo and video are both enabled, and the row click handler compares
         * the clicked position against them.
         */
        private var galleryIndex = 0
        private var cameraIndex = 1
        private var videoCameraIndex = 2
        private var sabaVideoIndex = 3

        /**
         * REQ_CAMERA_PREVIEW and REQ_GALLERY_PICK serve both as activity request codes and as
         * permission request codes. REQ_INTENT_VIDEO_SHARE marks compression that was started for
         * externally shared media, and PROGRESS_CODE is the target request code given to the
         * compression dialog.
         */
        private const val REQ_CAMERA_PREVIEW = 301
        private const val REQ_GALLERY_PICK = 303
        private const val REQ_INTENT_VIDEO_SHARE = 322
        private const val PROGRESS_CODE = 10
        private const val CHAR_LIMIT_140 = 140
        private const val CHAR_LIMIT_255 = 255

        /**
         * No arguments are set here, so onResume's reset path and the share-type list both stay
         * active.
         */
        fun newInstance(): ShareFragment = ShareFragment()
    }

    /** Callback interface for share completion. */
    interface ShareCallback {
        /**
         * Called with (null, null) when an upload is started or the back button is pressed, and
         * with groupId and possibly a group after handleMessage sees a successful post.
         */
        fun onShareSelected(groupId: String?, group: LearningItem?)
    }

    // endregion

    // region Inner adapter

    inner class ShareTypeAdapter(context: Context, private val itemLayout: Int) : ArrayAdapter<String>(context, itemLayout) {
        /**
         * Fills the fragment's shareTypes list and its label-to-icon map rather than the adapter's
         * own storage, so updateShareTypeSelection can later swap icons. With types enabled, the
         * first row is res_photoOnly when photo and video are both on, otherwise res_photoVideo,
         * followed by the camera and video camera rows. The saba row is added only when photo and
         * video are both on. Example: types, photo and video all on gives four rows (gallery 0 to
         * saba 3); types off with photo and video on gives one row, with the saba row at 0.
         */
        init {
            shareTypes = ArrayList()
            shareTypeIcons = HashMap()
            val appShellConfiguration = AppshellConfiguration.getInstance()
            val funcBean = appShellConfiguration.funcBean
            if (funcBean.isTypesEnabled) {
                if (funcBean.isPhotoEnabled && funcBean.isVideoEnabled) {
                    shareTypes!!.add(getString(com.garrinix.spcvems.R.string.res_photoOnly))
                    shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_photoOnly)] = AppR.drawable.ic_photo_video
                } else {
                    shareTypes!!.add(getString(com.garrinix.spcvems.R.string.res_photoVideo))
                    shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_photoVideo)] = AppR.drawable.ic_photo_video
                }
                shareTypes!!.add(getString(com.garrinix.spcvems.R.string.res_camera))
                shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_camera)] = AppR.drawable.ic_camera
                shareTypes!!.add(getString(com.garrinix.spcvems.R.string.res_videoCam))
                shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_videoCam)] = AppR.drawable.ic_video_camera
            }
            // Indices are reassigned only in this branch. Otherwise they keep their earlier
            // values, and sabaVideoIndex 3 matches no row of a three-row list.
            if (funcBean.isPhotoEnabled && funcBean.isVideoEnabled) {
                if (!funcBean.isTypesEnabled) {
                    sabaVideoIndex = 0
                    galleryIndex = 1
                    cameraIndex = 2
                    videoCameraIndex = 3
                } else {
                    galleryIndex = 0
                    cameraIndex = 1
                    videoCameraIndex = 2
                    sabaVideoIndex = 3
                }
                shareTypes!!.add(getString(com.garrinix.spcvems.R.string.res_sabaVideo))
                shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_sabaVideo)] = AppR.drawable.ic_saba_video
            }
        }

        /**
         * The ArrayAdapter superclass is constructed empty, so the row count must come from
         * shareTypes.
         */
        override fun getCount(): Int = shareTypes!!.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                // Inflated with a null parent, so the row's root layout parameters come from the
                // list rather than from the item layout.
                view = layoutInflater.inflate(itemLayout, null)
            }
            val imgLogo = view!!.findViewById<ImageView>(AppR.id.img_share_type)
            val txtName = view.findViewById<TextView>(AppR.id.txt_share_type_name)
            txtName.text = shareTypes!![position]
            // The icon is looked up by the row's label text, so every label added in init needs a
            // map key built from the same getString call; a missing key throws on the non-null
            // assertion.
            imgLogo.setBackgroundResource(shareTypeIcons!![shareTypes!![position]]!!)
            return view
        }
    }
    // endregion

    // region Lifecycle

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AnalyticsUtil.trackModule("syslv000000000003813")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ShareCallback; any other context makes this cast throw
        // ClassCastException.
        shareCallback = context as ShareCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(AppR.layout.share_fragment, container, false)
        DebugLog.logLong("ShareRenderer", "onCreateView")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here, so the picker and camera methods see null before the view exists and fall
        // back to requesting permission.
        permissionHelper = PermissionChecker(activity)

        // Char limit watcher
        view.findViewById<EditText>(R.id.edtStartConversation).addTextChangedListener(CharLimitWatcher())

        // Clear button
        view.findViewById<Button>(R.id.btn_clear).setOnClickListener {
            requireView().findViewById<EditText>(R.id.edtImgSetName).setText("")
            requireView().findViewById<EditText>(R.id.edtImgSetName).requestFocus()
        }

        // Share with group button
        view.findViewById<ImageButton>(R.id.btnShareWithGroup).setOnClickListener(this)

        // Post button
        view.findViewById<TextView>(R.id.btnPostConversation).setOnClickListener(this)

        // Remove upload button
        view.findViewById<Button>(R.id.btnRemoveUpload).setOnClickListener(this)

        // Group tags delete listener
        view.findViewById<TagView>(R.id.lytShareWithTags).setOnTagDeleteListener { tagView, tagItem, clickPosition ->
            tagView.removeTag(clickPosition)
            // The tag's id holds the group's key (set in updateGroupTags), and that key is what
            // removeSelectedGroup matches on.
            removeSelectedGroup(tagItem.id)
        }

        // Keeps an existing list across view recreation, so later non-null assertions on groupList
        // hold after onViewCreated.
        if (groupList == null) groupList = ArrayList()
        view.findViewById<LinearLayout>(R.id.lytThumbnailViewMessage).visibility = View.GONE

        // Setup share type list OR hide it when launched from group
        if (arguments != null && arguments!!.getString("GROUP_SHARE") != null) {
            // GROUP_SHARE carries a LearningItem as JSON. When it is present the type list is
            // hidden, and the group becomes the first selection on the first group response.
            val jsonGroup = arguments!!.getString("GROUP_SHARE")
            shareGroup = Gson().fromJson(jsonGroup, LearningItem::class.java)
            view.findViewById<ListView>(R.id.lstShareType).visibility = View.GONE
        } else {
            view.findViewById<ListView>(R.id.lstShareType).visibility = View.VISIBLE
            // A one-pixel separator line added below the share-type rows.
            val footerView = View(context)
            val layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            footerView.layoutParams = layoutParams
            footerView.setBackgroundColor(resources.getColor(AppR.color.seperatorColor))
            view.findViewById<ListView>(R.id.lstShareType).addFooterView(footerView)

            shareTypeAdapter = ShareTypeAdapter(activity!!, AppR.layout.share_item_list)
            view.findViewById<ListView>(R.id.lstShareType).adapter = shareTypeAdapter
            // Each branch calls fetchGroups before launching so that the mode flags are already
            // set when the permission result or the activity result reads them.
            view.findViewById<ListView>(R.id.lstShareType).setOnItemClickListener { _, _, position, _ ->
                when {
                    galleryIndex == position -> {
                        fetchGroups(false, true, false, false, false)
                        startMediaPicker(REQ_GALLERY_PICK, false)
                    }
                    cameraIndex == position -> {
                        fetchGroups(false, false, false, true, false)
                        launchCameraPhoto()
                    }
                    videoCameraIndex == position -> {
                        fetchGroups(false, false, false, false, true)
                        launchCameraVideo()
                    }
                    sabaVideoIndex == position -> {
                        fetchGroups(false, false, true, false, false)
                        startMediaPicker(REQ_GALLERY_PICK, true)
                    }
                }
            }
        }

        // Back button in group view
        view.findViewById<ImageButton>(R.id.btnGroupsBack).setOnClickListener(this)

        // Media shared into the app is already in PickedMedia, so the screen opens straight in
        // file-contribute mode with a 255-character limit instead of showing the type list.
        if (AppshellConfiguration.getInstance().isVideoUploadPending) {
            fetchGroups(false, true, false, false, false)
            updateHint()
            view.findViewById<ListView>(R.id.lstShareType).visibility = View.GONE
            view.findViewById<ImageButton>(R.id.btnShareWithGroup).visibility = View.VISIBLE
            view.findViewById<EditText>(R.id.edtStartConversation).filters = arrayOf(InputFilter.LengthFilter(255))
            view.findViewById<TextView>(R.id.txtCharLim).text = "255"

            // A non-null caption means a link was shared, so the link view shows the caption as
            // its URL and no size or compression checks run.
            if (PickedMedia.getInstance().caption != null) {
                view.findViewById<LinearLayout>(R.id.lytLinkView).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.edtlinkUrl).text = PickedMedia.getInstance().caption
            } else {
                // compress video if enabled
                if (AppPreferences.getInstance().getBoolean("enable_video_compression")) {
                    val uri = PickedMedia.getInstance().uri
                    val mimeType: String? = activity?.contentResolver?.getType(uri)
                    DebugLog.logLong("JARVIS", "mimetype = $mimeType")
                    DebugLog.logLong("JARVIS", "uri = $uri")
                    context?.let {
                        val mediaPath = VideoCompressionUtil.getFilePath(it, uri)
                        DebugLog.logLong("JARVIS", "mediaPath = $mediaPath")
                        if (mediaPath.isNotEmpty() && mimeType != null && mimeType.startsWith("video/")) {
                            // tryCompressVideo returns true when it has opened the compression
                            // dialog. In that case the preview waits for the dialog's result,
                            // which carries REQ_INTENT_VIDEO_SHARE and leads to showPreview.
                            if (tryCompressVideo(REQ_INTENT_VIDEO_SHARE, uri, mediaPath)) return
                        }
                    }
                }
                // PickedMedia's index is compared against the same 31457280 limit used by
                // tryCompressVideo. Above it, the share button is hidden, the mode switches to
                // conversation and an alert shows the formatted limit.
                if (PickedMedia.getInstance().index > 31457280L) {
                    view.findViewById<ImageButton>(R.id.btnShareWithGroup).visibility = View.GONE
                    fetchGroups(true, false, false, false, false)
                    showAlertDialog(String.format(getString(com.garrinix.spcvems.R.string.res_fileSizeExceedLimit), VideoCompressionUtil.formatSize(31457280L)), null)
                } else {
                    showPreview(PickedMedia.getInstance().uri)
                }
            }
        } else {
            // Normal launch: the type list is shown, the link view and share button are hidden,
            // and configureInput chooses the starting mode.
            view.findViewById<ListView>(R.id.lstShareType).visibility = View.VISIBLE
            view.findViewById<View>(R.id.lytLinkView).visibility = View.GONE
            view.findViewById<View>(R.id.btnShareWithGroup).visibility = View.GONE
            configureInput()
        }
    }

    override fun onResume() {
        super.onResume()
        // The reset runs only when no arguments were given, no external upload is pending, a
        // picker was launched but did not return RESULT_OK, and no permission-driven relaunch is
        // in flight. Android delivers onActivityResult before onResume, so a successful pick has
        // already cleared isLaunchingPicker by this point.
        if (arguments == null) {
            if (!AppshellConfiguration.getInstance().isVideoUploadPending && isLaunchingPicker) {
                if (!permissionPending) {
                    DebugLog.logLong("JARVIS", "onresume")
                    configureInput()
                    clearUpload()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    // endregion

    // region UI Configuration

    private fun configureInput() {
        // Starts in conversation mode, switches to file-contribute mode when conversations are
        // disabled, and switches to saba mode when types are disabled but photo and video are on.
        // Each fetchGroups call issues a separate group request, so up to three can be in flight;
        // handleMessage reads whichever flags were set last.
        fetchGroups(true, false, false, false, false)
        updateShareTypeSelection()
        // 140 applies to conversations and 255 to everything else, but only on the first call,
        // while charLimit is still -1.
        if (isStartConversation) {
            if (charLimit == -1) charLimit = 140
        } else {
            if (charLimit == -1) charLimit = 255
        }
        requireView().findViewById<EditText>(R.id.edtStartConversation).filters = arrayOf(InputFilter.LengthFilter(charLimit))
        requireView().findViewById<TextView>(R.id.txtCharLim).text = charLimit.toString()

        val appShellConfiguration = AppshellConfiguration.getInstance()
        val funcBean = appShellConfiguration.funcBean
        if (!funcBean.isConversationEnabled) {
            fetchGroups(false, true, false, false, false)
            requireView().findViewById<EditText>(R.id.edtStartConversation).hint = getString(com.garrinix.spcvems.R.string.res_yourThoughtsOnPicture)
            requireView().findViewById<EditText>(R.id.edtStartConversation).filters = arrayOf(InputFilter.LengthFilter(charLimit))
            requireView().findViewById<TextView>(R.id.txtCharLim).text = charLimit.toString()
            requireView().findViewById<ImageButton>(R.id.btnShareWithGroup).visibility = View.VISIBLE
        }
        if (!funcBean.isTypesEnabled) {
            if (funcBean.isPhotoEnabled && funcBean.isVideoEnabled) {
                fetchGroups(false, false, true, false, false)
                requireView().findViewById<EditText>(R.id.edtStartConversation).hint = getString(com.garrinix.spcvems.R.string.res_yourThoughtsOnVideo)
                requireView().findViewById<EditText>(R.id.edtStartConversation).filters = arrayOf(InputFilter.LengthFilter(charLimit))
                requireView().findViewById<TextView>(R.id.txtCharLim).text = charLimit.toString()
            }
        }
    }

    private fun updateHint() {
        // Always applies the 255 filter, then picks the hint: image when mediaType contains
        // "image", video when it contains "video", link when a caption exists, and file otherwise.
        requireView().findViewById<EditText>(R.id.edtStartConversation)?.filters = arrayOf(InputFilter.LengthFilter(255))
        if (PickedMedia.getInstance().mediaType != null && PickedMedia.getInstance().mediaType!!.contains("image")) {
            requireView().findViewById<EditText>(R.id.edtStartConversation)?.hint = getString(com.garrinix.spcvems.R.string.res_yourThoughtsOnPicture)
        } else if (PickedMedia.getInstance().mediaType != null && PickedMedia.getInstance().mediaType!!.contains("video")) {
            requireView().findViewById<EditText>(R.id.edtStartConversation)?.hint = getString(com.garrinix.spcvems.R.string.res_yourThoughtsOnVideo)
        } else if (PickedMedia.getInstance().caption != null) {
            requireView().findViewById<EditText>(R.id.edtStartConversation)?.hint = getString(com.garrinix.spcvems.R.string.res_yourThoughtsonLink)
        } else {
            requireView().findViewById<EditText>(R.id.edtStartConversation)?.hint = getString(com.garrinix.spcvems.R.string.res_yourThoughtsOnFile)
        }
    }

    private fun updateShareTypeSelection() {
        // Returns early when the adapter was never built, for example when the screen was opened
        // with GROUP_SHARE.
        if (shareTypeIcons == null) return
        val appShellConfiguration = AppshellConfiguration.getInstance()
        val funcBean = appShellConfiguration.funcBean
        // Swaps each type's icon to its selected form when the matching mode flag is set and back
        // to the normal form otherwise, then redraws the list. The gallery row's key depends on
        // the same photo-and-video test used in the adapter's init.
        if (isFileContribute) {
            if (funcBean.isPhotoEnabled && funcBean.isVideoEnabled) {
                shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_photoOnly)] = AppR.drawable.ic_photo_video_selected
            } else {
                shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_photoVideo)] = AppR.drawable.ic_photo_video_selected
            }
        } else {
            if (funcBean.isPhotoEnabled && funcBean.isVideoEnabled) {
                shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_photoOnly)] = AppR.drawable.ic_photo_video
            } else {
                shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_photoVideo)] = AppR.drawable.ic_photo_video
            }
        }
        if (isCamera) shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_camera)] = AppR.drawable.ic_camera_selected else shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_camera)] = AppR.drawable.ic_camera
        if (isVideoCamera) shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_videoCam)] = AppR.drawable.ic_video_camera_selected else shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_videoCam)] = AppR.drawable.ic_video_camera
        if (isSabaVideo) shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_sabaVideo)] = AppR.drawable.ic_saba_video_selected else shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_sabaVideo)] = AppR.drawable.ic_saba_video
        shareTypeAdapter?.notifyDataSetChanged()
    }

    private fun updateShareTypeIcons() {
        // Returns every type icon to its unselected drawable. The camera, video camera and saba
        // keys are touched only if they are already in the map.
        if (shareTypeIcons == null) return
        val appShellConfiguration = AppshellConfiguration.getInstance()
        val funcBean = appShellConfiguration.funcBean
        if (funcBean.isPhotoEnabled && funcBean.isVideoEnabled) {
            shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_photoOnly)] = AppR.drawable.ic_photo_video
        } else {
            shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_photoVideo)] = AppR.drawable.ic_photo_video
        }
        if (shareTypeIcons!!.containsKey(getString(com.garrinix.spcvems.R.string.res_camera))) shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_camera)] = AppR.drawable.ic_camera
        if (shareTypeIcons!!.containsKey(getString(com.garrinix.spcvems.R.string.res_videoCam))) shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_videoCam)] = AppR.drawable.ic_video_camera
        if (shareTypeIcons!!.containsKey(getString(com.garrinix.spcvems.R.string.res_sabaVideo))) shareTypeIcons!![getString(com.garrinix.spcvems.R.string.res_sabaVideo)] = AppR.drawable.ic_saba_video
        shareTypeAdapter?.notifyDataSetChanged()
    }

    private fun refreshGroupTagsIfSelected() {
        // Skips tag drawing until some selection has existed; an empty but non-null list still
        // redraws and shows the empty state.
        if (selectedGroupList == null) return
        updateGroupTags()
    }

    private fun updateGroupTags() {
        val appShellConfiguration = AppshellConfiguration.getInstance()
        // Tablets show up to 3 group tags and phones up to 8. Beyond that, allowedGroups - 1 tags
        // are shown plus a tag counting the rest.
        val allowedGroups = if (appShellConfiguration.isTablet) 3 else 8

        if (selectedGroupList != null && selectedGroupList!!.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.txtGroupName).visibility = View.GONE
            requireView().findViewById<TagView>(R.id.lytShareWithTags).visibility = View.VISIBLE
            val tagLists = ArrayList<TagItem>()
            if (selectedGroupList!!.size <= allowedGroups) {
                for (learningItem in selectedGroupList!!) {
                    val tagItem = TagItem(learningItem.getName())
                    tagItem.textSize = 50f
                    tagItem.id = learningItem.getKey()
                    tagItem.isDeletable = true
                    tagLists.add(tagItem)
                }
                requireView().findViewById<TagView>(R.id.lytShareWithTags).setTags(tagLists)
            } else {
                // Example: on a phone with 10 selected groups, 7 tags are shown plus "3 more" (10
                // - 7); on a tablet with 5 selected groups, 2 tags are shown plus "3 more" (5 -
                // 2).
                for (i in 0 until (allowedGroups - 1)) {
                    val tagItem = TagItem(selectedGroupList!![i].getName())
                    tagItem.textSize = 50f
                    tagItem.id = selectedGroupList!![i].getKey()
                    tagItem.isDeletable = true
                    tagLists.add(tagItem)
                }
                val moreCount = if (AppshellConfiguration.getInstance().isTablet) {
                    selectedGroupList!!.size - 2
                } else {
                    selectedGroupList!!.size - 7
                }
                val moreTag = TagItem("$moreCount ${getString(com.garrinix.spcvems.R.string.res_more)}")
                moreTag.isMore = true
                tagLists.add(moreTag)
                requireView().findViewById<TagView>(R.id.lytShareWithTags)?.setTags(tagLists)
                // The "more" tag is the last child, so a tap on it brings the selected groups to
                // the front and opens the group picker.
                requireView().findViewById<TagView>(R.id.lytShareWithTags)?.getChildAt((requireView().findViewById<TagView>(R.id.lytShareWithTags)?.childCount ?: 0) - 1)?.setOnClickListener {
                    sortSelectedGroups()
                    showGroupPicker()
                }
            }
        } else {
            // With no selection, the share button and the plain group-name text are shown with a
            // white background and grey text.
            requireView().findViewById<ImageButton>(R.id.btnShareWithGroup)?.visibility = View.VISIBLE
            requireView().findViewById<TagView>(R.id.lytShareWithTags)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtGroupName).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtGroupName).setBackgroundColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.txtGroupName).setTextColor(Color.parseColor("#6c7a89"))
        }
    }

    // endregion

    // region Services

    private fun submitFileShare() {
        // Used in the camera modes. The checks run in this order: network, a file in
        // PickedMedia.path2, a non-empty name after trimming and escapeJs, and at least one group.
        // The first failure shows an alert and returns. On success the upload starts with no
        // target directory and no stream, and the screen closes at once through the callback.
        val appShellConfiguration = AppshellConfiguration.getInstance()
        if (!appShellConfiguration.isNetworkConnectedActivity) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_networkUnavailable), null)
            return
        }
        if (PickedMedia.getInstance().path2 == null) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_pleaseSelectFile), null)
            return
        }

        // trim with it <= ' ' removes spaces and control characters at both ends, so a name made
        // only of whitespace fails the empty check.
        val fileName = AppshellConfiguration.getInstance().escapeJs(requireView().findViewById<EditText>(R.id.edtImgSetName).text.toString().trim { it <= ' ' }, false)
        if (TextUtils.isEmpty(fileName)) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_filename_required), null)
            return
        }
        if (selectedGroupList == null || selectedGroupList!!.isEmpty()) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_plsSelectGroup), null)
            return
        }
        FileUploadManager.getInstance().startUpload(activity, selectedGroupList, fileName, requireView().findViewById<EditText>(R.id.edtStartConversation)?.text.toString(), null, null, 1)
        shareCallback!!.onShareSelected(null, null)
    }

    private fun uploadFileToGroups() {
        // Used in file-contribute mode. A missing path2 is accepted when an external upload is
        // pending, because that media came from outside the app.
        val appShellConfiguration = AppshellConfiguration.getInstance()
        if (!appShellConfiguration.isNetworkConnectedActivity) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_networkUnavailable), null)
            return
        }
        if (PickedMedia.getInstance().path2 == null && !AppshellConfiguration.getInstance().isVideoUploadPending) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_pleaseSelectFile), null)
            return
        }

        val fileName = AppshellConfiguration.getInstance().escapeJs(requireView().findViewById<EditText>(R.id.edtImgSetName).text.toString().trim { it <= ' ' }, false)
        if (TextUtils.isEmpty(fileName)) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_filename_required), null)
            return
        }
        if (selectedGroupList == null || selectedGroupList!!.isEmpty()) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_plsSelectGroup), null)
            return
        }

        if (compressionBean != null) {
            // When compression succeeded, a FileInputStream on the compressed file is passed to
            // the upload; opening it throws if the file at that path is gone.
            FileUploadManager.getInstance().startUpload(activity, selectedGroupList, fileName, requireView().findViewById<EditText>(R.id.edtStartConversation)?.text.toString(), null, FileInputStream(compressionBean!!.path!!), 1)
        } else {
            FileUploadManager.getInstance().startUpload(activity, selectedGroupList, fileName, requireView().findViewById<EditText>(R.id.edtStartConversation)?.text.toString(), null, null, 1)
        }

        // For in-app picks the screen closes right away. For an external upload it stays open
        // behind a progress dialog until the VideoUploader progress reaches 100.
        if (!AppshellConfiguration.getInstance().isVideoUploadPending) {
            AppshellConfiguration.getInstance().setVideoUploadPending(false)
            shareCallback!!.onShareSelected(null, null)
        } else {
            mBaseActivity.showProgress(getString(com.garrinix.spcvems.R.string.res_pleaseWait))
            val progressState = VideoUploader.getInstance().progressBar
            // The observer is bound to this fragment's lifecycle. handleMessage also pushes 100
            // into the same progress after a successful post, which ends this wait too.
            progressState.getProgressData().observe(this, Observer { progressValue ->
                if (progressValue != null && progressValue == 100) {
                    DebugLog.logLong("JARVIS", "file uploaded from outside app")
                    mBaseActivity.hideProgressDialog()
                    AppshellConfiguration.getInstance().setVideoUploadPending(false)
                    shareCallback!!.onShareSelected(null, null)
                }
            })
        }
    }

    private fun shareFileToCache() {
        // Used in saba mode. It runs the same checks as submitFileShare, but passes the app's
        // internal files directory and the code 179 to the upload manager.
        val appShellConfiguration = AppshellConfiguration.getInstance()
        if (!appShellConfiguration.isNetworkConnectedActivity) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_networkUnavailable), null)
            return
        }
        if (PickedMedia.getInstance().path2 == null) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_pleaseSelectFile), null)
            return
        }

        val fileName = AppshellConfiguration.getInstance().escapeJs(requireView().findViewById<EditText>(R.id.edtImgSetName).text.toString().trim { it <= ' ' }, false)
        if (TextUtils.isEmpty(fileName)) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_filename_required), null)
            return
        }
        if (selectedGroupList == null || selectedGroupList!!.isEmpty()) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_plsSelectGroup), null)
            return
        }
        val targetDirPath = mBaseActivity.filesDir.absolutePath
        FileUploadManager.getInstance().startUpload(activity, selectedGroupList, fileName, requireView().findViewById<EditText>(R.id.edtStartConversation)?.text.toString(), targetDirPath, null, 179)
        shareCallback!!.onShareSelected(null, null)
    }

    private fun postConversation() {
        // Requires non-empty text of at most 140 characters after trimming. Example: 150
        // characters makes updateCharCount show -10 and raise the limit alert, and nothing is
        // posted.
        val appShellConfiguration = AppshellConfiguration.getInstance()
        if (!appShellConfiguration.isNetworkConnectedActivity) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_networkUnavailable), null)
            return
        }
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edtStartConversation)?.text.toString().trim { it <= ' ' })) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_plsEnterConvText), null)
            return
        } else if (requireView().findViewById<EditText>(R.id.edtStartConversation)?.text.toString().trim { it <= ' ' }.length > CHAR_LIMIT_140) {
            updateCharCount(CHAR_LIMIT_140, true)
            return
        }
        if (selectedGroupList != null && selectedGroupList!!.size != 0) {
            mBaseActivity.showProgress(getString(com.garrinix.spcvems.R.string.res_pleaseWait))
            // Only the first selected group is sent. handleMessage treats arg2 value 2 as a
            // conversation post when it reports the outcome.
            PostStatusRequest(
                requireView().findViewById<EditText>(R.id.edtStartConversation)?.text.toString(),
                selectedGroupList?.get(0), null, null,
                PickedMedia.getInstance().mediaType, null, null, null,
                VideoUploadResponseHandler(this, 2, null)
            )
            // Clearing the text fires CharLimitWatcher, which resets the counter to the full
            // limit.
            requireView().findViewById<EditText>(R.id.edtStartConversation)?.setText("")
        } else {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_plsSelectGroup), null)
        }
    }

    private fun postLink() {
        // Requires a title and a URL but does not check the group selection. The link is sent as
        // the caption, together with the title, an input stream from openInputStream2 and the
        // whole selected list.
        val appShellConfiguration = AppshellConfiguration.getInstance()
        if (!appShellConfiguration.isNetworkConnectedActivity) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_networkUnavailable), null)
            return
        }
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edtLinkTitle).text.toString().trim { it <= ' ' })) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_titleReq), null)
            return
        }
        if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.edtlinkUrl).text.toString())) {
            showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_linkReq), null)
            return
        }

        mBaseActivity.showProgress(getString(com.garrinix.spcvems.R.string.res_pleaseWait))
        PostStatusRequest(
            requireView().findViewById<EditText>(R.id.edtStartConversation)?.text.toString(),
            null, null,
            PickedMedia.getInstance().openInputStream2(activity),
            PickedMedia.getInstance().mediaType,
            PickedMedia.getInstance().caption,
            requireView().findViewById<EditText>(R.id.edtLinkTitle).text.toString(),
            selectedGroupList,
            VideoUploadResponseHandler(this, 2, null)
        )
        // Clearing the caption stops onClick from treating the next file-contribute post as a
        // link, and stops updateHint from choosing the link hint.
        PickedMedia.getInstance().caption = null
    }
    // endregion

    // region Network & View Handling

    private fun fetchGroups(isStartConv: Boolean, isFileConv: Boolean, isSabaVideo: Boolean, isCam: Boolean, isVideoCam: Boolean) {
        // The progress dialog shown here is hidden by handleMessage when the page arrives. The
        // flags are stored before the request because handleMessage filters the response by them.
        // The handler tag names which mode asked.
        mBaseActivity.showProgress(getString(com.garrinix.spcvems.R.string.res_pleaseWait))
        this.isStartConversation = isStartConv
        this.isFileContribute = isFileConv
        this.isSabaVideo = isSabaVideo
        this.isCamera = isCam
        this.isVideoCamera = isVideoCam
        pageNumber = 1
        if (isStartConv) {
            MyGroupsRequest(AppPreferences.getInstance().getString("userId"), pageNumber, pageSize, GroupListHandler(this, true, "FROM_START_CONV"))
        } else {
            MyGroupsRequest(AppPreferences.getInstance().getString("userId"), pageNumber, pageSize, GroupListHandler(this, true, "FROM_FILE_CONTRIBUTE"))
        }
    }

    override fun handleMessage(message: Message): Boolean {
        // The body is posted to the UI thread and false is returned straight away, so the return
        // value never reports whether the message was handled. arg1 7 marks a post outcome with a
        // status string in obj; any other message is a group page, with the list in obj and
        // beginIndex in arg2.
        mBaseActivity.runOnUiThread {
            var group: LearningItem? = null
            if (message.arg1 == 7) {
                val status = message.obj as String
                // "API_Failed_Error" shows a failure alert for a file post (arg2 1) or a
                // conversation post (arg2 2); any other arg2 shows an empty message.
                if (status == "API_Failed_Error") {
                    mBaseActivity.hideProgressDialog()
                    var failMsg = ""
                    if (message.arg2 == 1) failMsg = mBaseActivity.resources.getString(com.garrinix.spcvems.R.string.res_postImageFailure)
                    else if (message.arg2 == 2) failMsg = mBaseActivity.resources.getString(com.garrinix.spcvems.R.string.res_postConvFailure)
                    showAlertDialog(failMsg, null)
                } else if (status == "API_Succeeded_Error") {
                    AnalyticsUtil.trackModuleBasic("syslv000000000003835")
                    when (message.arg2) {
                        1 -> groupId = mBaseActivity.resources.getString(com.garrinix.spcvems.R.string.res_fileContributed)
                        2 -> groupId = null
                        else -> {}
                    }
                    if (isFileContribute) {
                        if (AppshellConfiguration.getInstance().isVideoUploadPending) {
                            mBaseActivity.hideProgressDialog()
                            AppshellConfiguration.getInstance().setVideoUploadPending(false)
                        }
                        if (arguments != null && arguments!!.getString("GROUP_SHARE") != null) {
                            // Forwards the first selected group when there is a selection; group
                            // is never assigned above, so otherwise null is passed.
                            shareCallback!!.onShareSelected(groupId, if (selectedGroupList != null) selectedGroupList?.get(0) else group)
                        } else {
                            shareCallback!!.onShareSelected(groupId, null)
                        }
                    } else {
                        AppshellConfiguration.getInstance().setVideoUploadPending(false)
                        shareCallback!!.onShareSelected(groupId, null)
                    }
                    // Completes the progress observer that uploadFileToGroups registers for
                    // external uploads.
                    VideoUploader.getInstance().progressBar.updateProgress(100)
                } else {
                    // Any other status only hides the progress dialog.
                    mBaseActivity.hideProgressDialog()
                }
                return@runOnUiThread
            }
            mBaseActivity.hideProgressDialog()
            val beginIndex = message.arg2
            @Suppress("UNCHECKED_CAST")
            val fetchedList = message.obj as ArrayList<LearningItem>
            // A page is short when it holds fewer than pageSize - beginIndex items, and -1 then
            // marks that no more pages remain. Example: with beginIndex 0, 30 items is short; with
            // beginIndex 1, 49 items is not.
            if (fetchedList.size < pageSize - beginIndex) {
                pageNumber = -1
            }
            val iter = fetchedList.iterator()
            // The list is rebuilt from this page alone, so groups from earlier pages are dropped.
            groupList!!.clear()
            while (iter.hasNext()) {
                val learningItem = iter.next()
                // Conversation mode keeps every group. Other modes drop groups that take no
                // file (GroupListHandler keeps canContributeFile as hidden).
                if (isStartConversation || learningItem.isHidden()) {
                    groupList!!.add(learningItem)
                    // Seeding only happens while selectedGroupList is null: shareGroup wins,
                    // otherwise the first required group is chosen. Once a selection exists, every
                    // kept item re-checks the current first selected group and drops it with an
                    // alert if it is not hidden, so one page can remove several entries.
                    if (shareGroup != null && selectedGroupList == null) {
                        selectedGroupList = ArrayList()
                        selectedGroupList?.add(shareGroup!!)
                        shareGroup!!.setSelected(true)
                    } else if (selectedGroupList == null && learningItem.isRequired() && shareGroup == null) {
                        learningItem.setSelected(true)
                        if (selectedGroupList == null) selectedGroupList = ArrayList()
                        selectedGroupList?.add(learningItem)
                    } else if (selectedGroupList != null && selectedGroupList!!.size > 0) {
                        if (isStartConversation) {
                            if (!selectedGroupList!![0].isHidden()) {
                                showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_noGroupPriv), null)
                                selectedGroupList!!.remove(selectedGroupList!![0])
                            }
                        } else {
                            if (!selectedGroupList!![0].isHidden()) {
                                showAlertDialog(resources.getString(com.garrinix.spcvems.R.string.res_noGroupPriv), null)
                                selectedGroupList!!.remove(selectedGroupList!![0])
                            }
                        }
                    }
                }
            }
            // Tags are redrawn after filtering, and the share button is shown again if the
            // selection ended up empty.
            updateGroupTags()
            if (selectedGroupList == null || selectedGroupList!!.size == 0) {
                requireView().findViewById<ImageButton>(R.id.btnShareWithGroup)?.visibility = View.VISIBLE
            }
            // The next page index counts kept groups, not fetched ones. Example: 50 groups kept
            // gives 51.
            if (pageNumber != -1) pageNumber = groupList!!.size + 1
        }
        return false
    }
    // endregion

    // region Dialogs & Lifecycle Interactions via BaseActivity

    override fun onClick(view: View) {
        // Post dispatches in flag order: conversation, then file contribute (a link if a caption
        // is present, otherwise an upload), then the camera modes, then saba video. Back clears
        // the pending external upload and closes the screen.
        when (view.id) {
            AppR.id.btnPostConversation -> {
                if (isStartConversation) {
                    postConversation()
                } else if (isFileContribute) {
                    if (PickedMedia.getInstance().caption != null) postLink() else uploadFileToGroups()
                } else if (isCamera || isVideoCamera) {
                    submitFileShare()
                } else if (isSabaVideo) {
                    shareFileToCache()
                }
            }
            AppR.id.btnGroupsBack -> {
                AppshellConfiguration.getInstance().setVideoUploadPending(false)
                shareCallback!!.onShareSelected(null, null)
            }
            AppR.id.btnShareWithGroup -> showGroupPicker()
            AppR.id.btnRemoveUpload -> clearUpload()
            else -> {}
        }
    }

    private fun showGroupPicker() {
        // In conversation mode the first selected group is passed as the single choice. The picker
        // is added over this screen inside shareScreenParentFragment and pushed onto the back
        // stack, so Back returns here.
        mBaseActivity.hideKeyboard()
        val groupPickerFragment = GroupPickerFragment()
        val bundle = Bundle()
        bundle.putBoolean("isContribution", !isStartConversation)
        bundle.putInt("beginIndex", pageNumber)
        // This local shadows the shareGroup field, so the argument group is left untouched.
        var shareGroup: LearningItem? = null
        if (isStartConversation && selectedGroupList != null && selectedGroupList!!.size > 0) {
            shareGroup = selectedGroupList!![0]
        }
        sortSelectedGroups()
        groupPickerFragment.setArguments(bundle)
        groupPickerFragment.setSelection(groupList, shareGroup, selectedGroupList)
        val fm: FragmentManager = fragmentManager!!
        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
        fragmentTransaction.setCustomAnimations(AppR.anim.enter_from_right, AppR.anim.exit_to_left, AppR.anim.enter_from_left, AppR.anim.exit_to_right)
        fragmentTransaction.add(AppR.id.shareScreenParentFragment, groupPickerFragment)
        fragmentTransaction.addToBackStack("ShareFragment")
        fragmentTransaction.commit()
    }

    private fun sortSelectedGroups() {
        // Rebuilds groupList with the selected groups first, in selection order, followed by the
        // rest. Example: groups [A, B, C, D] and selection [C, A] give [C, A, B, D]. Matching uses
        // LearningItem equality, and selected groups absent from groupList are still added, so the
        // list can grow.
        val newList = ArrayList<LearningItem>()
        if (selectedGroupList != null && selectedGroupList!!.size > 0) {
            newList.addAll(selectedGroupList!!)
            DebugLog.logLong("ShareFragment", "sortSelectedGroupList selectedGroupList!!.size = ${selectedGroupList!!.size}")
            DebugLog.logLong("ShareFragment", "sortSelectedGroupList 1 mGroupList!!.size = ${groupList!!.size}")
            for (tmp in selectedGroupList!!) {
                if (groupList!!.contains(tmp)) {
                    groupList!!.remove(tmp)
                }
            }
        }
        newList.addAll(groupList!!)
        groupList!!.clear()
        groupList!!.addAll(newList)
        DebugLog.logLong("ShareFragment", "sortSelectedGroupList 2 mGroupList!!.size = ${groupList!!.size}")
    }

    /**
     * Public entry point that replaces the selection. A null or empty list leaves the current
     * selection in place, but the page index is always replaced.
     */
    fun setSelectedGroups(groups: List<LearningItem>?, beginIndex: Int) {
        if (groups != null && groups.isNotEmpty()) {
            if (selectedGroupList == null) selectedGroupList = ArrayList()
        }
        if (selectedGroupList != null && groups != null && groups.isNotEmpty()) {
            selectedGroupList!!.clear()
            selectedGroupList!!.addAll(groups)
        }
        pageNumber = beginIndex
        sortSelectedGroups()
        refreshGroupTagsIfSelected()
    }

    /**
     * Replaces the selection with a single group. A null group keeps the existing selection, and
     * the share button is hidden whenever a selection remains.
     */
    fun setSelectedGroup(group: LearningItem?, beginIndex: Int) {
        pageNumber = beginIndex
        if (group != null && selectedGroupList == null) selectedGroupList = ArrayList()
        if (selectedGroupList != null && group != null) {
            selectedGroupList!!.clear()
            selectedGroupList!!.add(group)
        }
        if (selectedGroupList != null && selectedGroupList!!.size > 0) {
            requireView().findViewById<ImageButton>(R.id.btnShareWithGroup)?.visibility = View.GONE
        }
        refreshGroupTagsIfSelected()
    }

    private fun removeSelectedGroup(id: String) {
        // Matches by key, clears the flags on the matching groupList entry and removes the group.
        // The break stops the loop right after removal, so iteration does not continue over the
        // modified list.
        if (selectedGroupList != null) {
            for (learningItem in selectedGroupList!!) {
                if (learningItem.getKey() == id) {
                    unselectGroup(learningItem)
                    selectedGroupList!!.remove(learningItem)
                    break
                }
            }
        }
        // In conversation mode, an empty selection brings back the share button and the 140
        // filter. The counter shows charLimit, which may already hold the watcher's remaining
        // count.
        if (isStartConversation && selectedGroupList != null && selectedGroupList!!.size == 0) {
            requireView().findViewById<ImageButton>(R.id.btnShareWithGroup).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.edtStartConversation).filters = arrayOf(InputFilter.LengthFilter(CHAR_LIMIT_140))
            requireView().findViewById<TextView>(R.id.txtCharLim).text = charLimit.toString()
        } else {
            requireView().findViewById<TextView>(R.id.txtCharLim).text = charLimit.toString()
        }
        refreshGroupTagsIfSelected()
    }

    private fun unselectGroup(learningItem: LearningItem) {
        // Matching is by key, because the entry in groupList may be a different object than the
        // selected one. Both required and selected are cleared on it.
        for (item in groupList!!) {
            if (item.getKey() == learningItem.getKey()) {
                item.setRequired(false)
                item.setSelected(false)
                break
            }
        }
    }

    private fun startMediaPicker(requestCode: Int, isVideo: Boolean) {
        if (permissionHelper != null && permissionHelper!!.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            isLaunchingPicker = true
            updateShareTypeSelection()
            val intent = if (isVideo) Intent(Intent.ACTION_GET_CONTENT).apply { type = "video/*" } else Intent(Intent.ACTION_GET_CONTENT,  android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, requestCode)
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), requestCode)
        }
    }

    private fun launchCameraPhoto() {
        // Photo and video capture share REQ_CAMERA_PREVIEW as their permission code;
        // onRequestPermissionsResult uses isCamera to choose which one to relaunch.
        if (permissionHelper == null || !permissionHelper!!.hasPermission(Manifest.permission.CAMERA)) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQ_CAMERA_PREVIEW)
        } else {
            updateShareTypeSelection()
            isLaunchingPicker = true
            startActivityForResult(MediaCapture.getInstance().buildImageCaptureIntent(activity), REQ_CAMERA_PREVIEW)
        }
    }

    private fun launchCameraVideo() {
        if (permissionHelper == null || !permissionHelper!!.hasPermission(Manifest.permission.CAMERA)) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQ_CAMERA_PREVIEW)
        } else {
            isLaunchingPicker = true
            updateShareTypeSelection()
            val intent = MediaCapture.getInstance().buildVideoCaptureIntent(activity)
            // Limits recordings to 30 seconds and uses EXTRA_VIDEO_QUALITY 0, which MediaStore
            // defines as low quality.
            if (isVideoCamera) {
                intent.putExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 30)
                intent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 0)
            }
            startActivityForResult(intent, REQ_CAMERA_PREVIEW)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denied result clears isGranted. An empty grantResults array, which Android
        // delivers when the request is interrupted, leaves it true.
        var isGranted = true
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isGranted = false
                break
            }
        }
        if (isGranted) {
            when {
                // The relaunch also needs the helper to confirm the permissions for this request
                // code. permissionPending is set so onResume does not reset the screen while the
                // picker opens.
                permissionHelper!!.hasPermissions(permissions, requestCode) -> {
                    when (requestCode) {
                        REQ_CAMERA_PREVIEW -> {
                            permissionPending = true
                            if (isCamera) launchCameraPhoto() else launchCameraVideo()
                        }
                        REQ_GALLERY_PICK -> {
                            permissionPending = true
                            startMediaPicker(requestCode, isSabaVideo)
                        }
                    }
                }
            }
        } else {
            // On denial the screen falls back to conversation mode and shows a snackbar naming the
            // missing permission.
            fetchGroups(true, false, false, false, false)
            if (requestCode == REQ_CAMERA_PREVIEW) {
                mBaseActivity.showDismissableSnackbar(-2, getString(com.garrinix.spcvems.R.string.res_permission_camera_require), null)
            } else if (requestCode == REQ_GALLERY_PICK) {
                mBaseActivity.showDismissableSnackbar(-2, getString(com.garrinix.spcvems.R.string.res_permission_gallery_require), null)
            }
        }
    }

    // endregion

    // region OnActivityResult Processing

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // permissionPending is cleared on every result. After RESULT_OK, the previous compression
        // is dropped, the counter is reset to 255 minus the current text, and PickedMedia's type
        // is resolved from the returned intent.
        permissionPending = false
        if (resultCode == Activity.RESULT_OK) {
            isLaunchingPicker = false
            compressionBean = null
            requireView().findViewById<ImageButton>(R.id.btnShareWithGroup)?.visibility = View.VISIBLE
            updateCharCount(CHAR_LIMIT_255, false)
            PickedMedia.getInstance().resolveMediaType(data, activity)
            requireView().findViewById<LinearLayout>(R.id.lytThumbnailViewMessage).visibility = View.GONE
            // Camera captures may return no data URI; in that case compression is skipped and
            // onMediaPicked reads the file from path2.
            val uri = data?.data
            if (AppPreferences.getInstance().getBoolean("enable_video_compression")) {
                DebugLog.logLong("JARVIS", "---------------------------------------------")
                DebugLog.logLong("JARVIS", "uri = $uri")
                if (uri != null && activity != null) {
                    if (requestCode == REQ_GALLERY_PICK || requestCode == REQ_CAMERA_PREVIEW) {
                        val mimeType: String? = activity?.contentResolver?.getType(uri)
                        DebugLog.logLong("JARVIS", "mimetype = $mimeType")
                        DebugLog.logLong("JARVIS", "uri.getAuthority() = ${uri.authority}")
                        val mediaPath = if (context != null) VideoCompressionUtil.getPathFromUri(context!!, uri) else null
                        DebugLog.logLong("JARVIS", "mediaPath = $mediaPath")
                        if (mediaPath != null && mediaPath.isNotBlank() && mimeType != null && mimeType.startsWith("video/")) {
                            if (tryCompressVideo(requestCode, uri, mediaPath)) return
                        }
                    }
                }
            }
            onMediaPicked(requestCode, uri)
        } else if (data != null && requestCode == PROGRESS_CODE) {
            val extras = data.getBundleExtra("JARVIS")
            val compressionBeam = extras?.getParcelable<CompressionBean>("JARVIS")
            DebugLog.logLong("JARVIS", "ShareFrag -- compressionBeam = $compressionBeam")
            when (resultCode) {
                11, 13 -> {
                    if (compressionBeam != null && compressionBeam.requestCode == REQ_INTENT_VIDEO_SHARE) {
                        showPreview(compressionBeam.uri)
                    } else {
                        onMediaPicked(compressionBeam?.requestCode!!, compressionBeam!!.uri)
                    }
                }
                12 -> {
                    showCompressionResult(compressionBeam)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns false, leaving the caller to use the file as is, when there is no activity, when the
     * size is at or below 31457280, or when the bitrate is under 512000. Otherwise it tries
     * factors 0.8, 0.6, 0.4 and 0.2 in turn and stops at the first where the predicted size or the
     * bitrate reaches the limit (31457280 for size, 409600 for bitrate). The 20% step is taken
     * even if it stays above the limit.
     */
    private fun tryCompressVideo(requestCode: Int, uri: Uri, mediaPath: String): Boolean {
        if (activity == null) return false
        DebugLog.logLong("JARVIS", "video has been shared...")
        val pair = VideoCompressionUtil.getSizeAndName(activity!!, uri)
        val fileSize = pair.first

        if (fileSize <= 31457280L) return false

        DebugLog.logLong("JARVIS", "video exceeds video size limit 31457280 mB... try to compress")
        val compressBitrate = 0.8
        val compressedVideoBitrate = VideoCompressionUtil.getBitrate(mediaPath)
        if (compressedVideoBitrate < 512000) {
            DebugLog.logLong("JARVIS", "can't compress ---- video size/bitrate below limit before compression")
            return false
        }

        // Double.toInt saturates at Int.MAX_VALUE in Kotlin, so very large files predict
        // 2147483647, which still compares as above the limit.
        var compressedVideoFileSize = (fileSize * compressBitrate).toInt()
        var compressedBitrate = (compressedVideoBitrate * compressBitrate).toInt()

        // The bean starts with percent 0 and a null path; the percent is set below, and
        // showCompressionDialog fills in the path.
        val compressionBean = CompressionBean(requestCode, mediaPath, null, 0, pair.second, uri, fileSize)

        // Example: 50,000,000 bytes at a bitrate of 2,000,000 gives 40,000,000 at 0.8, still above
        // the limit with 1,600,000 above 409600, so the 0.6 step is tried. That gives 30,000,000,
        // at or below the limit, so the percent is 60. A 100,000,000-byte file at 4,000,000 only
        // drops to 20,000,000 at 0.2, so the percent is 20.
        if (compressedVideoFileSize > 31457280L && compressedBitrate > 400 * 1024) {
            // Compress by 0.6
            val sixtyPercBitrate = (compressedVideoBitrate * 0.6).toInt()
            val sixtyPercSize = (fileSize * 0.6).toInt()
            if (sixtyPercSize > 31457280L && sixtyPercBitrate > 400 * 1024) {
                // Compress by 0.4
                val fourtyPercBitrate = (compressedVideoBitrate * 0.4).toInt()
                val fourtyPercSize = (fileSize * 0.4).toInt()
                if (fourtyPercSize > 31457280L && fourtyPercBitrate > 400 * 1024) {
                    // Compress by 0.2
                    compressedBitrate = (compressedVideoBitrate * 0.2).toInt()
                    compressedVideoFileSize = (fileSize * 0.2).toInt()
                    if (compressedVideoFileSize > 31457280L && compressedBitrate > 400 * 1024) {
                        DebugLog.logLong("JARVIS", "even with max compression video size/bitrate above limit = $compressedVideoFileSize -- compressedVideoBitrate = $compressedBitrate")
                    }
                    DebugLog.logLong("JARVIS", "go with 20% compressedVideoFileSize = $compressedVideoFileSize -- compressedVideoBitrate = $compressedBitrate")
                    compressionBean.percent = 20
                    showCompressionDialog(compressionBean)
                    return true
                }
                DebugLog.logLong("JARVIS", "go with 40% compressedVideoFileSize = $fourtyPercSize -- compressedVideoBitrate = $fourtyPercBitrate")
                compressionBean.percent = 40
                showCompressionDialog(compressionBean)
                return true
            }
            DebugLog.logLong("JARVIS", "go with 60% compressedVideoFileSize = $sixtyPercSize -- compressedVideoBitrate = $sixtyPercBitrate")
            compressionBean.percent = 60
            showCompressionDialog(compressionBean)
            return true
        }

        DebugLog.logLong("JARVIS", "go with 80% compressedVideoFileSize = $compressedVideoFileSize -- compressedVideoBitrate = $compressedBitrate")
        compressionBean.percent = 80
        showCompressionDialog(compressionBean)
        return true
    }

    private fun showCompressionDialog(bean: CompressionBean) {
        // The output goes to "compressed_" plus the original name in the app's external Pictures
        // directory. If that directory is null, File resolves the name as a relative path.
        val externalFilesDir = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val dstFile = File(externalFilesDir, "compressed_${bean.name}")
        // An existing output is deleted and recreated empty so the compressor starts from a fresh
        // file.
        if (dstFile.exists()) {
            dstFile.delete()
            try {
                dstFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        bean.path = dstFile.path
        val ac = activity
        if (ac != null) {
            val fm = ac.supportFragmentManager
            val dialog = CompressionDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("JARVIS", bean)
            dialog.setArguments(bundle)
            // The dialog cannot be cancelled and targets this fragment with PROGRESS_CODE, so its
            // result arrives in onActivityResult.
            dialog.setTargetFragment(this, PROGRESS_CODE)
            dialog.setCancelable(false)
            addFragmentWithTag(fm, dialog, "JARVIS")
        }
    }

    private fun onMediaPicked(requestCode: Int, uri: Uri?) {
        // Gallery picks clear the previous name and caption, store the file path, and read
        // DISPLAY_NAME and SIZE from the content resolver. A null cursor is thrown into the catch,
        // which leaves the name null and shows the error snackbar.
        if (uri != null && requestCode == REQ_GALLERY_PICK) {
            PickedMedia.getInstance().name = null
            PickedMedia.getInstance().caption = null
            var fileSize = 0
            try {
                val mediaPath = if (context != null) VideoCompressionUtil.getPathFromUri(context!!, uri) else null
                PickedMedia.getInstance().path = mediaPath
                val projection = arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
                val returnCursor = mBaseActivity.contentResolver.query(uri, projection, null, null, null)
                if (returnCursor != null) {
                    if (returnCursor.moveToFirst()) {
                        val nameIndex = returnCursor.getColumnIndex(projection[0])
                        val sizeIndex = returnCursor.getColumnIndex(projection[1])
                        PickedMedia.getInstance().name = returnCursor.getString(nameIndex)
                        fileSize = returnCursor.getInt(sizeIndex)
                    }
                    returnCursor.close()
                } else {
                    throw NullPointerException()
                }
                DebugLog.logLong("JARVIS", "fileName is : ${PickedMedia.getInstance().name}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (PickedMedia.getInstance().name == null) {
                mBaseActivity.showSnackbar(0, resources.getString(AppR.string.res_someProbOccurred), null)
                return
            }
            // The size check applies only to names containing ".mp4" outside saba mode. A large
            // video that went through compression and came back with code 11 or 13 is therefore
            // stopped here.
            if (fileSize.toLong() > 31457280L && PickedMedia.getInstance().name!!.contains(".mp4") && !isSabaVideo) {
                mBaseActivity.showSnackbar(0, String.format(getString(com.garrinix.spcvems.R.string.res_fileSizeExceedLimit), VideoCompressionUtil.formatSize(31457280L)), null)
                return
            }
            showPreview(uri)
        } else if (requestCode == REQ_CAMERA_PREVIEW) {
            // Camera captures take their name from the file at path2. showPreview receives null
            // because the captured thumbnail is loaded separately.
            val file = File(PickedMedia.getInstance().path2)
            PickedMedia.getInstance().name = file.name
            DebugLog.logLong("ShareFragment", "Camera picture fileName is : ${PickedMedia.getInstance().name}")
            showPreview(null)
        }
    }
    // endregion

    // region Utilities

    private fun showPreview(uri: Uri?) {
        updateHint()
        // The hint is updated first from the resolved media type. A missing thumbnail layout
        // throws.
        val lytThumbnail = requireView().findViewById<LinearLayout>(R.id.lytThumbnailView) ?: throw NullPointerException()
        lytThumbnail.visibility = View.VISIBLE

        if (isVideoCamera || isCamera) {
            MediaCapture.getInstance().loadCapturedThumbnail(isCamera, requireView().findViewById<ImageThumbnail>(R.id.imgThumbnail))
        } else {
            val mediaPath = if (uri != null && context != null) VideoCompressionUtil.getPathFromUri(context!!, uri) else null
            MediaCapture.getInstance().loadThumbnail(activity, uri, mediaPath, PickedMedia.getInstance().name, requireView().findViewById<ImageThumbnail>(R.id.imgThumbnail))
        }

        val fileName = PickedMedia.getInstance().name
        // The editable name is the file name without its last extension. Example: "clip.final.mp4"
        // becomes "clip.final"; a name without a dot leaves the field as it was.
        if (fileName != null && fileName.contains(".")) {
            val mEditFileName = fileName.substring(0, fileName.lastIndexOf("."))
            requireView().findViewById<EditText>(R.id.edtImgSetName).setText(mEditFileName)
        }
    }

    private fun showCompressionResult(compressionBean: CompressionBean?) {
        // The bean is stored only when it is non-null, so uploadFileToGroups keeps streaming the
        // last compressed file.
        if (compressionBean != null) this@ShareFragment.compressionBean = compressionBean
        DebugLog.logLong("JARVIS", "global compression bean = ${this@ShareFragment.compressionBean}")
        PickedMedia.getInstance().name = null
        PickedMedia.getInstance().caption = null
        try {
            PickedMedia.getInstance().path = compressionBean?.path
            PickedMedia.getInstance().name = compressionBean?.name
            val compressedFilePath = compressionBean?.path
            if (compressionBean != null && compressedFilePath != null) {
                DebugLog.logLong("JARVIS", "actual compressedFileSize = ${File(compressedFilePath).length()}")
                requireView().findViewById<LinearLayout>(R.id.lytThumbnailViewMessage).visibility = View.VISIBLE
                // Shows 100 minus the chosen percent. Example: percent 60 displays "40%".
                val threeDecimalFormat = (100 - compressionBean.percent).toString()
                requireView().findViewById<TextView>(R.id.tvThumbnailViewMessage).text = String.format(AppResources.getResources().getString(com.garrinix.spcvems.R.string.res_video_is_compressed), "$threeDecimalFormat%")
            }
            DebugLog.logLong("JARVIS", "fileName is : ${PickedMedia.getInstance().name}")
            val mediaPath = compressedFilePath
            if (mediaPath != null) {
                // The thumbnail is made from the compressed file. A null path throws into the
                // catch, and the exception is only printed.
                val thumb = android.media.ThumbnailUtils.createVideoThumbnail(mediaPath, android.provider.MediaStore.Video.Thumbnails.MICRO_KIND)
                requireView().findViewById<LinearLayout>(R.id.lytThumbnailView).visibility = View.VISIBLE
                MediaCapture.getInstance().showThumbnail(thumb, requireView().findViewById<ImageThumbnail>(R.id.imgThumbnail), true)
                val fName = PickedMedia.getInstance().name
                if (fName != null && fName.contains(".")) {
                    val mEditFileName = fName.substring(0, fName.lastIndexOf("."))
                    requireView().findViewById<EditText>(R.id.edtImgSetName).setText(mEditFileName)
                }
            } else {
                throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearUpload() {
        // Drops the picked media and any compressed file, keeps only the first selected group, and
        // re-chooses the mode from the configuration. PickedMedia's caption is left as it is.
        requireView().findViewById<LinearLayout>(R.id.lytThumbnailViewMessage).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.lytThumbnailView)?.visibility = View.GONE
        PickedMedia.getInstance().name = null
        PickedMedia.getInstance().uri = null
        PickedMedia.getInstance().path = null
        compressionBean = null

        // Keep only the first selected group.
        if (selectedGroupList != null && selectedGroupList!!.size > 0) {
            var groupItem: LearningItem? = null
            if (selectedGroupList != null) groupItem = selectedGroupList?.get(0)
            selectedGroupList?.clear()
            if (groupItem != null) selectedGroupList?.add(groupItem)
            requireView().findViewById<ImageButton>(R.id.btnShareWithGroup)?.visibility = View.GONE
            updateGroupTags()
        }

        val appShellConfiguration = AppshellConfiguration.getInstance()
        val funcBean = appShellConfiguration.funcBean

        // fetchGroups runs before updateCharCount, so the counter uses the limit for the newly
        // chosen mode.
        if (funcBean.isConversationEnabled) {
            requireView().findViewById<EditText>(R.id.edtStartConversation)?.hint = getString(com.garrinix.spcvems.R.string.res_startAConversation)
            fetchGroups(true, false, false, false, false)
        } else {
            fetchGroups(false, true, false, false, false)
            requireView().findViewById<ImageButton>(R.id.btnShareWithGroup)?.visibility = View.VISIBLE
        }

        if (isStartConversation) {
            updateCharCount(CHAR_LIMIT_140, false)
        } else {
            updateCharCount(CHAR_LIMIT_255, false)
        }
        updateShareTypeIcons()
    }

    private fun updateCharCount(limit: Int, showAlert: Boolean) {
        // Remaining equals the limit minus the trimmed text length, and can go negative. The alert
        // appears only when it is negative and showAlert is true.
        val count = limit - requireView().findViewById<EditText>(R.id.edtStartConversation)?.text.toString().trim { it <= ' ' }.length
        requireView().findViewById<TextView>(R.id.txtCharLim)?.text = "$count"
        if (count < 0 && showAlert) {
            showAlertDialog(getString(com.garrinix.spcvems.R.string.res_maxLimitConv), null)
        }
    }

    // endregion

    private inner class CharLimitWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        /**
         * Stores the remaining count in charLimit using the untrimmed length. Example: "hello " in
         * conversation mode gives 134, while updateCharCount would show 135.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            charLimit = (if (isStartConversation) CHAR_LIMIT_140 else CHAR_LIMIT_255) - s.toString().length
            requireView().findViewById<TextView>(R.id.txtCharLim)?.text = charLimit.toString()
        }
    }
}
