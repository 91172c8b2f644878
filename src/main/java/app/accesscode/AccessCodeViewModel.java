/*
 * Keeps the selected booking slot and turns two trigger LiveData values into repository calls, one
 * that generates an access code and one that posts bulk attendance. Setting a trigger makes its
 * switchMap read the stored userId and the current slot, then swap in the LiveData that the
 * repository returns, which observers of the matching result LiveData receive. A slot must be set
 * in selectedSession before either trigger fires, or the mapping throws NullPointerException.
 * switchMap only listens to a trigger while its result LiveData has an active observer, so the
 * result must be observed for a request to run.
 */
package app.accesscode;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.course.json.BookingSlot;
import app.instructor.classlist.InstructorClassRepository;
import app.network.resource.Resource;

import com.garrinix.util.PersistentStorage;

public final class AccessCodeViewModel extends ViewModel {
    private final InstructorClassRepository repository;
    /**
     * Starts with no value and is reached only through getCounter.
     */
    private MutableLiveData<Integer> counter;
    /**
     * Follows the LiveData from the most recent generateAccessCode call, because each new trigger
     * value replaces the previous source.
     */
    private final LiveData<Resource<String>> accessCodeResult;
    private final LiveData<Resource<String>> bulkResult;
    /**
     * Both mappings read this slot's owner id and assignment id, so it has to hold a value before
     * requestAccessCode or requestBulk is called.
     */
    private final MutableLiveData<BookingSlot> selectedSession;
    private final MutableLiveData<Boolean> accessCodeTrigger;
    private final MutableLiveData<Boolean> bulkTrigger;

    /**
     * Drives the switchMap over bulkTrigger built in the constructor, which calls
     * bulkAttendance.
     */
    public final void requestBulk() {
        // setValue dispatches even when the value is already true, so each call runs the mapping
        // again.
        this.bulkTrigger.setValue(true);
    }

    public final MutableLiveData<Integer> getCounter() {
        return this.counter;
    }

    public final LiveData<Resource<String>> getBulkResult() {
        return this.bulkResult;
    }

    public final MutableLiveData<BookingSlot> getSelectedSession() {
        return selectedSession;
    }

    public final LiveData<Resource<String>> getAccessCodeResult() {
        return this.accessCodeResult;
    }

    /**
     * Drives the switchMap over accessCodeTrigger built in the constructor, which calls
     * generateAccessCode.
     */
    public final void requestAccessCode() {
        // Repeated calls each emit, because MutableLiveData does not drop an unchanged value.
        this.accessCodeTrigger.setValue(true);
    }

    public AccessCodeViewModel(InstructorClassRepository instructorRepository) {
        super();
        this.repository = instructorRepository;
        this.counter = new MutableLiveData<>();
        this.selectedSession = new MutableLiveData<>();
        this.accessCodeTrigger = new MutableLiveData<>();
        this.bulkTrigger = new MutableLiveData<>();

        // Each trigger reruns the request for the currently selected session.
        LiveData data = Transformations.switchMap(this.accessCodeTrigger, new Function() {
            // Bridges the raw Function interface by casting the input and forwarding to the typed
            // overload below.
            @Override
            public Object apply(Object input) {
                return apply((Boolean) input);
            }

            public final LiveData<Resource<String>> apply(Boolean trigger) {
                InstructorClassRepository repo = AccessCodeViewModel.this.repository;
                // The user id is read from persistent storage on every trigger, so a stored id
                // that changes applies to the next request.
                String instructorId = PersistentStorage.getInstance().getString("userId");
                BookingSlot session = AccessCodeViewModel.this.getSelectedSession().getValue();
                // With no slot selected, the request fails with NullPointerException instead of
                // producing a result.
                if (session == null) {
                    throw new NullPointerException();
                }

                String classId = session.getOwnerId();
                session = AccessCodeViewModel.this.getSelectedSession().getValue();
                if (session == null) {
                    throw new NullPointerException();
                }

                // The arguments go in this order: instructor id, class id taken from the slot's
                // owner id, and the slot's assignment id used as the session id.
                return repo.generateAccessCode(instructorId, classId, session.getAssignmentId());
            }
        });
        this.accessCodeResult = data;

        // Same lookup as the access code mapping, but it goes to bulkAttendance.
        LiveData data1 = Transformations.switchMap(this.bulkTrigger, new Function() {
            @Override
            public Object apply(Object input) {
                return apply((Boolean) input);
            }

            public final LiveData<Resource<String>> apply(Boolean trigger) {
                InstructorClassRepository repo = AccessCodeViewModel.this.repository;
                String instructorId = PersistentStorage.getInstance().getString("userId");
                BookingSlot session = AccessCodeViewModel.this.getSelectedSession().getValue();
                if (session == null) {
                    throw new NullPointerException();
                }

                String classId = session.getOwnerId();
                session = AccessCodeViewModel.this.getSelectedSession().getValue();
                if (session == null) {
                    throw new NullPointerException();
                }

                // Same arguments as the access code mapping: stored userId, owner id, then
                // assignment id.
                return repo.bulkAttendance(instructorId, classId, session.getAssignmentId());
            }
        });
        this.bulkResult = data1;
    }
}
