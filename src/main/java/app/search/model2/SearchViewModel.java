/*
 * Holds the search screen's state and turns raw search results into what the list shows: the full
 * result list, a filtered copy, the selected filter tab and a map of course status by id. Network
 * work goes to SearchRepository, and each load method returns that repository's LiveData
 * unchanged. filterResults reads whatever searchResults holds when it is called, so results must
 * be stored with setSearchResults before filtering; afterwards getFilteredResults holds the
 * subset. fetchFilteredResults sends only course-type results to the repository for the status
 * lookup. The icon, label and header helpers map the server's object type strings to drawables and
 * localized text through AppContextHolder's resources.
 */
package app.search.model2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.garrinix.screens.filter.beans.FilterBeanRight;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContextHolder;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.network.resource.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * View model for search
 *
 */
public final class SearchViewModel extends ViewModel {
    /**
     * Every network call in this class is delegated to this repository.
     */
    private final SearchRepository repository;
    /**
     * Null until setTab is called; nothing in this class reads it besides getTab.
     */
    private FilterSelection tab;
    /**
     * Replaced by reference in setSearchResults, so later changes the caller makes to that list
     * are seen by the next filterResults call.
     */
    private ArrayList<SearchResultBean> searchResults;
    /**
     * Created once and never reassigned; filterResults clears and refills it in place, so a
     * reference taken from getFilteredResults stays current after each filter pass.
     */
    private ArrayList<SearchResultBean> filteredResults;
    /**
     * The learning status of each course result, by its id; null until setCourseStatusMap is
     * called. The result list reads it.
     */
    private HashMap<String, String> courseStatusMap;

    /**
     * Constructor
     */
    public SearchViewModel(SearchRepository mSearchRepository) {
        // Both lists start empty rather than null, so filterResults and the getters work before
        // any results arrive; filtering then yields an empty list.
        this.repository = mSearchRepository;
        searchResults = new ArrayList<SearchResultBean>();
        filteredResults = new ArrayList<SearchResultBean>();
    }

    /**
     * Stores the caller's map itself, not a copy; passing null puts the field back in its unset
     * state.
     */
    public void setCourseStatusMap(HashMap<String, String> courseStatusMap) {
        this.courseStatusMap = courseStatusMap;
    }

    /**
     * Passing null here makes the next filterResults call throw, because it streams this list. It
     * must also not be the list returned by getFilteredResults, since filterResults clears that
     * list before copying into it.
     */
    public void setSearchResults(ArrayList<SearchResultBean> searchResults) {
        this.searchResults = searchResults;
    }

    /**
     * Posts the search request body and returns the search results
     */
    public LiveData<ApiResponse<ArrayList<SearchResultBean>>> loadSearchResults(String postBody) {
        // The request body is passed through as is; the returned LiveData comes straight from the
        // repository.
        return repository.postSearch(postBody);
    }

    public HashMap<String, String> getCourseStatusMap() {
        return courseStatusMap;
    }

    public FilterSelection getTab() {
        return tab;
    }

    public ArrayList<SearchResultBean> getSearchResults() {
        return searchResults;
    }

    /**
     * Returns the same list object for the model's whole lifetime.
     */
    public ArrayList<SearchResultBean> getFilteredResults() {
        return filteredResults;
    }

    public void setTab(FilterSelection tab) {
        this.tab = tab;
    }

    /**
     * Gets resource icon
     * @param key Resource type
     * @return Resource icon
     */
    public int getResourceIcon(String key) {
        // Guards the switch below, because switching on a null String throws NullPointerException.
        if(key == null) return R.drawable.ic_more_icon;
        switch (key) {
            // Both course kinds share the course icon.
            case "OFFERINGTEMPLATE":
            case "OFFERING":
                return R.drawable.ic_course_selected;
            case "CERTIFICATION":
                return R.drawable.ic_certification_selected;
            case "CURRICULUM":
                return R.drawable.ic_curriculum_selected;
            case "LXPCONTENT_FILE":
                return R.drawable.ic_lxp_file;
            case "LXPCONTENT_VIDEOCONTENT":
                return R.drawable.ic_lxp_video;
            case "LXPCONTENT_URL":
                return R.drawable.ic_lxp_link;
            case "OL":
                return R.drawable.ic_lxp_online;
            // Any type not listed, such as "PERSON" or "WORKSPACE", gets the generic icon here;
            // getResourceIconAndLabel covers those types.
            default:
                return R.drawable.ic_more_icon;
        }
    }

