package app.profile.data;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FileCrypto;
import com.garrinix.util.PersistentStorage;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Loads a person's profile through MobileRequest and maps the API model into Profile. List sections
 * come back as lists, and single sections as their first entry or null.
 */
public final class ProfileRepository extends MobileRequest {

    private final AppExecutors appExecutors;
    private final Gson gson;

    /**
     * The %s takes the user id. teamProfileUrl requests only the Team element, so a team-only load
     * leaves every other section null or empty.
     */
    private final String fullProfileUrl = "/Saba/api/people/%s/profile:(Person,Education,Centra,ImInfo,Objective,CoreProfile,Language,JobInfo,Team,HRInfo,SecondaryAddress,CareerInterest,OptionalRoles,RequiredRoles,InternalWorkHistory,ExternalWorkHistory)";
    private final String teamProfileUrl = "/Saba/api/people/%s/profile:Team";

    public ProfileRepository(AppExecutors appExecutors, Gson gson) {
        this.appExecutors = appExecutors;
        this.gson = gson;
    }

    /**
     * Never returns null. An absent section becomes null, or an empty list for mapped lists. Roles
     * pass through unmapped and are null when the profile or its elements are missing.
     */
    public final Profile toProfile(ProfileApi profileApiModel){
        Profile.CentraMeeting centraMeeting = mapCentraMeeting(profileApiModel);
        Profile.HRInfo hrInfo = mapHrInfo(profileApiModel);
        Profile.JobInfo jobInfo = mapJobInfo(profileApiModel);
        Profile.Objective objective = mapObjective(profileApiModel);
        Profile.Person person = mapPersonDetails(profileApiModel);
        ProfileApi.Profile.Elements.SecondaryAddress address = getSecondaryAddress(profileApiModel);
        // Only the first team entry is kept.
        ProfileApi.Profile.Elements.Team team = profileApiModel.getProfile() == null || profileApiModel.getProfile().getElements() == null ||  profileApiModel.getProfile().getElements().getTeamList() == null || profileApiModel.getProfile().getElements().getTeamList().isEmpty() ? null:profileApiModel.getProfile().getElements().getTeamList().get(0);
        List<Profile.CareerInterest> careerInterests = mapCareerInterests(profileApiModel);
        List<Profile.Education> educations = mapEducation(profileApiModel);
        List<Profile.InstantMessage> instantMessages = mapInstantMessages(profileApiModel);
        List<Profile.Language> languages = mapLanguages(profileApiModel);
        List<Object> optionalRoles = profileApiModel.getProfile() == null || profileApiModel.getProfile().getElements() == null ? null : profileApiModel.getProfile().getElements().getOptionalRolesList();
        List<Object> requiredRoles = profileApiModel.getProfile() == null || profileApiModel.getProfile().getElements() == null ? null : profileApiModel.getProfile().getElements().getRequiredRolesList();
        List<Profile.WorkHistory> workHistory = mapWorkHistory(profileApiModel);
        return new Profile(centraMeeting,hrInfo,jobInfo,objective,person,address,team,careerInterests,educations,instantMessages,languages,optionalRoles,requiredRoles,workHistory);
    }

