/*
 * Hosts a SAML sign-in page in a WebView that is built when the view is created and pointed at the
 * stored vanity URL or server address with mobile and locale query parameters. Every navigation is
 * checked for a callback prefix, chosen from the OAuth preference. When the prefix appears, the
 * certificate segment is saved as a secure preference. The fragment then either pops itself and
 * notifies the listener passed to createWithMode (modes 325 and MODE_REFRESH), or stamps the token
 * time and asks the configuration to load login data. Terms prompts arrive through handleMessage,
 * and their results come back through onActivityResult.
 */
package com.garrinix.screens.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garrinix.spc.request.TermsAcceptRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.WebViewUtil;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.cookies.WebviewCookieJar;
import app.checklist.TermsDialogFragment;
import app.ui.fragment.BaseFragment;

import java.io.File;

/**
 * Shows the SAML login form in a WebView.
 */
public class SamlFormFragment extends BaseFragment
{

    /**
     * Tag for every DebugLog call in this class.
     */
    public static final String TAG4 = SamlFormFragment.class.getSimpleName();

    /**
     * No arguments are set here, so onCreate leaves mode at 0 and listener null, and a callback
     * takes the full-login branch.
     */
    public static SamlFormFragment newInstance()
    {
        return new SamlFormFragment();
    }

    // for usages of SamlFormFragment to do something after the Saml Operation completes.
    public interface SamlFormFragmentI extends Parcelable
    {

        /**
         * Called only in modes 325 and MODE_REFRESH, after the fragment has been popped. The
         * interface extends Parcelable so that an instance can travel in the arguments bundle.
         */
        public void onSamlComplete();
    }

    /**
     * Watches page loads for the callback prefix and shows or hides the WebView as pages finish or
     * fail.
     */
    private class SamlWebViewClient extends WebViewClient
    {

        /**
         * Fixed once in the constructor, so a later change to the OAUTH_ENABLED preference does
         * not affect a client that already exists.
         */
        String callbackPrefix;
        WebView webView;

