/*
 * Shows the announcements for a group, or without a group id when none is given, in a WebView. A
 * placeholder text shows while ChannelAnnouncementsRequest runs. AnnouncementDetailHandler sends
 * the result back through handleMessage, which loads either the returned HTML or a
 * no-announcements message into the same WebView. The factory methods put the title flag and
 * optional group id in the arguments, and onCreate reads them before onViewCreated sends the
 * request. As a tab, it pauses the WebView when hidden and resumes it when shown.
 */
package app.activity.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.fragment.BaseFragment;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.page.renderer.DeepLinkWebViewClient;
import com.garrinix.spc.request.ChannelAnnouncementsRequest;
import com.garrinix.spc.response.AnnouncementDetailHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.WebVideoChromeClient;
import com.garrinix.util.WebViewUtil;

public class AnnouncementFragment extends BaseFragment implements android.os.Handler.Callback, StreamTabsFragment.TabVisibilityListener {

    private SPCActivity spcActivity;
    private View rootView;
    private WebView webView;
    private String groupId;
    private boolean showTitle = true;

    public AnnouncementFragment() {
    }

    /**
     * Builds on newInstance, which always sets arguments, so the existing Bundle is reused and the
     * title flag stays next to the group id.
     */
    public static AnnouncementFragment newInstanceForGroup(boolean showTitle, String groupId) {
        AnnouncementFragment fragment = newInstance(showTitle);
        Bundle args;
        if (fragment.getArguments() != null) {
            args = fragment.getArguments();
        } else {
            args = new Bundle();
        }
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    public static AnnouncementFragment newInstance(boolean showTitle) {
        AnnouncementFragment fragment = new AnnouncementFragment();
        Bundle args = new Bundle();
        args.putBoolean("isTitle", showTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.announcement_view, container, false);
        }
        // The kept view leaves the pager it stood in when the tabs' view is made again.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Resumes the WebView, paused by onTabHidden, when its tab is shown again.
     */
    @Override
    public void onTabShown() {
        if(webView != null) {
            webView.onResume();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    @Override
    public boolean handleMessage(android.os.Message msg) {
        if (getActivity() == null) {
            return true;
        }

        if (super.handleMessage(msg)) {
            return true;
        }
        getActivity().runOnUiThread(() -> {
            WebView wb = (WebView) rootView.findViewById(R.id.webViewAnn);

            // The HTML case turns on JavaScript and DOM storage, turns off universal file access
            // and allows mixed content in compatibility mode. It then loads the HTML with the
            // saved server as base URL, so relative links and images resolve against that server.
            switch (msg.arg1) {
                case 322: {
                    String annc = (String) msg.obj;
                    WebSettings webSettings = wb.getSettings();


                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setAllowUniversalAccessFromFileURLs(false);

                    webSettings.setLoadsImagesAutomatically(true);
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

                    String server = AppPreferences.getInstance().getString("server");

                    if (server == null) {
                        server = "";
                    }

                    // load the html with the server as base url
                    wb.loadDataWithBaseURL(server, annc, "text/html", null, null);

                    break;
                }
                // Both codes show the no-announcements text, made into HTML through Html.toHtml so
                // it loads like the real content.
                case 323:
                case 324: {
                    Spanned sp = new SpannableString(
                            AppResources.getResources().getString(R.string.res_noAnnouncements));
                    String data = Html.toHtml(sp);
                    if (wb != null) {
                        wb.loadDataWithBaseURL(AppPreferences.getInstance()
                                .getString("server"), data, "text/html", "UTF-8", "");
                    }
                    break;
                }
            }
        });

        return true;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs only while the fragment is not marked destroyed. It sets the title
        // visibility, sets up the WebView and shows the fetching placeholder. Then it sends the
        // request whose result comes back through handleMessage.
        if (!destroyed) {
            spcActivity = (SPCActivity) AppshellConfiguration.getInstance().getCurrentActivity();

            TextView titleView = (TextView) rootView.findViewById(R.id.txtAnnouncementTitle);
            if (!showTitle) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }

            webView = rootView.findViewById(R.id.webViewAnn);
            WebViewUtil.configure(webView);
            webView.setWebViewClient(new DeepLinkWebViewClient());
            webView.setWebChromeClient(new WebVideoChromeClient((ViewGroup) getActivity().findViewById(R.id.fullScreen), spcActivity, false) {});
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setBuiltInZoomControls(true);
            Spanned sp = new SpannableString(
                    AppResources.getResources().getString(R.string.res_fetchingAnnouncements));
            String data = Html.toHtml(sp);

            webView.loadDataWithBaseURL(AppPreferences.getInstance()
                    .getString("server"), data, "text/html", "UTF-8", "");

            new ChannelAnnouncementsRequest(groupId, new AnnouncementDetailHandler(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, groupId is null and showTitle keeps its default of true.
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("groupId");
            showTitle = args.getBoolean("isTitle");
        } else {
            groupId = null;
        }
    }

    /**
     * Pauses the WebView, for example a playing video, while its tab is hidden.
     */
    @Override
    public void onTabHidden() {
        if(webView != null) {
            webView.onPause();
        }
    }
}
