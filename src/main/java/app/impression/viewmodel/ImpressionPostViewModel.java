/*
 * Gathers the parts of a new impression (selected lessons, chosen person Badge, score, visibility
 * scope, subject id and sentiment) and sends them together through PostImpressionUseCase, with the
 * result posted to postResultEvents. A person search runs through SearchPersonUseCase.executeSync,
 * seeded with the lessons already selected. The Badge list is loaded from ImpressionRepository on
 * the first request and then cached; unselectMatchingPersons disables cached badges whose title
 * matches the chosen person. setSubjectId must be called before postImpression, and the visibility
 * LiveData must hold a value at that point, or posting throws NullPointerException.
 */
package app.impression.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.async.BackgroundRequest;
import app.async.Result;
import app.impression.ImpressionRepository;
import app.impression.bean.PostImpressionBean;
import app.impression.usecase.PostImpressionUseCase;
import app.impression.usecase.SearchPersonUseCase;

import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Badge;
import com.garrinix.util.SingleLiveEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImpressionPostViewModel extends ViewModel {
    private final SearchPersonUseCase searchUseCase;
    private final PostImpressionUseCase postUseCase;
    private final MutableLiveData<Badge> selectedPerson;
    private MutableLiveData<Integer> score;
    /**
     * Stays null until setSubjectId is called; postImpression throws while it is still null.
     */
    private String subjectId;
    /**
     * Fixed scope strings; the visibility LiveData starts at publicVisibility.
     */
    private final String publicVisibility;
    private final String privateFeedbackVisibility;
    private MutableLiveData<String> visibilityLiveData;
    private final SingleLiveEvent<Result<String>> postResultEvents;
    /**
     * Lessons picked so far; they become the impressions list of the posted bean and also seed
     * each search.
     */
    private ArrayList<Lesson> selectedImpressions;
    /**
     * Null until getPersons loads it from the repository.
     */
    private ArrayList<Badge> cachedPersons;
    /**
     * Set only by setSentiment; null means nothing was chosen or the code was not recognised.
     */
    private String sentiment;

    /**
     * Resets the search use case's results to the currently selected lessons, then runs the search
     * through executeSync and returns its Result directly instead of posting it to a LiveData.
     */
    public final Result<ArrayList<Lesson>> searchPersons(String searchText) {
        Intrinsics.checkParameterIsNotNull(searchText, "searchText");
        // Clearing first stops results from an earlier search from piling up with the new ones.
        this.searchUseCase.getResults().clear();
        this.searchUseCase.getResults().addAll(this.selectedImpressions);
        return this.searchUseCase.executeSync(true, searchText);
    }

    public final void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public final ArrayList<Badge> getPersons() {
        // Loaded on the first call and reused afterwards; if the repository returned null, the
        // next call tries to load again.
        if (this.cachedPersons == null) {
            this.cachedPersons = (ArrayList)ImpressionRepository.instance.getBadges();
        }

        ArrayList<Badge> persons = this.cachedPersons;
        // A null list ends in a NullPointerException instead of being returned to the caller.
        if (persons == null) {
            // throws NullPointerException
            Intrinsics.throwNpe();
        }

        return persons;
    }

    public final SingleLiveEvent<Result<String>> getPostResult() {
        return this.postResultEvents;
    }

    public final MutableLiveData<String> getVisibility() {
        return this.visibilityLiveData;
    }

    public final String getSubjectId() {
        return this.subjectId;
    }

    public final ArrayList<Lesson> getSelectedImpressions() {
        return this.selectedImpressions;
    }

    public final MutableLiveData<Integer> getScore() {
        return this.score;
    }

    public final String getPrivateFeedbackVisibility() {
        return this.privateFeedbackVisibility;
    }

    public final String getPublicVisibility() {
        return this.publicVisibility;
    }

    public final MutableLiveData<Badge> getSelectedPerson() {
        return this.selectedPerson;
    }

    public final void postImpression() {
        // The use case is cast to a raw BackgroundRequest so execute can take the bean and the
        // event LiveData without type checks.
        BackgroundRequest request = (BackgroundRequest)this.postUseCase;
        ArrayList<Lesson> impressions = this.selectedImpressions;
        // The constructor sets this to PUBLIC, so it is null only if a caller has set it to null.
        Object scopeValue = this.visibilityLiveData.getValue();
        if (scopeValue == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(scopeValue, "impressionScope.value!!");
        String scope = (String)scopeValue;
        String subjectId = this.subjectId;
        if (subjectId == null) {
            Intrinsics.throwNpe();
        }

        // Person, score and sentiment may each be null; they go into the bean without checks.
        Badge person = this.selectedPerson.getValue();
        Integer score = this.score.getValue();
        String sentiment = this.sentiment;
        PostImpressionBean bean = new PostImpressionBean(impressions, scope, subjectId, person, score, sentiment);
        // The outcome is not returned here; it arrives later on postResultEvents.
        request.execute(false, bean, this.postResultEvents);
    }

    /**
     * Disables every cached Badge whose title equals the selected person's title, and does nothing
     * when no person is selected or the badge list was never loaded.
     */
    public final void unselectMatchingPersons() {
        try {
            if (this.selectedPerson.getValue() != null) {
                Iterable persons = (Iterable)this.cachedPersons;
                if (persons == null) {
                    return;
                }

                // Matches are gathered in a first pass and disabled in a second pass.
                ArrayList matching = new ArrayList();
                Iterator iterator = persons.iterator();

                while(iterator.hasNext()) {
                    Object element = iterator.next();
                    Badge person = (Badge)element;
                    String title = person.getTitle();
                    // The selection is read again for every badge; if it has become null, the
                    // NullPointerException from throwNpe is caught below and the method ends
                    // without disabling anything.
                    Badge selected = this.selectedPerson.getValue();
                    if (selected == null) {
                        Intrinsics.throwNpe();
                    }

                    if (Intrinsics.areEqual(title, selected.getTitle())) {
                        matching.add(element);
                    }
                }

                Iterator matchingIterator = matching.iterator();

                while(matchingIterator.hasNext()) {
                    ((Badge)matchingIterator.next()).setEnabled(false);
                }
            }

        } catch (NullPointerException e) {
            // nothing to unselect
        }
    }

    public ImpressionPostViewModel(SearchPersonUseCase searchPersonUseCase, PostImpressionUseCase postImpressionUseCase) {
        super();
        Intrinsics.checkParameterIsNotNull(searchPersonUseCase, "searchPersonUseCase");
        Intrinsics.checkParameterIsNotNull(postImpressionUseCase, "postImpressionUseCase");
        this.searchUseCase = searchPersonUseCase;
        this.postUseCase = postImpressionUseCase;
        this.selectedPerson = new MutableLiveData();
        this.score = new MutableLiveData();
        this.publicVisibility = "PUBLIC";
        this.privateFeedbackVisibility = "PRIVATE_FEEDBACK";
        this.visibilityLiveData = new MutableLiveData();
        this.postResultEvents = new SingleLiveEvent();
        this.selectedImpressions = new ArrayList();
        // Score starts null, which means no score has been chosen.
        this.score.setValue(null);
        this.visibilityLiveData.setValue(this.publicVisibility);
        this.selectedImpressions.clear();
    }

    /**
     * Maps 0 to HPY, 1 to NEU and 2 to SAD; any other value, such as 3 or -1, sets the sentiment
     * to null.
     */
    public final void setSentiment(short value) {
        if (value != 0){
            if (value != 1){
                if (value != 2){
                    this.sentiment = null;
                }else{
                    this.sentiment = "SAD";
                }
            }else{
                this.sentiment = "NEU";
            }
        }else{
            this.sentiment = "HPY";
        }
    }
}
