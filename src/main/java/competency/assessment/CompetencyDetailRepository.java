/*
 * Fetches one competency's detail for a person and exposes it as LiveData of
 * ApiResponse<SkillDefinition>. getCompetencyDetail wraps a GET request in a NetworkBoundResource
 * built on the injected executors. Inside loadFromDisk the URL template is filled, executeRequest
 * is issued, and its callback turns the body into a success, empty or error response. The body
 * becomes a SkillDefinition through this class's own parse, which forwards to the injected
 * CompetencyParser, so the class also serves as a Parser.
 */
package competency.assessment;

import androidx.lifecycle.LiveData;

import app.assessment.SkillDefinition;
import app.checkin.conversation.CompetencyParser;
import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class CompetencyDetailRepository extends MobileRequest implements Parser<SkillDefinition> {

    private final AppExecutors appExecutors;
    private final CompetencyParser parser;
    private final String url;

    public CompetencyDetailRepository(AppExecutors appExecutors, CompetencyParser parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.parser = parser;
        this.appExecutors = appExecutors;
        // The template takes the skill id first and the person id second, and getCompetencyDetail
        // fills it in that order.
        url = "/Kestrel/api/competencies/detail/%s?person=%s";
    }

    public final String getServerUrl() {
        return this.url;
    }

    public final LiveData<ApiResponse<SkillDefinition>> getCompetencyDetail(String userId, String skillId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(skillId, "skillId");
        LiveData<ApiResponse<SkillDefinition>> liveData = new NetworkBoundResource<ApiResponse<SkillDefinition>>(
                this.appExecutors) {
            @Override
            protected ApiResponse<SkillDefinition> loadFromDisk() {
                // ObjectRef is a mutable holder the anonymous callback can write to. It starts as
                // an error, so if neither callback method has set it by the time executeRequest
                // returns, the caller gets an error rather than null.
                final ObjectRef ref = new ObjectRef();
                ref.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // Example: skillId "s9" and userId "u1" give
                // "/Kestrel/api/competencies/detail/s9?person=u1", with the ids inserted exactly
                // as given.
                String requestUrl = String.format(getServerUrl(), Arrays.copyOf(new Object[]{skillId, userId}, 2));
                Intrinsics.checkExpressionValueIsNotNull(requestUrl, "java.lang.String.format(format, *args)");
                // This is a GET with no body and an application/json content argument. The value
                // returned below reflects the callback only if executeRequest calls it before
                // returning.
                executeRequest(requestUrl, "GET", null, null, null, null,
                        "application/json", true, null, null, false, true, new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                SkillDefinition item = parse(response);
                                // A null parse result is reported as empty, not as an error, so
                                // callers can tell a missing item from a failed request.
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
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return liveData;
    }



    @Override
    public SkillDefinition parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return parser.parse(json);
    }

}
