/*
 * Acknowledges an impression by putting its id and then its comment into a parameter list and
 * running the update use case with a false flag, with resultLiveData handed over for the outcome.
 * Screens observe the outcome through getResult, and every call reuses the same LiveData instance.
 */
package app.impression;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.async.Result;
import app.impression.usecase.UpdateImpressionUseCase;

import java.util.ArrayList;

/**
 * ViewModel that acknowledges an impression with a comment and
 * exposes the result of the acknowledgement.
 */
public final class ImpressionAcknowledgeViewModel extends ViewModel {

    private final UpdateImpressionUseCase acknowledgeUseCase;

    private final MutableLiveData<Result<Object>> resultLiveData;

    public ImpressionAcknowledgeViewModel(UpdateImpressionUseCase impressionScreenAcknowledgeUseCase) {
        this.acknowledgeUseCase = impressionScreenAcknowledgeUseCase;
        this.resultLiveData = new MutableLiveData<>();
    }

    public final void acknowledgeImpression(String impId, String comment) {
        ArrayList<String> params = new ArrayList<>();
        params.add(impId);
        params.add(comment);
        this.acknowledgeUseCase.execute(false, params, this.resultLiveData);
    }

    public final MutableLiveData<Result<Object>> getResult() {
        return this.resultLiveData;
    }
}
