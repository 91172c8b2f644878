/*
 * Plays one learning content item inside a WebView and reports launch events through a chain of
 * LiveData observers. onActivityCreated decodes the content model from the arguments, then asks
 * the view model for the content info. That info yields contextId and subscriptionId, which lead
 * to the table of contents (launchObserver) and then a preLaunch event (contentUrlObserver). Next
 * comes the launch URL (contentLaunchObserver), which either loads in the WebView or downloads as
 * a file, and then the postLaunch and onLessonLaunch events. The model and selectedIndex are
 * shared state that every observer reads. Every error path funnels into viewModel.errorMessage,
 * whose observer shows a snackbar and pops this fragment.
 */
package app.lxp.player

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.page.renderer.SmartWebViewFragment
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.FileDownloadTask
import com.garrinix.util.PageOpenTracker
import com.garrinix.util.WebViewUtil
import com.garrinix.util.popFragment
import com.garrinix.util.replaceInContainerWithBackStack
import app.bootstrap.Injectable
import app.content.download.PlayerSession
import app.lxp.content.ContentTocBean
import app.lxp.content.LaunchUrlBean
import app.network.resource.Resource
import app.network.resource.Status.ERROR
import app.network.resource.Status.SUCCESS
import app.network.resource.showSnack
import app.timeline.ribbon.LxpContentModel
import app.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_lxpcontent_player.view.*
import java.io.FileNotFoundException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import java.nio.charset.Charset

/**
 * The observers below are fields rather than lambdas created per call, so each observe call with
 * the same observer reuses one instance that reads the fragment's current model and selectedIndex.
 */
class LxpContentPlayerFragment : BaseFragment(), Injectable {
    private val logTag = "LXPContPlayerFrag"

    /**
     * Has to be assigned from outside before onActivityCreated, since the view model lookup reads
     * it; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: LxpContentPlayerViewModel
    private lateinit  var rootView: View
    /**
     * Decoded from the arguments, then mutated by the observers: contextId, subscriptionId and
     * lxpContentTOCBean are filled in as the launch chain progresses.
     */
    private lateinit var lxpContentModel: LxpContentModel
    /**
     * Index into the TOC's contentItems of the lesson being launched; 0 on first load, so the
     * first item plays, and changed only by a drawer selection.
     */
    private var selectedIndex = 0

    companion object {
        /**
         * Serializes the model with Gson under "LXP_CONTENT_MODEL", the same key onActivityCreated
         * reads back, so both sides have to keep that key in step.
         */
        fun newInstance(lxpContentModel: LxpContentModel): LxpContentPlayerFragment {
            val fragment = LxpContentPlayerFragment()
            val args = Bundle()
            val lxpContentModelJson = Gson().toJson(lxpContentModel)
            args.putString("LXP_CONTENT_MODEL", lxpContentModelJson)
            fragment.arguments = args
            return fragment

        }
    }

    // The setup reads the view made in onCreateView and the injected factory, so it runs once the
    // view and the injection are there.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        resumeActivityPhase()
        // Decodes only when the model is not yet set, so a second pass keeps the contextId,
        // subscriptionId and TOC already stored on it.
        if (!this::lxpContentModel.isInitialized) {
            lxpContentModel =  Gson().fromJson(arguments?.getString("LXP_CONTENT_MODEL"), LxpContentModel::class.java)
        }
        // When destroyed is set, onCreateView did not inflate rootView, so every step below, all
        // of which touch rootView, has to be skipped.
        if (destroyed) {
            return
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LxpContentPlayerViewModel::class.java)
        setupToolbar()
        WebViewUtil.configure(rootView.lxpContentPlayerWebview)
        rootView.lxpContentPlayerWebview.webViewClient = ContentWebViewClient()
        // The chrome client puts full-screen video into the activity's fullScreen container;
        // activity!! throws if the fragment is detached at this point.
        rootView.lxpContentPlayerWebview.webChromeClient = CustomChromeClient(activity!!.findViewById(R.id.fullScreen))
        WebViewUtil.configure(rootView.lxpContentPlayerWebview, true)
        rootView.lxpContentPlayerToolbarTitle.text = lxpContentModel.title

