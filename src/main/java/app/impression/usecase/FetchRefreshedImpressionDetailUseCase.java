package app.impression.usecase;

import app.async.BackgroundRequest;
import app.impression.ImpressionRepository;
import app.impression.bean.ImpressionBean;

import i.z.d.Intrinsics;

public final class FetchRefreshedImpressionDetailUseCase extends BackgroundRequest<String, ImpressionBean> {
    @Override
    protected ImpressionBean execute(String parameters) {
        Intrinsics.b(parameters, "parameters");
        // Passing true is the only difference from FetchImpressionDetailUseCase; both results land
        // in the same detail LiveData.
        return ImpressionRepository.instance.getImpression(parameters, true);
    }
}
