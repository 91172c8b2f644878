/*
 * Holds one LiveData for an impression's detail and lets the screen fill it from either
 * FetchImpressionDetailUseCase or FetchRefreshedImpressionDetailUseCase. Both load methods post
 * into the same detailLiveData, so an observer of getDetail sees the result of whichever request
 * finished last and cannot tell which kind it was.
 */
package app.impression.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.async.Result;
import app.impression.bean.ImpressionBean;
import app.impression.usecase.FetchImpressionDetailUseCase;
import app.impression.usecase.FetchRefreshedImpressionDetailUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class ImpressionDetailViewModel extends ViewModel {
    private final FetchImpressionDetailUseCase detailUseCase;
    private final FetchRefreshedImpressionDetailUseCase refreshedDetailUseCase;
    /**
     * The single target of both load methods; it is created once in the constructor and then
     * reused.
     */
    private MutableLiveData<Result<ImpressionBean>> detailLiveData;

    public final void loadImpressionDetail(String impressionId) {
        Intrinsics.checkParameterIsNotNull(impressionId, "impressionId");
        // The id is checked above and passed as the request parameter, and the Result is delivered
        // into the shared LiveData.
        this.detailUseCase.execute(false, impressionId, detailLiveData);
    }

    public final void loadRefreshedImpressionDetail(String impressionId) {
        Intrinsics.checkParameterIsNotNull(impressionId, "impressionId");
        // Takes the same path as loadImpressionDetail but uses the use case that passes true to
        // getImpression.
        this.refreshedDetailUseCase.execute(false, impressionId, detailLiveData);
    }

    public final MutableLiveData<Result<ImpressionBean>> getDetail() {
        return this.detailLiveData;
    }

    public ImpressionDetailViewModel(FetchImpressionDetailUseCase fetchImpressionDetailUseCase, FetchRefreshedImpressionDetailUseCase fetchRefreshedImpressionDetailUseCase) {
        super();
        Intrinsics.checkParameterIsNotNull(fetchImpressionDetailUseCase, "fetchImpressionDetailUseCase");
        Intrinsics.checkParameterIsNotNull(fetchRefreshedImpressionDetailUseCase, "fetchRefreshedImpressionDetailUseCase");
        this.detailUseCase = fetchImpressionDetailUseCase;
        this.refreshedDetailUseCase = fetchRefreshedImpressionDetailUseCase;
        this.detailLiveData = new MutableLiveData();
    }
}