    /**
     * Loads tabs
     * @return Filter selection response
     */
    public LiveData<ApiResponse<FilterSelection>> loadTabs() {
        // Returns the repository's LiveData for the filter tabs; the result is not stored here, so
        // callers pass it to setTab themselves.
        return repository.loadFilterSelection();
    }

    /**
     * Gets search results given a search key
     * @param key Search key
     * @return Search results
     */
    public LiveData<ApiResponse<ArrayList<ResourceItem>>> searchByKeyword(String key, String context) {
        // Both the keyword and the context string go to the repository unchanged.
        return repository.searchResources(key, context);
    }

    /**
     * Gets resource icon and label
     * @param type Resource type
     * @return Pair object containing resource icon and label
     */
    public Pair<Drawable, String> getResourceIconAndLabel(String type) {
        // Defaults used when a case sets only the icon: "WORKSPACE" and "PAGE" keep the
        // res_inWorkspaces label.
        int icon = R.drawable.ic_more_icon;
        int text = R.string.res_inWorkspaces;

        // Unlike getResourceIcon, a null type is not guarded and makes this switch throw
        // NullPointerException.
        switch (type) {
            case "WORKSPACE":
                icon = R.drawable.ic_workspace_selected_border;
                break;
            case "GROUP":
                icon = R.drawable.ic_hiring_team_selected;
                // Example: "GROUP" gives the group icon with the res_inGroups label.
                text = R.string.res_inGroups;
                break;
            case "URL":
                icon = R.drawable.ic_url_selected;
                text = R.string.res_inResources;
                break;
            case "FILE":
                icon = R.drawable.ic_file_selected;
                text = R.string.res_inResources;
                break;
            case "IDEA":
                icon = R.drawable.ic_ideas_selected;
                text = R.string.res_inResources;
                break;
            case "VIDEO":
            case "VIDEOCONTENT":
                icon = R.drawable.ic_video_selected;
                text = R.string.res_inResources;
                break;
            case "PAGE":
                icon = R.drawable.ic_page_workspace_selected;
                break;
            case "BLOGPOST":
                icon = R.drawable.ic_blogpost;
                text = R.string.res_inResources;
                break;
            case "OFFERINGTEMPLATE":
            case "OFFERING":
                icon = R.drawable.ic_course_selected;
                text = R.string.res_inLearning;
                break;
            case "DISCUSSIONMESSAGE":
            case "DISCUSSION":
                icon = R.drawable.ic_discussion_selected;
                text = R.string.res_inResources;
                break;
            case "PERSON":
                icon = R.drawable.ic_person_selected;
                text = R.string.res_inPeople;
                break;
            case "CHANNEL":
                icon = R.drawable.ic_video_channels_selected;
                text = R.string.res_inResources;
                break;
            case "ISSUE":
                icon = R.drawable.ic_issues_selected;
                text = R.string.res_inResources;
                break;
            case "CENTRAEVENT":
                icon = R.drawable.ic_meeting_selected;
                text = R.string.res_inResources;
                break;
            case "OL":
                icon = R.drawable.ic_lxp_online;
                text = R.string.res_inInterestBasedContent;
                break;
            case "CERTIFICATION":
                icon = R.drawable.ic_certification_selected;
                text = R.string.res_inLearning;
                break;
            case "CURRICULUM":
                icon = R.drawable.ic_curriculum_selected;
                text = R.string.res_inLearning;
                break;
            case "LXPCONTENT_FILE":
                icon = R.drawable.ic_lxp_file;
                text = R.string.res_inInterestBasedContent;
                break;
            case "LXPCONTENT_VIDEOCONTENT":
                icon = R.drawable.ic_lxp_video;
                text = R.string.res_inInterestBasedContent;
                break;
            case "LXPCONTENT_URL":
                icon = R.drawable.ic_lxp_link;
                text = R.string.res_inInterestBasedContent;
                break;
            // Any unlisted type gets the generic icon and the res_all label rather than
            // res_inWorkspaces.
            default:
                icon = R.drawable.ic_more_icon;
                text = R.string.res_all;
                break;
        }

        // Both ids are resolved on every call through AppContextHolder's resources; the Pair holds
        // the drawable first and the localized label second.
        return new Pair<>(AppContextHolder.getResources().getDrawable(icon),
                AppContextHolder.getResources().getString(text));
    }