        // Every displayError call ends here: progress is hidden, the snackbar shows when the
        // message is non-null, and the fragment is popped in either case, so any error closes the
        // player.
        viewModel.errorMessage.observe(this, Observer { errorMessage ->
            DebugLog.logLong(logTag, "viewModel.errorMessage.observe $errorMessage")
            hideProgressDialog()
            if (errorMessage != null) {
                rootView.showSnack(errorMessage)
            }
            activity?.supportFragmentManager?.popFragment()
        })

        // The loading indicator stays up until onPageFinished, an error, or a step that hides the
        // progress dialog.
        showLoading()
        viewModel.postLrsFeed(lxpContentModel)
        // When contentInvId is null, none of the calls below run and no content is requested.
        lxpContentModel.contentInvId?.let {
            viewModel.markContentViewed(it)
            // The result's pair carries contextId first and subscriptionId second; both are stored
            // on the model because later calls read them with !!.
            viewModel.getContentInfo(it).observe(this, Observer {
                when (it.status) {
                    SUCCESS -> {
                        DebugLog.logLong(logTag, "viewModel.getLxpLaunchData(cninvId).observe ${it.data}")
                        val contextId = it.data?.first
                        val subscriptionId = it.data?.second

                        lxpContentModel.contextId = contextId
                        lxpContentModel.subscriptionId = subscriptionId

                        // Both ids are needed for every later request, so either one missing ends
                        // the launch with the default error text.
                        if (contextId == null || subscriptionId == null) {
                            displayError()
                        } else {
                            viewModel.loadContentStatus(contextId, subscriptionId).observe(this, launchObserver)
                        }
                    }
                    ERROR -> {
                        displayError(it.message)
                    }
                    else -> {

                    }
                }
            })
        }


    }

    /**
     * The view is inflated with attachToRoot false because the fragment manager attaches the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!destroyed) {
            rootView = inflater.inflate(R.layout.fragment_lxpcontent_player, container, false)
        }
        return rootView
    }

    /**
     * Undoes the SCREEN_ORIENTATION_USER set at start: a portrait-locked configuration returns to
     * sensor portrait, any other to sensor landscape.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val appShellConfiguration = AppshellConfiguration.getInstance()
        if (appShellConfiguration.isPortraitLocked) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        var intent: Intent? = null
        if (targetFragment != null) {
            // The target fragment gets request code 2305 and result 2306 with a null intent, since
            // intent is never assigned above.
            targetFragment?.onActivityResult(2305, 2306, intent)
        }
        resetActivityLoader()
    }

    /**
     * The Done item closes the content; the listener returns true for every item, so each click
     * counts as handled.
     */
    private fun setupToolbar() {
        rootView.lxpContentPlayerToolbar.inflateMenu(R.menu.menu_content_done)
        rootView.lxpContentPlayerToolbar.setOnMenuItemClickListener {
            if (it?.itemId == R.id.btnContentDone) {
                closeContent()
            }
            true
        }
    }


    /**
     * Called only from launchObserver, and only for formats other than URL, VIDEOCONTENT and FILE;
     * it shows the menu button and fills the drawer from the TOC.
     */
    private fun setupNavigationDrawer() {
        rootView.lxpContentPlayerToolbarMenu.visibility = View.VISIBLE
        rootView.lxpContentPlayerToolbarMenu.setOnClickListener {
            rootView.drawLytLxpContent.openDrawer(GravityCompat.START)
            rootView.drawLytLxpContent.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_UNLOCKED)
        }
        rootView.navBarLxpContent.setNavigationItemSelectedListener {

            // Item ids and orders are TOC indexes (see the loop below), so it.order maps straight
            // back to contentItems.
            it.isChecked = true
            val tocBean = lxpContentModel.lxpContentTOCBean!!
            val contentItem = tocBean.contentItems.get(it.order)
            // The title check confirms that the menu entry still matches the TOC entry at that
            // index before switching lessons.
            if (it.title == contentItem?.title) {
                // selectedIndex changes before the exit event is posted, so urlSelectObserver
                // launches the newly chosen item.
                selectedIndex = it.order
                rootView.drawLytLxpContent.closeDrawer(GravityCompat.START)
                showProgressDialog(getString(R.string.res_launching))
                // An onLessonExit event for the current activity goes out first; urlSelectObserver
                // launches the new lesson only once that call succeeds.
                lxpContentModel.lxpContentTOCBean?.activityId?.let { activityId ->
                    viewModel.postLaunchEvent(
                            lxpContentModel.contextId!!, lxpContentModel.subscriptionId!!, activityId, "onLessonExit", "{\"@type\":\"java.util.Map\"}").observe(this, urlSelectObserver)
                }
            }
            // Returning false keeps NavigationView from marking the item itself; the isChecked set
            // above is what shows the selection.
            false
        }
        val tocBean = lxpContentModel.lxpContentTOCBean

        if (tocBean != null && tocBean.contentItems.isNotEmpty()) {
            val menu = rootView.navBarLxpContent.menu
            // Each entry uses its index as both id and order, and a null title becomes "Menu"; for
            // example, with three items and selectedIndex 1, only the second is checked.
            tocBean.contentItems.forEachIndexed { index, item ->
                val menuItemTitle = item?.title ?: "Menu"
                val menuItem = menu.add(Menu.NONE, index, index, menuItemTitle)
                menuItem.isCheckable = true
                menuItem.isChecked = index == selectedIndex
            }
            rootView.navBarLxpContent.invalidate()
        }

    }

    /**
     * Formats other than URL and FILE get a close signal into the page before leaving:
     * VIDEOCONTENT calls the page's handleWindowClose, SCORM blanks frame 1 of the parent, and the
     * rest load about:blank.
     */
    private fun closeContent() {
        if (lxpContentModel.contentFormat != "URL" &&
                lxpContentModel.contentFormat != "FILE") {
            if (lxpContentModel.contentFormat == "VIDEOCONTENT") {
                rootView.lxpContentPlayerWebview.loadUrl("javascript:handleWindowClose();")
            } else if (lxpContentModel.contentFormat == "SCORM") {
                val aiccCloseButtonPressed = "javascript:parent.frames[1].location = 'about:blank';"
                rootView.lxpContentPlayerWebview.loadUrl(aiccCloseButtonPressed)
            } else {
                rootView.lxpContentPlayerWebview.loadUrl("about:blank")
            }
        }
        // With no fragment manager (the fragment is detached), neither handleBackPressed nor the
        // pop runs.
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            handleBackPressed()
            fragmentManager.popFragment()
        }
    }

    private fun displayError(errorMessage: String? = null) {
        // A null message becomes the literal "errorMessage", so the error observer always gets a
        // non-null value and always shows a snackbar.
        viewModel.errorMessage.value = errorMessage ?: "errorMessage"
    }

    /**
     * Receives the table of contents loaded with contextId and subscriptionId; a null TOC counts
     * as an error even on SUCCESS.
     */
    private val launchObserver = Observer<Resource<ContentTocBean>> {
        when (it.status) {
            ERROR -> {
                displayError(it.message)
            }
            SUCCESS -> {
                lxpContentModel.lxpContentTOCBean = it?.data
                if (lxpContentModel.lxpContentTOCBean != null) {
                    // Only formats other than URL, VIDEOCONTENT and FILE get the lesson drawer;
                    // those three lock it closed.
                    if (lxpContentModel.contentFormat != "URL" &&
                            lxpContentModel.contentFormat != "VIDEOCONTENT" &&
                            lxpContentModel.contentFormat != "FILE") {
                        setupNavigationDrawer()
                    } else {
                        rootView.drawLytLxpContent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    }
                    // The preLaunch event uses the literal "dummy" as its activity id;
                    // contentUrlObserver continues the chain when it answers.
                    viewModel.postLaunchEvent(
                            lxpContentModel.contextId!!, lxpContentModel.subscriptionId!!, "dummy", "preLaunch", "{\"@type\":\"java.util.Map\"}").observe(this, contentUrlObserver)

                } else {
                    displayError("errorMessage")

                }
            }
            else -> {

            }
        }
    }

    /**
     * After preLaunch, launches the item at selectedIndex, which is the first item on first load;
     * a missing TOC, item or identifier ends in an error.
     */
    private val contentUrlObserver = Observer<Resource<String>> {
        when (it.status) {
            ERROR -> {
                displayError(it.message)
            }
            SUCCESS -> {
                lxpContentModel.lxpContentTOCBean?.contentItems?.get(selectedIndex)?.identifier?.let { identifier ->
                    launchContent(identifier)
                } ?: run {
                    displayError(it.message)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Reached after the postLaunch event: formats other than URL and VIDEOCONTENT post
     * onLessonLaunch and finish in closeObserver, while those two launch the content again
     * instead.
     */
    private val lessonLaunchObserver = Observer<Resource<String>> {
        when (it.status) {
            ERROR -> {
                displayError(it.message)
            }
            SUCCESS -> {
                lxpContentModel.lxpContentTOCBean?.contentItems?.get(selectedIndex)?.identifier?.let { identifier ->
                    if (lxpContentModel.contentFormat != "URL" &&
                            lxpContentModel.contentFormat != "VIDEOCONTENT") {
                        viewModel.postLaunchEvent(
                                lxpContentModel.contextId!!,
                                lxpContentModel.subscriptionId!!, identifier, "onLessonLaunch", "{\"@type\":\"java.util.Map\"}").observe(this, closeObserver)
                    } else {
                        launchContent(identifier)
                    }

                } ?: run {
                    displayError(it.message)
                }

            }
            else -> {

            }
        }
    }

    /**
     * The last step of the launch chain; success only hides the progress dialog shown during
     * launch or lesson switching.
     */
    private val closeObserver = Observer<Resource<String>> {
        when (it.status) {
            ERROR -> {
                displayError(it.message)
            }
            SUCCESS -> {
                hideProgressDialog()
            }
            else -> {

            }
        }
    }

    /**
     * Answers the onLessonExit event posted by a drawer selection and launches the item at the new
     * selectedIndex; unlike contentUrlObserver, a missing identifier shows no error here.
     */
    private val urlSelectObserver = Observer<Resource<String>> {
        when (it.status) {
            ERROR -> {
                displayError(it.message)
            }
            SUCCESS -> {
                lxpContentModel.lxpContentTOCBean?.contentItems?.get(selectedIndex)?.identifier?.let {  identifier ->
                    launchContent(identifier)
                }

            }
            else -> {

            }
        }
    }

    /**
     * Asks for the launch URL of one TOC item, passing false as the last argument; the !! needs
     * getContentInfo to have stored both ids first.
     */
    private fun launchContent(identifier:String) {
        viewModel.loadTableOfContents(lxpContentModel.contextId!!, lxpContentModel.subscriptionId!!, identifier, false).observe(this, contentLaunchObserver)

    }

    /**
     * The error text here comes from the payload's errorMsg rather than from the Resource message.
     */
    private val contentLaunchObserver = Observer<Resource<LaunchUrlBean>> {
        when (it.status) {
            ERROR -> {
                displayError(it.data?.errorMsg?.toString())
            }
            SUCCESS -> {
                // The elvis branch below runs when data is null and also when launchURL is null,
                // because the inner let then yields null.
                it?.data?.let { contentInfo ->
                    contentInfo?.launchURL?.let { launchURL ->
                        if (lxpContentModel.contentFormat != "URL" &&
                                lxpContentModel.contentFormat != "VIDEOCONTENT" &&
                                lxpContentModel.contentFormat != "FILE") {
                            lxpContentModel.lxpContentTOCBean?.contentItems?.get(selectedIndex)?.identifier?.let { identifier ->
                                viewModel.postLaunchEvent(
                                        lxpContentModel.contextId!!,
                                        lxpContentModel.subscriptionId!!, identifier, "postLaunch", "{\"@type\":\"java.util.Map\"}").observe(this, lessonLaunchObserver)


                            }
                        }
                        when {
                            // Each branch sets the session cookie before loading, so the WebView's
                            // request to the server carries csessionid.
                            lxpContentModel.contentFormat == "VIDEOCONTENT" -> {
                                setContentCookie(contentInfo)
                                rootView.lxpContentPlayerWebview.loadUrl(launchURL)
                            }
                            lxpContentModel.contentFormat == "FILE" -> {
                                setContentCookie(contentInfo)
                                val tracker = PageOpenTracker()
                                // For example, contentInvId 42 gives "LXPFileContent_42_" followed
                                // by the tracker's key for the URL.
                                val cacheKey = "LXPFileContent_" + lxpContentModel.contentInvId + "_" + tracker.toFileKey(launchURL)
                                val fileDownloadTask = FileDownloadTask()
                                // A file is downloaded rather than shown, so the progress dialog
                                // is hidden and the player is popped straight away.
                                hideProgressDialog()
                                fileDownloadTask.execute(cacheKey, launchURL)
                                fragmentManager!!.popFragment()
                            }
                            lxpContentModel.contentFormat == "URL" -> {
                                setContentCookie(contentInfo)
                                rootView.lxpContentPlayerWebview.loadUrl(launchURL)
                            }
                            else -> {
                                setContentCookie(contentInfo)
                                rootView.lxpContentPlayerWebview.loadUrl(launchURL)
                            }
                        }
                    }
                } ?: run {
                    displayError(it.data?.errorMsg?.toString())
                }

            }
            else -> {
                // Ignore
            }
        }
    }

    /**
     * Builds "csessionid=<value>; Secure; SameSite=None; domain=<host>; Path=/" from the session
     * in cookieMap and the host of the "server" preference. For example, session abc on host h
     * gives "csessionid=abc; Secure; SameSite=None; domain=h; Path=/", and a missing session
     * becomes the text null.
     */
    private fun setContentCookie(contentInfo: LaunchUrlBean) {
        val serverUri = URI(AppPreferences.getInstance().getString("server"))
        val domainName = serverUri.host
        val contentCookie = "csessionid=" + contentInfo.cookieMap?.get("csessionid") + "; Secure; SameSite=None; domain=" + domainName + "; Path=/"
        DebugLog.logLong("GetLaunchUrlDeployedSCORM", "contentCookie = $contentCookie")
        val playerSession = PlayerSession.getInstance()
        // The same cookie string is kept on PlayerSession as its sessionKey, outside the WebView
        // cookie store.
        playerSession.sessionKey = contentCookie
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(AppPreferences.getInstance().getString("server"), contentCookie)
        // flush writes the cookie to persistent storage, so it is in place before the page request
        // goes out.
        CookieManager.getInstance().flush()
    }


    inner class ContentWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Hides the progress dialog opened by showLoading or by a lesson switch once any page
            // finishes.
            hideProgressDialog()
        }
        
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {

            DebugLog.logLong(logTag, "onReceivedError$description")

            var htmlByteArray = ByteArray(0)
            val path = failingUrl.replace("file://", "")
            val sabaFile = AppshellConfiguration.getInstance().fileSystem.createSabaFile(path)
            if (sabaFile.exists()) {
                try {
                    val readStream =  AppshellConfiguration.getInstance().fileSystem.createSabaFileInputStream(sabaFile)
                    // The buffer is sized from available() and filled with a single read call.
                    htmlByteArray = ByteArray(readStream.available())
                    readStream.read(htmlByteArray)
                    readStream.close()
                } catch (fnfe: FileNotFoundException) {
                    DebugLog.logError("$logTag::MyWebViewClient:getDataToLoad() - ${fnfe.message}")
                    fnfe.printStackTrace()
                } catch (ioe: IOException) {
                    DebugLog.logError("$logTag::MyWebViewClient:getDataToLoad() - ${ioe.message}")
                    ioe.printStackTrace()
                }
            }

            // The extension test matches anywhere in the URL; those matches are shown as a base64
            // image/jpeg, and everything else as UTF-8 HTML.
            if (!failingUrl.contains(".jpg") && !failingUrl.contains(".jpeg") && !failingUrl.contains(".png")) {
                try {
                    view.loadDataWithBaseURL(null, String(htmlByteArray, Charset.forName("utf-8")), "text/html", "utf-8", null)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

            } else {
                val base64String = Base64.encodeToString(htmlByteArray, Base64.DEFAULT)
                view.loadDataWithBaseURL(null, base64String, "image/jpeg", "base64", null)
            }
        }

        /**
         * WebView calls this off the UI thread, so opening a PDF is posted to the UI thread;
         * indexOf > 0 matches ".pdf" anywhere past the first character. The request still goes
         * ahead through super.
         */
        override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
            if (url.indexOf(".pdf") > 0) {
                activity?.runOnUiThread(PdfOpenRunnable(url))
            }
            return super.shouldInterceptRequest(view, url)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            DebugLog.logLong(logTag, "onReceivedSslError::error = $error")
            val appShellConfiguration = AppshellConfiguration.getInstance()
            // SSL errors let the page proceed only when the app configuration allows it; otherwise
            // the load is cancelled.
            if (appShellConfiguration.isSslErrorAllowed) {
                handler.proceed()
            } else {
                handler.cancel()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            var loadUrl = url
            try {
                loadUrl = URLDecoder.decode(url, "UTF-8")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            DebugLog.logLong(logTag, "shouldOverrideUrlLoading::LoadUrl = $loadUrl")
            if (loadUrl.startsWith("intent://")) {
                try {
                    val context = view.context
                    val appContext = context.applicationContext
                    val intent = Intent.parseUri(loadUrl, Intent.URI_INTENT_SCHEME)!!

                    // Marking the intent browsable, clearing component and selector, and stripping
                    // the URI grant flags means it can reach only activities that accept browsable
                    // intents, with no URI permissions granted.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Holds the intent's package name, not a URL; it is what the store page opens
                    // when no activity resolves.
                    val fallbackUrl = intent.`package`
                    view.stopLoading()
                    return if (appContext.packageManager.resolveActivity(intent, 0x10000) != null) {
                        appContext.startActivity(intent)
                        true
                    } else {
                        (activity as SPCActivity).openPlayStore(fallbackUrl)
                        true
                    }
                } catch (e: URISyntaxException) {
                    // An unparsable intent URI returns false and is left to the WebView.
                    Log.e(logTag, "Can't resolve intent://", e)
                    return false
                }

            }

            if (loadUrl.startsWith("mailto:")) {
                (activity as SPCActivity).sendEmail(loadUrl)
                return true
            }

            if (loadUrl.startsWith("tel:")) {
                (activity as SPCActivity).dialPhone(loadUrl)
                return true
            }

            //Let app Shell handle opening PDF url..
            if (PageOpenTracker.getInstance().openPdf(loadUrl)) {
                return true
            }

            return if (loadUrl.contains("file:///") || loadUrl.contains("file://GD_Content")) {
                false
            } else loadUrl.compareTo("about:blank", true) == 0
        }
    }

    /**
     * Hosts full-screen video in the given container, hiding the system bars while it is shown. It
     * also routes pages that open new windows and handles console output, alerts and storage
     * quota.
     */
    private inner class CustomChromeClient(mCustomViewHolder:ViewGroup) : WebChromeClient() {
        private var customView: View? = null
        private val customViewHolder = mCustomViewHolder
        private var customViewCallback: CustomViewCallback? = null
        private val customViewParams: FrameLayout.LayoutParams

        init {
            this.customViewParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // Returning true marks console messages as handled, so WebView does not log them
            // itself.
            return true
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            DebugLog.logLong(logTag, "MyChromeClient-->onShowCustomView::$view")
            // A second custom view while one is already showing is refused at once through its
            // callback.
            if (customView != null) {
                callback.onCustomViewHidden()
                return
            }
            customView = view
           (activity as SPCActivity).setCustomView(customView, this)
            customViewHolder.removeAllViews()
            customViewHolder.visibility = View.VISIBLE
            customViewHolder.addView(customView, customViewParams)
            customViewCallback = callback
            hideSystemUi()

        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        /**
         * A page's request for a new window gets a fresh WebView handed back through the transport
         * message. That WebView's first navigation is caught and routed: about:blank is ignored,
         * mail and phone go to the activity, PDFs go to the tracker, external URLs go to a custom
         * tab, and the rest open in a SmartWebViewFragment on the back stack.
         */
        override fun onCreateWindow(view: WebView, isDialog: Boolean,
                                    isUserGesture: Boolean, resultMsg: Message): Boolean {
            DebugLog.logLong(logTag, "MyChromeClient-->onCreateWindow::$resultMsg")
            val newWebView = WebView(view.context)
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = newWebView
            resultMsg.sendToTarget()
            newWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    var loadUrl = url
                    try {
                        loadUrl = URLDecoder.decode(url, "UTF-8")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (loadUrl == "about:blank") {
                        return true
                    }

                    if (loadUrl.startsWith("mailto:")) {
                        baseActivity.sendEmail(loadUrl)
                    } else if (loadUrl.startsWith("tel:")) {
                        baseActivity.dialPhone(loadUrl)
                        //Let app Shell handle opening PDF url..
                    } else if (PageOpenTracker.getInstance().openPdf(loadUrl)) {
                    } else if (AppshellConfiguration.getInstance().isExternalUrl(loadUrl)) {
                        AppshellConfiguration.getInstance().openCustomTab(loadUrl)
                    } else {
                        activity?.let {
                            val fragmentMgr = it.supportFragmentManager
                            val smartWebViewFragment = SmartWebViewFragment.newInstance(1, loadUrl,"")
                            fragmentMgr.replaceInContainerWithBackStack(smartWebViewFragment)
                        }
                    }
                    // The popup WebView is destroyed after routing and true is returned, so it
                    // never shows the page itself.
                    view.destroy()

                    return true
                }

            }
            // Returning true tells WebView the new window was created.
            return true
        }

        override fun onCloseWindow(window: WebView) {
            super.onCloseWindow(window)
            DebugLog.logLong(logTag, "MyChromeClient-->onCloseWindow------------>")
        }

        /**
         * Reverses onShowCustomView and does nothing when no custom view is shown;
         * customViewCallback is set together with customView, so the !! holds here.
         */
        override fun onHideCustomView() {
            super.onHideCustomView()
            DebugLog.logLong(logTag, "MyChromeClient-->onHideCustomView::")
            if (customView == null)
                return

            customView!!.visibility = View.GONE
            customViewHolder.removeView(customView)
            customViewHolder.visibility = View.GONE
            customViewCallback!!.onCustomViewHidden()
            customView = null
            (activity as SPCActivity).setCustomView(customView, this)
            showSystemUi()
        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            DebugLog.logLong(logTag, "MyChromeClient-->onJsAlert Message::$message")
            // Returning false lets WebView show its default alert dialog.
            return false
        }

        override fun onExceededDatabaseQuota(url: String, databaseIdentifier: String, quota: Long, estimatedDatabaseSize: Long, totalQuota: Long, quotaUpdater: WebStorage.QuotaUpdater) {
            // Grants twice the estimated size; for example, a 5 MB estimate becomes a 10 MB quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2)
        }


        /**
         * Works on the window of the activity held by AppshellConfiguration; immersive sticky
         * keeps the bars hidden, and they come back only briefly when the user swipes.
         */
        @SuppressLint("InlinedApi")
        private fun hideSystemUi() {
            val appShellConfiguration = AppshellConfiguration.getInstance()
            val window = appShellConfiguration.activity.window
            val decorView = window.decorView
            decorView.setBackgroundResource(R.color.black)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        @SuppressLint("InlinedApi")
        private fun showSystemUi() {
            val appShellConfiguration = AppshellConfiguration.getInstance()
            val window = appShellConfiguration.activity.window
            val decorView = window.decorView
            // Clears every system UI flag; the black background set by hideSystemUi stays.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }
}
