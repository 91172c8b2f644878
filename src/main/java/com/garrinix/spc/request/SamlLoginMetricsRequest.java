/*
 * Posts a capture of a SAML login with no body and no handler, ignoring the reply and any error
 * text. Its only input is the header map, whose User-Agent source depends on the hybrid flag.
 */
package com.garrinix.spc.request;

import app.cookies.ApiConstants;
import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.WebViewUtil;

import java.util.HashMap;

public class SamlLoginMetricsRequest extends MobileRequest {

    public SamlLoginMetricsRequest(boolean isHybridAppliApp) {
        super("/Saba/api/platform/metrics/captureSAMLLogin", "POST", null, false,  null, buildRequestProperties(isHybridAppliApp), false);

    }

    /**
     * A hybrid app sends the WebView's user agent and any other app the constant
     * ApiConstants.userAgent; both build the map through AppshellConfiguration.buildAccessHeaders.
     */
    private static HashMap<String,String> buildRequestProperties(boolean isHybridAppliApp){
        HashMap<String,String> requestProperties;
        if (isHybridAppliApp){
            requestProperties = AppshellConfiguration.getInstance().buildAccessHeaders(WebViewUtil.getUserAgent(), true, "User-Agent");
        } else{
            requestProperties = AppshellConfiguration.getInstance().buildAccessHeaders(ApiConstants.userAgent, true, "User-Agent");
        }

        return requestProperties;
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseSender) {

    }

    @Override
    protected void logError(String errorMessage) {

    }

}