        private SamlWebViewClient(WebView webView)
        {
            this.webView = webView;

            if (AppPreferences.getInstance().getBoolean("OAUTH_ENABLED"))
            {
                DebugLog.logLong(TAG4, "OAuth enabled for SAML ---->");
                callbackPrefix = "tonative::accesstoken::";
            }
            else
            {
                DebugLog.logLong(TAG4, "OAuth disabled for SAML ---->");
                callbackPrefix = "tonative::sabacertificate::";
            }

            // The constructor runs in onViewCreated, after onCreate has set mode. In the refresh
            // modes the window resizes for the soft keyboard while the form is open, and it is set
            // back to pan when the callback arrives.
            if (getActivity() != null && (mode == MODE_REFRESH || mode == 325))
            {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url)
        {
            // the callback URL carries the certificate, so it is not logged in full
            DebugLog.logLong(TAG4, "shouldOverrideUrlLoading url = "
                    + (url.contains(callbackPrefix) ? callbackPrefix : url));

            // A contains test, not startsWith, so the prefix matches anywhere in the URL, even
            // after a scheme and path.
            if (url.contains(callbackPrefix))
            {
                if (getActivity() != null && (mode == MODE_REFRESH || mode == 325))
                {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                // process the parameters and preferences
                final String[] callbackParameters = url.split("::");
                // For example, "x/tonative::sabacertificate::ABC" splits into "x/tonative",
                // "sabacertificate" and "ABC", so index 2 is "ABC" and any later "::" segments are
                // dropped. String.split drops trailing empty strings, so a URL with nothing after
                // the prefix gives two elements and this index throws.
                final String certificate = callbackParameters[2];
                AppPreferences.getInstance().putSecureString("SabaCertificate", certificate);
                if (mode == MODE_REFRESH || mode == 325)
                {
                    if (getActivity() != null)
                    {
                        FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                    }
                    // Only MODE_REFRESH hides the fullScreen view; mode 325 leaves it as it is.
                    if (mode == MODE_REFRESH)
                    {
                        activity.findViewById(com.garrinix.spcvems.R.id.fullScreen).setVisibility(View.GONE);
                    }
                    if (listener != null)
                    {
                        listener.onSamlComplete();
                    }
                }
                else
                {
                    // Stored as the decimal string of epoch milliseconds, for example
                    // "1700000000000".
                    AppPreferences.getInstance().putString("ACCESS_TOKEN_TIME",
                            System.currentTimeMillis() + "");
                    AppshellConfiguration.getInstance().loadLoginData(SamlFormFragment.this);
                    // Cookie removal is asynchronous; the callback only logs whether any cookies
                    // were removed.
                    if (AppPreferences.getInstance().getBoolean("DO_NOT_STORE_SAML_FORM_COOKIES"))
                    {
                        //Clear cookies from WebView's cookie manager
                        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>()
                        {
                            @Override
                            public void onReceiveValue(Boolean value)
                            {
                                DebugLog.logLong(TAG4, "onReceiveValue-->" + value);
                            }
                        });
                    }
                }
                // Returning true keeps the WebView from trying to load the callback URL itself.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(final WebView view, final String url)
        {
            super.onPageFinished(view, url);
            // Reveals the WebView again after onReceivedError has hidden it, once a later page
            // loads.
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description,
                                    final String failingUrl)
        {
            webView.setVisibility(View.GONE);
            // The failing URL is replaced with an empty string before it is handed to the
            // superclass.
            super.onReceivedError(view, errorCode, description, "");
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                              String realm)
        {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            DebugLog.logLong(TAG4, "onReceivedHttpAuthRequest-------->");
        }


        /**
         * Refuses to load the page when the SSL error occurs.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            DebugLog.logLong(TAG4, "onReceivedSslError-------->error = " + error);
            // The load is cancelled and the fragment is popped, so the user goes back to the
            // previous screen and never sees the page.
            handler.cancel();
            if (getActivity() != null)
            {
                FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled: proceed lets the load continue through the
     * handler, and cancel stops the load and pops this fragment.
     */
    public void showSslErrorDialog(final SslErrorHandler handler)
    {
        if (getActivity() != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage(getResources().getString(com.garrinix.spcvems.R.string.SERVER_TRUST_ERROR))
                    .setTitle(getResources().getString(com.garrinix.spcvems.R.string.SERVER_TRUST_ERROR_TITLE))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(com.garrinix.spcvems.R.string.PROCEED_BUTTON),
                            (dialog, which) -> handler.proceed())
                    .setNegativeButton(getResources().getString(com.garrinix.spcvems.R.string.res_cancel),
                            (dialog, which) -> {
                                handler.cancel();
                                FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                            });
            builder.create();
            builder.show();
        }
    }

    /**
     * A short, to match the putShort and getShort calls on the arguments bundle.
     */
    private static final short MODE_REFRESH = 326;

    private short mode;
    private SamlFormFragmentI listener;

    public SamlFormFragment()
    {

    }

    /**
     * Keeps mode and listener in the arguments rather than in fields, so onCreate can read them
     * back when the fragment is created again.
     */
    public static SamlFormFragment createWithMode(final short mode,
                                                  final SamlFormFragmentI listener)
    {
        final Bundle b = new Bundle();
        b.putShort("MODE", mode);
        b.putParcelable("SAML_FORM_FRAG_I", listener);

        final SamlFormFragment f = new SamlFormFragment();
        f.setArguments(b);

        return f;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);

        final Bundle b = this.getArguments();

        if (b != null)
        {
            // getShort returns 0 when the key is absent.
            this.mode = b.getShort("MODE");
            this.listener = b.getParcelable("SAML_FORM_FRAG_I");
        }
    }

    private View rootView;

    @Override
    public View onCreateView(final LayoutInflater i, final ViewGroup c, final Bundle b)
    {
        // When destroyed is set, nothing is inflated and the earlier rootView, which may be null,
        // is returned.
        if (!this.destroyed)
        {
            rootView = i.inflate(com.garrinix.spcvems.R.layout.fragment_saml_form, c, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        TextView message = (TextView) rootView.findViewById(com.garrinix.spcvems.R.id.samlTextView);
        // The inactivity message is shown only when the preference string equals "true"; a null or
        // any other value gives the normal login message.
        if (AppPreferences.getInstance().getString("samlInactivityLogout") != null &&
                AppPreferences.getInstance().getString("samlInactivityLogout").equals("true"))
        {
            message.setText(getResources().getString(com.garrinix.spcvems.R.string.res_samlInactivityMsg));
        }
        else
        {
            message.setText(getResources().getString(com.garrinix.spcvems.R.string.res_samlLoginMsg));
        }

        // a new WebView that carries the SAML client
        WebView realWebViewWrapper = new WebView(getActivity());
        realWebViewWrapper.setWebViewClient(new SamlWebViewClient(realWebViewWrapper));

        WebSettings webSettings = realWebViewWrapper.getSettings();

        // The explicit settings below come after this call, so they take effect over any
        // overlapping values it sets.
        WebViewUtil.applyDefaults(realWebViewWrapper);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        realWebViewWrapper.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        realWebViewWrapper.setScrollbarFadingEnabled(false);
        // A width of 0 with weight 1.0 makes the WebView take the remaining width of the samlView
        // layout it is added to.
        realWebViewWrapper.setLayoutParams(new TableRow.LayoutParams(0,
                TableRow.LayoutParams.FILL_PARENT, 1.0f));
        realWebViewWrapper.setBackgroundColor(Color.WHITE);
        realWebViewWrapper.requestFocus();

        ((LinearLayout) rootView.findViewById(com.garrinix.spcvems.R.id.samlView)).addView(realWebViewWrapper);


        String url;
        // With locale "fr" the suffix becomes "?isMobile=true&locale=fr"; an empty locale leaves
        // just "?isMobile=true".
        String extendedURL = "?isMobile=true";
        if (!AppshellConfiguration.getInstance().getSupportedLocaleStr().equals(""))
            extendedURL = "?isMobile=true&locale=" + AppshellConfiguration.getInstance().getSupportedLocaleStr();
        // A stored vanity URL takes precedence over the server address.
        if (AppPreferences.getInstance().getString("vanityUrl") == null)
        {
            url = AppPreferences.getInstance().getString("server") + extendedURL;
        }
        else
        {
            url = AppPreferences.getInstance().getString("vanityUrl")
                    + extendedURL;
        }
        DebugLog.logLong(TAG4, "FORM SAML url = " + url);

        // The app cookie jar is cleared before the first request, so the form starts without
        // earlier session cookies from it.
        WebviewCookieJar.clearCookies();
        // The access headers are built with the WebView's own user agent string.
        realWebViewWrapper
                .loadUrl(url, AppshellConfiguration.getInstance().buildAccessHeaders(webSettings.getUserAgentString(), false, "User-Agent"));
        forceLandscapeIfNeeded();
    }

    /**
     * Sets the login logo, not the orientation. A bundled drawable is used unless
     * mobileAsset/manifest.json exists and the logo file decodes.
     */
    void forceLandscapeIfNeeded()
    {
        if (!destroyed && rootView != null)
        {
            final ImageView v = (ImageView) rootView.findViewById(com.garrinix.spcvems.R.id.imgSamlLoginLogo);
            if (new File(AppshellConfiguration.getInstance().getAppDataPath() +
                    "/mobileAsset/manifest.json").exists())
            {
                // The preference value is appended straight after "/mobileAsset", so it needs its
                // own leading slash: "/logo.png" gives ".../mobileAsset/logo.png".
                File file = new File(AppshellConfiguration.getInstance().getAppDataPath() +
                        "/mobileAsset" + AppPreferences.getInstance().getString("loginPageCompanyLogo"));
                String filePath = file.getAbsolutePath();
                Bitmap source = BitmapFactory.decodeFile(filePath);
                if (source != null)
                {
                    v.setImageBitmap(source);
                }
                else
                {
                    v.setImageResource(com.garrinix.spcvems.R.drawable.saml_topbar_logo);
                }
            }
            else
            {
                v.setImageResource(com.garrinix.spcvems.R.drawable.saml_topbar_logo);
            }
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onAttach(final Context activity)
    {
        super.onAttach(activity);

        DebugLog.logLong(TAG4, "onAttach");

        try
        {
            // Cast the given activity as our ActivityNotifier
            this.notifier = (ActivityNotifier) activity;
        }
        catch (final ClassCastException e)
        {
            // The activity does not implement ActivityNotifier
            throw new ClassCastException(activity.toString()
                    + " must implement ActivityNotifier");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        String strIdArg = null;
        // Result 5 (logged as accept) calls onNotify(0) and builds an accepting
        // TermsAcceptRequest. Result 6 (logged as decline) may open the denial page. Other codes
        // go straight to the superclass. Both handled codes read extras from data.
        switch (resultCode)
        {
            case 5:
                DebugLog.logLong(TAG4, "onActivityResult TNC_ACCEPT");
                strIdArg = data.getStringExtra("idArg");
                this.notifier.onNotify(0);
                new TermsAcceptRequest(true, strIdArg);
                break;
            case 6:
                DebugLog.logLong(TAG4, "onActivityResult TNC_DECLINE");
                strIdArg = data.getStringExtra("idArg");
                String strArg = data.getStringExtra("denialPageUrlArg");
                // A parse or startActivity failure is only printed; the finally block still builds
                // the declining TermsAcceptRequest and pops the fragment.
                try
                {
                    if (strArg != null)
                    {
                        Uri moculeFormUri = Uri.parse(strArg);
                        Intent img = new Intent(Intent.ACTION_VIEW, moculeFormUri);
                        startActivity(img);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    new TermsAcceptRequest(false, strIdArg);
                    FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(final Message msg)
    {
        // Messages the base class handles are consumed there first.
        if (super.handleMessage(msg))
        {
            return true;
        }

        if (this.getActivity() == null)
        {
            return false;
        }

        // Work is posted to the UI thread and the method returns false without waiting for it.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final Message message = msg;
                switch (message.arg1)
                {
                    case 166:
                        switch (message.arg2)
                        {

                            // For arg1 166 and arg2 201, obj must be a String array with at least
                            // three entries, which are passed to TermsDialogFragment.
                            case 201:
                                final String[] obj = (String[]) message.obj;
                                activity.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        TermsDialogFragment tcDialog = TermsDialogFragment.newInstance(obj[0], obj[1], obj[2]);
                                        tcDialog.setCancelable(false);
                                        // With this fragment as target and request code 10, the
                                        // dialog's result reaches onActivityResult above.
                                        tcDialog.setTargetFragment(SamlFormFragment.this, 10);

                                        tcDialog.show(activity.getSupportFragmentManager(), "dialog");

                                    }
                                });

                                break;
                        }

                }
            }
        });
        return false;
    }

    @Override
    public boolean handleBackPressed()
    {
        // Hides the fullScreen view in MODE_REFRESH the same way the callback path does, before
        // normal back handling.
        if (this.mode == MODE_REFRESH)
        {
            activity.findViewById(com.garrinix.spcvems.R.id.fullScreen).setVisibility(
                    View.GONE);
        }

        return super.handleBackPressed();
    }

}
