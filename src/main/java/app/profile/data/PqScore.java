package app.profile.data;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;

import org.json.JSONObject;

/**
 * A person's profile quotient (PQ) score.
 */
final class PqScore extends ProfileCall<String> {
    PqScore(AppExecutors appExecutors) {
        super(appExecutors);
    }

    LiveData<ApiResponse<String>> encodeHeaderValue(final String personId) {
        this.personId = personId;
        return call("/Saba/api/common/dna/pq", "POST", "{\"personList\":[" + JSONObject.quote(personId) + "]}");
    }

    private String personId;

    @Override
    protected String read(String response) throws Exception {
        String score = new JSONObject(response).getString(personId);
        // The score is shown as a whole number, as on the Me page.
        int decimalIndex = score.indexOf('.');
        return decimalIndex == -1 ? score : score.substring(0, decimalIndex);
    }
}
