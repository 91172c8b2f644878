/*
 * Shows an HTML string from the fragment arguments in a WebView that has JavaScript, DOM storage
 * and pinch zoom turned on, and resolves relative links against the "server" preference.
 * onCreateView inflates the layout and keeps its root. onViewCreated then sets the host toolbar
 * title, applies WebViewUtil's shared setup followed by local settings, attaches
 * DeepLinkWebViewClient and loads the markup. When the view is destroyed, a waiting target
 * fragment can be told that the page was closed.
 */
package app.checklist

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.page.renderer.DeepLinkWebViewClient
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.WebViewUtil

/**
 * Reports RESULT_OK with no data intent, and only when the target request code is 300 and a target fragment is set.
 */
class GenericWebViewFragment : DialogFragment() {

    private lateinit var rootView : View

    override fun onDestroyView() {
        super.onDestroyView()
        if (targetRequestCode == 300 && targetFragment != null) {
            targetFragment!!.onActivityResult(targetRequestCode, RESULT_OK, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.generic_webview, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be an SPCActivity, or this cast throws.
        val activity = activity as SPCActivity

        activity.setToolbarTitle(AppResources.getContext().getString(R.string.res_description), true)

        // Missing arguments or a missing "data_webview" entry yield null, and casting null to
        // String throws, so callers must supply the markup.
        val data = arguments?.get("data_webview") as String

        val webView = rootView.findViewById<WebView>(R.id.webview_generic)

        WebViewUtil.configure(webView)

        // These settings come after WebViewUtil.configure, so they override anything it set for
        // the same properties.
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = true
        // With built-in zoom on and display controls off, pinch zoom works without on-screen zoom
        // buttons.
        webView.settings.displayZoomControls = false
        webView.settings.domStorageEnabled = true
        webView.webViewClient = DeepLinkWebViewClient()

        // The base URL is the "server" preference, so relative links and resources in the markup
        // resolve against it. The history URL is null.
        webView.loadDataWithBaseURL(
            AppPreferences.getInstance().getString("server"),data,"text/html","UTF-8",null)
    }
}
