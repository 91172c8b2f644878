/*
 * Fetches the goal items linked to a course for the selected team member or the logged-in user,
 * and exposes them as LiveData through a NetworkBoundResource. loadFromDisk picks the person id
 * and fills the two placeholders of the path with it and the course id. It then sends a GET
 * through the inherited executeRequest and turns the callback's outcome into an ApiResponse. parse
 * passes the text to the injected parser, which LearningRepository supplies as a
 * LearningItemListParser.
 */
package app.course.json2;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.alnevio.ConnectedGoalBean;
import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.util.AppContext;
import com.garrinix.util.LoginSettings;

import kotlin.jvm.internal.Ref;

import java.util.Arrays;
import java.util.List;

public final class AlneVioRepository extends MobileRequest implements Parser<List<? extends ConnectedGoalBean>> {
    private final app.network.resource.AppExecutors appExecutors;
    private final Parser<List<ConnectedGoalBean>> parser;
    /**
     * Format template with two %s placeholders: the person id comes first and the course id
     * second.
     */
    private final String path;


    
    public AlneVioRepository(AppExecutors appExecutors, Parser<List<ConnectedGoalBean>> parser) {
        super();
        this.parser = parser;
        this.appExecutors = appExecutors;
        this.path = "/Saba/api/platform/mobile/dashboard/alneVio/%s/%s";
    }

    public final String getServerUrl(){
        return this.path;
    }



    public final LiveData<ApiResponse<List<ConnectedGoalBean>>> encodeHeaderValue(String courseId) {
        LiveData<ApiResponse<List<ConnectedGoalBean>>> liveData = new NetworkBoundResource<ApiResponse<List<ConnectedGoalBean>>>(this.appExecutors) {
            @Override
            protected ApiResponse<List<ConnectedGoalBean>> loadFromDisk() {
                String personId;
                AppContext instance = AppContext.getInstance();
                // A selected team member's goals take the place of the user's own.
                if(!TextUtils.isEmpty(instance.getTeamMemberPersonId())) {
                    AppContext instance1 = AppContext.getInstance();
                    personId = instance1.getTeamMemberPersonId();
                } else {
                    // Used when TextUtils.isEmpty reports the team member id as null or empty.
                    personId = LoginSettings.getInstance().getString("userId");
                }

                Ref.ObjectRef<ApiResponse<List<ConnectedGoalBean>>> result = new Ref.ObjectRef<>();
                ApiResponse.Companion cp = ApiResponse.Companion;
                // Starts as an error, so the caller still gets an error rather than null if
                // neither callback has stored a value by the time executeRequest returns.
                result.element = cp.error(new Throwable("errorMessage"));
                AppContext instance2 = AppContext.getInstance();

                if (instance2.isNetworkConnectedActivity()) {
                    AlneVioRepository _currentobj = AlneVioRepository.this;
                    Object[] formatArgs = new Object[]{personId, courseId};
                    String format = _currentobj.getServerUrl();
                    // With person id p7 and course id c3 this gives
                    // /Saba/api/platform/mobile/dashboard/alneVio/p7/c3; Arrays.copyOf keeps both
                    // arguments in the same order.
                    String url = String.format(format, Arrays.copyOf(formatArgs, 2));
                    executeRequest(url, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                        @Override
                        public void showMessage(String response) {
                            List<ConnectedGoalBean> bookingslist = AlneVioRepository.this.parse(response);
                            Ref.ObjectRef<ApiResponse<List<ConnectedGoalBean>>> resultRef = result;
                            ApiResponse.Companion companion;
                            ApiResponse<List<ConnectedGoalBean>> apiResponse;
                            // A null parse result is reported as empty, not as an error; an error
                            // comes only from showError or from the initial value.
                            if (bookingslist != null) {
                                companion = ApiResponse.Companion;
                                apiResponse = companion.success(bookingslist);
                            } else {
                                companion = ApiResponse.Companion;
                                apiResponse = companion.empty();
                            }

                            resultRef.element = apiResponse;
                        }

                        @Override
                        public void showError(Throwable t) {
                            result.element = ApiResponse.Companion.error(t);
                        }
                    });
                } else {
                    // Without a connection no request is sent, and the caller gets empty instead
                    // of the initial error.
                    result.element = ApiResponse.Companion.empty();
                }

                return result.element;
            }
        }.asLiveData();
        return liveData;
    }

    /**
     * Passes the text to the injected parser; the narrower List<ConnectedGoalBean> return type
     * still satisfies the wildcard type parameter of the Parser interface.
     */
    @Override
    public List<ConnectedGoalBean> parse(String json) {
        return this.parser.parse(json);
    }

}
