/*
 * Posts a learning requirement for a course or a curriculum, naming the logged-in user as both
 * source and assignee with an optional target date, and exposes the server's reply as LiveData
 * through a NetworkBoundResource. buildBody produces the JSON list for the chosen RequestType.
 * loadHeldEvents sends that list to the fixed path through the inherited executeRequest. The
 * callback maps a parsed SabaMessage to success, a null parse to empty and a failure to error.
 */
package app.course.json2;

import androidx.lifecycle.LiveData;

import app.checklist.SabaMessage;
import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.util.LoginSettings;

import kotlin.jvm.internal.Ref;

import java.util.Calendar;
import java.util.Date;

public final class HeldLearningEventRepository extends MobileRequest implements Parser<SabaMessage> {
    private final app.network.resource.AppExecutors appExecutors;
    private final Parser<SabaMessage> parser;
    private final String path;


    /**
     * Selects the shape of the body. COURSE sends client references and an offering template
     * reference; CURRICULUM sends employee references and a curriculum reference.
     */
    public enum RequestType {
        COURSE,
        CURRICULUM
    }


    
    public HeldLearningEventRepository(AppExecutors appExecutors, Parser<SabaMessage> parser) {
        super();
        this.parser = parser;
        this.appExecutors = appExecutors;
        this.path = "/Saba/api/learning/heldlearningevent/";
    }

    /**
     * Returns null when requestType matches neither constant, for example when it is null, because
     * neither branch assigns the body.
     */
    private final String buildBody(String identifier, Date date, RequestType requestType) {
        String body = null;
        String userId = LoginSettings.getInstance().getString("userId");
        // Without a date, the JSON literal null is written as the targetDate value.
        String     validateEndDate = "null";
        if(date != null){
            Calendar     cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.MONTH is zero-based, hence the + 1; the parts are not zero-padded, so month
            // index 1 and day 9 come out as -2-9 after the year.
            String dateTimeStr = cal.get(Calendar.YEAR)+ "-"+ (cal.get(Calendar.MONTH) + 1) + "-"+cal.get(Calendar.DAY_OF_MONTH);
            validateEndDate = "{\"@type\": \"date\",\"time\": \""+dateTimeStr+"\"}";

        }
        if (requestType == RequestType.COURSE) {
            // The same user id fills source and assignee, and identifier is sent as the learning
            // event id in both shapes.
            body = "[  \"list\",  [    {      \"@type\": \"LearningRequirement\",      \"source\": {        \"@type\": \"com.garrinix.party.person.entity.ClientReference\",        \"id\": \"" + userId + "\"      },      \"required\": true,      \"assignee\": {        \"@type\": \"com.garrinix.party.person.entity.ClientReference\",        \"id\": \"" + userId + "\"      },      \"learningEvent\": {        \"@type\": \"com.garrinix.offering.entity.OfferingTemplateReference\",        \"id\": \"" + identifier + "\"      },      \"targetDate\": " + validateEndDate + "    }  ]]";
        }else if(requestType == RequestType.CURRICULUM){
            body = "[  \"list\",  [    {      \"@type\": \"LearningRequirement\",      \"source\": {        \"@type\": \"com.garrinix.party.person.entity.EmployeeReference\",        \"id\": \"" + userId + "\"      },      \"required\": true,      \"assignee\": {        \"@type\": \"com.garrinix.party.person.entity.EmployeeReference\",        \"id\": \"" + userId + "\"      },      \"learningEvent\": {        \"@type\": \"com.garrinix.certification.entity.CurriculumReference\",        \"id\": \"" + identifier + "\"      },      \"targetDate\": " + validateEndDate + "    }  ]]";
        }

        return body;
    }


    public final LiveData<ApiResponse<SabaMessage>> loadHeldEvents(String identifier,Date date, RequestType requestType) {
        LiveData<ApiResponse<SabaMessage>> liveData = new NetworkBoundResource<ApiResponse<SabaMessage>>(this.appExecutors) {
            @Override
            protected ApiResponse<SabaMessage> loadFromDisk() {
                Ref.ObjectRef<ApiResponse<SabaMessage>> result = new Ref.ObjectRef<>();
                ApiResponse.Companion cp = ApiResponse.Companion;
                // Starts as an error so that something other than null is returned if no callback
                // has stored a value by the time executeRequest returns.
                result.element = cp.error(new Throwable("errorMessage"));
                // No connectivity check comes first here, and path is sent as it stands because it
                // has no placeholders.
                executeRequest(path, "POST", buildBody(identifier, date,requestType), null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        SabaMessage eventType = HeldLearningEventRepository.this.parse(response);
                        Ref.ObjectRef<ApiResponse<SabaMessage>> resultRef = result;
                        ApiResponse.Companion companion;
                         ApiResponse<SabaMessage> apiResponse;
                        // A null parse result becomes empty rather than an error.
                        if (eventType != null) {
                            companion = ApiResponse.Companion;
                            apiResponse = companion.success(eventType);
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
                return result.element;
            }
        }.asLiveData();
        return liveData;
    }

    /**
     * Passes the text to the injected parser; LearningRepository supplies an ErrorResponseParser.
     */
    @Override
    public SabaMessage parse(String json) {
        return this.parser.parse(json);
    }

}
