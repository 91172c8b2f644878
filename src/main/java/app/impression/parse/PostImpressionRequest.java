/*
 * Sends a new impression as a POST with a hand-built JSON body. The bean-taking constructor runs
 * buildBody before calling the MobileRequest constructor. On success, a non-null ResponseHandler
 * receives -1 and the method returns at once; otherwise a set Handler gets a message with what -1,
 * and AppshellConfiguration is told that data changed. On error, a ResponseHandler receives 1;
 * otherwise logError sends the error text to the Handler.
 */
package app.impression.parse;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.impression.bean.PostImpressionBean;

import com.garrinix.spc.model.Lesson;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Arrays;

public final class PostImpressionRequest extends MobileRequest {
    private Handler handler;

    public static final class PostImpressionBuilder {
        public static final PostImpressionBuilder INSTANCE = new PostImpressionBuilder();

        private PostImpressionBuilder() {
        }

        /**
         * Builds the header, whose "comments" value is a %s placeholder, then appends the
         * remaining keys, and lets String.format fill the placeholder at the end. Only the
         * impression text is escaped; the scope, badge title, rating and ids are appended as they
         * are.
         */
        public final String buildBody(PostImpressionBean postImpressionBean) {
            Intrinsics.checkParameterIsNotNull(postImpressionBean, "postImpressionBean");
            StringBuilder postData = new StringBuilder();
            StringBuilder sb = new StringBuilder();
            sb.append("{ \"@type\":\"com.garrinix.rest.service.impression.SabaImpressionRestServiceDetail\", \"componentName\":\"SabaImpression\",");
            sb.append("\"comments\": \"%s\", \"impressionScope\":\"");
            sb.append(postImpressionBean.getImpressionPrivacy());
            sb.append("\",");
            sb.append("\"factoryName\":\"com.garrinix.rest.service.impression.SabaImpressionRestServiceDetail\",");
            postData.append(sb.toString());
            // The badge object and the rating pair are written only when present, so a null badge
            // or rating leaves its key out entirely.
            if (postImpressionBean.getSelectedBadge() != null) {
                postData.append("\"badge\":{\"@type\": \"com.garrinix.feedback.BadgeDetail\",\"id\": \"");
                postData.append(postImpressionBean.getSelectedBadge().getTitle());
                postData.append("\"},");
            }
            if (postImpressionBean.getNpsRating() != null) {
                postData.append("\"value\" : \"" + postImpressionBean.getNpsRating() + "\",");
            }
            // With more than one recipient, the transfer is forced to 0 on the bean that was
            // passed in, and the caller sees that change afterwards. With one or zero recipients,
            // the stored value is written, so a null rewardPoints gives "transferPoints": null.
            if (postImpressionBean.getImpressionTo().size() > 1) {
                postImpressionBean.setRewardPoints(Integer.valueOf(0));
            }
            postData.append("\"transferPoints\": " + postImpressionBean.getRewardPoints() + ",");
            postData.append("\"questionId\":\"cmqst000000000000001\",\"mandatory\":true,");
            postData.append("\"submittedForPersons\":[\"list\",[");
            int i = 0;
            int imprTolen = postImpressionBean.getImpressionTo().size();
            // Each recipient becomes an EmployeeReference object holding only its id. A comma
            // follows every entry except the last, so three recipients get two commas and an empty
            // list gives an empty inner array.
            while (i < imprTolen) {
                Object obj = postImpressionBean.getImpressionTo().get(i);
                Intrinsics.checkExpressionValueIsNotNull(obj, "postImpressionBean.impressionTo[i]");
                StringBuilder sb2 = new StringBuilder();
                sb2.append("{\"@type\": \"com.garrinix.party.person.entity.EmployeeReference\",\"id\":\"");
                sb2.append(((Lesson) obj).getId());
                sb2.append("\",\"displayName\": null}");
                postData.append(sb2.toString());
                if (i != postImpressionBean.getImpressionTo().size() - 1) {
                    postData.append(",");
                }
                i++;
            }
            postData.append("]]}");
            // The comment text goes into a JSON string, so backslashes and quotes are escaped
            String comments = postImpressionBean.getImpressionText().replace("\\", "\\\\").replace("\"", "\\\"");
            // Escaping is applied to the text before formatting. The final replace then turns
            // every newline in the whole formatted body into a backslash-n escape. For example,
            // the text line1, a newline, then say "hi" becomes line1\nsay \"hi\" inside the JSON
            // string.
            return StringsKt.replace(String.format(postData.toString(), Arrays.copyOf(new Object[]{comments}, 1)), "\n", "\\n", false);
        }

        public final String postUrl() {
            return "/Saba/api/performance/person/profile/impression";
        }
    }

    public PostImpressionRequest(String requestBody, ResponseHandler queueCommand) {
        super(PostImpressionBuilder.INSTANCE.postUrl(), "POST", requestBody, true, queueCommand, false);
    }

    public PostImpressionRequest(PostImpressionBean postImpressionBean, ResponseHandler queueCommand) {
        this(PostImpressionBuilder.INSTANCE.buildBody(postImpressionBean), queueCommand);
    }

    @Override
    protected void onSuccess(String processResponse, ResponseHandler queueCommand) {
        Intrinsics.checkParameterIsNotNull(processResponse, "processResponse");
        DebugLog.logLong("PostImpressionRequest ", "processResponse : " + processResponse);
        if (queueCommand != null) {
            queueCommand.onResult(-1);
            return;
        }
        if (this.handler != null) {
            Message msg = new Message();
            msg.what = -1;
            Handler target = this.handler;
            if (target != null) {
                target.sendMessage(msg);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        AppshellConfiguration.getInstance().onDataChanged();
    }

    @Override
    protected void onError(String errMsg, Exception ex, ResponseHandler queueCommand) {
        DebugLog.logLong("PostImpressionRequest ", "errorMessage : " + errMsg);
        if (queueCommand != null) {
            queueCommand.onResult(1);
        } else {
            logError(errMsg);
        }
    }

    @Override
    protected void logError(String errMsg) {
        DebugLog.logLong("PostImpressionRequest ", "errorMessage : " + errMsg);
        if (this.handler != null) {
            Message msg = new Message();
            msg.what = 1;
            // The Handler message carries the raw error text as obj, whereas the GET and search
            // requests in this package wrap errors in an Exception.
            msg.obj = errMsg;
            Handler target = this.handler;
            if (target != null) {
                target.sendMessage(msg);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