    /**
     * Online, the network is always asked, even for the logged-in user. The cached file is read
     * only when offline, and only for the logged-in user.
     */
    public final LiveData<ApiResponse<Profile>> getProfile(final String userId,final boolean teamOnly) {

        return new ComputableLiveData<ApiResponse<Profile>>( appExecutors) {

            @Override
            protected ApiResponse<Profile> loadFromDisk() {
                // The callbacks write the outcome here. It starts as an error, so offline for
                // another user, or an unreadable cache, returns an error. Only what is set by the
                // time executeRequest returns is returned.
                final Ref.ObjectRef<ApiResponse<Profile>> resultRef = new Ref.ObjectRef<>();
                resultRef.element=ApiResponse.Companion.error(new Throwable("errorMessage"));
                String url = teamOnly ? teamProfileUrl : fullProfileUrl;

                if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()){
                    executeRequest(String.format(url,userId), "GET",null,
                            null,null,null,
                            "application/json",true,null,null,false,true,
                            new ResponseCallback() {
                        @Override
                        public void showMessage(String response) {
                            try {
                                // Any exception from parsing, mapping, writing the cache or
                                // storing the image goes to showError, so the whole result becomes
                                // an error even after the profile was mapped.
                                ProfileApi result = gson.fromJson(response, ProfileApi.class);
                                Profile profile = toProfile(result);
                                // Only the logged-in user's own profile is cached. The raw
                                // response text is written, so the offline branch parses it with
                                // the same mapping.
                                if (userId.equals(PersistentStorage.getInstance().getString("userId"))){
                                    String path = AppshellConfiguration.getInstance().getStoragePath() + "/LOGGED_IN_USER_PROFILE.json";
                                    // The same stored user id is passed here and to readDecrypted
                                    // below.
                                    FileCrypto.INSTANCE.writeEncrypted(path,response,PersistentStorage.getInstance().getString("userId"));
                                    ProfileApi.Profile.Elements.Person first = result.getProfile() == null || result.getProfile().getElements() == null || result.getProfile().getElements().getPersonList() == null ?
                                            null : result.getProfile().getElements().getPersonList().get(0);
                                    // the photo URL wins, the image URL is the fallback
                                    String profileImage = first == null ? null : first.getPhotoUrl();
                                    if (profileImage == null) {
                                        profileImage = first == null ? null : first.getImageUrl();
                                    }
                                    // Called even when both URLs are null.
                                    PersistentStorage.getInstance().putString("profileImg", profileImage);
                                }
                                resultRef.element = ApiResponse.Companion.success(profile);
                            } catch (Exception e) {
                                showError(e);
                            }
                        }

                        @Override
                        public void showError(Throwable t) {
                            resultRef.element = ApiResponse.Companion.error(t);
                        }
                    });
                } else if (userId.equals(PersistentStorage.getInstance().getString("userId"))){
                    // Offline, only the logged-in user can be served, from the file written in the
                    // online branch. Other users keep the initial error.
                    final String path = AppshellConfiguration.getInstance().getStoragePath() + "//LOGGED_IN_USER_PROFILE.json";
                    String res = FileCrypto.INSTANCE.readDecrypted(path,PersistentStorage.getInstance().getString("userId"));
                    ProfileApi result =  null;
                    try {
                        // Gson returns null for null or empty text, so such a read also leaves the
                        // error result in place through the null check below.
                        result = gson.fromJson(res, ProfileApi.class);
                    } catch (Exception e){
                        // an unreadable cache leaves the error result in place
                    }
                    if (result != null){
                        resultRef.element = ApiResponse.Companion.success(toProfile(result));
                    }
                }
                return resultRef.element;
            }
        }.getLiveData();
    }

    /**
     * Never returns null. A null entry still adds an interest with null fields instead of being
     * skipped.
     */
    private List<Profile.CareerInterest> mapCareerInterests(ProfileApi profileApi) {
        List<Profile.CareerInterest> interests = new ArrayList<>();
        Collection careerInterestList = profileApi.getProfile()==null || profileApi.getProfile().getElements() == null ? null : profileApi.getProfile().getElements().getCareerInterestList();
        if (careerInterestList != null && !careerInterestList.isEmpty()){
            for (ProfileApi.Profile.Elements.CareerInterest interest : profileApi.getProfile().getElements().getCareerInterestList()){
                interests.add(new Profile.CareerInterest(interest == null ? null : interest.getDescription(),
                        interest == null ? null : interest.getJobType() == null ? null : interest.getJobType().getDisplayName()));
            }
        }
        return interests;
    }

    /**
     * Built from the first person entry only. Summary and competencies come from the first core
     * profile entry, and are null when that list is missing, empty or starts with null. Returns
     * null when there is no first person.
     */
    private Profile.Person mapPersonDetails(ProfileApi profileApi) {
        Profile.Person person = null;
        Collection personList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getPersonList());
                if (personList != null && !personList.isEmpty()) {
                    ProfileApi.Profile.Elements.Person first = profileApi.getProfile().getElements().getPersonList().get(0);
                    if (first != null) {
                        person = new Profile.Person(first.getFirstName(),first.getLastName(),first.getUsername(),
                                first.getAddress(),first.getLocation() == null ? null : first.getLocation().getDisplayName(),first.getCompany() ==null ? null : first.getCompany().getDisplayName(),first.getCompany()== null ? null :first.getCompany().getId(),first.getEmail(),first.getWebsite(),
                                first.getLocale(),first.getFax(),first.getHomePhone(),first.getMobilePhone(),first.getMiddleName(),first.getStatusCode(),first.getPersonNumber(),first.getPhotoUrl(),first.getImageUrl(),first.getJobTitle(),first.getWorkPhone(),first.getManager()== null ? null : first.getManager().getDisplayName(),
                                (profileApi.getProfile().getElements().getCoreProfileList() == null || profileApi.getProfile().getElements().getCoreProfileList().isEmpty() || profileApi.getProfile().getElements().getCoreProfileList().get(0) == null) ? null : profileApi.getProfile().getElements().getCoreProfileList().get(0).getSummary(),
                                first.getTimezone() == null ? null : first.getTimezone().getDisplayName(),
                                (profileApi.getProfile().getElements().getCoreProfileList() == null || profileApi.getProfile().getElements().getCoreProfileList().isEmpty() || profileApi.getProfile().getElements().getCoreProfileList().get(0) == null) ? null : profileApi.getProfile().getElements().getCoreProfileList().get(0).getCompetencies(),
                                first.getCustomValues());
                    }
                }

        return person;
    }

    /**
     * First HR record only. Returns null when the list is missing, empty or starts with null.
     */
    private Profile.HRInfo mapHrInfo(ProfileApi profileApi) {
        Profile.HRInfo hrRecord = null;
        Collection hrInfo = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getHrInfoList());
                if (hrInfo != null && !hrInfo.isEmpty()) {
                    ProfileApi.Profile.Elements.HrInfo record = profileApi.getProfile().getElements().getHrInfoList().get(0);
                    if (record != null) {
                        hrRecord = new Profile.HRInfo(record.getDateOfBirth() == null ? null :record.getDateOfBirth().getDate(),
                                record.getEthnicity()== null ? null :record.getEthnicity().getDisplayName(),
                                record.getGender()== null ? null :record.getGender().getDisplayName(),
                                record.getLegalId(),
                                record.getReligion()== null ? null : record.getReligion().getDisplayName());
                    }
                }

        return hrRecord;
    }

    /**
     * Returns the first API entry unmapped, and that entry may itself be null.
     */
    private ProfileApi.Profile.Elements.SecondaryAddress getSecondaryAddress(ProfileApi profileApi) {
        ProfileApi.Profile.Elements.SecondaryAddress address = null;
        Collection addList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getSecondaryAddressList());
                if (addList != null && !addList.isEmpty()) {
                    address = profileApi.getProfile().getElements().getSecondaryAddressList().get(0);
                }

        return address;
    }

    /**
     * One message per entry, null entries included. Never returns null.
     */
    private List<Profile.InstantMessage> mapInstantMessages(ProfileApi profileApi) {
        List<Profile.InstantMessage> nodes = new ArrayList<>();
        Collection instantMessageList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getInstantMessageList());
        if (instantMessageList != null && !instantMessageList.isEmpty()) {
            for ( ProfileApi.Profile.Elements.InstantMessage rec: profileApi.getProfile().getElements().getInstantMessageList()) {
                Profile.InstantMessage message = new Profile.InstantMessage(rec == null ? null : rec.getService()== null ? null :
                        rec.getService().getDisplayName(),rec == null ? null :rec.getAddress(),rec == null ? null : rec.getIsPreferred());
                nodes.add(message);
            }
        }
        // Higher isPreferred values come first. Nulls compare lowest and go last. Collections.sort
        // is stable, so ties keep response order.
        if (nodes.size() > 1)
            Collections.sort(nodes,new DescendingValueComparator());
        return nodes;
    }

    private List<Profile.Education> mapEducation(ProfileApi profileApi) {
        List<Profile.Education> nodes = new ArrayList<>();
        Collection educationList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getEducationList());
        if (educationList != null && !educationList.isEmpty()) {
            for (ProfileApi.Profile.Elements.Education rec: profileApi.getProfile().getElements().getEducationList()) {
                // String.valueOf turns a null record or percent into the text "null", not a null
                // reference.
                Profile.Education education = new Profile.Education(rec == null ? null : rec.getId(),String.valueOf(rec == null ? null :rec.getCompletionPercent()),rec == null ? null : rec.getInstitutionType() == null ? null :
                        rec.getInstitutionType().getDisplayName(),rec == null ? null : rec.getInstituteLov() == null ? null :
                        rec.getInstituteLov().getDisplayName(),rec == null ? null : rec.getDegree() == null ? null :
                        rec.getDegree().getDisplayName(),rec == null ? null : rec.getMajorLov() == null ? null :
                        rec.getMajorLov().getDisplayName(),rec == null ? null : rec.getCompletionDate() == null ? null :
                        rec.getCompletionDate().getDate(),rec == null ? null : rec.getCompletionDate() == null ? null : rec.getCompletionDate().getTime());
                nodes.add(education);
            }
        }
        // Earliest completion date first. Entries without a date compare lowest and go to the
        // front.
        if (nodes.size() > 1)
            Collections.sort(nodes,new AscendingKeyComparator());
        return nodes;
    }
    /**
     * External rows are added first, carry no manager and pass false as the last argument.
     * Internal rows carry no industry or job function and pass true.
     */
    private List<Profile.WorkHistory> mapWorkHistory(ProfileApi profileApi) {
        List<Profile.WorkHistory> nodes = new ArrayList<>();
        Collection historyList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getExternalWorkHistoryList());
        if (historyList != null && !historyList.isEmpty()) {
            for (ProfileApi.Profile.Elements.ExternalWorkHistory rec: profileApi.getProfile().getElements().getExternalWorkHistoryList()) {
                // Only the first industry and the first job function are kept.
                Profile.WorkHistory external = new Profile.WorkHistory(rec == null ? null :rec.getCompany() == null ? null : rec.getCompany().getDisplayName(),
                        rec == null ? null : rec.getEndDate() == null ? null :rec.getEndDate().getDate(),
                        rec == null ? null : rec.getEndDate() == null ? null :rec.getEndDate().getTime(),
                        rec == null ? null :rec.getId(),rec == null ? null : rec.getIndustries() == null ? null :
                        rec.getIndustries() == null || rec.getIndustries().isEmpty() ? null : rec.getIndustries().get(0) == null ? null : rec.getIndustries().get(0).getDisplayName(),rec == null ? null :rec.getJobFunctions()== null ||
                        rec.getJobFunctions().isEmpty() ? null : rec.getJobFunctions().get(0) == null ? null : rec.getJobFunctions().get(0).getDisplayName(),rec == null ? null :
                        rec.getJobTitle(),rec == null ? null :
                        rec.getLocation(),rec == null ? null :
                        rec.getResponsibilities(),rec == null ? null : rec.getStartDate() == null ? null :
                        rec.getStartDate().getDate(),null,null,false);
                nodes.add(external);
            }
        }
        // The same variable is reused for the internal list. External rows already added stay in
        // nodes.
        historyList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getInternalWorkHistoryList());
        if (historyList != null && !historyList.isEmpty()) {
            for (ProfileApi.Profile.Elements.InternalWorkHistory rec: profileApi.getProfile().getElements().getInternalWorkHistoryList()) {
                // the job's title, then its name, then the plain job title
                String jobTitle = rec == null ? null : rec.getJob() == null ? null : rec.getJob().getTitle();
                if (jobTitle == null) {
                    jobTitle = rec == null ? null : rec.getJob() == null ? null : rec.getJob().getDisplayName();
                }
                if (jobTitle == null) {
                    jobTitle = rec == null ? null : rec.getJobTitle();
                }
                Profile.WorkHistory internal = new Profile.WorkHistory(rec == null ? null :rec.getOrganization() == null ? null : rec.getOrganization().getDisplayName(),
                        rec == null ? null :rec.getEndDate() == null ? null :rec.getEndDate().getDate(),
                        rec == null ? null : rec.getEndDate() == null ? null :rec.getEndDate().getTime(),
                        rec == null ? null :rec.getId(),null,null,
                        jobTitle,rec == null ? null :
                        rec.getLocation() == null ? null :
                        rec.getLocation().getDisplayName(),rec == null ? null :
                        rec.getResponsibilities(),rec == null ? null : rec.getStartDate() == null ? null :
                        rec.getStartDate().getDate(),rec == null ? null :
                        rec.getManager() == null ? null :
                        rec.getManager().getDisplayName(),rec == null ? null :
                        rec.getManager() == null ? null :
                        rec.getManager().getId(),true);
                nodes.add(internal);
            }
        }
        // Latest end date first. Rows without an end date go last, and the stable sort keeps
        // external rows before internal ones on ties.
        if (nodes.size() > 1)
            Collections.sort(nodes,new DescendingEndDateComparator());
        return nodes;
    }



    private Profile.CentraMeeting mapCentraMeeting(ProfileApi profileApi) {
        Profile.CentraMeeting meeting = null;
        Collection meetingList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getCentraMeetingList());
                if (meetingList != null && !meetingList.isEmpty()) {
                    ProfileApi.Profile.Elements.CentraMeeting record = profileApi.getProfile().getElements().getCentraMeetingList().get(0);
                    // First meeting entry only. String.valueOf turns a null user id into the text
                    // "null".
                    if (record != null)
                        meeting = new Profile.CentraMeeting(record.getLogin(),String.valueOf(record.getUserId()),record.getFirstName(),record.getLastName(),
                                record.getAccountId(),record.getServerUrl(),record.getEmail());
                }

        return meeting;
    }

    private Profile.Objective mapObjective(ProfileApi profileApi) {
        Profile.Objective objective = null;
        Collection objectiveList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getObjectiveList());
                if (objectiveList != null && !objectiveList.isEmpty()) {
                    ProfileApi.Profile.Elements.Objective record = profileApi.getProfile().getElements().getObjectiveList().get(0);
                    // First objective only. Returns null when the list is missing, empty or starts
                    // with null.
                    if (record != null)
                        objective = new Profile.Objective(record.getCreatedBy(),record.getCreatedOn() == null ?null : record.getCreatedOn().getDate(),
                                record.getDescription(),record.getUpdatedOn() == null ? null : record.getUpdatedOn().getDate());
                }

        return objective;
    }

    private Profile.JobInfo mapJobInfo(ProfileApi profileApi) {
        Profile.JobInfo jobInfo = null;
        Collection jobInfoList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getJobInfoList());
                if (jobInfoList != null && !jobInfoList.isEmpty()) {
                    ProfileApi.Profile.Elements.JobInfo info = profileApi.getProfile().getElements().getJobInfoList().get(0);
                    // First job info only. Returns null when the list is missing, empty or starts
                    // with null.
                    if (info != null) jobInfo = new Profile.JobInfo(info.getDepartment() == null ? null : info.getDepartment().getDisplayName(),
                            info.getJobType() == null ? null : info.getJobType().getDisplayName(),info.getLocation() == null ? null : info.getLocation().getDisplayName(),
                            info.getOrganization() == null ? null : info.getOrganization().getDisplayName());
                }

        return jobInfo;
    }


    private List<Profile.Language> mapLanguages(ProfileApi profileApi) {
        List<Profile.Language> languages =  new ArrayList<>();
        Collection languageRecords  = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getLanguageList());
                // Never returns null. A null entry still adds a language with null fields.
                if (languageRecords != null && !languageRecords.isEmpty()) {
                    for ( ProfileApi.Profile.Elements.Language rec : profileApi.getProfile().getElements().getLanguageList()){
                        Profile.Language language = new Profile.Language(rec == null ? null : rec.getReadingLevel() == null ? null : rec.getReadingLevel().getDisplayName(),rec == null ? null : rec.getSpeakingLevel() == null ? null : rec.getSpeakingLevel().getDisplayName(),rec == null ? null : rec.getWritingLevel() == null ? null : rec.getWritingLevel().getDisplayName(),rec == null ? null : rec.getId(),rec == null ? null : rec.getLanguage() == null ? null : rec.getLanguage().getDisplayName());
                        languages.add(language);
                    }
                }
        // Ascending by speaking level. Entries without one compare lowest and go first.
        if (languages.size() > 1)
            Collections.sort(languages, new AscendingLevelComparator());
        return languages;
    }
}
