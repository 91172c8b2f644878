/*
 * Keeps the current class id for an instructor's class screen and loads that class's data through
 * the repository. sessionDetail is a switchMap over the class id, so each emitted id loads class
 * info again. The other loaders call the repository directly with the current id and throw
 * NullPointerException when no id is set, so setClassId has to come first. The modified and
 * forceSave flags are plain fields that callers set and read. forceReload sets both flags and
 * re-emits the id.
 */
package app.attendance;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.course.json.ClassDetails;
import app.instructor.classlist.InstructorClassRepository;
import app.network.resource.ApiLiveData;
import app.network.resource.Resource;

import com.garrinix.spc.model.LocalizedDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class AttendanceViewModel extends ViewModel {
    private final InstructorClassRepository repository;
    private final MutableLiveData<String> classId;
    private MutableLiveData<LocalizedDate> status;
    private final LiveData<Resource<ClassDetails>> sessionDetail;
    private boolean modified;
    private boolean forceSave;

    public final void setModified(boolean modified) {
        this.modified = modified;
    }

    public final LiveData<String> getClassId() {
        return this.classId;
    }

    public final MutableLiveData<LocalizedDate> getStatus() {
        return this.status;
    }

    /**
     * Nothing is cached here: each call goes to the repository again with the current id.
     */
    public final LiveData<Resource<Boolean>> getSessionAccess() {
        InstructorClassRepository repo = this.repository;
        String id = this.getClassId().getValue();
        if (id == null) {
            throw new NullPointerException();
        }

        return repo.checkClassStatus(id);
    }

    public final LiveData<Resource<ArrayList<String>>> getLearnerIds() {
        InstructorClassRepository repo = this.repository;
        String id = this.getClassId().getValue();
        if (id == null) {
            throw new NullPointerException();
        }

        return repo.loadClassRoster(id);
    }

    public final LiveData<Resource<ClassDetails>> getSessionDetail() {
        return this.sessionDetail;
    }

    public final boolean getModified() {
        return this.modified;
    }

    public final boolean getForceSave() {
        return this.forceSave;
    }

    public final LiveData<Resource<Object>> getSessionSummary() {
        InstructorClassRepository repo = this.repository;
        String id = this.getClassId().getValue();
        if (id == null) {
            throw new NullPointerException();
        }

        return repo.loadClassSummary(id);
    }

    // Re-emits the current class id so that the session detail is loaded again.
    public final void refreshClassId() {
        String id = this.classId.getValue();
        // The null check stops a null id from being emitted, since that would make the switchMap
        // swap in an empty ApiLiveData.
        if (id != null) {
            this.classId.setValue(id);
        }
    }

    public final void setClassId(String sessionId) {
        // An equal id is ignored, so setting the same class twice does not reload details;
        // refreshClassId or forceReload does that.
        if (!Objects.equals(this.classId.getValue(), sessionId)) {
            this.classId.setValue(sessionId);
        }

    }

    public final void setForceSave(boolean forceSave) {
        this.forceSave = forceSave;
    }

    /**
     * forceSave takes the argument while modified is always set to true, then the id is re-emitted
     * so class info loads again.
     */
    public final void forceReload(boolean force) {
        this.forceSave = force;
        this.modified = true;
        String value = this.classId.getValue();
        if (value != null) {
            this.classId.setValue(value);
        }
    }

    /**
     * The status type, date and params are passed through unchanged; only the class id is added
     * from this view model.
     */
    public final LiveData<Resource<Integer>> loadAttendance(String statusType, LocalizedDate scheduledDate, HashMap<String, String> params) {
        InstructorClassRepository repo = this.repository;
        String id = this.getClassId().getValue();
        if (id == null) {
            throw new NullPointerException();
        }

        return repo.updateDeliveryStatus(id, statusType, scheduledDate, params);
    }

    public AttendanceViewModel(InstructorClassRepository instructorRepository) {
        super();
        this.repository = instructorRepository;
        this.classId = new MutableLiveData();
        LiveData details = Transformations.switchMap(this.getClassId(), new Function() {
            @Override
            public Object apply(Object input) {
                return apply((String)input);
            }

            public final LiveData<Resource<ClassDetails>> apply(String classId) {
                // A null id skips the repository and uses ApiLiveData.Companion.create() instead.
                return classId == null ? (LiveData)ApiLiveData.Companion.create() : AttendanceViewModel.this.repository.loadClassInfo(classId);
            }
        });
        this.sessionDetail = details;
        this.status = new MutableLiveData();
    }
}
