/*
 * Shows one workspace page by id: its HTML body, attachment count, like and comment counts, and
 * share, like and comment actions. The id goes from newInstance into the arguments and then into
 * the view model's pageId, and observers on the view model's LiveData fill the data-bound layout.
 * Taps on like change the local liker list and the like state at once, send a request, and undo
 * both through likeFailureObserver if the request fails. The shared state is likedPersons,
 * likeCommentBean and the view model's isLiked and commentText, and like taps do nothing until a
 * social result has set commentText.
 */
package app.workspace.comment

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.network.resource.Action
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.showSuccessSnack
import app.pageinfo.workspace.WorkspaceFiles
import app.pageinfo.workspace.WorkspaceInfoFragment
import app.search.highlight.Author
import app.search.highlight.Image
import app.search.highlight.LikeComments
import app.search.highlight.PageDetail
import app.search.highlight.PageDetailBean
import app.search.highlight.PageSocial
import app.search.highlight.Person
import app.share.people.ShareFragment
import app.ui.binding.DataBindingComponent
import app.ui.fragment.SensorFragment
import com.google.gson.Gson
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.common.service.BaseActivity
import com.garrinix.spcvems.R
import com.garrinix.spc.binding.WebContentBinding
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.replaceInContainerWithBackStack
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_workspace_page_detail.*
import org.json.JSONArray

