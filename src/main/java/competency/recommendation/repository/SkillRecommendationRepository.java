/*
 * Fetches the recommendations for a user and a skill. fetchRecommendations builds a
 * NetworkBoundResource whose loadFromDisk formats the endpoint, sends a GET through
 * MobileRequest's executeRequest, and parses the body with the given RecommendationParser through
 * this class's parse. The response callback writes its outcome into a holder, and loadFromDisk
 * returns whatever the holder contains when it finishes.
 */
package competency.recommendation.repository;

import androidx.lifecycle.LiveData;
import app.assessment.history.ui.Recommendation;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.cookies.MobileRequest;
import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.internal.Ref;

public final class SkillRecommendationRepository extends MobileRequest implements Parser<ArrayList<Recommendation>> {
    private final AppExecutors appExecutors;
    private final RecommendationParser parser;

    /**
     * The two %s are filled in order with userId and then skillId.
     */
    private final String endpointFormat = "/Lumen/api/people/%s/competencies/%s/recommendations";


    public SkillRecommendationRepository(AppExecutors appExecutors, RecommendationParser parser) {
        this.appExecutors = appExecutors;
        this.parser = parser;
    }

    public final LiveData<ApiResponse<ArrayList<Recommendation>>> fetchRecommendations(String userId, String skillId) {

        return new NetworkBoundResource<ApiResponse<ArrayList<Recommendation>>>(appExecutors) {

            @Override
            protected ApiResponse<ArrayList<Recommendation>> loadFromDisk() {
                // holder written by the callback; starts as an error until a response arrives
                Ref.ObjectRef<ApiResponse<ArrayList<Recommendation>>> ref=new Ref.ObjectRef<>();
                // This error is what loadFromDisk returns if the callback has not run by the time
                // it returns.
                ref.element=ApiResponse.Companion.error(new Throwable("errorMessage"));
                String format = endpointFormat;
                Object[] args = new Object[]{userId, skillId};
                // For example, userId "u1" and skillId "s9" give
                // /Lumen/api/people/u1/competencies/s9/recommendations.
                String url=String.format(format, Arrays.copyOf(args, args.length));
                // The returned value reflects the response only if executeRequest invokes the
                // callback before it returns.
                executeRequest(url, "GET", null, null, null, null, "application/json",true, null, null, false, true,
                        new ResponseCallback(){
                            @Override
                            public void showMessage(String json) {
                                try{
                                    ArrayList<Recommendation> parsedData = SkillRecommendationRepository.this.parse(json);
                                    // The parser returns null for a malformed body, which is
                                    // reported as empty rather than as an error.
                                    ref.element =parsedData!=null? ApiResponse.Companion.success(parsedData):ApiResponse.Companion.empty();
                                }catch (Exception e) {
                                    // showError first records the exception as an error, but the
                                    // next line overwrites it, so a parsing exception ends as an
                                    // empty response.
                                    showError(e);
                                    ref.element= ApiResponse.Companion.empty();
                                }
                            }
                            @Override
                            public void showError(Throwable t) {
                                ref.element =ApiResponse.Companion.error(t);
                            }
                        });
                return ref.element;
            }
        }.asLiveData();
    }
    @Override
    public ArrayList<Recommendation> parse(String json) {
        // Delegates to the injected parser; fetchRecommendations reaches the parser only through
        // this method.
        return parser.parse(json);
    }
}
