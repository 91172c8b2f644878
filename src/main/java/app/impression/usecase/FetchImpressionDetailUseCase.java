package app.impression.usecase;

import app.async.BackgroundRequest;
import app.impression.ImpressionRepository;
import app.impression.bean.ImpressionBean;

import i.z.d.Intrinsics;

/**
 * Loads one impression by id through the getImpression default variant, without the true flag that
 * the refreshed use case passes.
 */
public final class FetchImpressionDetailUseCase extends BackgroundRequest<String, ImpressionBean> {
    @Override
    protected ImpressionBean execute(String parameters) {
        Intrinsics.b(parameters, "parameters");
        return ImpressionRepository.getImpression$default(ImpressionRepository.instance, parameters, false, 2, (Object)null);
    }
}