    /**
     * Returns the bean's value, or "" when the bean is absent or its value equals the "All" text.
     * Example: with allText "All", a bean whose value is "All" gives "" and a bean whose value is
     * "D1" gives "D1". The empty string is the only result that makes the later passes skip their
     * filter.
     */
    private static String selectedValue(FilterBeanRight bean, String allText) {
        return bean == null || Intrinsics.areEqual(bean.getValue(), allText) ? "" : bean.getValue();
    }

    /**
     * Rebuilds filteredResults from searchResults using the selected filters, keyed 1 = type, 6 =
     * sub type, 7 = delivery type, 8 = language, 9 = location and 4 = resource provider. Type,
     * sub type and provider are compared by label, while delivery type, language and location are
     * compared by value with the result's delivery, language and location ids. Labels are matched against localized string resources, so they must come from the
     * same resources.
     */
    public void filterResults(HashMap<Integer, FilterBeanRight> filterInfoMap) {
        //getting the selected filter for Type, Sub Type, Learning Location, Last Update, Topic, Resource Provider
        Resources resource = AppContextHolder.getResources();

        // Null when key 1 is absent; a null type matches none of the branches below, so every
        // result is kept.
        String filterType = filterInfoMap.get(1) != null ? filterInfoMap.get(1).getLabel() : null;

        String filterSubType = null;
        String learningLocation;
        String lastUpdate;
        String topic;
        String resourceProvider = null;

        // The sub type, key 7, key 8 and key 9 are read only when the type label is the learning
        // title.
        if (Intrinsics.areEqual(filterType, resource.getString(R.string.res_titleLearning))) {
            filterSubType = filterInfoMap.get(6) != null ? filterInfoMap.get(6).getLabel() : null;
            // The "All" options carry their label as value and select nothing, like an empty value.
            learningLocation = selectedValue(filterInfoMap.get(7), resource.getString(R.string.res_all));
            lastUpdate = selectedValue(filterInfoMap.get(8), resource.getString(R.string.res_all));
            // Key 9 uses res_allLocations as its "All" text, not res_all as keys 7 and 8 do.
            topic = selectedValue(filterInfoMap.get(9), resource.getString(R.string.res_allLocations));

            // The provider is read only for the course sub type; otherwise it stays null and the
            // device check near the end is skipped.
            if (Intrinsics.areEqual(filterSubType, resource.getString(R.string.res_course))) {
                resourceProvider = filterInfoMap.get(4) != null ? filterInfoMap.get(4).getLabel() : null;
            }
        } else {
            // These assignments make the three variables definitely assigned and assigned once,
            // which the lambdas below need, since they capture them.
            learningLocation = null;
            lastUpdate = null;
            topic = null;
        }
        List<SearchResultBean> filterResults;

            //Filter the data according to the first selected type
        if (Intrinsics.areEqual(filterType, resource.getString(R.string.res_titleLearning))) {
            // First pass: keep only the eight learning object types.
            filterResults = CollectionsKt.toMutableList(searchResults.stream()
                    .filter(result -> Intrinsics.areEqual(result.getObjectType(), "OFFERINGTEMPLATE")
                            || Intrinsics.areEqual(result.getObjectType(), "OFFERING")
                            || Intrinsics.areEqual(result.getObjectType(), "CERTIFICATION")
                            || Intrinsics.areEqual(result.getObjectType(), "CURRICULUM")
                            || Intrinsics.areEqual(result.getObjectType(), "LXPCONTENT_FILE")
                            || Intrinsics.areEqual(result.getObjectType(), "LXPCONTENT_URL")
                            || Intrinsics.areEqual(result.getObjectType(), "LXPCONTENT_VIDEOCONTENT")
                            || Intrinsics.areEqual(result.getObjectType(), "OL"))
                    .collect(Collectors.toList()));
        } else if (Intrinsics.areEqual(filterType, resource.getString(R.string.res_people_small))) {
            // Each pass builds a new mutable list; searchResults itself is never modified by this
            // method.
            filterResults = CollectionsKt.toMutableList(searchResults.stream()
                    .filter(result -> Intrinsics.areEqual(result.getObjectType(), "PERSON"))
                    .collect(Collectors.toList()));
        } else if (Intrinsics.areEqual(filterType, resource.getString(R.string.res_groups_small))) {
            filterResults = CollectionsKt.toMutableList(searchResults.stream()
                    .filter(result -> Intrinsics.areEqual(result.getObjectType(), "GROUP"))
                    .collect(Collectors.toList()));
        } else if (Intrinsics.areEqual(filterType, resource.getString(R.string.res_workspaces_small))) {
            filterResults = CollectionsKt.toMutableList(searchResults.stream()
                    .filter(result -> Intrinsics.areEqual(result.getObjectType(), "WORKSPACE"))
                    .collect(Collectors.toList()));
        } else if (Intrinsics.areEqual(filterType, resource.getString(R.string.res_resources))) {
            // Keeps everything except people, groups, workspaces and the four catalog learning
            // types, so "OL" and the "LXPCONTENT_" results appear both here and under Learning.
            filterResults = CollectionsKt.toMutableList(searchResults.stream()
                    .filter(result -> !Intrinsics.areEqual(result.getObjectType(), "PERSON")
                            && !Intrinsics.areEqual(result.getObjectType(), "GROUP")
                            && !Intrinsics.areEqual(result.getObjectType(), "WORKSPACE")
                            && !Intrinsics.areEqual(result.getObjectType(), "OFFERINGTEMPLATE")
                            && !Intrinsics.areEqual(result.getObjectType(), "OFFERING")
                            && !Intrinsics.areEqual(result.getObjectType(), "CERTIFICATION")
                            && !Intrinsics.areEqual(result.getObjectType(), "CURRICULUM"))
                    .collect(Collectors.toList()));
        } else {
            // No matching type: this aliases searchResults without copying, which is enough
            // because the last two lines copy its elements into filteredResults.
            filterResults = searchResults;
        }

        // The later passes run in order, each on the previous output, so all chosen criteria must
        // hold together. Example: Learning, then the course sub type, then a key 7 value of "D1"
        // keeps only "OFFERING" or "OFFERINGTEMPLATE" results whose delivery id is "D1".
        if( Intrinsics.areEqual(filterType, resource.getString(R.string.res_titleLearning))) {
            //Filter the data for learning selected sub type
            if ( Intrinsics.areEqual(filterSubType, resource.getString(R.string.res_course))) {
                // A sub type that is null or matches none of the four labels leaves the list from
                // the first pass unchanged.
                filterResults = CollectionsKt.toMutableList(filterResults.stream()
                        .filter(result -> Intrinsics.areEqual(result.getObjectType(), "OFFERING")
                                || Intrinsics.areEqual(result.getObjectType(), "OFFERINGTEMPLATE"))
                        .collect(Collectors.toList()));
            } else if ( Intrinsics.areEqual(filterSubType, resource.getString(R.string.res_certification))) {
                filterResults = CollectionsKt.toMutableList(filterResults.stream()
                        .filter(result -> Intrinsics.areEqual(result.getObjectType(), "CERTIFICATION"))
                        .collect(Collectors.toList()));
            } else if ( Intrinsics.areEqual(filterSubType, resource.getString(R.string.res_curriculum))) {
                filterResults = CollectionsKt.toMutableList(filterResults.stream()
                        .filter(result -> Intrinsics.areEqual(result.getObjectType(), "CURRICULUM"))
                        .collect(Collectors.toList()));
            } else if ( Intrinsics.areEqual(filterSubType, resource.getString(R.string.res_interestBasedContent))) {
                // The interest-based sub type keeps "OL" and the three "LXPCONTENT_" types.
                filterResults = CollectionsKt.toMutableList(filterResults.stream()
                        .filter(result -> Intrinsics.areEqual(result.getObjectType(), "OL")
                                || Intrinsics.areEqual(result.getObjectType(), "LXPCONTENT_FILE")
                                || Intrinsics.areEqual(result.getObjectType(), "LXPCONTENT_URL")
                                || Intrinsics.areEqual(result.getObjectType(), "LXPCONTENT_VIDEOCONTENT"))
                        .collect(Collectors.toList()));
            }

            //Filter the data for learning location
            if (!Intrinsics.areEqual(learningLocation, "")) {
                // Key 7's value is compared with the result's delivery id.
                filterResults = CollectionsKt.toMutableList(filterResults.stream()
                        .filter(result -> Intrinsics.areEqual(result.getDeliveryId(), learningLocation))
                        .collect(Collectors.toList()));
            }

            //Filter the data for learning last update
            if (!Intrinsics.areEqual(lastUpdate, "")) {
                // Key 8's value is compared with the result's offering language id.
                filterResults = CollectionsKt.toMutableList(filterResults.stream()
                        .filter(result -> Intrinsics.areEqual(result.getOfferingLanguageId(), lastUpdate))
                        .collect(Collectors.toList()));
            }

            //Filter the data for learning topic
            if (!Intrinsics.areEqual(topic, "")) {
                // Key 9's value is compared with the result's location id.
                filterResults = CollectionsKt.toMutableList(filterResults.stream()
                        .filter(result -> Intrinsics.areEqual(result.getLocationId(), topic))
                        .collect(Collectors.toList()));
            }

            //Filter the data for resource provider
            if (Intrinsics.areEqual(resourceProvider, resource.getString(R.string.res_mobile))) {
                // Applies only when the provider label equals res_mobile; it keeps results that
                // report device compatibility.
                filterResults = CollectionsKt.toMutableList(filterResults.stream()
                        .filter(result -> result.isDeviceCompatible())
                        .collect(Collectors.toList()));
            }
        }

        // Clears and refills rather than reassigning, so the list object from getFilteredResults
        // stays valid.
        filteredResults.clear();
        filteredResults.addAll(filterResults);

    }

