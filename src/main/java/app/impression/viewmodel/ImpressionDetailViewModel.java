package app.impression.viewmodel;

import androidx.lifecycle.r;
import androidx.lifecycle.y;

import app.async.Result;
import app.impression.bean.ImpressionBean;
import app.impression.usecase.FetchImpressionDetailUseCase;
import app.impression.usecase.FetchRefreshedImpressionDetailUseCase;

import i.z.d.Intrinsics;

/**
 * Both load methods publish into one LiveData, so observers get plain and refreshed results on the
 * same stream and cannot tell them apart.
 */
public final class ImpressionDetailViewModel extends y {
    private final FetchImpressionDetailUseCase detailUseCase;
    private final FetchRefreshedImpressionDetailUseCase refreshedDetailUseCase;
    private r<Result<ImpressionBean>> detailLiveData;

    public final void loadImpressionDetail(String impressionId) {
        Intrinsics.b(impressionId, "impressionId");
        this.detailUseCase.executeAsync(false, impressionId, detailLiveData);
    }

    public final void loadRefreshedImpressionDetail(String impressionId) {
        Intrinsics.b(impressionId, "impressionId");
        // Takes the same id as loadImpressionDetail. Only the use case differs, and it asks the
        // repository with the refresh flag set to true.
        this.refreshedDetailUseCase.executeAsync(false, impressionId, detailLiveData);
    }

    public final r<Result<ImpressionBean>> getDetail() {
        return this.detailLiveData;
    }

    public ImpressionDetailViewModel(FetchImpressionDetailUseCase fetchImpressionDetailUseCase, FetchRefreshedImpressionDetailUseCase fetchRefreshedImpressionDetailUseCase) {
        Intrinsics.b(fetchImpressionDetailUseCase, "fetchImpressionDetailUseCase");
        Intrinsics.b(fetchRefreshedImpressionDetailUseCase, "fetchRefreshedImpressionDetailUseCase");
        super();
        this.detailUseCase = fetchImpressionDetailUseCase;
        this.refreshedDetailUseCase = fetchRefreshedImpressionDetailUseCase;
        this.detailLiveData = new r();
    }
}
