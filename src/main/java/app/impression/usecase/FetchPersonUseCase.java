/*
 * Looks up one Lesson by a String key through ImpressionRepository.getPerson, as a
 * BackgroundRequest from String to Lesson; a null key fails before the repository is called.
 */
package app.impression.usecase;

import app.async.BackgroundRequest;
import app.impression.ImpressionRepository;

import com.garrinix.spc.model.Lesson;

import kotlin.jvm.internal.Intrinsics;

public final class FetchPersonUseCase extends BackgroundRequest<String, Lesson> {
    @Override
    protected Lesson compute(String parameters) {
        Intrinsics.checkParameterIsNotNull(parameters, "parameters");
        return ImpressionRepository.instance.getPerson(parameters);
    }
}
