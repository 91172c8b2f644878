/*
 * Loads an impression's detail by id and passes true as getImpression's second argument, unlike
 * FetchImpressionDetailUseCase, which leaves that argument at its default.
 */
package app.impression.usecase;

import app.async.BackgroundRequest;
import app.impression.ImpressionRepository;
import app.impression.bean.ImpressionBean;

import kotlin.jvm.internal.Intrinsics;

public final class FetchRefreshedImpressionDetailUseCase extends BackgroundRequest<String, ImpressionBean> {
    @Override
    protected ImpressionBean compute(String parameters) {
        Intrinsics.checkParameterIsNotNull(parameters, "parameters");
        return ImpressionRepository.instance.getImpression(parameters, true);
    }
}
