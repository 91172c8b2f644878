/*
 * Holds the state for confirming learners and sends enrollment updates through the injected
 * attendance repository, returning its LiveData for the caller to observe.
 */
package app.learner.confirm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import app.learner.model.AttendanceRepository;
import app.learner.model.LearnerListApiModel;
import app.course.json.BookingSlot;
import app.network.resource.Resource;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class LearnerListViewModel extends ViewModel {
    private final AttendanceRepository repository;
    /**
     * Created empty in the constructor and handed out as the same mutable instance by
     * getSelectedLearners, so callers change it in place.
     */
    private final List<LearnerListApiModel.LearnerModel> selectedLearners;

    public LearnerListViewModel(AttendanceRepository attendanceRepository) {
        Intrinsics.checkParameterIsNotNull(attendanceRepository, "repository");
        this.repository = attendanceRepository;
        this.selectedLearners = new ArrayList();
    }

    /**
     * The learners passed in here, not the held selection, are what the repository receives; flag
     * is forwarded unchanged.
     */
    public final LiveData<Resource<Object>> enrollLearners(BookingSlot bookingSlot, List<LearnerListApiModel.LearnerModel> list,boolean flag) {
        Intrinsics.checkParameterIsNotNull(bookingSlot, "sessionBean");
        Intrinsics.checkParameterIsNotNull(list, "selectedLearners");
        return repository.updateAttendance(bookingSlot, list, flag);
    }

    public final List<LearnerListApiModel.LearnerModel> getSelectedLearners() {
        return selectedLearners;
    }
}
