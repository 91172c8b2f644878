/*
 * Sends a PostImpressionBean through ImpressionRepository.sendImpression and yields the String the
 * repository returns, as a BackgroundRequest.
 */
package app.impression.usecase;

import app.async.BackgroundRequest;
import app.impression.ImpressionRepository;
import app.impression.bean.PostImpressionBean;

import kotlin.jvm.internal.Intrinsics;

public final class PostImpressionUseCase extends BackgroundRequest<PostImpressionBean, String> {
    @Override
    protected String compute(PostImpressionBean parameters) {
        // A null bean throws here, before anything is sent.
        Intrinsics.checkParameterIsNotNull(parameters, "parameters");
        return ImpressionRepository.instance.sendImpression(parameters);
    }
}
