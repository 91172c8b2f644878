/*
 * Backs a screen that creates a check-in task. It holds a title for the screen to bind and
 * forwards each submission to CheckinRepository.createTask.
 */
package app.checkin.note.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrinix.util.AppshellConfiguration;

import app.network.resource.Resource;
import app.assessment.CheckinRepository;

import kotlin.jvm.internal.Intrinsics;

public final class CheckInNoteViewModel extends ViewModel {
    private final CheckinRepository checkInsRepository;
    private final MutableLiveData<String> title;

    public CheckInNoteViewModel(CheckinRepository checkInsRepository) {
        Intrinsics.checkParameterIsNotNull(checkInsRepository, "checkInsRepository");
        this.checkInsRepository = checkInsRepository;
        this.title = new MutableLiveData();
    }

    // a co-owner equal to the user is sent as no co-owner
    public final LiveData<Resource<String>> submitCheckIn(String userId, String coOwnerId, String title) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(title, "title");
        // The title goes through escapeJs with true as its second argument, where the note screen
        // passes false. For example, userId u1 with coOwnerId u1 sends null, a null coOwnerId
        // stays null, and coOwnerId u2 is sent unchanged.
        return this.checkInsRepository.createTask(userId, Intrinsics.areEqual(coOwnerId, userId) ? null : coOwnerId, AppshellConfiguration.getInstance().escapeJs(title, true));
    }

    public final MutableLiveData<String> getTitle() {
        return this.title;
    }
}
