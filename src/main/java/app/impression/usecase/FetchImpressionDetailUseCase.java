/*
 * Loads one impression's detail by id through the shared ImpressionRepository instance, as a
 * BackgroundRequest from String to ImpressionBean.
 */
package app.impression.usecase;

import app.async.BackgroundRequest;
import app.impression.ImpressionRepository;
import app.impression.bean.ImpressionBean;

import kotlin.jvm.internal.Intrinsics;

public final class FetchImpressionDetailUseCase extends BackgroundRequest<String, ImpressionBean> {
    @Override
    protected ImpressionBean compute(String parameters) {
        Intrinsics.checkParameterIsNotNull(parameters, "parameters");
        // The mask value 2 tells the default-argument helper to use the second parameter's
        // declared default, so the false passed here is not what getImpression receives.
        return ImpressionRepository.getImpression$default(ImpressionRepository.instance, parameters, false, 2, (Object)null);
    }
}
