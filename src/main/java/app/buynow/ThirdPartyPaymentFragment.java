/*
 * Runs the third-party card payment inside a WebView and opens the order-success screen once the
 * payment round trip completes. In mode 142 a bundled checkout page loads and its finished load
 * posts the payment details. The token reply goes to the page's script, and the page calls back
 * through ckJSHandler, which starts a Stripe return request. In mode 143 an empty body is posted
 * and the returned submit URL is loaded. Either return is parsed into query parameters; on success
 * an order-details request ends in proceedToOrderSuccess. Replies come through handleMessage keyed
 * by arg1.
 */
package app.buynow;

import app.buynow.BuyNowFragment.BuyNowHolder;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.api.request.OrderDetailsRequest;
import app.api.request.SubmitOrderRequest;
import app.ui.fragment.BaseFragment;

import com.garrinix.spc.model.OrderDetail;
import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spc.request.EnrollmentMemoRequest;
import com.garrinix.spc.request.PaymentLinkRequest;
import com.garrinix.spc.request.StripeReturnRequest;
import com.garrinix.spc.response.DetailHandler;
import com.garrinix.spc.response.OrderResponseHandler;
import com.garrinix.spc.response.StringPayloadHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.WebViewUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.FragmentTransaction;

public class ThirdPartyPaymentFragment extends BaseFragment
{

    private static String TAG = "BuyNowThirdPartyFragment";

    private WebView webView;
    private OrderSummary orderBean;
    /**
     * Read by buildPaymentPostBody and getStripeParams, and attached to the token reply in mode
     * 142. It must be set before the checkout page finishes loading.
     */
    private JSONObject paymentDetails;
    /**
     * Set from the MODE argument in onCreate. 142 and 143 select the two payment paths, and any
     * other value makes every mode check do nothing.
     */
    private short mode;
    private String checkoutUrl = "file:///android_asset/ecommerce/checkout.html";
    /**
     * Query parameters of the last intercepted return URL; case 51 reads transactionId from them.
     * The Stripe reply path parses into a local map instead, so this can stay null.
     */
    private LinkedHashMap<String, String> responseParams;

    /**
     * The 146 given to the handler matches the arg2 value that case 51 treats as needing no
     * further handling.
     */
    private  void fetchOrderDetails(){
       new SubmitOrderRequest(BuyNowHolder.orderId, new OrderResponseHandler(this, 146));
    }
    /**
     * Shows a loading indicator that proceedToOrderSuccess later hides, then requests order
     * details tagged 148.
     */
    private  void fetchPaymentLinkToken(){
        activity.showLoading(AppResources.getResources().getString(R.string.res_loading));
        new OrderDetailsRequest(BuyNowHolder.orderId, (short)148, new DetailHandler((short) 148,this));
    }