class PageDetailFragment : SensorFragment(true), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val dataBindingComponent = DataBindingComponent(this)

    private lateinit var binding: WebContentBinding

    /**
     * The cast throws when the PAGE_ID argument is missing, so the fragment must be built through
     * newInstance.
     */
    private val pageId by lazy {
        arguments?.getString(PAGE_ID) as String
    }

    private val gson by lazy {
        Gson()
    }

    /**
     * Local copy of who liked the page: bindLikeCounts replaces it with the server's list, and
     * each like tap or failed request adds or removes the current user. Its size, not the server
     * total, is what the likes label shows after a tap.
     */
    private var likedPersons = arrayListOf<Person>()

    private val viewModel: PageDetailViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(PageDetailViewModel::class.java)
    }

    private var likeCommentBean: LikeComments? = null

    /**
     * Every status is handed to the binding as userHandler; only a success with data binds the
     * page and turns on its actions.
     */
    private val pageDataObserver = Observer<Resource<PageDetailBean>> {
        binding.userHandler = it

        it?.apply {
            when (it.status) {
                Status.SUCCESS -> {
                    data?.let { pageBean ->
                        binding.webHandler = pageBean;

                        // The entry at index 1 of pageAttachments is read as a JSON array, and its
                        // size is the count shown; for example, 0 gives the grey label and 2 gives
                        // the primary colour.
                        val detail = pageBean.pageAttachments[1]

                        var size = detail.asJsonArray.size()

                        binding.txtAttachments.text = AppResources.getResources().getQuantityString(R.plurals.numberOfAttachments, size, size);
                        if (size > 0)
                            binding.txtAttachments.setTextColor(AppResources.getResources().getColor(R.color.colorPrimary))
                        else
                            binding.txtAttachments.setTextColor(AppResources.getResources().getColor(R.color.grey1))

                        setShareVisible(pageBean.socialActions.share)
                        bindContentView(pageBean.pageDetail)

                        // The like button gets a listener only when the page allows like or
                        // unlike; otherwise taps are not handled.
                        if (pageBean.socialActions.like || pageBean.socialActions.unlike)
                            setLikeClickListener()
                    }
                }
                else -> {}
            }
        }
    }

    private object PrimaryStatusObserver : Observer<Resource<String>> {
        override fun onChanged(response: Resource<String>?) {
            response?.apply {

                when (response.status) {
                    Status.ERROR -> {

                    }

                    Status.SUCCESS -> {

                    }
                    else -> {}
                }
            }
        }
    }

    private object SecondaryStatusObserver : Observer<Resource<String>> {
        override fun onChanged(response: Resource<String>?) {
            response?.apply {
                when (response.status) {
                    Status.ERROR -> {
                    }

                    Status.SUCCESS -> {
                    }
                    else -> {}
                }
            }
        }

    }

    /**
     * Handles the result of pageComments. An id in the data is stored as commentText, which
     * enables like taps and is the id sent by getCommentLikes; in both success branches the like
     * and comment block is kept and drawn.
     */
    private val likeResultObserver = Observer<Resource<PageSocial>> {
        it?.apply {

            when (it.status) {
                Status.ERROR -> {
                    binding.userHandler = it
                }

                Status.SUCCESS -> {
                    if (it.data?.id != null) {
                        viewModel.commentText.value = it.data.id
                        likeCommentBean = it.data.pageLikeComments
                        bindLikeCounts(likeCommentBean!!)
                    } else if (it.data?.pageLikeComments != null) {
                        likeCommentBean = it.data?.pageLikeComments!!
                        bindLikeCounts(likeCommentBean!!)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Tints every compound drawable of the like button and its text with the primary colour when
     * liked, and with the item time colour otherwise.
     */
    private val likedObserver = Observer<Boolean> { liked ->
        val color = if (liked) R.color.colorPrimary else R.color.colorItemTime

        for (drawable in binding.btnLike.compoundDrawables) {
            drawable?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(binding.btnLike.context, color), PorterDuff.Mode.SRC_IN)
        }

        binding.btnLike.setTextColor(ContextCompat.getColor(btnLike.context, color))
    }

    companion object {
        private const val PAGE_ID = "PAGE_ID"

        @JvmStatic
        fun newInstance(id: String): PageDetailFragment {

            val fragment = PageDetailFragment()

            val bundle = Bundle()
            bundle.putString(PAGE_ID, id)
            fragment.arguments = bundle

            return fragment
        }
    }


    /**
     * Offline taps only show a snack. A tap first updates likedPersons from the current isLiked,
     * then sends the opposite request, then relabels the count. Example: 3 likers without the user
     * gives 4, while 3 likers with the user gives 2. The button is disabled for 500 ms to absorb
     * repeated taps.
     */
    private fun setLikeClickListener() {
        btnLike.setOnClickListener { v: View? ->
            if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                showSuccessSnack(binding.root, getString(R.string.res_offlineMessage), -1, false)
            } else if (viewModel.commentText.value != null) {
                updateLikedPersons()
                v!!.isClickable = false
                v.postDelayed({ v.isClickable = true }, 500)
                if (viewModel.isLiked.value == true) {
                    sendUnlikeRequest()
                } else {
                    sendLikeRequest()
                }

                var size = likedPersons.size
                binding.txtLikes.text = AppResources.getResources().getQuantityString(R.plurals.numberOfLikes, size, size)
                binding.txtLikes.isClickable = size > 0
                if (likedPersons.size > 0)
                    binding.txtLikes.setTextColor(AppResources.getResources().getColor(R.color.colorPrimary))
                else
                    binding.txtLikes.setTextColor(AppResources.getResources().getColor(R.color.grey1))

            }
        }
    }

    /**
     * Used for draft pages, where all counters and social buttons are hidden.
     */
    private fun hideCounters() {
        binding.txtLikes.visibility = View.GONE
        binding.txtComments.visibility = View.GONE
        binding.btnLike.visibility = View.GONE
        binding.btnComment.visibility = View.GONE
        binding.btnShare.visibility = View.GONE
    }

    private fun bindActionButtons() {
        context?.apply {
            with(binding.btnComment) {
                setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this@apply, R.drawable.ic_ws_comment), null, null, null)
            }

            with(binding.btnShare) {
                setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this@apply, R.drawable.ic_ws_share), null, null, null)
            }
        }

        // Opens the liker list only after a like and comment block has arrived; likedPersons goes
        // through Gson into a JSON array string as the argument of PageLikeFragment.
        binding.txtLikes.setOnClickListener {

            likeCommentBean?.let {
                val jsonString = gson.toJson(likedPersons)
                var personslikeArray = JSONArray(jsonString)
                activity?.apply {
                    val likeFragment = PageLikeFragment.newInstance(personslikeArray.toString())
                    replaceInContainerWithBackStack(supportFragmentManager, likeFragment)

                }
            }
        }

        // The comment button passes true and the comment count passes false to the same dialog
        // opener.
        binding.btnComment.setOnClickListener {
            openCommentDialog(true)
        }

        binding.txtComments.setOnClickListener {
            openCommentDialog(false)
        }

        binding.txtAttachments.setOnClickListener {
            showAttachmentSheet()
        }
    }

    private fun initObservers() {
        // The event handler sets pageId again with the same id.
        binding.eventHandler = object : Action {
            override fun execute() {
                viewModel.pageId.setValue(pageId)
            }
        }
        bindActionButtons()
        // Observers are registered before pageId is set, so they are already attached when the
        // view model gets the id.
        viewModel.pageDetail.observe(this, pageDataObserver)
        viewModel.pageComments.observe(this, likeResultObserver)
        viewModel.isLiked.observe(this, likedObserver)
        viewModel.pageId.value = pageId
    }

    /**
     * Opens the attachment screen only when a page has loaded and its attachment list is not
     * empty; this fragment is its target.
     */
    private fun showAttachmentSheet() {
        val userInfoBean = viewModel.pageDetail.value

        if (userInfoBean != null) {
            val attachments = userInfoBean.data?.attachmentList
            attachments?.also {
                if (it.isNotEmpty()) {
                    activity?.let {
                        val navigationFragment = AttachmentFragment.newInstance()
                        navigationFragment.setTargetFragment(this, 0)
                        replaceInContainerWithBackStack(it.supportFragmentManager, navigationFragment)
                    }
                }
            }
        }
    }

    /**
     * isLiked is set to false before the request, so the button tint changes at once; failure
     * handling is told the page was liked.
     */
    private fun sendUnlikeRequest() {
        viewModel.isLiked.postValue(false)
        val request = viewModel.loadPageTitle()
        request.observe(this@PageDetailFragment, PrimaryStatusObserver)
        request.observe(this@PageDetailFragment, likeFailureObserver(true))
    }

    private fun sendLikeRequest() {
        viewModel.isLiked.postValue(true)

        // Nothing is sent while commentText is null; its value is the id passed to
        // getCommentLikes.
        viewModel.commentText.value?.let {
            val request = viewModel.getCommentLikes(it)
            request.observe(this, SecondaryStatusObserver)
            request.observe(this, likeFailureObserver(false))
        }
    }

    /**
     * wasLiked is the state before the tap. isLiked is briefly set to the opposite so
     * updateLikedPersons takes the reverse branch of the tap, then it is set back. Example: a
     * failed like (wasLiked false) sets true, removes the user, then sets false.
     */
    private fun likeFailureObserver(wasLiked: Boolean) = Observer<Resource<String>> {
        if (it?.status == Status.ERROR) {
            // A failed request puts the liker list, the like state and the count back as they
            // were before the tap.
            viewModel.isLiked.value = !wasLiked
            updateLikedPersons()
            viewModel.isLiked.value = wasLiked
            val size = likedPersons.size
            binding.txtLikes.text = AppResources.getResources().getQuantityString(R.plurals.numberOfLikes, size, size)
            binding.txtLikes.isClickable = size > 0
            if (size > 0)
                binding.txtLikes.setTextColor(AppResources.getResources().getColor(R.color.colorPrimary))
            else
                binding.txtLikes.setTextColor(AppResources.getResources().getColor(R.color.grey1))
        }
    }

    private fun openCommentScreen() {
        activity?.apply {
            val infoFrag = WorkspaceInfoFragment.newInstance(false)
            infoFrag.setTargetFragment(this@PageDetailFragment, 0)
            replaceInContainerWithBackStack(this.supportFragmentManager, infoFrag)
        }

    }

    /**
     * Builds the current user from the stored userId, fullName and profileImg. If isLiked is true,
     * every entry with the same internal id is removed; otherwise the user is appended without
     * checking for an existing entry.
     */
    private fun updateLikedPersons() {
        val persistentStorage = AppPreferences.getInstance()
        val uid = persistentStorage.getString("userId")
        val fullName = persistentStorage.getString("fullName")
        val img = persistentStorage.getString("profileImg")

        val image = Image(img)

        val author = Author(uid, image, fullName)

        val person = Person(author)

        if (viewModel.isLiked.value == true) {
            likedPersons = likedPersons.filter { it ->
                !(author.getInternalId() == it.author.getInternalId())
            } as ArrayList<Person>
        } else
            likedPersons.add(person)
    }

    /**
     * The share screen gets the parent fragment as target, not this one, and offline taps only
     * show a snack.
     */
    private fun setShareVisible(visible: Boolean) {
        if (visible) {
            binding.btnShare.visibility = View.VISIBLE
            binding.btnShare.setOnClickListener {

                if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity) {

                    showSuccessSnack(binding.root, getString(R.string.res_offlineMessage), -1, false)

                } else {

                    activity?.let { activity ->

                        val shareFragment: ShareFragment = ShareFragment.FACTORY.newInstance(pageId)
                        shareFragment.setTargetFragment(parentFragment, 0)
                        replaceInContainerWithBackStack(activity.supportFragmentManager, shareFragment)

                    }

                }

            }
        } else binding.btnShare.visibility = View.GONE
    }

    /**
     * Opens the comment screen only after a like and comment block has been received and when the
     * loaded page allows comments.
     */
    private fun openCommentDialog(isLike: Boolean) {
        likeCommentBean?.let {

            viewModel.pageDetail.value?.let {
                if (it.data?.socialActions?.comment == true) {
                    activity?.let { it ->
                        val navigationFragment = CommentFragment.newInstance(isLike)
                        navigationFragment.setTargetFragment(this, 0)
                        replaceInContainerWithBackStack(it.supportFragmentManager, navigationFragment)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsUtil.trackModule("syslv000000000003933")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(resources.getString(R.string.res_page_detail), true)

        // Observers are registered here only when the destroyed flag from the base class is not
        // set, which matches the check in onCreateView.
        if (!destroyed) initObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (!destroyed) {

            // Inflated with dataBindingComponent so the layout's binding adapters can use this
            // fragment.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_workspace_page_detail,
                    container, false, dataBindingComponent)

            binding.imageView.setOnClickListener {
                openCommentScreen()
            }

            // With the fragment as lifecycle owner, LiveData used in the layout updates the views.
            binding.lifecycleOwner = this
        }
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun bindContentView(detailBean: PageDetail?) {

        // A null detail or an empty description shows the empty view instead of the web view.
        if (detailBean?.description.isNullOrEmpty()) {
            binding.mWebView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.mWebView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            // The cast requires the host activity to be a BaseActivity, since loadHtmlContent
            // takes one.
            val myBaseActivity = activity as BaseActivity
            WorkspaceFiles.INSTANCE.loadHtmlContent(binding.mWebView, myBaseActivity, detailBean?.description)
        }

        // A null status fails this check, so only an explicit draft hides the counters.
        if (detailBean?.status.equals("draft")) {
            hideCounters()
        }
    }

    /**
     * Labels show the server totals, and likedPersons is replaced by the server's liker list.
     * isLiked is set to true if any liker is the current user; this method never sets it to false.
     * Each count turns its label clickable and primary coloured when above zero, and grey
     * otherwise.
     */
    private fun bindLikeCounts(likeCommentBean: LikeComments) {

        var likeCount = likeCommentBean.likes.totalItems

        likedPersons = likeCommentBean.likes.persons
        var commentCount = likeCommentBean.comments.totalItems

        binding.txtLikes.text = AppResources.getResources().getQuantityString(R.plurals.numberOfLikes, likeCount, likeCount)
        binding.txtComments.text = AppResources.getResources().getQuantityString(R.plurals.numberOfComments, commentCount, commentCount)

        for (person in likedPersons) {

            if (person.author.isCurrentUser) viewModel.isLiked.postValue(true)
        }

        binding.txtLikes.isClickable = likeCount > 0
        if (likeCount > 0)
            binding.txtLikes.setTextColor(AppResources.getResources().getColor(R.color.colorPrimary))
        else
            binding.txtLikes.setTextColor(AppResources.getResources().getColor(R.color.grey1))

        binding.txtComments.isClickable = commentCount > 0
        if (commentCount > 0)
            binding.txtComments.setTextColor(AppResources.getResources().getColor(R.color.colorPrimary))
        else
            binding.txtComments.setTextColor(AppResources.getResources().getColor(R.color.grey1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The page stands under the toolbar that it titles, with its Up arrow, and the bottom bar.
        prepareActivity()
    }

    override fun onPause() {
        super.onPause()
        // prepareActivity is called again when the fragment pauses, as well as on resume.
        prepareActivity()
    }
}
