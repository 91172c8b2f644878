/*
 * Searches persons by text through ImpressionRepository.searchPersons, handing it a results list
 * that this object owns; callers can seed that list before each run, as ImpressionPostViewModel
 * does with its selected lessons.
 */
package app.impression.usecase;

import app.async.BackgroundRequest;
import app.impression.ImpressionRepository;

import com.garrinix.spc.model.Lesson;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SearchPersonUseCase extends BackgroundRequest<String, ArrayList<Lesson>> {
    /**
     * Created empty in the constructor and never replaced, so callers can clear and refill it
     * through getResults before each search.
     */
    private ArrayList<Lesson> results;

    public final ArrayList<Lesson> getResults() {
        return this.results;
    }

    @Override
    protected ArrayList<Lesson> compute(String parameters) {
        Intrinsics.checkParameterIsNotNull(parameters, "parameters");
        return ImpressionRepository.instance.searchPersons(this.results, parameters);
    }

    public SearchPersonUseCase() {
        this.results = new ArrayList();
    }
}
