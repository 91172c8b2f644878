/*
 * Loads learning catalog pages in two ways: a catalog code picks one of five fixed listing URLs
 * and its HTTP method, or a category id with paging and a sort code builds a category detail URL.
 * Both kinds pass the raw body to the listener, and errors reach the same listener as raw text
 * after logging.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

public class LearningCatalogRequest extends MobileRequest {

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("LearningCatalogRequest", "errorMessage = " +
                errorMessage);
    }

    public LearningCatalogRequest(String loginId, int catalog, int pageNo, int pageSize, ResponseHandler listener) {
        // URL and method both come from catalog: 1111 to 3333 use the landing-page endpoint with
        // POST, and 4444 and 5555 use the browse endpoint with GET. Any other code gives null for
        // both.
        super(buildLandingUrl(loginId, catalog, pageNo, pageSize), sendErrorMessage(catalog), false, listener, false);
    }

    public LearningCatalogRequest(String searchKeyword, String categoryId, int pageNo, int pageSize, int sortBy, ResponseHandler listener) {
        super(buildCategoryDetailUrl(searchKeyword, categoryId, pageNo, pageSize, sortBy), "GET", false, listener, false);
    }

    @Override
    protected void onSuccess(String responseText, ResponseHandler listener) {
        listener.onResult(responseText);
    }

    @Override
    protected void onError(String res_msg, Exception e, ResponseHandler listener) {
        // Error text goes to onResult just like a normal body, so the listener must tell failures
        // apart by content.
        super.onError(res_msg, e, listener);
        DebugLog.logLong("LearningCatalogRequest", "errorMessage = " + res_msg);
        listener.onResult(res_msg);
    }

    /**
     * Landing-page URLs take pageNo and pageSize as pageNo and pageRecords, and only they use
     * loginId; browse URLs take count=pageSize and startPage=pageNo. For example, catalog 2222,
     * loginId "u1", page 2 and size 10 give
     * "...learningRelType=new&learnerId=u1&pageNo=2&pageRecords=10&needMore=true".
     */
    private static String buildLandingUrl(String loginId, int catalog, int pageNo, int pageSize) {

        String api = null;

        switch (catalog) {
            case 1111:
                api = String.format("/Saba/api/learning/learningevents/landingPageEvents?learningRelType=%s&learnerId=%s&pageNo=%s&pageRecords=%s&needMore=true", "featured", loginId, pageNo, pageSize);
                break;
            case 2222:
                api = String.format("/Saba/api/learning/learningevents/landingPageEvents?learningRelType=%s&learnerId=%s&pageNo=%s&pageRecords=%s&needMore=true", "new", loginId, pageNo, pageSize);
                break;
            case 3333:
                api = String.format("/Saba/api/learning/learningevents/landingPageEvents?learningRelType=%s&learnerId=%s&pageNo=%s&pageRecords=%s&needMore=true", "popular", loginId, pageNo, pageSize);
                break;
            case 4444:
                api = String.format("/Saba/api/learning/mobile/browsecatalog/category?featured=%s&li=%s&count=%s&startPage=%s", "true", "false", pageSize, pageNo);
                break;
            case 5555:
                api = String.format("/Saba/api/learning/mobile/browsecatalog/category?featured=%s&li=%s&count=%s&startPage=%s", "false", "false", pageSize, pageNo);
                break;
            default:
                // Returns at once, so an unknown code is not logged.
                return null;
        }

        DebugLog.logLong("LearningCatalogRequest", "getAPI = " + api);
        return api;
    }

    private static String buildCategoryDetailUrl(String searchKeyword, String categoryId, int pageNo, int pageSize, int sortBy) {
        // For example, categoryId "C1", page 2, size 10 and sortBy 3 give
        // ".../category/C1?li=true&count=10&startPage=2&categoryDetail=true&sortBy=NameAlphaAZ".
        String api = String.format("/Saba/api/learning/mobile/browsecatalog/category/%s?li=%s&count=%s&startPage=%s&categoryDetail=true", categoryId, "true", pageSize, pageNo);
        switch (sortBy) {
            case 1:
                api += "&sortBy=RatingHighToLow";
                break;
            case 2:
                api += "&sortBy=RatingLowToHigh";
                break;
            case 3:
                api += "&sortBy=NameAlphaAZ";
                break;
            case 4:
                api += "&sortBy=NameAlphaZA";
                break;
            case 5:
                api += "&sortBy=RecentlyAdded";
                break;
            case 6:
                api += "&sortBy=RecentlyModified";
                break;
            case 7:
                api += "&sortBy=MostShared";
                break;
            case 8:
                api += "&sortBy=MostCommented";
                break;
            // Any sort code outside 1 to 8, such as 0, leaves sortBy out of the URL.
            default:
                break;
        }

        DebugLog.logLong("LearningCatalogRequest", "getCategoryDetailsAPI = " + api);
        return api;
    }

    /**
     * Returns the HTTP method for a catalog code. The grouping matches buildLandingUrl, so a code
     * gets a URL exactly when it gets a method.
     */
    private static String sendErrorMessage(int catalog) {
        String getMethodName = null;
        switch (catalog) {
            case 1111:
            case 2222:
            case 3333:
                getMethodName = "POST";
                break;
            case 4444:
            case 5555:
                getMethodName = "GET";
                break;
            default:
                getMethodName = null;
                break;
        }
        return getMethodName;
    }
}
