/*
 * Gives the content player its network operations. Each method builds a new request helper from
 * the content classes and either returns its outcome as LiveData of Resource or, for postLrsData
 * and markContentViewed, sends the request and returns nothing. The only shared state is the
 * AppExecutors from the constructor, which goes to every helper except ContentViewRepository. In
 * the NetworkResource-based methods the helper is created inside createCall, not when the method
 * is entered.
 */
package app.lxp.player;

import androidx.lifecycle.LiveData;

import app.lxp.content.ContentItemParser;
import app.lxp.content.ContentTocBean;
import app.lxp.content.ContentViewRepository;
import app.lxp.content.ContextSubscriptionParser;
import app.lxp.content.FeedSaveRepository;
import app.lxp.content.LaunchUrlBean;
import app.lxp.content.LaunchUrlParser;
import app.lxp.content.LxpLaunchRepository;
import app.lxp.content.PlayerLaunchRepository;
import app.lxp.content.PlayerTocRepository;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import com.garrinix.screens.learning.class_detail.accesscode.PlayerEventRequest;

import kotlin.Pair;

public final class LxpContentPlayerRepository {
    private final AppExecutors appExecutors;

    public LxpContentPlayerRepository(AppExecutors appExecutors) {
        super();
        this.appExecutors = appExecutors;
    }

    /**
     * Fetches a pair of strings for contentInvId through LxpLaunchRepository.encodeHeaderValue
     * with a new ContextSubscriptionParser. contentInvId is not checked for null here.
     */
    public final LiveData<Resource<Pair<String,String>>> getContentInfo(final String contentInvId) {
        return (new NetworkResource() {
            @Override
            protected LiveData<ApiResponse<Pair<String,String>>> createCall() {
                return (new LxpLaunchRepository(appExecutors,new ContextSubscriptionParser())).encodeHeaderValue(contentInvId);
            }
        }).getResult();
    }

    /**
     * Sends postBody through FeedSaveRepository and gives the caller nothing back, so success or
     * failure cannot be observed from here.
     */
    public final void postLrsData(String postBody) {
        (new FeedSaveRepository(appExecutors)).encodeHeaderValue(postBody);
    }

    /**
     * All five arguments go unchanged to PlayerEventRequest.raiseEvent, and the Resource wraps the
     * String that request yields.
     */
    public final LiveData<Resource<String>> postLaunchEvent(final String contextId,final String subscriptionId,final String scoId,final String eventType,final String postData) {
        return (new NetworkResource() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                return (new PlayerEventRequest(appExecutors)).raiseEvent(contextId, subscriptionId, scoId, eventType, postData);
            }
        }).getResult();
    }

    /**
     * Returns nothing, like postLrsData, and ContentViewRepository is built without the executors.
     */
    public final void markContentViewed(String contentInvId) {
        (new ContentViewRepository()).encodeHeaderValue(contentInvId);
    }

    /**
     * Loads a ContentTocBean for the context and subscription pair via
     * PlayerTocRepository.loadToc, parsed with ContentItemParser.
     */
    public final LiveData<Resource<ContentTocBean>> loadContentStatus(final String contextId,final String subscriptionId) {
        return (new NetworkResource() {
            @Override
            protected LiveData<ApiResponse<ContentTocBean>> createCall() {
                return (new PlayerTocRepository(appExecutors,new ContentItemParser())).loadToc(contextId,subscriptionId);
            }
        }).getResult();
    }

    /**
     * Despite the name, the result is a LaunchUrlBean from PlayerLaunchRepository.loadLaunchUrl
     * for one tocItemId, parsed by LaunchUrlParser. refresh is passed through untouched.
     */
    public final LiveData<Resource<LaunchUrlBean>> loadTableOfContents(final String contextId,final String subscriptionId,final String tocItemId,final boolean refresh) {
        return (new NetworkResource() {
            @Override
            protected LiveData<ApiResponse<LaunchUrlBean>> createCall() {
                return (new PlayerLaunchRepository(appExecutors,new LaunchUrlParser())).loadLaunchUrl(contextId,subscriptionId,tocItemId,refresh);
            }
        }).getResult();
    }


    /**
     * Static accessor that reads the private executors field of the given repository, so a null
     * repository throws NullPointerException.
     */
    public static final AppExecutors getAppExecutors(LxpContentPlayerRepository repository) {
        return repository.appExecutors;
    }
}
