/*
 * Plays a video in a WebView through a player page that the fragment builds itself, and reports
 * playback events back to the view model. onActivityCreated sets up the WebView and asks the view
 * model for ids through requestKalturaIds, unless the video service is switched off. The result
 * arrives on kalturaResult, and loadObserver hands it to loadVideo. loadVideo either shows an
 * error page or registers KalturaJsBridge and loads the HTML from buildHtml. Player events then
 * call the bridge, which moves to the UI thread and starts the trackActivity and action-result
 * requests.
 */
package app.kaltura

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.network.resource.AppExecutors
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.binding.FragmentDataBindingComponent
import app.ui.fragment.BaseFragment
import com.garrinix.common.service.BaseActivity
import com.garrinix.spc.binding.VideoBinding
import com.garrinix.spc.model.ContactInfo
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog.logLong
import com.garrinix.util.WebVideoChromeClient
import com.garrinix.util.WebViewUtil
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * The view is inflated in onCreateView and configured in onActivityCreated. mWebviewChromeClient
 * must already exist from onCreate when onActivityCreated assigns it.
 */
class KalturaPlayerFragment : BaseFragment(), Injectable {


    /**
     * Simple name of the runtime class, used as a prefix in the lifecycle log lines.
     */
    private val tag = javaClass.simpleName

