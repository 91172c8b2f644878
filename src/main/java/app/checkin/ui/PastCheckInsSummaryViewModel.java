/*
 * Holds the screen's editable state (the check-in bean, per-topic comment edits and the overall
 * comment) and turns each refresh call into a post of that state. refresh sets refreshTrigger to
 * true. switchMap then runs PostCheckInFunction, which reads the bean, itemComments and comment at
 * that moment and returns the repository's LiveData, exposed as summaryResult. setCheckInBean must
 * come before any editing, since it resets comment.
 */
package app.checkin.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.garrinix.spc.model.Lesson;

import app.assessment.AgendaTopic;
import app.assessment.CheckInConversationBean;
import app.assessment.CheckinRepository;
import app.network.resource.ApiLiveData;
import app.network.resource.Resource;

import java.util.ArrayList;
import java.util.HashMap;

public final class PastCheckInsSummaryViewModel extends ViewModel {
    private CheckInConversationBean checkInBean;
    /**
     * Keyed by topic name; the fragment changes this map directly through getItemComments, and a
     * copy of its values is posted.
     */
    private final HashMap<String, AgendaTopic> itemComments;
    private boolean managerAccess;
    private androidx.lifecycle.MutableLiveData<Boolean> refreshTrigger;
    /**
     * Built once in the constructor from refreshTrigger; while it is observed, each trigger value
     * leads to a post.
     */
    private final LiveData<Resource<CheckInConversationBean>> summaryResult;
    private String comment = "";
    private final CheckinRepository repository;

    /* Posts the check-in with the collected comments once a refresh is triggered. */
    static final class PostCheckInFunction implements Function<Boolean, LiveData<Resource<CheckInConversationBean>>> {
        final PastCheckInsSummaryViewModel viewModel;

        PostCheckInFunction(PastCheckInsSummaryViewModel pastCheckInsSummaryViewModel) {
            this.viewModel = pastCheckInsSummaryViewModel;
        }

        @Override
        public final LiveData<Resource<CheckInConversationBean>> apply(Boolean bool) {
            LiveData<Resource<CheckInConversationBean>> postCheckin;
            // Only true starts a post; false yields ApiLiveData.Companion.create() instead. A null
            // bean or person gives null ids, which are passed on as they are.
            if (bool.booleanValue()) {
                CheckinRepository repository = PastCheckInsSummaryViewModel.getRepository(this.viewModel);
                CheckInConversationBean checkInBean = this.viewModel.getCheckInBean();
                Lesson checkInOfPerson = checkInBean != null ? checkInBean.getCheckInOfPerson() : null;
                String personId = checkInOfPerson != null ? checkInOfPerson.getId() : null;
                CheckInConversationBean conversationBean = this.viewModel.getCheckInBean();
                // The item edits are copied into a new list, so later changes to the map do not
                // alter the list handed to postCheckin.
                postCheckin = repository.postCheckin(false, personId, conversationBean != null ? conversationBean.getConversationId() : null, new ArrayList<AgendaTopic>(this.viewModel.getItemComments().values()), this.viewModel.getComment());
            } else {
                postCheckin = ApiLiveData.Companion.create();
            }
            return postCheckin;
        }
    }

    public PastCheckInsSummaryViewModel(CheckinRepository checkinRepository) {
        this.repository = checkinRepository;
        this.refreshTrigger = new androidx.lifecycle.MutableLiveData<>();
        this.itemComments = new HashMap<>();
        // switchMap drops the previous source whenever the trigger gets a new value, and it only
        // evaluates while summaryResult has an active observer.
        LiveData<Resource<CheckInConversationBean>> result = Transformations.switchMap(this.refreshTrigger, new PastCheckInsSummaryViewModel.PostCheckInFunction(this));
        this.summaryResult = result;
    }

    public static final CheckinRepository getRepository(PastCheckInsSummaryViewModel pastCheckInsSummaryViewModel) {
        return pastCheckInsSummaryViewModel.repository;
    }

    public final CheckInConversationBean getCheckInBean() {
        return this.checkInBean;
    }

    public final LiveData<Resource<CheckInConversationBean>> getSummaryResult() {
        return this.summaryResult;
    }

    public final HashMap<String, AgendaTopic> getItemComments() {
        return this.itemComments;
    }

    public final String getComment() {
        return this.comment;
    }

    public final boolean hasManagerAccess() {
        return this.managerAccess;
    }

    /**
     * Sets true on every call, so each call posts again, even when nothing has changed.
     */
    public final void refresh() {
        this.refreshTrigger.setValue((Boolean) true);
    }

    public final void setComment(String str) {
        this.comment = str;
    }

    /**
     * Also resets comment to the bean's time string, or to "" for a null bean or value, which
     * discards any typed comment.
     */
    public final void setCheckInBean(CheckInConversationBean checkInConversationBean) {
        this.checkInBean = checkInConversationBean;
        String str = null;
        if (checkInConversationBean != null) {
            str = checkInConversationBean.getCheckInConversationTimeStr();
        }
        if (str == null) {
            str = "";
        }
        this.comment = str;
    }

    public final void setManagerAccess(boolean z) {
        this.managerAccess = z;
    }
}
