/*
 * Two trigger LiveData feed the cached streams. Each id written to userId is passed by switchMap
 * to four repository calls, and each id written to profileTrigger goes to
 * fetchUserProfileResource. The remaining MutableLiveData fields hold screen state that the
 * screens set and read themselves. The one-shot methods hand back the repository's LiveData
 * without keeping it. ProfileBindingModel packs its constructor arguments into one array that its
 * getters read by position.
 */
package app.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.network.resource.ApiResponse;
import app.network.resource.Resource;
import app.profile.data.MeetingRepository;
import app.profile.data.ProfileModel;

import com.garrinix.spc.model.Lesson;

import java.util.Map;

import javax.inject.Inject;

/**
 * Shared by the profile screen and its tabs and section screens (they take it from the parent
 * fragment). Posting a person id to userId loads that person's profile, privacy settings, follow
 * status and PQ score; the other calls run one request each through MeetingRepository.
 */
public final class ProfileViewModel extends ViewModel {

    private final MeetingRepository repository;
    /**
     * A switchMap runs only while its result is observed, and a new id drops the previous id's
     * source, so observers see only the latest person's answers.
     */
    private final MutableLiveData<String> userId = new MutableLiveData<>();
    /**
     * Writing here refreshes only profileDetail. Posting a person to userId does not reload
     * profileDetail, and writing here does not reload the other four streams.
     */
    private final MutableLiveData<String> profileTrigger = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<String> uploadMessage = new MutableLiveData<>();
    /**
     * getIsBusy hands out this same object as read-only LiveData, so a value set through
     * getLoadingState shows there too.
     */
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isOnline = new MutableLiveData<>();
    private final MutableLiveData<ProfileBindingModel> bindingModel = new MutableLiveData<>();
    private final LiveData<ApiResponse<ProfileModel>> profileResource;
    private final LiveData<ApiResponse<Map<String, Boolean>>> profileMetaData;
    private final LiveData<ApiResponse<Boolean>> actionStatus;
    private final LiveData<ApiResponse<String>> pqScore;
    /**
     * profileDetail carries a Resource with its status, while the four streams above carry raw
     * ApiResponse values.
     */
    private final LiveData<Resource<ProfileModel>> profileDetail;

    @Inject
    public ProfileViewModel(MeetingRepository repository) {
        this.repository = repository;
        // Each switchMap observes userId on its own, so one new id starts up to four repository
        // calls, one per observed stream.
        profileResource = Transformations.switchMap(userId, id -> repository.fetchUserProfile(id));
        profileMetaData = Transformations.switchMap(userId, id -> repository.fetchUserPermissions(id));
        actionStatus = Transformations.switchMap(userId, id -> repository.fetchHostStatus(id));
        pqScore = Transformations.switchMap(userId, id -> repository.fetchUserDisplayName(id));
        // fetchUserProfileResource always gets false from here.
        profileDetail = Transformations.switchMap(profileTrigger, id -> repository.fetchUserProfileResource(id, false));
    }

    public MutableLiveData<String> getUserId() {
        return userId;
    }

    public MutableLiveData<String> getProfileTrigger() {
        return profileTrigger;
    }

