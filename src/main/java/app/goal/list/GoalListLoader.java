/*
 * Builds a paged goal search URL from a user id, a start index and filter choices, sends it as a
 * GET through the inherited executeRequest, and turns the reply into a GoalListBean with the
 * injected parser. loadGoals wraps this in a NetworkBoundResource whose loadFromDisk fills the URL
 * template, sends the request and hands back an ApiResponse as LiveData. Each clause helper
 * returns either an empty string or a piece ready to drop into one slot of the template.
 */
package app.goal.list;

import androidx.lifecycle.LiveData;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class GoalListLoader extends MobileRequest implements Parser<GoalListBean> {
    private final AppExecutors appExecutors;

    /**
     * Does the actual JSON decoding for parse; GoalsRepository supplies a SearchResultParser here.
     */
    private final Parser<GoalListBean> parser;
    private final String searchPath;

    public GoalListLoader(AppExecutors appExecutors, Parser<GoalListBean> parser) {
        this.parser = parser;
        this.appExecutors = appExecutors;
        // Six %s slots, filled in order: start index, sort clause, holder id, then the
        // active-year, status and category clauses. The last three sit inside the q=(...) group
        // right after the holder id, so each non-empty one starts with a comma.
        this.searchPath = "/Saba/api/performance/goals/goallist/search?count=10&startIndex=%s&%s&q=(holder_id==%s%s%s%s)";
    }

    @Override
    public GoalListBean parse(String json) {
        return this.parser.parse(json);
    }

    /**
     * Compares the argument with localized string resources rather than fixed keys, so callers
     * pass the label the user picked. Any other value, null included, adds no clause.
     */
    private final String activeYearClause(String activeYear) {
        String string;
        String activeYearString = "";
        if (Intrinsics.areEqual(activeYear, AppResources.getResources().getString(R.string.res_activeYear))) {
            StringBuilder sb = new StringBuilder();
            sb.append(activeYearString);
            sb.append(",isActiveYear==true");
            string = sb.toString();
        } else if (Intrinsics.areEqual(activeYear, AppResources.getResources().getString(R.string.res_archived))) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(activeYearString);
            sb2.append(",isArchived==true");
            string = sb2.toString();
        } else {
            string = activeYearString;
        }
        return string;
    }

    private final String categoryClause(String category) {
        // Intrinsics.areEqual is null-safe, and a null category is not equal to "", so it yields
        // ",category_id==null".
        return !Intrinsics.areEqual(category, "") ? ",category_id==" + category : "";
    }

    private final String statusClause(String status) {
        return !Intrinsics.areEqual(status, "") ? ",status_id==" + status : "";
    }

    /**
     * Maps one of four localized sort labels to sort_asc or sort_desc on dueDate or title. An
     * unmatched label gives "", which leaves nothing between the two ampersands around this slot
     * in the template.
     */
    private final String sortClause(String sortBy) {
        String string;
        String sortString = "";
        if (Intrinsics.areEqual(sortBy, AppResources.getResources().getString(R.string.res_dueDateAsc))) {
            StringBuilder sb = new StringBuilder();
            sb.append(sortString);
            sb.append("sort_asc=dueDate");
            string = sb.toString();
        } else if (Intrinsics.areEqual(sortBy, AppResources.getResources().getString(R.string.res_dueDateDesc))) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(sortString);
            sb2.append("sort_desc=dueDate");
            string = sb2.toString();
        } else if (Intrinsics.areEqual(sortBy, AppResources.getResources().getString(R.string.res_AtoZ))) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(sortString);
            sb3.append("sort_asc=title");
            string = sb3.toString();
        } else if (Intrinsics.areEqual(sortBy, AppResources.getResources().getString(R.string.res_ZtoA))) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(sortString);
            sb4.append("sort_desc=title");
            string = sb4.toString();
        } else {
            string = sortString;
        }
        return string;
    }

    /**
     * Returns the unfilled template; loadGoals does the formatting.
     */
    public final String getServerUrl() {
        return this.searchPath;
    }

    public final LiveData<ApiResponse<GoalListBean>> loadGoals(final int startIndex, final String userId, final String activeYear, final String sortBy, final String status, final String category) {
        return new NetworkBoundResource<ApiResponse<GoalListBean>>(this.appExecutors) {
            @Override
            protected ApiResponse<GoalListBean> loadFromDisk() {
                final Ref.ObjectRef<ApiResponse<GoalListBean>> objectRef = new Ref.ObjectRef<>();
                // Returned as is if the callback sets no other result
                objectRef.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                // Example: start index 10, the due-date-ascending label, user u1, the active-year
                // label, status 3 and an empty category give
                // ...startIndex=10&sort_asc=dueDate&q=(holder_id==u1,isActiveYear==true,status_id==3).
                String format = String.format(GoalListLoader.this.getServerUrl(), Arrays.copyOf(new Object[]{Integer.valueOf(startIndex), sortClause(sortBy), userId, activeYearClause(activeYear), statusClause(status), categoryClause(category)}, 6));
                // The callbacks write into objectRef, and the return below reads whatever
                // objectRef holds once executeRequest returns. A callback result therefore counts
                // only if the callback ran before that point.
                GoalListLoader.this.executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        // A null parse result becomes an empty response rather than an error.
                        GoalListBean goalList = GoalListLoader.this.parse(response);
                        if (goalList != null) {
                            objectRef.element = ApiResponse.Companion.success(goalList);
                        } else {
                            objectRef.element = ApiResponse.Companion.empty();
                        }
                    }

                    @Override
                    public void showError(Throwable th) {
                        objectRef.element = ApiResponse.Companion.error(th);
                    }
                });
                return objectRef.element;
            }
        }.asLiveData();
    }
}
