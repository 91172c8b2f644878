/*
 * Fetches one page of impressions that the stored user sent or received. It POSTs a
 * search-criteria body to a paged search URL and passes either the raw response string or an error
 * Message (what 1, holding an Exception) to the ResponseHandler. The public constructor builds
 * both the URL and the body, reading the stored user id at that moment.
 */
package app.impression.parse;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SearchImpressionRequest extends MobileRequest {

    public static final class SearchUrls {
        public static final SearchUrls INSTANCE = new SearchUrls();

        private SearchUrls() {
        }

        /**
         * The page size is fixed at 10, and pageNum is appended as given; for example, 3 ends the
         * URL with pageNum=3&pageSize=10.
         */
        public final String pageUrl(int pageNum) {
            StringBuilder sb = new StringBuilder();
            sb.append("/Saba/api/platform/searchImpression/searchWithMeta?pageNum=");
            sb.append(pageNum);
            sb.append("&pageSize=10");
            return sb.toString();
        }

        public final String criteriaFor(String whichList) {
            Intrinsics.checkParameterIsNotNull(whichList, "whichList");
            String attr = "";
            // The hash comparisons only narrow the choice, and equals then confirms the exact
            // string. "sent" filters on submitted_by, "received" on submitted_for, and any other
            // value leaves the attribute name at its initial value.
            int hashCode = whichList.hashCode();
            if (hashCode != -808719903) {
                if (hashCode == 3526552 && whichList.equals("sent")) {
                    attr = "submitted_by";
                }
            } else if (whichList.equals("received")) {
                attr = "submitted_for";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("{\"@type\":\"com.saba.rest.find.FindCriteria\",\"sortCriteria\":[\"java.util.ArrayList\",[{\"@type\":\"com.saba.rest.find.SortCriteria\",\"sortAscending\":true,\"sortOrder\":1}]],\"findCondition\":{\"@type\":\"com.saba.rest.find.FindCondition\",\"value\":null,\"attributeName\":null,\"operator\":\"AND\",\"conditionList\":[\"java.util.ArrayList\",[{\"@type\":\"com.saba.rest.find.FindCondition\",\"attributeName\":\"");
            sb.append(attr);
            sb.append("\",\"operator\":\"EQ\",\"value\":\"");
            // The single condition compares the chosen attribute with the userId preference,
            // limiting results to impressions sent by or to that id.
            sb.append(AppPreferences.getInstance().getString("userId"));
            sb.append("\"}]]}}");
            return sb.toString();
        }
    }

    private SearchImpressionRequest(String url, String body, ResponseHandler queueCommand) {
        super(url, "POST", body, true, queueCommand, false);
    }

    public SearchImpressionRequest(Handler.Callback callback, ResponseHandler queueCommand, int pageNum, String whichList) {
        this(SearchUrls.INSTANCE.pageUrl(pageNum), SearchUrls.INSTANCE.criteriaFor(whichList), queueCommand);
    }

    @Override
    protected void onError(String errMsg, Exception ex, ResponseHandler queueCommand) {
        Message msg = new Message();
        msg.what = 1;
        if (ex == null) {
            ex = new Exception(errMsg);
        }
        msg.obj = ex;
        if (queueCommand != null) {
            queueCommand.onResult(msg);
        }
    }

    @Override
    protected void onSuccess(String processResponse, ResponseHandler queueCommand) {
        if (queueCommand != null) {
            queueCommand.onResult(processResponse);
        }
    }
}
