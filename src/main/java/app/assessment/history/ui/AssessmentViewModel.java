package app.assessment.history.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import app.assessment.AssessmentHistoryChildren;
import app.network.resource.paging.Listing;
import app.network.resource.paging.NetworkState;
import competency.recommendation.repository.CompetencyRepository;

import javax.inject.Inject;

import kotlin.Pair;

/**
 * The skill assessment screens' model: the pages of past assessments of one skill for one user,
 * keyed by (userId, skillId), and the page text, page number and comments that the assessment
 * form binds.
 */
public class AssessmentViewModel extends ViewModel {

    private static final int PAGE_SIZE = 10;

    private final MutableLiveData<Pair<String, String>> assessmentKey = new MutableLiveData<>();
    private final LiveData<Listing<AssessmentHistoryChildren>> listing;
    private final LiveData<PagedList<AssessmentHistoryChildren>> historyList;
    private final LiveData<NetworkState> networkState;
    private final MutableLiveData<String> pageText = new MutableLiveData<>();
    private final MutableLiveData<String> pageNumberInput = new MutableLiveData<>();
    private final MutableLiveData<String> comments = new MutableLiveData<>();

    @Inject
    public AssessmentViewModel(final CompetencyRepository repository) {
        listing = Transformations.map(assessmentKey,
                key -> repository.getPagedAssessments(PAGE_SIZE, key.getFirst(), key.getSecond()));
        historyList = Transformations.switchMap(listing, Listing::getPagedList);
        networkState = Transformations.switchMap(listing, Listing::getNetworkState);
    }

    /** A new key starts a new paged list of that user's assessments of that skill. */
    public void updateAssessmentKey(Pair<String, String> key) {
        assessmentKey.setValue(key);
    }

    /** Retries the failed load of the current list; does nothing before a key is set. */
    public void retry() {
        Listing<AssessmentHistoryChildren> current = listing.getValue();
        if (current != null) {
            current.getRetry().invoke();
        }
    }

    public LiveData<PagedList<AssessmentHistoryChildren>> getHistoryList() {
        return historyList;
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public MutableLiveData<String> getPageText() {
        return pageText;
    }

    public MutableLiveData<String> getPageNumberInput() {
        return pageNumberInput;
    }

    public MutableLiveData<String> getComments() {
        return comments;
    }
}
