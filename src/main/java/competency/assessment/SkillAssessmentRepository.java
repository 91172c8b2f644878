/*
 * Fetches the assessment data for one skill and exposes it as LiveData of an ApiResponse holding a
 * list of string-integer pairs. getAssessSkill wraps a GET in a NetworkBoundResource on the
 * injected executors. Its loadFromDisk fills the skill id into the URL and calls executeRequest.
 * The callback converts the body through this class's parse, which forwards to the injected
 * BehavioralIndicatorParser. A null list becomes an empty response and a failed request becomes an
 * error. This request takes no person id.
 */
package competency.assessment;

import androidx.lifecycle.LiveData;

import app.checkin.conversation.BehavioralIndicatorParser;
import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.ArrayList;
import java.util.Arrays;

public final class SkillAssessmentRepository extends MobileRequest implements Parser<ArrayList<Pair<String, Integer>>> {
    private final BehavioralIndicatorParser parser;
    private final AppExecutors appExecutors;
    private final String url;

    public SkillAssessmentRepository(AppExecutors appExecutors, BehavioralIndicatorParser parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
        // There is a single %s slot, for the skill id. The expand query naming proficiency levels,
        // the assessment model and behavioral indicators is fixed.
        url = "/Kestrel/api/competencies/assessSkill/%s?expand=proficiencylevels,assessmentmodel,behavioralindicators";
    }

    public final LiveData<ApiResponse<ArrayList<Pair<String, Integer>>>> getAssessSkill(String skillId) {
        Intrinsics.checkParameterIsNotNull(skillId, "skillId");
        // The variable is declared with a raw LiveData type, so returning it relies on an
        // unchecked conversion to the generic return type.
        LiveData liveData = new NetworkBoundResource<ApiResponse<ArrayList<Pair<String, Integer>>>>(
                this.appExecutors) {

            @Override
            protected ApiResponse<ArrayList<Pair<String, Integer>>> loadFromDisk() {
                final ObjectRef ref = new ObjectRef();
                // This is a preset error, returned if no callback method has run when
                // executeRequest returns.
                ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // Example: skillId "s9" gives
                // "/Kestrel/api/competencies/assessSkill/s9?expand=proficiencylevels,assessmentmodel,behavioralindicators".
                String requestUrl = String.format(getServerUrl(), Arrays.copyOf(new Object[]{skillId}, 1));
                Intrinsics.checkExpressionValueIsNotNull(requestUrl, "java.lang.String.format(format, *args)");
                executeRequest(requestUrl, "GET", null, null,
                        null, null, "application/json",
                        true, null, null,
                        false, true, new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                ArrayList<Pair<String, Integer>> item = parse(response);
                                // Only a null list gives empty. An empty list is still non-null
                                // and so counts as success.
                                ref.element = item != null ? ApiResponse.Companion.success(item) :
                                        ApiResponse.Companion.empty();
                            }

                            @Override
                            public void showError(Throwable t) {
                                Intrinsics.checkParameterIsNotNull(t, "t");
                                ref.element = ApiResponse.Companion.error(t);
                            }
                        });
                return (ApiResponse) ref.element;
            }
        }.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData,
                "object :\n            Com\u2026     }\n        }.liveData");
        return liveData;
    }


    public final String getServerUrl() {
        return this.url;
    }

    @Override
    public ArrayList<Pair<String, Integer>> parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        // Forwards to the injected parser. A null return from it is what getAssessSkill turns into
        // an empty response.
        return this.parser.parse(json);
    }
}
