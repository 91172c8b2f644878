/*
 * Fetches a String-to-String status map for a list of search results on behalf of the current
 * user. loadCourseStatus builds a NetworkBoundResource whose loadFromDisk writes the object ids of
 * the given results into a request body. It posts that body to a path ending in the learner id,
 * which is read from AppPreferences under "userId". The callback stores a success when parse
 * returns a map and an error when the request fails. A null parse leaves the preset error in
 * place, so this loader never yields an empty response. Parsing is delegated to the injected
 * parser.
 */
package app.search;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.search.model2.SearchResultBean;

import com.garrinix.util.AppPreferences;

import kotlin.jvm.internal.Ref;

import java.util.HashMap;
import java.util.List;

public final class CourseStatusLoader extends MobileRequest implements Parser<HashMap<String,String>> {
    private final AppExecutors appExecutors;
    private final Parser<HashMap<String,String>> parser;
    /**
     * The learner id is appended straight after "learnerId=", so this query value must stay last
     * in the path.
     */
    private String path= "/Portal/api/learning/course/getcoursestatus?learnerId=";

    public final LiveData<ApiResponse<HashMap<String,String>>> loadCourseStatus(final List<? extends SearchResultBean> courseList) {
        LiveData<ApiResponse<HashMap<String,String>>> liveData = new NetworkBoundResource<ApiResponse<HashMap<String,String>>>(this.appExecutors) {
            @Override
            protected ApiResponse<HashMap<String,String>> loadFromDisk() {


                // Read on every load, so a changed stored userId applies from the next request on.
                final String requestPath = path + AppPreferences.getInstance().getString("userId");
                // Equals subTotal; index lastIndex - 1 is the final element, and no comma is
                // written after it.
                final int lastIndex = courseList.size();
                // Request body: ["list",["<objectId>","<objectId>",...]]
                StringBuilder stringBuilder = new StringBuilder("[\"list\",[");
               int subTotal ;
               subTotal = courseList.size();
               // Example: ids "a1" and "b2" give ["list",["a1","b2"]], while an empty list gives
               // ["list",[]].
               for(int  index=0;index<subTotal;index++)
                {
                    stringBuilder.append("\"");
                    stringBuilder.append(((SearchResultBean) courseList.get(index)).getObjectId());
                    stringBuilder.append("\"");
                    if (index != lastIndex - 1) {
                        stringBuilder.append(",");
                    }
                }
                stringBuilder.append("]]");
                // Holds the outcome set by the callback; stays an error unless it is replaced
                final Ref.ObjectRef result = new Ref.ObjectRef();
                result.element= ApiResponse.Companion.error(new Throwable("errorMessage"));



                executeRequest(requestPath,"POST",stringBuilder.toString(),null, null, null,"application/json",
                        true, null,null,false,true ,new ResponseCallback(){

                    @Override
                    public void showMessage(String response) {
                        final Object obj = parse(response);
                        // There is no else branch: a null parse keeps the preset error rather than
                        // producing an empty response.
                        if(obj!=null) {
                            result.element = ApiResponse.Companion.success(obj);
                        }

                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                // Returns whatever the callback stored before executeRequest returned; the cast is
                // needed because ObjectRef.element is typed Object.
                return (ApiResponse) result.element;
            }
        }.asLiveData();
        return liveData;
    }

    @Override
    public HashMap<String,String> parse(final String json) {
        return this.parser.parse(json);
    }

    /**
     * The no-argument MobileRequest constructor runs implicitly before the fields are set.
     */
    public CourseStatusLoader(final AppExecutors appExecutors, final Parser<HashMap<String,String>> parser) {
        this.appExecutors = appExecutors;
        this.parser = parser;
    }
}
