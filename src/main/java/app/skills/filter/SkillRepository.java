/*
 * Loads a person's skill list from the server and exposes it as LiveData of an ApiResponse.
 * encodeHeaderValue formats the endpoint with the user id, sends a GET request through the
 * inherited executeRequest, and passes the response text to SkillJsonParser through parse. The
 * outcome is error, success or empty, depending on which callback runs and whether parsing returns
 * a holder.
 */
package app.skills.filter;

import androidx.lifecycle.LiveData;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public final class SkillRepository extends MobileRequest implements Parser<SkillDataHolder> {

    private final SkillJsonParser parser;

    private final AppExecutors executors;

    private final String endpoint;


    public SkillRepository(AppExecutors executors, SkillJsonParser parser) {
        super();

        this.parser = parser;
        this.executors = executors;
        // The %s receives the person id in encodeHeaderValue; getServerUrl returns this template
        // unchanged.
        this.endpoint = "/Saba/api/competencies/list?person=%s";
    }


    @NotNull
    public final LiveData<ApiResponse<SkillDataHolder>> encodeHeaderValue(@NotNull String userId) {

        // Only the LiveData of the ComputableLiveData is returned; the request itself runs inside
        // its loadFromDisk.
        final LiveData data =
                (LiveData)(new ComputableLiveData<ApiResponse<SkillDataHolder>>(this.executors) {
                    @Override
                    protected ApiResponse<SkillDataHolder> loadFromDisk() {
                        final Ref.ObjectRef<ApiResponse<SkillDataHolder>> result = new Ref.ObjectRef<>();
                        // Starts as an error, so if neither callback has set a value by the time
                        // loadFromDisk returns, callers get an error rather than null.
                        result.element = ApiResponse.Companion.error((new Throwable("errorMessage")));
                        final SkillRepository repository = SkillRepository.this;
                        Object[] args = new Object[] { userId };
                        // For user id 42 the url becomes "/Saba/api/competencies/list?person=42".
                        String url = String.format(SkillRepository.this.getServerUrl(), Arrays.copyOf(args, args.length));
                        repository.executeRequest(url, "GET", null, null, null, null, "application/json", true, null, null, false, true, (ResponseCallback)(new ResponseCallback() {
                            public void showMessage(@NotNull String response) {
                                SkillDataHolder parser = SkillRepository.this.parse(response);
                                // A null holder means the text could not be parsed, and it is
                                // reported as empty rather than as an error.
                                if (parser != null) {
                                    result.element = (ApiResponse)ApiResponse.Companion.success(parser);
                                } else {
                                    result.element = (ApiResponse)ApiResponse.Companion.empty();
                                }
                            }

                            public void showError(@NotNull Throwable t) {
                                result.element = ApiResponse.Companion.error(t);
                            }
                        }));
                        // Logs whichever of the three outcomes is held at this point.
                        DebugLog.logLong("result--------------", ((ApiResponse)result.element).toString());
                        return result.element;
                    }
                }).getLiveData();

        return data;
    }

    public final String getServerUrl() {
        return this.endpoint;
    }

    @Override
    public SkillDataHolder parse(String json) {
        return parser.parse(json);
    }
}
