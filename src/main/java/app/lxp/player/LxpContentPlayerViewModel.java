/*
 * Backs the content player screen. Most methods pass straight through to
 * LxpContentPlayerRepository, and postLrsFeed does work of its own by turning a content model into
 * a JSON body before posting it. loadContentStatus and loadTableOfContents reject null ids at the
 * boundary, while the other forwarding methods pass values on unchecked.
 */
package app.lxp.player;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.lxp.content.ContentTocBean;
import app.lxp.content.LaunchUrlBean;

import app.network.resource.Resource;

import app.timeline.ribbon.LxpContentModel;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

/**
 * Forwards each call to the repository and keeps no state of its own apart from errorMessage,
 * which starts empty.
 */
public final class LxpContentPlayerViewModel extends ViewModel {
    private MutableLiveData<String> errorMessage;
    private final LxpContentPlayerRepository repository;
    public final LiveData<Resource<String>> postLaunchEvent ( String contextId, String subscriptionId, String scoId, String eventType, String postData) {

        return  repository.postLaunchEvent(contextId, subscriptionId, scoId, eventType, postData);
    }
    public final LiveData<Resource<Pair<String,String>>> getContentInfo ( String contentInvId) {

        return repository.getContentInfo(contentInvId);
    }
    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final void postLrsFeed( LxpContentModel lxpContentModel) {
        LxpContentPlayerRepository repository = this.repository;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // The three %s slots are filled in order with id, title and format. The type, lrsResource
        // and action fields are fixed text.
        String feedTemplate = "{\n  \"@type\": \"com.garrinix.social.service.LrsFeedMetaData\",\n  \"resourceId\": \"%s\",\n  \"resourceName\": \"%s\",\n  \"lrst\": \"%s\",\n  \"lrsResource\": \"lxp\",\n  \"action\": \"launched\"\n}";
        // Each value is escaped first. A null value stays null, and String.format then writes the
        // text null between the quotes, so a missing title yields "resourceName": "null".
        Object[] feedValues = new Object[]{escapeJson(lxpContentModel.getContentInvId()), escapeJson(lxpContentModel.getTitle()), escapeJson(lxpContentModel.getContentFormat())};
        String postBody = String.format(feedTemplate, Arrays.copyOf(feedValues, feedValues.length));
        Intrinsics.checkExpressionValueIsNotNull(postBody, "java.lang.String.format(format, *args)");
        repository.postLrsData(postBody);
    }
    public final void markContentViewed( String contentInvId) {

        repository.markContentViewed(contentInvId);
    }
    public final LiveData<Resource<ContentTocBean>> loadContentStatus(String contextId,  String subscriptionId) {
        Intrinsics.checkParameterIsNotNull(contextId, "contextId");
        Intrinsics.checkParameterIsNotNull(subscriptionId, "subscriptionId");
        return repository.loadContentStatus(contextId, subscriptionId);
    }

    public final LiveData<Resource<LaunchUrlBean>> loadTableOfContents(String contextId, String subscriptionId, String tocItemId,boolean refresh) {
        // All three ids must be non-null, and refresh is passed through as given.
        Intrinsics.checkParameterIsNotNull(contextId, "contextId");
        Intrinsics.checkParameterIsNotNull(subscriptionId, "subscriptionId");
        Intrinsics.checkParameterIsNotNull(tocItemId, "tocItemId");
        return repository.loadTableOfContents(contextId, subscriptionId, tocItemId, refresh);
    }

    public LxpContentPlayerViewModel( LxpContentPlayerRepository lxpContentPlayerRepository) {
        super();
        // Fails fast with an exception if no repository is given. errorMessage is created here,
        // and this class never sets a value on it.
        Intrinsics.checkParameterIsNotNull(lxpContentPlayerRepository, "lxpContentPlayerRepository");
        this.repository = lxpContentPlayerRepository;
        this.errorMessage = new MutableLiveData<>();
    }

    // Escapes a value for use inside a JSON string literal; null stays null
    private static String escapeJson(Object value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // added before each quote would itself be doubled: " would become \" and then \\".
        // Example: He said "hi" becomes He said \"hi\", and C:\x becomes C:\\x. No other
        // characters are changed.
        return value.toString().replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