    @Inject
    lateinit var appComponent: AppExecutors

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily, on first use after injection has set viewModelFactory, and scoped to this
     * fragment. KalturaJsBridge reaches it through the fragment's weak reference.
     */
    private val viewModel: KalturaViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[KalturaViewModel::class.java]

    }
    /**
     * Built in onCreate and handed to the WebView in onActivityCreated.
     */
    private lateinit var mWebviewChromeClient: WebVideoChromeClient

    private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    /**
     * Set in onCreateView only while the destroyed flag is false. Any access before inflation
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding:VideoBinding

    /**
     * Each of these four values is cast to non-null String, so reading one throws if arguments or
     * the key is missing. The fragment therefore has to be built through newInstance.
     */
    private val vendorType by lazy { arguments?.getString("VENDOR_TYPE") as String }
    private val videoContentId by lazy { arguments?.getString("VIDEO_CONTENT_ID") as String }
    private val videoId by lazy { arguments?.getString("VIDEO_ID") as String }
    private val videoContentSabaId by lazy { arguments?.getString("VIDEO_CONTENT_SABA_ID") as String }



    companion object Factory {
        /**
         * Stores the four strings under the same keys that the lazy properties above read back.
         */
        @JvmStatic fun newInstance(
            vendorType: String,
            videoContentId: String,
            videoId: String,
            videoContentSabaId: String
        ) =
            KalturaPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString("VENDOR_TYPE", vendorType)
                    putString("VIDEO_CONTENT_ID", videoContentId)
                    putString("VIDEO_ID", videoId)
                    putString("VIDEO_CONTENT_SABA_ID", videoContentSabaId)
                }
            }
    }

    /**
     * Only a SUCCESS with non-null data triggers loadVideo. Loading and error states are ignored
     * here.
     */
    private val loadObserver: Observer<Resource<ContactInfo>> = Observer {
        it?.let { it ->
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { loadVideo(it) }
                }
                else -> {}
            }
        }
    }

    /**
     * Unregisters the bridge that loadVideo added, so the page can no longer call into this
     * fragment through that name.
     */
    override fun onDestroy() {
        binding.KalturaWebview.removeJavascriptInterface("kaltura_javascript_obj")
        super.onDestroy()
        logLong("$tag lifecycle------------", "onDestroy")
    }

    override fun onDestroyView() {
        // Sets the flag that onCreateView and onActivityCreated check before inflating again or
        // adding a second observer.
        destroyed = true
        super.onDestroyView()
        logLong("$tag lifecycle------------", "onDestroyView")
    }

    override fun onPause() {
        // WebView.pauseTimers pauses JavaScript timers for every WebView in the process, not only
        // this one. onResume undoes it with resumeTimers.
        binding.KalturaWebview.pauseTimers()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.KalturaWebview.resumeTimers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen container is looked up in the host activity and may be null. The cast
        // that follows throws if the host is not a BaseActivity or if there is no activity.
        val fullScreenContainer: ViewGroup? = activity?.findViewById(R.id.fullScreen)
        mWebviewChromeClient = WebVideoChromeClient(fullScreenContainer, activity as BaseActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logLong("$tag lifecycle------------", "onCreateView")
        // When the flag is set, no new binding is made and the root of the earlier binding is
        // returned.
        if(!destroyed){
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_kaltura_player, container, false, dataBindingComponent)
            binding.lifecycleOwner = this
        }
        return binding.root
    }

    /**
     * Receives calls from the player page. It holds the fragment only weakly, so every callback
     * does nothing once the fragment has been collected. WebView runs JavascriptInterface methods
     * on a background thread, and LiveData observe must be called on the main thread, so each
     * callback posts its work with runOnUiThread.
     */
    class KalturaJsBridge(private val kalturaFragmentReference: WeakReference<KalturaPlayerFragment>) {
        /**
         * Set from trackActivity responses and passed as the last argument of later trackActivity
         * calls, so the id from the INSERT call travels with the following UPDATE calls. The
         * method parameters share this name, which is why the calls qualify it with
         * this@KalturaJsBridge.
         */
        private var videoContentMetaId: String? = null
        /**
         * Keeps a successful response only when it contains "vidwd", ignoring case. Any other
         * response leaves the stored id unchanged.
         */
        private val observer:Observer<Resource<String>> = Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    if(it.data?.contains("vidwd",true)==true){
                        videoContentMetaId = it.data
                        logLong("KALTURA",it.data)
                    }



                }
                else -> {}
            }
        }

        /**
         * Every call adds a new observer on kalturaIds, owned by the fragment itself. The work
         * therefore runs whenever that LiveData holds or gets a SUCCESS value.
         */
        @JavascriptInterface
        fun firstPlayCallBack(
            videoContentId: String,
            resourceId: String,
            videoContentMetaId: String, duration: String, position: Int
        ) {
            logLong("KALTURA", "firstPlayCallBack")
            kalturaFragmentReference.get()?.run {
                activity?.runOnUiThread(Runnable {
                    viewModel.kalturaIds.observe(this, Observer {
                        when (it?.status) {
                            Status.SUCCESS -> {
                                // "NO_METRIC_ERROR" means tracking may go ahead. Any other SUCCESS
                                // data is treated as error text and shown in place of the player.
                                if(it.data.equals("NO_METRIC_ERROR",true)){
                                    logLong("isKalturaMetricEventAllowed in firstPlay","SUCCESS")
                                    kalturaFragmentReference.get()?.run {
                                        // Inside run, the parameter videoContentId wins over the
                                        // fragment property, so this call sends the value from the
                                        // page. The next line explicitly uses the fragment's own
                                        // videoContentId argument.
                                        viewModel.trackActivity("INSERT", videoContentId, resourceId, videoContentMetaId, duration, position,this@KalturaJsBridge.videoContentMetaId).observe(this, observer)
                                        viewModel.createKalturaView(this.videoContentId).observe(this, KalturaCreateViewObserver.INSTANCE)
                                        // Records a PLAY action for the resource id that came from
                                        // the page.
                                        viewModel.getActionResult(resourceId,"PLAY").observe(this, KalturaTrackActivityObserver.INSTANCE)
                                    }
                                }else {
                                    kalturaFragmentReference.get()?.run {
                                        this.binding?.KalturaWebview?.loadDataWithBaseURL(
                                            AppPreferences.getInstance()
                                                .getString("server"),
                                            AppshellConfiguration.getInstance()
                                                .wrapVideoErrorHtml(it.data),
                                            "text/html",
                                            "UTF-8",
                                            null
                                        )
                                    }
                                }
                            }
                            else -> {}
                        }
                    })
                })


            }
        }

        @JavascriptInterface
        fun mediaReadyCallBack() {
            logLong("KALTURA", "mediaReadyCallBack")
            kalturaFragmentReference.get()?.run {
                activity?.runOnUiThread(Runnable {
                    viewModel.kalturaIds.observe(this, Observer {
                        when (it?.status) {
                            Status.SUCCESS -> {
                                if(!it.data.equals("NO_METRIC_ERROR",true)){
                                    kalturaFragmentReference.get()?.run {
                                        this.binding?.KalturaWebview?.loadDataWithBaseURL(
                                            AppPreferences.getInstance()
                                                .getString("server"),
                                            AppshellConfiguration.getInstance()
                                                .wrapVideoErrorHtml(it.data),
                                            "text/html",
                                            "UTF-8",
                                            null
                                        )
                                    }
                                }
                            }
                            else -> {}
                        }
                    })
                })


            }
        }

        @JavascriptInterface
        fun playerPausedCallBack(
            videoContentId: String,
            resourceId: String,
            videoContentMetaId: String, duration: String, position: Int
        ) {
            logLong("KALTURA", "playerPausedCallBack")
            kalturaFragmentReference.get()?.run {
                activity?.runOnUiThread(Runnable {
                    viewModel.trackActivity("UPDATE", videoContentId, resourceId, videoContentMetaId, duration, position,this@KalturaJsBridge.videoContentMetaId).observe(this,observer)
                })


            }
        }

        @JavascriptInterface
        fun playerPlayEndCallBack(
            videoContentId: String,
            resourceId: String,
            videoContentMetaId: String, duration: String, position: Int
        ) {
            logLong("KALTURA", "playerPlayEndCallBack")
            kalturaFragmentReference.get()?.run {
                activity?.runOnUiThread(Runnable {
                    viewModel.trackActivity("UPDATE", videoContentId, resourceId, videoContentMetaId, duration, position,this@KalturaJsBridge.videoContentMetaId).observe(this, observer)
                    viewModel.getActionResult(resourceId,"WATCH").observe(this, KalturaTrackActivityObserverCopy.INSTANCE)
                })


            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // JavaScript has to be enabled for the embed script and the bridge calls to work. The
        // chrome client is attached so the video can use the activity's full-screen container.
        super.onActivityCreated(savedInstanceState)
        binding.KalturaWebview.settings.javaScriptEnabled = true
        binding.KalturaWebview.webChromeClient = mWebviewChromeClient
        WebViewUtil.applyPinchZoom(binding.KalturaWebview)
        binding.results = viewModel.kalturaResult
        // Observes with viewLifecycleOwner, so the observer is removed together with the view.
        if(!destroyed) {
            viewModel.kalturaResult.observe(viewLifecycleOwner, loadObserver)
        }
        val inst = AppshellConfiguration.getInstance()
        if(!inst.funcBean.isVideoServiceEnabled()) {
            // With the service off, the page shows the not-configured message with an empty base
            // URL, and no ids are requested.
            binding.KalturaWebview.loadDataWithBaseURL(
                    "",
                    AppshellConfiguration.getInstance().wrapVideoErrorHtml(getString(R.string.res_videoServiceNotConfigured)),
                    "text/html",
                    "UTF-8",
                    ""
            )
            binding.KalturaWebview.visibility = View.VISIBLE
        }else{
            // The answer comes back through kalturaResult to loadObserver and then loadVideo.
            viewModel.requestKalturaIds(vendorType,videoContentId)
        }

    }

    private fun jsText(value: Any?): String {
        val text = value.toString()
        val sb = StringBuilder(text.length + 16)
        for (c in text) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<' -> sb.append("\\u003C")
                '>' -> sb.append("\\u003E")
                '&' -> sb.append("\\u0026")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Percent-encodes a value for one URL path segment with Uri.encode. Null becomes "null".
     */
    private fun urlPart(value: Any?): String = Uri.encode(value.toString())

    /**
     * w.lastName fills the partner parts of the script URL and, prefixed with "_", the wid.
     * w.phone is uiconf_id, w.firstName is entry_id, and w.department is the ks flashvar. For
     * example, lastName 123 gives the path /p/123/sp/12300/ and the wid _123. readyCallback binds
     * four player events to the bridge methods of the same names. firstPlay and playerPaused pass
     * lastName, videoId, videoContentSabaId, the current player time and 0.
     */
    private fun buildHtml(w: ContactInfo): String {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"> <style> div{\n" +
                "  width: 100%;height: 100%\n" +
                "}</style></head>" +
                "<body bgcolor=\"#000000\"><script src=\"https://cdnapisec.kaltura.com/p/" +urlPart(w.lastName)+"/sp/"+urlPart(w.lastName)+"00/embedIframeJs/uiconf_id/"+urlPart(w.phone)+"/partner_id/"+urlPart(w.lastName)+"\"></script><div id=\"kaltura_player\"> </div><script>kWidget.embed({\n" +
                "  'targetId': 'kaltura_player',\n" +
                "  'wid': '_"+jsText(w.lastName)+"',\n" +
                "  'uiconf_id': '"+jsText(w.phone)+"',\n" +
                "  'entry_id': '"+jsText(w.firstName)+"',\n" +
                "  'flashvars': {\n" +
                "    'ks': '"+jsText(w.department)+"'\n" +
                "  },\n" +
                "  'readyCallback': function(playerID){\n" +
                "    var kdp=document.getElementById(playerID);\n" +
                "\n" +
                "\n" +
                "kdp.kBind(\"firstPlay\",\n" +
                "    function(){\n" +
                "      kaltura_javascript_obj.firstPlayCallBack(\"" + jsText(w.lastName) + "\", \"" + jsText(videoId) + "\",\n" +
                "      \"" + jsText(videoContentSabaId) + "\",\n" +
                "kdp.evaluate('{video.player.currentTime}'),\n" +
                "       0 ) \n" +
                "    });\n" +
                "\n" +
                "kdp.kBind(\"mediaReady\",\n" +
                "    function(){\n" +
                "      kaltura_javascript_obj.mediaReadyCallBack()\n" +
                "    });\n" +
                "\n" +
                "\n" +
                "kdp.kBind(\"playerPlayEnd\",\n" +
                "    function(){\n" +
                "      kaltura_javascript_obj.playerPlayEndCallBack(\"" + jsText(w.lastName) + "\", \"" + jsText(videoId) + "\",\n" +
                "      \"" + jsText(videoContentSabaId) + "\",\n" +
                "1,\n" +
                "\""+jsText(videoContentId)+"\")" +
                "    });\n" +
                "\n" +
                "kdp.kBind(\"playerPaused\",\n" +
                "    function(){\n" +
                "      kaltura_javascript_obj.playerPausedCallBack(\"" + jsText(w.lastName) + "\", \"" + jsText(videoId) + "\",\n" +
                "      \"" + jsText(videoContentSabaId) + "\",\n" +
                "kdp.evaluate('{video.player.currentTime}'),\n" +
                "       0 ) \n" +
                "    });\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "  }\n" +
                "});\n" +
                "\n" +
                "</script></body></html>"
    }

    /**
     * The WebView is made visible before any branch runs, even when the early return below loads
     * nothing.
     */
    private fun loadVideo(w: ContactInfo) {
        binding.KalturaWebview.visibility = View.VISIBLE
        if (!w.isActive) {
            // An empty or null lastName returns without loading a page, because the player URL and
            // the wid both depend on it.
            if (w.lastName == null || w.lastName == "") {
                return
            }
            // The bridge is registered before the page loads, so the script's calls to
            // kaltura_javascript_obj can find it.
            binding.KalturaWebview.addJavascriptInterface(KalturaJsBridge(WeakReference(this)), "kaltura_javascript_obj")
            val html = buildHtml(w)
            binding.KalturaWebview.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), html, "text/html", "UTF-8", null)
        }else{
            val inst = AppshellConfiguration.getInstance()
            if(!inst.funcBean.isVideoServiceEnabled()) {
                binding.KalturaWebview.loadDataWithBaseURL(
                        "",
                        AppshellConfiguration.getInstance().wrapVideoErrorHtml(AppResources.getResources().getString(R.string.res_videoServiceNotConfigured)),
                        "text/html",
                        "UTF-8",
                        ""
                )
            }else {
                // An empty email shows the not-ready message. A non-empty email is shown as the
                // error text itself.
                if (w.email == null || w.email == "") {
                    binding.KalturaWebview.loadDataWithBaseURL(
                            AppPreferences.getInstance()
                                    .getString("server"),
                            AppshellConfiguration.getInstance()
                                    .wrapVideoErrorHtml(AppResources.getResources().getString(R.string.res_videoNotReady)),
                            "text/html",
                            "UTF-8",
                            null
                    )
                } else {

                    binding.KalturaWebview.loadDataWithBaseURL(
                            AppPreferences.getInstance()
                                    .getString("server"),
                            AppshellConfiguration.getInstance()
                                    .wrapVideoErrorHtml(w.email),
                            "text/html",
                            "UTF-8",
                            null
                    )
                }
            }

        }
    }

}
