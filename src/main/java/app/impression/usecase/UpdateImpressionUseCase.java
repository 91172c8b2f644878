/*
 * Calls ImpressionRepository.acknowledge with two strings taken from a list, then returns Unit
 * because the request has no result value.
 */
package app.impression.usecase;

import app.async.BackgroundRequest;
import app.impression.ImpressionRepository;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class UpdateImpressionUseCase extends BackgroundRequest<ArrayList<String>, Object> {
    @Override
    protected Object compute(ArrayList<String> parameters) {
        Intrinsics.checkParameterIsNotNull(parameters, "parameters");
        // The list needs at least two elements; a shorter one throws IndexOutOfBoundsException,
        // and any elements past the second are ignored.
        ImpressionRepository.instance.acknowledge(parameters.get(0), parameters.get(1));
        return Unit.INSTANCE;
    }
}
