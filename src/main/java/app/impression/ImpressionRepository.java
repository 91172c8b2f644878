/*
 * Serves impression data to the screens. Sent and received lists are cached in two shared static
 * states, and single impressions and people are fetched through request objects. A new impression
 * is either posted at once or queued in the local database when there is no network. Most fetches
 * follow the same order: build a parser, construct the request with it, then read the parser's
 * result. getImpression looks in both cached lists before asking the server, and acknowledge
 * refreshes the matching received entry afterwards.
 */
package app.impression;

import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Badge;
import com.garrinix.spc.offline.OfflineImpression;
import com.garrinix.spc.request.TeamProfileRequest;
import com.garrinix.spc.response.ProfileHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import app.async.ErrorMessageHandler;
import app.impression.bean.ImpressionBean;
import app.impression.bean.PostImpressionBean;
import app.impression.parse.GetImpressionRequest;
import app.impression.parse.ImpressionDetailParser;
import app.impression.parse.PostImpressionRequest;
import app.impression.parse.SearchImpressionRequest;
import app.impression.parse.SearchResultParser;
import app.impression.parse.UserListParser;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImpressionRepository extends ErrorMessageHandler {
    public static final ImpressionRepository instance = new ImpressionRepository();
    /**
     * Both states are static and outlive any one screen. getList fills them, while getImpression
     * and updateImpression read them. isSelected doubles as the more-pages flag.
     */
    private static final ImpressionScreenState sentImpressions = new ImpressionScreenState();
    private static final ImpressionScreenState receivedImpressions = new ImpressionScreenState();

    private ImpressionRepository() {
    }

    /**
     * Default-argument bridge. When bit 2 of mask is set, the refresh argument was omitted and
     * becomes false. The marker is ignored.
     */
    public static ImpressionBean getImpression$default(ImpressionRepository repository, String impressionId, boolean refresh, int mask, Object marker) {
        if ((mask & 2) != 0) {
            refresh = false;
        }
        return repository.getImpression(impressionId, refresh);
    }

    /**
     * Returns the position of the first bean whose id equals impressionId, or -1 when none does.
     * With duplicate ids, the earliest position wins.
     */
    private final int indexOfImpression(ArrayList<ImpressionBean> list, String impressionId) {
        Iterable indexed = CollectionsKt.withIndex(list);
        ArrayList matches = new ArrayList<>();
        for (Object item : indexed) {
            if (Intrinsics.areEqual((Object) ((ImpressionBean) ((IndexedValue) item).getValue()).getImpressionId(), impressionId)) {
                matches.add(item);
            }
        }
        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matches, 10));
        Iterator iterator = matches.iterator();
        if (iterator.hasNext()) {
            return ((IndexedValue) iterator.next()).getIndex();
        }
        return -1;
    }

    /**
     * Runs the same search as indexOfImpression but yields the bean itself, or null when no id
     * matches.
     */
    private final ImpressionBean findImpression(ArrayList<ImpressionBean> list, String impressionId) {
        ArrayList matches = new ArrayList<>();
        Iterator<ImpressionBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            ImpressionBean impression = iterator.next();
            if (Intrinsics.areEqual(impression.getImpressionId(), impressionId)) {
                matches.add(impression);
            }
        }
        Iterator matchIterator = matches.iterator();
        if (matchIterator.hasNext()) {
            return (ImpressionBean) matchIterator.next();
        }
        return null;
    }

    public final ImpressionBean getImpression(String impressionId, boolean refresh) {
        Intrinsics.checkParameterIsNotNull(impressionId, "impressionId");
        // Cached lists are used unless a refresh is requested
        if (!refresh) {
            ImpressionBean findImpression = findImpression(sentImpressions.getItems(), impressionId);
            if (findImpression != null) {
                return findImpression;
            }
            ImpressionBean findImpression2 = findImpression(receivedImpressions.getItems(), impressionId);
            if (findImpression2 != null) {
                return findImpression2;
            }
        }
        // On a refresh or a cache miss, the detail is fetched. The returned bean is whatever the
        // parser holds once the request constructor returns, and it is not added to either cached
        // list.
        ImpressionDetailParser impressionDetailParser = new ImpressionDetailParser(this);
        new GetImpressionRequest(this, impressionId, impressionDetailParser);
        return impressionDetailParser.getResult();
    }

    public final ImpressionScreenState getList(int page, String whichList) {
        Intrinsics.checkParameterIsNotNull(whichList, "whichList");
        SearchResultParser searchResultParser = new SearchResultParser(this);
        // Switch on the list name: "received" or "sent"
        int hashCode = whichList.hashCode();
        if (hashCode != -808719903) {
            if (hashCode == 3526552 && whichList.equals("sent")) {
                // Page 1 starts a new pass: the more-pages flag is reset so the request below
                // always runs. The old items are cleared only after the request has filled the
                // parser.
                if (page == 1) {
                    sentImpressions.setSelected(true);
                }
                // On later pages, once the last response reported no more results, the cached list
                // is returned without a request. Example: page 1 returns items with hasMore false,
                // so a call for page 2 then returns those same items untouched.
                if (sentImpressions.isSelected()) {
                    new SearchImpressionRequest(this, searchResultParser, page, "sent");
                    if (page == 1) {
                        sentImpressions.getItems().clear();
                    }
                    sentImpressions.getItems().addAll(searchResultParser.getItems());
                    sentImpressions.setSelected(searchResultParser.getHasMore());
                }
                return sentImpressions;
            }
        } else if (whichList.equals("received")) {
            // Mirrors the sent branch, but for the received list.
            if (page == 1) {
                receivedImpressions.setSelected(true);
            }
            if (receivedImpressions.isSelected()) {
                new SearchImpressionRequest(this, searchResultParser, page, "received");
                if (page == 1) {
                    receivedImpressions.getItems().clear();
                }
                receivedImpressions.getItems().addAll(searchResultParser.getItems());
                receivedImpressions.setSelected(searchResultParser.getHasMore());
            }
            return receivedImpressions;
        }
        // Any other list name gets a new empty state, which is not cached.
        return new ImpressionScreenState();
    }

    /**
     * Re-fetches one impression and swaps it into the received list at its old position. Returns
     * false, dropping the fetched bean, when the id is not in that list. Sent impressions are
     * never updated here.
     */
    private final boolean updateImpression(String impressionId) {
        ImpressionDetailParser impressionDetailParser = new ImpressionDetailParser(this);
        new GetImpressionRequest(this, impressionId, impressionDetailParser);
        ImpressionBean result = impressionDetailParser.getResult();
        int indexOfImpression = indexOfImpression(receivedImpressions.getItems(), impressionId);
        if (indexOfImpression == -1) {
            return false;
        }
        AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
        // While offline, the refreshed bean is marked selected before it replaces the cached one.
        if (!appshellConfiguration.isOnline()) {
            result.setSelected(true);
        }
        receivedImpressions.getItems().set(indexOfImpression, result);
        return true;
    }

    /**
     * Queues a post for later sending. The person id comes from the first recipient, so
     * impressionTo must hold at least one entry or get(0) throws. The body is built by the
     * PostImpressionRequest builder.
     */
    private final void storeImpression(PostImpressionBean postImpressionBean) {
        AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
        SabaCloudDatabase database = appshellConfiguration.getDatabase();
        OfflineImpression offlineImpression = new OfflineImpression();
        Lesson lesson = postImpressionBean.getImpressionTo().get(0);
        Intrinsics.checkExpressionValueIsNotNull(lesson, "impressionBean.impressionTo[0]");
        offlineImpression.setPersonId(lesson.getId());
        offlineImpression.setBody(PostImpressionRequest.PostImpressionBuilder.INSTANCE.buildBody(postImpressionBean));
        Intrinsics.checkExpressionValueIsNotNull(database, "database");
        database.impressionDao().insert(offlineImpression);
    }

    /**
     * The acknowledgement request is built first, and then the received list is refreshed from the
     * server. The boolean returned by updateImpression is ignored.
     */
    public final void acknowledge(String impressionId, String comments) {
        Intrinsics.checkParameterIsNotNull(impressionId, "impressionId");
        Intrinsics.checkParameterIsNotNull(comments, "comments");
        new AcknowledgeRequest(impressionId, comments);
        updateImpression(impressionId);
    }

    public final ArrayList<Lesson> searchPersons(ArrayList<Lesson> excludePerson, String string) {
        Intrinsics.checkParameterIsNotNull(excludePerson, "excludePerson");
        Intrinsics.checkParameterIsNotNull(string, "string");
        UserListParser userListParser = new UserListParser(this);
        // The third argument is passed as true. The users are read from the parser after the
        // request has been constructed.
        new PersonSearchRequest(excludePerson, string, true, userListParser);
        return userListParser.getUsers();
    }

    public final ArrayList<Badge> getBadges() {
        ArrayList<Badge> arrayList = new ArrayList<>();
        // Badges are read from the cached preference text. When that text is missing, the method
        // returns an empty list.
        String string = AppPreferences.getInstance().getString("BADGE_LIST");
        if (string != null) {
            try {
                // The badges are kept in the second element of the stored array
                JSONArray jSONArray = new JSONArray(string).getJSONArray(1);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    Badge badge = new Badge();
                    badge.setTitle(jSONObject.getString("id"));
                    badge.onNoteChanged(jSONObject.getString("name"));
                    badge.setSubtitle(jSONObject.getString("displayName"));
                    badge.setFooter(jSONObject.getString("iconURL"));
                    badge.onTitleChanged(jSONObject.getString("description"));
                    arrayList.add(badge);
                }
                // A blank badge with page size 1 is put in front of the parsed ones, so three
                // stored badges yield a list of four. Any parse error, such as a missing key,
                // skips this step and returns only the badges read before the error.
                Badge firstItem = new Badge();
                firstItem.setPageSize(1);
                arrayList.add(0, firstItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public final String sendImpression(PostImpressionBean postImpressionBean) {
        Intrinsics.checkParameterIsNotNull(postImpressionBean, "impressionBean");
        AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
        String string;
        // With a network connection the impression is posted at once. Otherwise it goes to the
        // offline table, and the user gets the stored message instead of the sent message. In both
        // cases the returned text is a localized resource string.
        if (appshellConfiguration.isNetworkConnectedActivity()) {
            new PostImpressionRequest(postImpressionBean, null);
            string = AppResources.getResources().getString(R.string.res_impression_sent);
            Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtil.getResource…ring.res_impression_sent)");
        } else {
            storeImpression(postImpressionBean);
            string = AppResources.getResources().getString(R.string.res_impressionStoredSuccess);
            Intrinsics.checkExpressionValueIsNotNull(string, "ResourceUtil.getResource…_impressionStoredSuccess)");
        }
        return string;
    }

    public final Lesson getPerson(String personId) {
        Intrinsics.checkParameterIsNotNull(personId, "personId");
        // The profile handler gets no callback. The profile is read straight after the request is
        // built and must be non-null, or the check throws.
        ProfileHandler profileHandler = new ProfileHandler(null);
        new TeamProfileRequest(personId, profileHandler, true);
        Lesson profile = profileHandler.getProfile();
        Intrinsics.checkExpressionValueIsNotNull(profile, "personProfileCommand.person");
        return profile;
    }
}
