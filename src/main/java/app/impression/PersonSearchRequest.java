/*
 * Posts a person search for up to 50 people, sorted by first name and matched on the typed text.
 * The given set of people and the current user are excluded. The builder assembles the JSON as
 * text, and the constructor sends it through MobileRequest. A successful response is passed to the
 * handler as raw text.
 */
package app.impression;

import com.garrinix.spc.model.Lesson;
import com.garrinix.util.AppPreferences;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PersonSearchRequest extends MobileRequest {

    public static final class SearchBuilder {
        public static final SearchBuilder instance = new SearchBuilder();

        private SearchBuilder() {
        }

        public final String getUrl() {
            // Paging is fixed in the URL: always page 1 with a page size of 50.
            return "/Saba/api/platform/personSearchWithPicture/search?pageNum=1&pageSize=50";
        }

        public final String buildBody(ArrayList<Lesson> excludePersons, String searchText) {
            Intrinsics.checkParameterIsNotNull(excludePersons, "excludePersons");
            Intrinsics.checkParameterIsNotNull(searchText, "searchText");
            String body = "{\"@type\": \"com.garrinix.rest.find.FindCriteria\", \"sortCriteria\": [   \"java.util.ArrayList\",   [      {        \"@type\": \"com.garrinix.rest.find.SortCriteria\",        \"sortBy\": \"fname\",        \"sortAscending\": true,        \"sortOrder\": 1      }    ]  ],  \"findCondition\": {    \"@type\": \"com.garrinix.rest.find.FindCondition\",    \"value\": null,    \"attributeName\": null,    \"operator\": \"AND\",    \"conditionList\": [      \"java.util.ArrayList\",      ["
                    + "        {          \"@type\": \"com.garrinix.rest.find.FindCondition\",          \"attributeName\": \"person_id\",          \"operator\": \"NI\",          \"value\": [\"list\",[";
            // The current user is always excluded from the results
            Lesson lesson = new Lesson();
            lesson.setId(AppPreferences.getInstance().getString("userId"));
            // The caller's list is copied before the current user is added, so the argument is
            // left unchanged. The id list is never empty.
            excludePersons = new ArrayList<>(excludePersons);
            excludePersons.add(lesson);
            int size = excludePersons.size();
            // Each id is quoted, and all but the last get a trailing comma. Example: ids A and B
            // plus the current user U give "A","B","U" inside the list array of the person_id
            // condition with operator NI.
            for (int i = 0; i < size; i++) {
                StringBuilder sb = new StringBuilder();
                sb.append(body);
                if (i == excludePersons.size() - 1) {
                    body = '\"' + excludePersons.get(i).getId() + '\"';
                } else {
                    body = '\"' + excludePersons.get(i).getId() + "\",";
                }
                sb.append(body);
                body = sb.toString();
            }
            // Only backslashes and quotes are escaped in the search text. Backslashes go first so
            // the ones added before quotes are not doubled again.
            String escapedSearchText = searchText.replace("\\", "\\\\").replace("\"", "\\\"");
            return body + "]]        }," + "        {          \"@type\": \"com.garrinix.rest.find.FindCondition\",          \"value\": \"" + escapedSearchText + "\",          \"attributeName\": \"search_text\",          \"operator\": \"LI\"        }      ]    ]  }}";
        }
    }

    public PersonSearchRequest(ArrayList<Lesson> excludePersons, String searchText, boolean z, ResponseHandler responseHandler) {
        super(SearchBuilder.instance.getUrl(), "POST", SearchBuilder.instance.buildBody(excludePersons, searchText), z, responseHandler, false);
    }

    @Override
    protected void onError(String errorMessage, Exception ex, ResponseHandler responseHandler) {
        // Unlike in AcknowledgeRequest, a null exception is not replaced here. The null check
        // throws before the parent sees it.
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
        Intrinsics.checkParameterIsNotNull(ex, "ex");
        super.onError(errorMessage, ex, responseHandler);
    }

    @Override
    protected void logError(String errorMessage) {
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
        super.logError(errorMessage);
    }

    @Override
    protected void onSuccess(String processResponse, ResponseHandler responseHandler) {
        Intrinsics.checkParameterIsNotNull(processResponse, "processResponse");
        // The raw response text goes to the handler unparsed. With no handler the result is
        // dropped.
        if (responseHandler != null) {
            responseHandler.onResult(processResponse);
        }
    }
}
