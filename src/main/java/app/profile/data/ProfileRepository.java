/*
 * Fetches one user's profile as JSON over HTTP GET and turns it into a ProfileModel delivered
 * through LiveData. getProfile picks the full-profile or team-only URL and fills in the user id.
 * When the network is up, it parses the response with Gson and maps it through toProfile; for the
 * logged-in user it also caches the raw JSON encrypted on disk and stores the profile image URL.
 * When offline, only the logged-in user can be served, from that cache. toProfile calls one
 * private mapper per profile section, and they read the same API model independently.
 */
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

    /**
     * Passed to ComputableLiveData in getProfile; not used anywhere else here.
     */
    private final AppExecutors appExecutors;
    /**
     * Parses both the live response and the cached JSON into ProfileApiModel, so both sources go
     * through the same mapping.
     */
    private final Gson gson;

    /**
     * Format template whose single %s takes the user id; it asks for every profile section the
     * mappers below read.
     */
    private final String fullProfileUrl = "/Saba/api/people/%s/profile:(Person,Education,Centra,ImInfo,Objective,CoreProfile,Language,JobInfo,Team,HRInfo,SecondaryAddress,CareerInterest,OptionalRoles,RequiredRoles,InternalWorkHistory,ExternalWorkHistory)";
    /**
     * Same template but asks only for the Team section, so the other sections usually come back
     * absent and their mappers yield empty lists or nulls.
     */
    private final String teamProfileUrl = "/Saba/api/people/%s/profile:Team";

    public ProfileRepository(AppExecutors appExecutors, Gson gson) {
        this.appExecutors = appExecutors;
        this.gson = gson;
    }

    /**
     * profileApiModel must not be null, because each mapper calls getProfile() on it directly. A
     * missing profile or elements object is tolerated. Mapped list sections (career interests,
     * education, messages, languages, work history) are never null, only empty. Single sections,
     * the raw address, the team and the two role lists can be null.
     */
    public final ProfileModel toProfile(ProfileApiModel profileApiModel){
        ProfileModel.CentraMeeting centraMeeting = mapCentraMeeting(profileApiModel);
        ProfileModel.HRInfo hrInfo = mapHrInfo(profileApiModel);
        ProfileModel.JobInfo jobInfo = mapJobInfo(profileApiModel);
        ProfileModel.Objective objective = mapObjective(profileApiModel);
        ProfileModel.Person person = mapPersonDetails(profileApiModel);
        ProfileApiModel.Profile.Elements.SecondaryAddress address = getSecondaryAddress(profileApiModel);
        // Team is passed through as the raw API object: the first team entry, or null when the
        // list is absent or empty.
        ProfileApiModel.Profile.Elements.Team team = profileApiModel.getProfile() == null || profileApiModel.getProfile().getElements() == null ||  profileApiModel.getProfile().getElements().getTeamList() == null || profileApiModel.getProfile().getElements().getTeamList().isEmpty() ? null:profileApiModel.getProfile().getElements().getTeamList().get(0);
        List<ProfileModel.CareerInterest> careerInterests = mapCareerInterests(profileApiModel);
        List<ProfileModel.Education> educations = mapEducation(profileApiModel);
        List<ProfileModel.InstantMessage> instantMessages = mapInstantMessages(profileApiModel);
        List<ProfileModel.Language> languages = mapLanguages(profileApiModel);
        // Optional and required roles are handed over unmapped and unsorted, so unlike the mapped
        // lists they stay null when the service omits them.
        List<Object> optionalRoles = profileApiModel.getProfile() == null || profileApiModel.getProfile().getElements() == null ? null : profileApiModel.getProfile().getElements().getOptionalRolesList();
        List<Object> requiredRoles = profileApiModel.getProfile() == null || profileApiModel.getProfile().getElements() == null ? null : profileApiModel.getProfile().getElements().getRequiredRolesList();
        List<ProfileModel.WorkHistory> workHistory = mapWorkHistory(profileApiModel);
        return new ProfileModel(centraMeeting,hrInfo,jobInfo,objective,person,address,team,careerInterests,educations,instantMessages,languages,optionalRoles,requiredRoles,workHistory);
    }

    /**
     * teamOnly selects teamProfileUrl over fullProfileUrl. The returned LiveData carries either
     * success with a mapped profile or an error.
     */
    public final LiveData<ApiResponse<ProfileModel>> getProfile(final String userId,final boolean teamOnly) {

        // The whole fetch-or-read runs inside loadFromDisk. The anonymous subclass's getLiveData()
        // is what callers observe.
        return new ComputableLiveData<ApiResponse<ProfileModel>>( appExecutors) {

            @Override
            protected ApiResponse<ProfileModel> loadFromDisk() {
                // A Ref holder lets the anonymous callback below assign the result that this
                // method returns.
                final Ref.ObjectRef<ApiResponse<ProfileModel>> resultRef = new Ref.ObjectRef<>();
                // Seeded with an error so every path that never assigns a success still returns an
                // error. That covers being offline for another user, an unreadable cache, or
                // showError.
                resultRef.element=ApiResponse.Companion.error(new Throwable("errorMessage"));
                String url = teamOnly ? teamProfileUrl : fullProfileUrl;

                // A live request is made only when the app reports a network connection. Otherwise
                // the method falls back to the encrypted cache.
                if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()){
                    // String.format puts the user id into the %s, e.g. userId "42" with teamOnly
                    // true gives "/Saba/api/people/42/profile:Team".
                    executeRequest(String.format(url,userId), "GET",null,
                            null,null,null,
                            "application/json",true,null,null,false,true,
                            new ResponseCallback() {
                        // Receives the response body as text. Parsing, mapping, caching and the
                        // image update all happen before success is set, so a failure in any of
                        // them ends as an error instead.
                        @Override
                        public void showMessage(String response) {
                            try {
                                ProfileApiModel result = gson.fromJson(response, ProfileApiModel.class);
                                ProfileModel profile = toProfile(result);
                                // Caching and the image update happen only when the requested id
                                // equals the stored "userId", so viewing another person never
                                // overwrites the logged-in user's cache.
                                if (userId.equals(PersistentStorage.getInstance().getString("userId"))){
                                    String path = AppshellConfiguration.getInstance().getStoragePath() + "/LOGGED_IN_USER_PROFILE.json";
                                    // Stores the raw JSON, not the mapped model, passing the
                                    // stored user id. The offline branch reads it back with that
                                    // same id and re-runs toProfile.
                                    FileCrypto.INSTANCE.writeEncrypted(path,response,PersistentStorage.getInstance().getString("userId"));
                                    // Reads the image from the first raw person entry, null when
                                    // the profile, elements or person list is missing or empty.
                                    ProfileApiModel.Profile.Elements.Person first = result.getProfile() == null || result.getProfile().getElements() == null || result.getProfile().getElements().getPersonList() == null || result.getProfile().getElements().getPersonList().isEmpty() ?
                                            null : result.getProfile().getElements().getPersonList().get(0);
                                    // the photo URL wins, the image URL is the fallback
                                    String profileImage = first == null ? null : first.getPhotoUrl();
                                    if (profileImage == null) {
                                        profileImage = first == null ? null : first.getImageUrl();
                                    }
                                    // Overwritten on every successful load of the logged-in user,
                                    // even with null when neither URL is present.
                                    PersistentStorage.getInstance().putString("profileImg", profileImage);
                                }
                                // Reached only if nothing above threw. A failed cache write
                                // therefore turns an otherwise good response into an error.
                                resultRef.element = ApiResponse.Companion.success(profile);
                            } catch (Exception e) {
                                // Any exception from Gson, toProfile, the file write or storage
                                // goes through the same error path as a failed request.
                                showError(e);
                            }
                        }

                        // Also called by MobileRequest on request failure. It replaces the seeded
                        // error with the actual Throwable.
                        @Override
                        public void showError(Throwable t) {
                            // Last writer wins: an error set here replaces whatever resultRef
                            // held.
                            resultRef.element = ApiResponse.Companion.error(t);
                        }
                    });
                } else if (userId.equals(PersistentStorage.getInstance().getString("userId"))){
                    // Offline branch. Only the logged-in user's own profile is available,
                    // decrypted with the stored user id.
                    final String path = AppshellConfiguration.getInstance().getStoragePath() + "//LOGGED_IN_USER_PROFILE.json";
                    String res = FileCrypto.INSTANCE.readDecrypted(path,PersistentStorage.getInstance().getString("userId"));
                    ProfileApiModel result =  null;
                    try {
                        // A parse failure leaves result null, so the seeded error is returned.
                        result = gson.fromJson(res, ProfileApiModel.class);
                    } catch (Exception e){
                        // an unreadable cache leaves the error result in place
                    }
                    // A cached document that parses is mapped exactly like a live response, so
                    // offline and online profiles have the same shape.
                    if (result != null){
                        resultRef.element = ApiResponse.Companion.success(toProfile(result));
                    }
                }
                // Returns whatever the callback or the cache branch last assigned, or the seeded
                // error.
                return resultRef.element;
            }
        }.getLiveData();
    }

    /**
     * Keeps the API order with no sorting. A null entry still yields a CareerInterest whose
     * description and job type are both null, so the output has as many items as the input list.
     */
    private List<ProfileModel.CareerInterest> mapCareerInterests(ProfileApiModel profileApi) {
        List<ProfileModel.CareerInterest> interests = new ArrayList<>();
        // The raw Collection is only checked for null or empty. The typed list is fetched again
        // for the loop.
        Collection careerInterestList = profileApi.getProfile()==null || profileApi.getProfile().getElements() == null ? null : profileApi.getProfile().getElements().getCareerInterestList();
        if (careerInterestList != null && !careerInterestList.isEmpty()){
            for (ProfileApiModel.Profile.Elements.CareerInterest interest : profileApi.getProfile().getElements().getCareerInterestList()){
                // The job type is reduced to its display name; a missing job type gives null
                // rather than failing.
                interests.add(new ProfileModel.CareerInterest(interest == null ? null : interest.getDescription(),
                        interest == null ? null : interest.getJobType() == null ? null : interest.getJobType().getDisplayName()));
            }
        }
        // An empty list, never null, when the section is absent.
        return interests;
    }

    /**
     * Built from the first person entry only. The objective (summary) and the external sites come from the first core
     * profile entry, and are null when that list is missing, empty or starts with null. Returns
     * null when there is no first person.
     */
    private ProfileModel.Person mapPersonDetails(ProfileApiModel profileApi) {
        ProfileModel.Person person = null;
        Collection personList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getPersonList());
                if (personList != null && !personList.isEmpty()) {
                    // Only index 0 is used. Any further person entries are ignored, and a null
                    // first entry leaves person null.
                    ProfileApiModel.Profile.Elements.Person first = profileApi.getProfile().getElements().getPersonList().get(0);
                    if (first != null) {
                        // The core profile is looked up independently of the person list and feeds
                        // the summary and external sites.
                        ProfileApiModel.Profile.Elements.CoreProfile core = profileApi.getProfile().getElements().getCoreProfileList() == null || profileApi.getProfile().getElements().getCoreProfileList().isEmpty() ? null : profileApi.getProfile().getElements().getCoreProfileList().get(0);
                        // Nested objects (location, manager, company, timezone) are flattened to
                        // display names, and the manager also gives its id. Each nested object
                        // that is null gives null for its field instead of failing.
                        person = new ProfileModel.Person(first.getId(), first.getFullName(), first.getJobTitle(), first.getAddress(),
                                first.getLocation() == null ? null : first.getLocation().getDisplayName(), first.getManager() == null ? null : first.getManager().getDisplayName(),
                                first.getManager() == null ? null : first.getManager().getId(), first.getEmail(), first.getWorkPhone(), first.getHomePhone(), first.getFax(),
                                first.getFirstName(), first.getMiddleName(), first.getLastName(), first.getPqScore(), first.getPersonNumber(), first.getPhotoUrl(), first.getImageUrl(),
                                first.getGuid(), first.getUsername(), first.getCompany() == null ? null : first.getCompany().getDisplayName(),
                                core == null ? null : core.getSummary(), first.getTimezone() == null ? null : first.getTimezone().getDisplayName(),
                                core == null ? null : core.getExternalSites(), first.getCustomValues());
                    }
                }

        return person;
    }

    /**
     * Takes the first HR entry only, null when the list is absent, empty or starts with null. Date
     * of birth uses the date's getDate() value, and ethnicity, gender and religion become display
     * names.
     */
    private ProfileModel.HRInfo mapHrInfo(ProfileApiModel profileApi) {
        ProfileModel.HRInfo hrRecord = null;
        Collection hrInfo = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getHrInfoList());
                if (hrInfo != null && !hrInfo.isEmpty()) {
                    ProfileApiModel.Profile.Elements.HrInfo record = profileApi.getProfile().getElements().getHrInfoList().get(0);
                    if (record != null) {
                        hrRecord = new ProfileModel.HRInfo(record.getDateOfBirth() == null ? null :record.getDateOfBirth().getDate(),
                                record.getEthnicity()== null ? null :record.getEthnicity().getDisplayName(),
                                record.getGender()== null ? null :record.getGender().getDisplayName(),
                                record.getLegalId(),
                                record.getReligion()== null ? null : record.getReligion().getDisplayName());
                    }
                }

        return hrRecord;
    }

    /**
     * Returns the first secondary address as the raw API object without mapping. A null first
     * entry comes back as null.
     */
    private ProfileApiModel.Profile.Elements.SecondaryAddress getSecondaryAddress(ProfileApiModel profileApi) {
        ProfileApiModel.Profile.Elements.SecondaryAddress address = null;
        Collection addList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getSecondaryAddressList());
                if (addList != null && !addList.isEmpty()) {
                    address = profileApi.getProfile().getElements().getSecondaryAddressList().get(0);
                }

        return address;
    }

    /**
     * Maps every entry, including null ones, into messages whose fields are then all null. Service
     * becomes its display name, and address and preferred flag are copied.
     */
    private List<ProfileModel.InstantMessage> mapInstantMessages(ProfileApiModel profileApi) {
        List<ProfileModel.InstantMessage> nodes = new ArrayList<>();
        Collection instantMessageList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getInstantMessageList());
        if (instantMessageList != null && !instantMessageList.isEmpty()) {
            for ( ProfileApiModel.Profile.Elements.InstantMessage rec: profileApi.getProfile().getElements().getInstantMessageList()) {
                ProfileModel.InstantMessage message = new ProfileModel.InstantMessage(rec == null ? null : rec.getService()== null ? null :
                        rec.getService().getDisplayName(),rec == null ? null :rec.getAddress(),rec == null ? null : rec.getIsPreferred());
                nodes.add(message);
            }
        }
        // Collections.sort is stable, so entries with equal flags keep API order. For example,
        // preferred flags [false, true, null] become [true, false, null].
        if (nodes.size() > 1)
            Collections.sort(nodes,new DescendingValueComparator());
        return nodes;
    }

    /**
     * Each entry, null or not, yields one Education. completionPercent is turned into text only
     * when present, so a missing percent stays null rather than becoming "null". The completion
     * date is passed twice, as getDate() and as getTime().
     */
    private List<ProfileModel.Education> mapEducation(ProfileApiModel profileApi) {
        List<ProfileModel.Education> nodes = new ArrayList<>();
        Collection educationList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getEducationList());
        if (educationList != null && !educationList.isEmpty()) {
            for (ProfileApiModel.Profile.Elements.Education rec: profileApi.getProfile().getElements().getEducationList()) {
                ProfileModel.Education education = new ProfileModel.Education(rec == null ? null : rec.getId(),rec == null || rec.getCompletionPercent() == null ? null : String.valueOf(rec.getCompletionPercent()),rec == null ? null : rec.getInstitutionType() == null ? null :
                        rec.getInstitutionType().getDisplayName(),rec == null ? null : rec.getInstituteLov() == null ? null :
                        rec.getInstituteLov().getDisplayName(),rec == null ? null : rec.getDegree() == null ? null :
                        rec.getDegree().getDisplayName(),rec == null ? null : rec.getMajorLov() == null ? null :
                        rec.getMajorLov().getDisplayName(),rec == null ? null : rec.getCompletionDate() == null ? null :
                        rec.getCompletionDate().getDate(),rec == null ? null : rec.getCompletionDate() == null ? null : rec.getCompletionDate().getTime());
                nodes.add(education);
            }
        }
        // Ascending by completion date with null dates first; equal dates keep API order.
        if (nodes.size() > 1)
            Collections.sort(nodes,new AscendingKeyComparator());
        return nodes;
    }
    /**
     * Merges external and internal history into one list. The final constructor argument is false
     * for external and true for internal entries.
     */
    private List<ProfileModel.WorkHistory> mapWorkHistory(ProfileApiModel profileApi) {
        List<ProfileModel.WorkHistory> nodes = new ArrayList<>();
        Collection historyList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getExternalWorkHistoryList());
        if (historyList != null && !historyList.isEmpty()) {
            for (ProfileApiModel.Profile.Elements.ExternalWorkHistory rec: profileApi.getProfile().getElements().getExternalWorkHistoryList()) {
                // External entries use the company name, and only the first industry and first job
                // function as display names. The manager name and id are null.
                ProfileModel.WorkHistory external = new ProfileModel.WorkHistory(rec == null ? null :rec.getCompany() == null ? null : rec.getCompany().getDisplayName(),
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
        // Reuses the same variable for the internal list; the external entries already added stay
        // in nodes.
        historyList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getInternalWorkHistoryList());
        if (historyList != null && !historyList.isEmpty()) {
            for (ProfileApiModel.Profile.Elements.InternalWorkHistory rec: profileApi.getProfile().getElements().getInternalWorkHistoryList()) {
                // the job's title, then its name, then the plain job title
                String jobTitle = rec == null ? null : rec.getJob() == null ? null : rec.getJob().getTitle();
                if (jobTitle == null) {
                    jobTitle = rec == null ? null : rec.getJob() == null ? null : rec.getJob().getDisplayName();
                }
                if (jobTitle == null) {
                    jobTitle = rec == null ? null : rec.getJobTitle();
                }
                // Internal entries use the organization name and a location display name, and
                // carry the manager's name and id. Industry and job function are null.
                ProfileModel.WorkHistory internal = new ProfileModel.WorkHistory(rec == null ? null :rec.getOrganization() == null ? null : rec.getOrganization().getDisplayName(),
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
        // Latest end date first, nulls last, e.g. end values 100, null, 300 become 300, 100, null.
        // The sort is stable, so ties keep external before internal.
        if (nodes.size() > 1)
            Collections.sort(nodes,new DescendingEndDateComparator());
        return nodes;
    }



    /**
     * First meeting entry only, null when the list is absent, empty or starts with null. The user
     * id is turned into text with String.valueOf while the other fields are copied.
     */
    private ProfileModel.CentraMeeting mapCentraMeeting(ProfileApiModel profileApi) {
        ProfileModel.CentraMeeting meeting = null;
        Collection meetingList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getCentraMeetingList());
                if (meetingList != null && !meetingList.isEmpty()) {
                    ProfileApiModel.Profile.Elements.CentraMeeting record = profileApi.getProfile().getElements().getCentraMeetingList().get(0);
                    if (record != null)
                        meeting = new ProfileModel.CentraMeeting(record.getLogin(),String.valueOf(record.getUserId()),record.getFirstName(),record.getLastName(),
                                record.getAccountId(),record.getServerUrl(),record.getEmail());
                }

        return meeting;
    }

    /**
     * First objective entry only. Created and updated dates are reduced to getDate(), and a
     * missing date gives null.
     */
    private ProfileModel.Objective mapObjective(ProfileApiModel profileApi) {
        ProfileModel.Objective objective = null;
        Collection objectiveList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getObjectiveList());
                if (objectiveList != null && !objectiveList.isEmpty()) {
                    ProfileApiModel.Profile.Elements.Objective record = profileApi.getProfile().getElements().getObjectiveList().get(0);
                    if (record != null)
                        objective = new ProfileModel.Objective(record.getCreatedBy(),record.getCreatedOn() == null ?null : record.getCreatedOn().getDate(),
                                record.getDescription(),record.getUpdatedOn() == null ? null : record.getUpdatedOn().getDate());
                }

        return objective;
    }

    /**
     * First job-info entry only. Department, job type, location and organization are each reduced
     * to a display name, or null when absent.
     */
    private ProfileModel.JobInfo mapJobInfo(ProfileApiModel profileApi) {
        ProfileModel.JobInfo jobInfo = null;
        Collection jobInfoList = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getJobInfoList());
                if (jobInfoList != null && !jobInfoList.isEmpty()) {
                    ProfileApiModel.Profile.Elements.JobInfo info = profileApi.getProfile().getElements().getJobInfoList().get(0);
                    if (info != null) jobInfo = new ProfileModel.JobInfo(info.getDepartment() == null ? null : info.getDepartment().getDisplayName(),
                            info.getJobType() == null ? null : info.getJobType().getDisplayName(),info.getLocation() == null ? null : info.getLocation().getDisplayName(),
                            info.getOrganization() == null ? null : info.getOrganization().getDisplayName());
                }

        return jobInfo;
    }


    /**
     * One Language per entry, null entries included. Reading, speaking and writing levels and the
     * language become display names, and the fourth constructor argument is always null.
     */
    private List<ProfileModel.Language> mapLanguages(ProfileApiModel profileApi) {
        List<ProfileModel.Language> languages =  new ArrayList<>();
        Collection languageRecords  = (profileApi.getProfile() == null || profileApi.getProfile().getElements() == null ? null :
                profileApi.getProfile().getElements().getLanguageList());
                if (languageRecords != null && !languageRecords.isEmpty()) {
                    for ( ProfileApiModel.Profile.Elements.Language rec : profileApi.getProfile().getElements().getLanguageList()){
                        ProfileModel.Language language = new ProfileModel.Language(rec == null ? null : rec.getReadingLevel() == null ? null : rec.getReadingLevel().getDisplayName(),rec == null ? null : rec.getSpeakingLevel() == null ? null : rec.getSpeakingLevel().getDisplayName(),rec == null ? null : rec.getWritingLevel() == null ? null : rec.getWritingLevel().getDisplayName(),null,rec == null ? null : rec.getLanguage() == null ? null : rec.getLanguage().getDisplayName());
                        languages.add(language);
                    }
                }
        // Sorted by speaking level ascending with nulls first; the stable sort keeps API order for
        // equal levels.
        if (languages.size() > 1)
            Collections.sort(languages, new AscendingLevelComparator());
        return languages;
    }
}