    /**
     * Builds the header for one result as a Triple: the type's icon, the author, owner or lead
     * label followed by a literal " %s" that the caller fills in, and the date line already
     * formatted. Types without a case here, such as "PERSON" or "OFFERING", and a null object type
     * keep the defaults: the generic icon, res_all and res_due_on_small with an empty date.
     */
    public Triple<Drawable, String, String> getResultHeader(SearchResultBean searchResultBean) {
        int icon = R.drawable.ic_more_icon;
        int mainText = R.string.res_all;
        int lastText = R.string.res_due_on_small;
        String date = "";
        if (searchResultBean.getObjectType() != null) {
            switch (searchResultBean.getObjectType()) {
                case "WORKSPACE":
                    icon = R.drawable.ic_workspace_selected_border;
                    mainText = R.string.res_authorWithColon;
                    lastText = R.string.res_lastPostedOn;
                    // Null when no update date is present; the null check after the switch turns
                    // that into "".
                    date = searchResultBean.getUpdatedOn() != null ? searchResultBean.getUpdatedOn().getDate() : null;
                    break;
                case "IDEA":
                    icon = R.drawable.ic_ideas_selected;
                    mainText = R.string.res_authorWithColon;
                    lastText = R.string.res_ideaAddedOn;
                    date = searchResultBean.getCreatedOn() != null ? searchResultBean.getCreatedOn().getDate() : null;
                    break;
                case "ISSUE":
                    icon = R.drawable.ic_issues_selected;
                    mainText = R.string.res_authorWithColon;
                    lastText = R.string.res_issueAddedOn;
                    date = searchResultBean.getCreatedOn() != null ? searchResultBean.getCreatedOn().getDate() : null;
                    break;
                case "FILE":
                    icon = R.drawable.ic_file_selected;
                    mainText = R.string.res_authorWithColon;
                    lastText = R.string.res_fileAddedOn;
                    date = searchResultBean.getCreatedOn() != null ? searchResultBean.getCreatedOn().getDate() : null;
                    break;
                case "URL":
                    icon = R.drawable.ic_url_selected;
                    mainText = R.string.res_authorWithColon;
                    lastText = R.string.res_linkAddedOn;
                    date = searchResultBean.getCreatedOn() != null ? searchResultBean.getCreatedOn().getDate() : null;
                    break;
                case "BLOGPOST":
                    icon = R.drawable.ic_blogpost;
                    mainText = R.string.res_authorWithColon;
                    lastText = R.string.res_lastUpdatedOn;
                    date = searchResultBean.getUpdatedOn() != null ? searchResultBean.getUpdatedOn().getDate() : null;
                    break;
                case "PAGE":
                    icon = R.drawable.ic_page_workspace_selected;
                    mainText = R.string.res_authorWithColon;
                    lastText = R.string.res_lastUpdatedOn;
                    date = searchResultBean.getUpdatedOn() != null ? searchResultBean.getUpdatedOn().getDate() : null;
                    break;
                // All three spellings of the discussion type share this branch.
                case "DISCUSSION_MESSAGE":
                case "DISCUSSION":
                case "DISCUSSIONMESSAGE":
                    icon = R.drawable.ic_discussion_selected;
                    // This mutates the bean. The prefix check keeps repeated calls from stacking
                    // prefixes, so "Topic" becomes "RE: Topic" once and stays that way.
                    if(searchResultBean.isDiscussionResponse()) {
                        if(!searchResultBean.getObjectName().startsWith("RE:")) {
                            searchResultBean.setObjectName("RE: " + searchResultBean.getObjectName());
                        }
                        lastText = R.string.res_responsePostedOn;
                    }else{
                        // A topic keeps its name unchanged; only responses get the prefix.
                        lastText = R.string.res_discussionTopicPostedOn;
                    }
                    mainText = R.string.res_authorWithColon;
                    date = searchResultBean.getCreatedOn() != null ? searchResultBean.getCreatedOn().getDate() : null;
                    break;
                case "VIDEO":
                case "VIDEOCONTENT":
                    icon = R.drawable.ic_video_selected;
                    mainText = R.string.res_authorWithColon;
                    lastText = R.string.res_videoAddedOn;
                    date = searchResultBean.getCreatedOn() != null ? searchResultBean.getCreatedOn().getDate() : null;
                    break;
                case "GROUP":
                    icon = R.drawable.ic_hiring_team_selected;
                    mainText = R.string.res_ownerWithColon;
                    lastText = R.string.res_groupCreatedOn;
                    date = searchResultBean.getCreatedOn() != null ? searchResultBean.getCreatedOn().getDate() : null;
                    break;
                case "CHANNEL":
                    icon = R.drawable.ic_video_channels_selected;
                    mainText = R.string.res_ownerWithColon;
                    lastText = R.string.res_videoChannelCreatedOn;
                    date = searchResultBean.getCreatedOn() != null ? searchResultBean.getCreatedOn().getDate() : null;
                    break;
                case "CENTRAEVENT":
                    icon = R.drawable.ic_meeting_selected;
                    mainText = R.string.res_leadBy;
                    lastText = R.string.res_meeting_date_n_Time;
                    // Events use the start date instead of the created or updated date.
                    date = searchResultBean.getStartDate() != null ? searchResultBean.getStartDate().getDate() : null;
                    if (date != null && searchResultBean.getStartDate().getTime() != null) {
                        // The time is appended after a single space only when both parts are
                        // present; a time without a date still leaves an empty date text.
                        date = date + " " + searchResultBean.getStartDate().getTime();
                    }
            }
        }
        // Keeps String.format from printing "null" when the chosen date object or its date is
        // missing.
        if (date == null) {
            date = "";
        }

        // The main label is returned with its placeholder unfilled, while the date is formatted
        // into the last label here.
        return new Triple<>(AppContextHolder.getResources().getDrawable(icon),
                AppContextHolder.getResources().getString(mainText) + " %s",
                String.format(AppContextHolder.getResources().getString(lastText) + " %s", date));
    }

    /**
     * Picks out the course-type results, "OFFERING" and "OFFERINGTEMPLATE", and asks the
     * repository for their status map; every other type is never sent. When there are no courses,
     * an empty list is still passed on.
     */
    public LiveData<ApiResponse<HashMap<String, String>>> fetchFilteredResults(ArrayList<SearchResultBean> searchResultBeans) {
        // The filtered results are collected into a new list, so the caller's list is left
        // unchanged.
        ArrayList<SearchResultBean> coursesList = new ArrayList<>();
        coursesList.addAll(CollectionsKt.toMutableList(searchResultBeans.stream()
                .filter(searchResultBean -> Intrinsics.areEqual(searchResultBean.getObjectType(), "OFFERING")
                        || Intrinsics.areEqual(searchResultBean.getObjectType(), "OFFERINGTEMPLATE"))
                .collect(Collectors.toList())));

        return repository.fetchCourseMap(coursesList);
    }

}