    public MutableLiveData<Boolean> getSaveSuccess() {
        return saveSuccess;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<String> getUploadMessage() {
        return uploadMessage;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public MutableLiveData<Boolean> getIsOnline() {
        return isOnline;
    }

    /** True while a picture is loading. */
    public LiveData<Boolean> getIsBusy() {
        return loadingState;
    }

    public MutableLiveData<ProfileBindingModel> getBindingModel() {
        return bindingModel;
    }

    public LiveData<ApiResponse<ProfileModel>> getProfileResource() {
        return profileResource;
    }

    public LiveData<ApiResponse<Map<String, Boolean>>> getProfileMetaData() {
        return profileMetaData;
    }

    /** Whether the signed-in user follows the person. */
    public LiveData<ApiResponse<Boolean>> getActionStatus() {
        return actionStatus;
    }

    public LiveData<ApiResponse<String>> getPqScore() {
        return pqScore;
    }

    public LiveData<Resource<ProfileModel>> getProfileDetail() {
        return profileDetail;
    }

    /** Follows the person. */
    public LiveData<ApiResponse<Boolean>> checkProfileExists(String personId) {
        // Each call asks the repository again, and the view model keeps no reference to the
        // result, so the caller must observe the returned LiveData itself; the same holds for the
        // calls below.
        return repository.fetchAttendeeStatus(personId);
    }

    /** Stops following the person. */
    public LiveData<ApiResponse<Boolean>> isProfileComplete(String personId) {
        return repository.fetchEnrollmentStatus(personId);
    }

    /** The URL of the person's QR code image. */
    public LiveData<ApiResponse<String>> fetchUserDisplayName(String personId) {
        return repository.fetchUserEmail(personId);
    }

    /** Removes the person's profile picture. */
    public LiveData<Resource<Boolean>> getVerificationStatus(String personId) {
        return repository.fetchUserFlagResource(personId);
    }

    public LiveData<Resource<Boolean>> uploadFile(String personId, String fileName) {
        return repository.uploadProfilePicture(personId, fileName);
    }

    /** Meet now, step 1: a meeting template for the signed-in user and the person. */
    public LiveData<ApiResponse<String>> submitPersonProfile(Lesson person) {
        // The steps are not chained here: the caller observes each result and passes its string on
        // to the next step.
        return repository.createMeetingForPerson(person);
    }

    /** Meet now, step 2: the meeting event made from the template. */
    public LiveData<ApiResponse<String>> parseProfileResponse(String templateJson) {
        return repository.updateMeetingTemplate(templateJson);
    }

    /** Meet now, step 3: both people enrolled in the created meeting. */
    public LiveData<ApiResponse<Boolean>> submitProfileResponse(String meetingJson) {
        return repository.enrollUsersInMeeting(meetingJson);
    }

    /** What the profile header and the section cards show; a null field hides its view. */
    public static final class ProfileBindingModel {
        /**
         * Values sit in constructor order, 35 in all, so each getter's index is its parameter's
         * position minus one: bio, the seventh, is values[6], and address, the twenty-sixth, is
         * values[25].
         */
        private final String[] values;

        public ProfileBindingModel(String imageUrl, String fullName, String title, String pqScore,
                String managerId, String managerName, String bio, String language, String work,
                String businessContact, String messenger, String social, String education,
                String meeting, String interest, String personal, String career,
                String imageOneTag, String imageTwoTag, String imageThreeTag, String imageFourTag,
                String jobTitle, String organisation, String schoolName, String major,
                String address, String textTwoTag, String shortTermAspiration,
                String shortTermTargetDate, String longTermAspiration, String longTermTargetDate,
                String textTwoText, String secondaryText, String aspirationJobTitle,
                String aspirationDescription) {
            // Adding, removing or reordering a parameter shifts every later index, so the getters
            // below must move with it.
            values = new String[]{imageUrl, fullName, title, pqScore, managerId, managerName, bio,
                    language, work, businessContact, messenger, social, education, meeting,
                    interest, personal, career, imageOneTag, imageTwoTag, imageThreeTag,
                    imageFourTag, jobTitle, organisation, schoolName, major, address, textTwoTag,
                    shortTermAspiration, shortTermTargetDate, longTermAspiration,
                    longTermTargetDate, textTwoText, secondaryText, aspirationJobTitle,
                    aspirationDescription};
        }

        public String getBio() { return values[6]; }
        public String getLanguage() { return values[7]; }
        public String getWork() { return values[8]; }
        public String getBusinessContact() { return values[9]; }
        public String getMessenger() { return values[10]; }
        public String getSocial() { return values[11]; }
        public String getEducation() { return values[12]; }
        public String getMeeting() { return values[13]; }
        public String getInterest() { return values[14]; }
        public String getPersonal() { return values[15]; }
        public String getCareer() { return values[16]; }
        public String getImageOneTag() { return values[17]; }
        public String getImageTwoTag() { return values[18]; }
        public String getImageThreeTag() { return values[19]; }
        public String getImageFourTag() { return values[20]; }
        public String getAddress() { return values[25]; }
        public String getTextTwoTag() { return values[26]; }
        /**
         * textTwoText is the thirty-second argument, after longTermTargetDate, so it does not sit
         * next to textTwoTag at index 26.
         */
        public String getTextTwoText() { return values[31]; }
    }
}