    // Escapes a value for use inside a quoted JSON string
    private static String jsonEscape(String value)
    {
        // quote escapes the value and wraps it in double quotes. Stripping the first and last
        // character leaves text that fits inside the template's own quotes; for example, a"b
        // becomes a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Builds the JSON body by hand from paymentDetails. If any of the ten keys is missing,
     * getString throws before the assignment, the catch only logs it, and the initial value is
     * returned. The returnUrl ends with isMobile=true, the marker that shouldOverrideUrlLoading
     * looks for.
     */
    private String buildPaymentPostBody()
    {
        String postBody = "";
        try
        {
            postBody = "{" +
                    "  \"@type\": \"com.garrinix.learning.services.order.PaymentRequest\"," +
                    "  \"orderId\": \"" + BuyNowHolder.orderId + "\"," +
                    "  \"firstName\": \"" + jsonEscape(paymentDetails.getString("firstName")) + "\"," +
                    "  \"lastName\": \"" + jsonEscape(paymentDetails.getString("lastName")) + "\"," +
                    "  \"email\": \"" + jsonEscape(paymentDetails.getString("email")) + "\"," +
                    "  \"address1\": \"" + jsonEscape(paymentDetails.getString("address1")) + "\"," +
                    "  \"address2\": \"" + jsonEscape(paymentDetails.getString("address2")) + "\"," +
                    "  \"address3\": \"" + jsonEscape(paymentDetails.getString("address3")) + "\"," +
                    "  \"city\": \"" + jsonEscape(paymentDetails.getString("city")) + "\"," +
                    "  \"state\": \"" + jsonEscape(paymentDetails.getString("state")) + "\"," +
                    "  \"country\": \"" + jsonEscape(paymentDetails.getString("country")) + "\"," +
                    "  \"zip\": \"" + jsonEscape(paymentDetails.getString("zip")) + "\"," +
                    "  \"returnUrl\": \"/Saba/Web_spf/Learning/common/orderdetail/{orderId}?" +
                    "paymentStatus={paymentStatus}&mode={mode}&transactionId={transactionId}" +
                    "&errorMessage={errorMessage}&isMobile=true\"," +
                    "  \"paymentForAsyncOrder\": false," +
                    "  \"cartMode\": true" +
                    "}";
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return postBody;
    }

    /**
     * Uses the same template, but every person and address field holds the text null, which
     * concatenating a null literal produces; only orderId comes from state. onViewCreated uses it
     * in mode 143.
     */
    private String buildEmptyPostBody()
    {
        String postBody = "";
        try
        {
            postBody = "{" +
                    "  \"@type\": \"com.garrinix.learning.services.order.PaymentRequest\"," +
                    "  \"orderId\": \"" + BuyNowHolder.orderId + "\"," +
                    "  \"firstName\": \"" + null + "\"," +
                    "  \"lastName\": \"" + null + "\"," +
                    "  \"email\": \"" + null + "\"," +
                    "  \"address1\": \"" + null + "\"," +
                    "  \"address2\": \"" + null + "\"," +
                    "  \"address3\": \"" + null + "\"," +
                    "  \"city\": \"" + null + "\"," +
                    "  \"state\": \"" + null + "\"," +
                    "  \"country\": \"" + null + "\"," +
                    "  \"zip\": \"" + null + "\"," +
                    "  \"returnUrl\": \"/Saba/Web_spf/Learning/common/orderdetail/{orderId}?" +
                    "paymentStatus={paymentStatus}&mode={mode}&transactionId={transactionId}" +
                    "&errorMessage={errorMessage}&isMobile=true\"," +
                    "  \"paymentForAsyncOrder\": false," +
                    "  \"cartMode\": true" +
                    "}";
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return postBody;
    }

    /**
     * Index 0 is the return path and index 1 is the email from paymentDetails; handleStripeToken
     * builds its return URL from both.
     */
    private String[] getStripeParams() throws JSONException
    {
        return new String[] { getReturnPath(), paymentDetails.getString("email")};
    }

    private static String urlEncode(String value)
    {
        try {
            // Encodes form-style, so a value of a b@c becomes a+b%40c.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private String getReturnPath()
    {
        return "/Saba/api/learning/payments/receive/Stripe/" + BuyNowHolder.orderId + "/return/";
    }

    private void loadBlankPage()
    {
        loadUrl("about:blank");
    }

    /**
     * Hides the full-screen container unless full-screen mode is enabled, then pops the back stack
     * to the MyOrder entry.
     */
    private void showOrderPage(){
        if (!AppshellConfiguration.getInstance().isFullScreenEnabled())
            activity.findViewById(R.id.fullScreen).setVisibility(View.GONE);

        FragmentUtilsKt.popBackStackTo(getActivity().getSupportFragmentManager(), "MyOrder", 1);

    }


    /**
     * Reverses onCreate: pops this fragment and shows again the holder's back and next buttons
     * that onCreate hid.
     */
    private void goBack()
    {
        getFragmentManager().popBackStack();
        BuyNowHolder.backButton.setVisibility(View.VISIBLE);
        BuyNowHolder.nextButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBuyNowBack:
                goBack();
                break;
        }
    }

    /**
     * Posts to the UI thread because callers include the JavaScript bridge, whose methods the
     * WebView calls on a background thread.
     */
    private void loadUrl(final String url)
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Returns what case 132 acts on, or null. In mode 142 a true tokenStatus returns the whole
     * reply with paymentDetails added under CC_DETAILS; in mode 143 it returns submitUrl. A false
     * tokenStatus shows the errors text without refetching. Bad JSON or a missing key is logged
     * and gives null, as does any other mode.
     */
    private String parseTokenResponse(String responseStr)
    {
        String tokenResponse = null;
        try
        {
            JSONObject tokenResult = new JSONObject(responseStr);
            if (mode == 142)
            {
                if (tokenResult.getBoolean("tokenStatus"))
                {
                    tokenResult.put("CC_DETAILS", paymentDetails);
                    tokenResponse = tokenResult.toString();
                }
                else
                    showError(tokenResult.getString("errors"),false);

            }
            else if (mode == 143)
            {
                if (tokenResult.getBoolean("tokenStatus"))
                    tokenResponse = tokenResult.getString("submitUrl");
                else
                    showError(tokenResult.getString("errors"),false);

            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return tokenResponse;
    }

    private void handleStripeToken(String stripeResponse) throws JSONException {

        // The bridge text is a prefix, the separator :::, then JSON; only the part between the
        // first and any second separator is parsed.
        String[] responseParts = stripeResponse.split(":::");
        JSONObject responseJSON = new JSONObject(responseParts[1]);

        // An id means a token was issued, and the return URL becomes
        // returnPath?stripeToken=<id>&receipt_email=<encoded email>. An error object shows its
        // message instead, and its true flag also starts fetchOrderDetails. With neither, nothing
        // happens.
        if (!responseJSON.isNull("id"))
        {
            String stripeToken = responseJSON.getString("id");
            String[] params = getStripeParams();
            String stripeReturnUrl = params[0] + "?stripeToken=" + stripeToken +
                    "&receipt_email=" + urlEncode(params[1]);

            new StripeReturnRequest(stripeReturnUrl,this);
        }
        else if (!responseJSON.isNull("error"))
        {
            showError(responseJSON.getJSONObject("error").getString("message"),true);
        }
    }

    /**
     * Dispatches on arg1, and each handled case falls through to return false. The only exception
     * is the arg2 146 branch of case 51. The activity check drops replies that arrive while the
     * fragment is not attached.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if(super.handleMessage(msg))
            return true;
        if(getActivity()==null)
            return false;
        switch (msg.arg1) {

            // payment link token request failed
            case 1:
            {
                showError("PAYMENT_LINK_TOKEN API return an Error", true);
            }
            break;

            // payment link token received
            case 132:
            {
                String responseStr = parseTokenResponse((String) msg.obj);
                DebugLog.logLong(TAG, "paymentLinkToken response received = " + (responseStr != null));
                if (responseStr != null)
                {
                    if (mode == 142)
                    {
                       // quote turns the JSON into a single JavaScript string literal argument.
                       loadUrl("javascript:parsePaymentToken(" + JSONObject.quote(responseStr) + ")");
                    }
                    else if (mode == 143)
                    {
                       loadUrl(responseStr);
                    }
                }
                else
                {
                    DebugLog.logLong(TAG, "paymentLinkTokenStr is null--------------->");
                }
            }
            break;

            // Stripe return request failed
            case 137:
            {
                // Blanks the page first. The true flag then makes showError request order details
                // before it shows the dialog.
                loadBlankPage();
                showError("StripeReturn URL threw an Error",true);
            }
            break;

            // Stripe return request succeeded
            case 136:
            {
                try
                {
                    // The reply is already a bare query string, so urlset is false and the whole
                    // text is split.
                    LinkedHashMap<String, String> hmap = parseUrlParams((String) msg.obj, false);
                    handleReturnParams(hmap);
                }
                catch (UnsupportedEncodingException|MalformedURLException e) {
                    e.printStackTrace(); }
            }
            break;

            // order details request failed
            case 52:
            {
                // Leaves the payment flow. The page is blanked and the back stack returns to the
                // MyOrder entry on the UI thread, then the failure message appears.
                loadBlankPage();
                getActivity().runOnUiThread(() -> showOrderPage());
                activity.showErrorMessage(AppResources.getResources().getString(R.string.res_fetchDetailFailure));

            }
            break;

            // order details received
            case 51:
            {
                loadBlankPage();
                // details fetched after an error need no further handling
                if(msg.arg2==146)
                    return true;
                OrderDetail orderDetail = (OrderDetail) msg.obj;
                try {
                        // responseParams is filled only by an intercepted return URL, so the
                        // Stripe path sets no reference here.
                        if(responseParams!=null)
                            orderDetail.setPaymentReference(responseParams.get("transactionId"));// payment reference taken from the return URL parameters
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                proceedToOrderSuccess(orderDetail);

            }
            break;
        }
       return false;
    }


    /**
     * With urlset true the text is parsed as a URL and only its query is kept; with false the text
     * is taken as the query. Each pair separated by & is split at its first =, and both sides are
     * URL-decoded. A repeated key overwrites the value but keeps its first position. Example: the
     * query a=1&b=x%20y gives {a=1, b=x y}.
     */
    private LinkedHashMap<String, String> parseUrlParams(String url, boolean urlset)
                           throws UnsupportedEncodingException, MalformedURLException
    {
        LinkedHashMap<String, String> hm = new LinkedHashMap<String, String>();
        String query;
        URL urlObj;
        String[] values;
        int i;

        query = url;

        if (urlset)
        {
            urlObj = new URL(url);
            query = urlObj.getQuery();
        }
        values = query.split("&");

        for (String item : values)
        {
            i = item.indexOf("=");
            hm.put(URLDecoder.decode(item.substring(0, i), "UTF-8"),
                    URLDecoder.decode(item.substring(i + 1), "UTF-8"));
        }

        return hm;
    }

    @Override
    public void onCreate(Bundle savedInstanceData)
    {
        super.onCreate(savedInstanceData);
        // Needs the arguments from newInstance; the short was stored as an int and is narrowed
        // back here.
        mode = (short) getArguments().getInt("MODE");

        // Hides the holder's wizard buttons for the whole payment step; goBack shows them again.
        BuyNowHolder.backButton.setVisibility(View.GONE);
        BuyNowHolder.nextButton.setVisibility(View.GONE);
        BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_paymentgateway));

    }

    public static ThirdPartyPaymentFragment newInstance(short mode) {
        ThirdPartyPaymentFragment paymentWebView = new ThirdPartyPaymentFragment();

        Bundle bundle = new Bundle(1);
        bundle.putInt("MODE", mode);
        paymentWebView.setArguments(bundle);

        return paymentWebView;
    }
    /**
     * With calledFromFetchError true, order details are requested first. The dialog cannot be
     * cancelled, so the user must press OK, and OK starts fetchPaymentLinkToken whatever the error
     * was.
     */
    private void showError(final String errorMessage, final boolean calledFromFetchError){
        if(calledFromFetchError)
            fetchOrderDetails();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialogBuilder.setTitle((AppResources.getResources().getString(R.string.spcAppNameWithSaba)));
                alertDialogBuilder.setMessage(errorMessage);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setNeutralButton(AppResources.getResources().getString(R.string.res_ok),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id)
                    {
                        dialog.dismiss();

                        fetchPaymentLinkToken();
                    }
                });

                AlertDialog  alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.buynow_third_party_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // The root of the inflated layout is the WebView itself.
        webView = (WebView) view;

        WebViewUtil.setup(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.setWebViewClient(new PaymentWebViewClient());
        webView.setWebChromeClient(new ChromeClient());
        // Page script reaches stripeResponseHandler through this name.
        webView.addJavascriptInterface(new StripeJsHandler(), "ckJSHandler");

        // Mode 142 starts with the bundled checkout page, whose finished load sends the payment
        // request. Mode 143 posts the empty body at once and then waits for case 132.
        if (mode == 142)
            loadUrl(checkoutUrl);
        else if (mode == 143)
        {
            String postBody = buildEmptyPostBody();
            new PaymentLinkRequest(postBody, true, new StringPayloadHandler(this));
        }
    }

    /**
     * Needs orderBean to be set. Hides the indicator from fetchPaymentLinkToken and sends an
     * enrollment memo for the order's part. It then hides this fragment and adds the success
     * screen to the back stack under OrderSuccessful.
     */
    private void proceedToOrderSuccess(OrderDetail orderDetail)
    {
        activity.hideLoading();
        DebugLog.logLong(TAG, "proceedToOrderSuccessful-->");
        String userId  = AppPreferences.getInstance().getString("userId");
        new EnrollmentMemoRequest(orderBean.getPartId(), userId, null);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        BuyNowHolder.applyFragmentAnimations(ft);
        ft.hide(this);
        BuyNowOrderSuccessFragment orderSuccessFragment = BuyNowOrderSuccessFragment.newInstance();
        orderSuccessFragment.setOrder(orderBean);
        orderSuccessFragment.setOrderResult(orderDetail);
        ft.add(R.id.buyNowFragmentContainer, orderSuccessFragment);
        ft.addToBackStack("OrderSuccessful");
        ft.commit();
    }

    public void setOrderBean(OrderSummary bean)
    {
        this.orderBean = bean;
    }

    public void setPaymentDetails(JSONObject details)
    {
        this.paymentDetails = details;
    }

    /**
     * Continues when paymentStatus parses as true or errorMessage is absent or empty. Otherwise it
     * shows that message without refetching. Example: paymentStatus=false&errorMessage= continues,
     * while paymentStatus=false&errorMessage=Declined shows Declined.
     */
    private void handleReturnParams(LinkedHashMap<String, String> returnParams)
    {
        if (Boolean.valueOf(returnParams.get("paymentStatus")) ||
                returnParams.get("errorMessage") == null || returnParams.get("errorMessage").equals(""))
        {
            fetchPaymentLinkToken();
        }
        else
            showError(returnParams.get("errorMessage"), false);
    }

    private class PaymentWebViewClient extends WebViewClient
    {
        /**
         * The constructor shows it as soon as the client is built. Each load then reshows it in
         * onPageStarted and dismisses it in onPageFinished.
         */
        private ProgressDialog progressDialog;

        PaymentWebViewClient() {
            this.progressDialog = ProgressDialog.show(getContext(), "", AppResources.getResources().getString(R.string.res_loading));
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            DebugLog.logLong(TAG, "onPageFinished -- " + url);
            progressDialog.dismiss();

            // Only the bundled checkout page triggers the payment request, so other pages loaded
            // later do not resend it.
            if (url.equalsIgnoreCase(checkoutUrl))
            {
                String postBody = buildPaymentPostBody();
                DebugLog.logLong(TAG, "paymentToken Postbody = " + postBody);
                new PaymentLinkRequest(postBody, false, new StringPayloadHandler(ThirdPartyPaymentFragment.this));
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            super.onReceivedError(view, request, error);
            DebugLog.logLong(TAG, "onReceivedError -- " + error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            DebugLog.logLong(TAG, "onReceivedSslError -- " + error.toString());
            // Continues past the certificate error only when the configuration allows it;
            // otherwise the load is cancelled.
            if (AppshellConfiguration.getInstance().allowsInsecureSsl()) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            DebugLog.logLong(TAG, "shouldOverrideUrlLoading -- " + url);

            // Such a URL is the return built from the returnUrl template. Its parameters are kept
            // for case 51, and returning true stops the WebView from loading it. Both mode
            // branches act the same; any other mode only stores the parameters.
            if (url.contains("&isMobile=true"))
            {
                try
                {
                    responseParams = parseUrlParams(url, true);
                    if (mode == 142)
                        handleReturnParams(responseParams);
                    else if (mode == 143)
                        handleReturnParams(responseParams);
                }
                catch (UnsupportedEncodingException|MalformedURLException e) {
                    e.printStackTrace(); }

                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * JSON errors in the reply are only logged, so the payment flow waits without feedback.
     */
    private class StripeJsHandler
    {
        @JavascriptInterface
        public void stripeResponseHandler(String responseStr)
        {
            DebugLog.logLong(TAG, "stripe response received");
            try {
                handleStripeToken(responseStr);
            } catch (JSONException e) {
                e.printStackTrace(); }
        }
    }
    private class ChromeClient extends WebChromeClient{
    }
    @Override
    public boolean handleBackPressed() {  return true;  }
}
