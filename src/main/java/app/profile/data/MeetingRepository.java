/*
 * Builds the requests behind an instant meeting and a user's profile, and returns each result as
 * LiveData. createMeetingForPerson sets up a one-hour "Meet Now" session for the signed-in user
 * and one other person. It stores that session and the enrollment list in the
 * AppshellConfiguration singleton. updateMeetingTemplate and enrollUsersInMeeting read that stored
 * state back, so they need createMeetingForPerson to run first. The remaining methods each build a
 * new request helper from the shared executors and Gson, and three wrap the call in a
 * NetworkResource to yield a Resource.
 */
package app.profile.data;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import com.google.gson.Gson;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.SessionInfo;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.TimeZonePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MeetingRepository {
	private final AppExecutors appExecutors;
	private final Gson gson;
	/**
	 * Meeting length added to the start time, set to 3600000 ms (one hour) in the constructor and
	 * never changed.
	 */
	private final long durationMillis;

	public final LiveData<ApiResponse<Boolean>> fetchEnrollmentStatus(String userId) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
		// Each call builds a new helper, so this class caches nothing between calls.
		AdvisorRemoval enrollmentStatus = new AdvisorRemoval(this.appExecutors);
		return enrollmentStatus.encodeHeaderValue(userId);
	}

	/**
	 * Expects the JSON text to hold "meeting" and "confExt" objects; a missing key or bad JSON
	 * raises JSONException, which escapes unwrapped through sneakyThrow.
	 */
	public final LiveData<ApiResponse<Boolean>> enrollUsersInMeeting(String responseJson) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(responseJson, "responseJson");
		try {
			JSONObject responseObject = new JSONObject(responseJson);

			JSONObject meetingObject = responseObject.getJSONObject("meeting");
			JSONObject confExtObject = responseObject.getJSONObject("confExt");

			// Stores the join URL in the shared configuration as a side effect, before any
			// enrollment request is sent.
			AppshellConfiguration.getInstance().setJoinUrl(confExtObject.getString("joinUrl"));

			String meetingId = meetingObject.getString("guid");

			// This is the list stored by createMeetingForPerson, so the people enrolled are the
			// ones from its most recent call.
			List<Lesson> persons = AppshellConfiguration.getInstance().getEnrollmentList();
			JSONArray personArr = new JSONArray();

			// Lesson fields carry person data in the layout createMeetingForPerson writes: url is
			// the email, duration the first name, description the last name, version the role and
			// code the display name.
			for(Lesson person : persons) {
				JSONObject jsonClosure = new JSONObject();
				jsonClosure.put("@type", "com.garrinix.mobile.centra.CentraUserTemplateMobile");
				jsonClosure.put("userGuid", null);
				jsonClosure.put("extUserGuid", person.getId());
				jsonClosure.put("email", person.getUrl());
				jsonClosure.put("firstName", person.getDuration());
				jsonClosure.put("lastName", person.getDescription());
				jsonClosure.put("role", person.getVersion());
				jsonClosure.put("displayName", person.getCode());
				jsonClosure.put("playbackOnly", false);
				personArr.put(jsonClosure);
			}

			// The request body is a two-element array, the tag "list" and then the people, e.g.
			// ["list",[{…},{…}]] for the usual two entries.
			JSONArray closureArr = new JSONArray();
			closureArr.put("list");
			closureArr.put(personArr);

			MeetingEnrollment meetingEnrollment = new MeetingEnrollment(this.appExecutors);
			String enrollmentArrToString = closureArr.toString();

			kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(enrollmentArrToString, "enrollmentArray.toString()");
			return meetingEnrollment.enroll(meetingId, enrollmentArrToString);
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Like fetchEnrollmentStatus, this passes the user id to a new helper and returns that
	 * helper's LiveData unchanged.
	 */
	public final LiveData<ApiResponse<Boolean>> fetchAttendeeStatus(String userId) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
		AdvisorFollow advisorFollow = new AdvisorFollow(this.appExecutors);
		return advisorFollow.encodeHeaderValue(userId);
	}

	public final LiveData<ApiResponse<Boolean>> fetchHostStatus(String userId) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
		ConnectionStatus connectionStatus = new ConnectionStatus(this.appExecutors);
		return connectionStatus.encodeHeaderValue(userId);
	}

	public final LiveData<ApiResponse<String>> fetchUserDisplayName(String userId) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
		PqScore pqScore = new PqScore(this.appExecutors);
		return pqScore.encodeHeaderValue(userId);
	}

	public final LiveData<ApiResponse<ProfileModel>> fetchUserProfile(String userId) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
		ProfileRepository profileRepository = new ProfileRepository(this.appExecutors, this.gson);
		return profileRepository.getProfile(userId, false);
	}

	public final LiveData<ApiResponse<Map<String, Boolean>>> fetchUserPermissions(String userId) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
		ProfileMetaDataRepository metaDataRepository = new ProfileMetaDataRepository(this.appExecutors, this.gson);
		return metaDataRepository.fetchProfileFunctions(userId);
	}

	public final LiveData<ApiResponse<String>> fetchUserEmail(String userId) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
		ProfileQrCode profileQrCode = new ProfileQrCode(this.appExecutors);
		return profileQrCode.encodeHeaderValue(userId);
	}

	/**
	 * Unlike fetchUserProfile, which always passes false, this passes the caller's forceUpdate
	 * through, and NetworkResource turns the ApiResponse into a Resource.
	 */
	public final LiveData<Resource<ProfileModel>> fetchUserProfileResource(final String userId, final boolean forceUpdate) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");

		NetworkResource<ProfileModel> resource = new NetworkResource<ProfileModel>() {
			@Override
			protected LiveData<ApiResponse<ProfileModel>> createCall() {
				// The static accessors give the anonymous subclass the outer instance's executors
				// and Gson.
				ProfileRepository profileRepository = new ProfileRepository(MeetingRepository.getAppExecutors(MeetingRepository.this), MeetingRepository.getGson(MeetingRepository.this));
				return profileRepository.getProfile(userId, forceUpdate);
			}
		};
		return resource.getResult();
	}

	public final LiveData<Resource<Boolean>> fetchUserFlagResource(final String userId) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");

		NetworkResource<Boolean> resource = new NetworkResource<Boolean>() {
			@Override
			protected LiveData<ApiResponse<Boolean>> createCall() {
				ProfilePicture profilePicture = new ProfilePicture(MeetingRepository.getAppExecutors(MeetingRepository.this));
				return profilePicture.encodeHeaderValue(userId);
			}
		};
		return resource.getResult();
	}

	/**
	 * Delegates to ProfilePictureRepository.loadProfilePicture, which uploads the named file for
	 * this user.
	 */
	public final LiveData<Resource<Boolean>> uploadProfilePicture(final String userId, final String fileName) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fileName, "fileName");
		NetworkResource<Boolean> resource = new NetworkResource<Boolean>() {
			@Override
			protected LiveData<ApiResponse<Boolean>> createCall() {
				ProfilePictureRepository pictureRepository = new ProfilePictureRepository(MeetingRepository.getAppExecutors(MeetingRepository.this));
				return pictureRepository.loadProfilePicture(userId, fileName);
			}
		};
		return resource.getResult();
	}

	public final LiveData<ApiResponse<String>> createMeetingForPerson(Lesson person) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(person, "person");

		SessionInfo meetingBean = new SessionInfo();
		long currentTime = System.currentTimeMillis();
		// For example, a start of 1,000,000 ms gives an end of 3,601,000 ms.
		long endTime = this.durationMillis + currentTime;
		meetingBean.setStartTime(currentTime);
		meetingBean.setEndTime(endTime);

		SimpleDateFormat format = LocalizedDate.createFormatter("yyyy/MM/dd/HH/mm");

		// The time strings use a fixed +05:30 offset whatever the device zone is, so an instant at
		// 00:00 UTC formats with hour 05 and minute 30.
		format.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));

		// The category and status fields hold the formatted start and end; updateMeetingTemplate
		// sends them as startTimeString and stopTimeString.
		meetingBean.setCategory(format.format(new Date(currentTime)));
		meetingBean.setStatus(format.format(new Date(endTime)));

		meetingBean.setTitle("Meet Now");

		Map timeZones = AppshellConfiguration.getInstance().getTimeZones();
		// If this key is absent, the subtitle stays null, and updateMeetingTemplate later writes
		// that null as the meeting's timeZone.
		TimeZonePair pair = (TimeZonePair)timeZones.get("tzone000000000000042");
		meetingBean.setSubtitle(pair != null?pair.getDisplayName():null);

		ArrayList<Lesson> personList = new ArrayList<>();
		// The first entry is the signed-in user, built from saved preferences with role "4"; the
		// caller's person is added second with role "1", which changes the passed object itself.
		Lesson savedProfile = new Lesson();
		AppPreferences preferences = AppPreferences.getInstance();
		savedProfile.setId(preferences.getString("userId"));
		savedProfile.setDuration(preferences.getString("firstName"));
		savedProfile.setDescription(preferences.getString("lastName"));
		savedProfile.setCode(preferences.getString("fullName"));
		savedProfile.setUrl(preferences.getString("profileEmail"));
		savedProfile.setVersion("4");
		personList.add(savedProfile);
		person.setVersion("1");
		personList.add(person);
		// Replaces any earlier enrollment list and meeting bean, so only the latest meeting's
		// state is kept for the calls that follow.
		AppshellConfiguration.getInstance().setEnrollmentList(personList);
		AppshellConfiguration.getInstance().setMeetingBean(meetingBean);

		EmeetingTemplate meetingTemplate = new EmeetingTemplate(this.appExecutors);
		return meetingTemplate.getServerUrl();
	}

	/**
	 * Edits the "event" and "meeting" objects inside the parsed template in place, then sends the
	 * whole template as text; the values come from the bean stored by createMeetingForPerson.
	 */
	public final LiveData<ApiResponse<String>> updateMeetingTemplate(final String responseJson) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(responseJson, "responseJson");
		try {
			JSONObject meetingTemplate = new JSONObject(responseJson);

			JSONObject jsonObject = meetingTemplate.getJSONObject("event");

			SessionInfo meetingBean = AppshellConfiguration.getInstance().getMeetingBean();
			jsonObject.put("name", meetingBean.getTitle());
			if (meetingBean.isEnabled()) {
				jsonObject.put("uninvitedAttendEnabled", true);
			} else {
				jsonObject.put("uninvitedAttendEnabled", false);
			}

			jsonObject = meetingTemplate.getJSONObject("meeting");

			jsonObject.put("timeZone", meetingBean.getSubtitle());
			// Start and stop are epoch milliseconds, sent alongside the formatted strings.
			jsonObject.put("startTime", meetingBean.getStartTime());
			jsonObject.put("stopTime", meetingBean.getEndTime());
			jsonObject.put("startTimeString", meetingBean.getCategory());
			jsonObject.put("stopTimeString", meetingBean.getStatus());

			EmeetingEvents meetingEvents = new EmeetingEvents(this.appExecutors);
			String meetingTemplate_ToString = meetingTemplate.toString();
			kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(meetingTemplate_ToString, "meetingTemplate.toString()");
			return meetingEvents.encodeHeaderValue(meetingTemplate_ToString);
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Only the executors and Gson are injected; the one-hour duration is fixed here.
	 */
	public MeetingRepository(AppExecutors appExecutors, Gson gson) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(gson, "gson");
		this.durationMillis = 3600000L;
		this.appExecutors = appExecutors;
		this.gson = gson;
	}

	/**
	 * Static accessor that lets the anonymous NetworkResource subclasses read the outer instance's
	 * executors.
	 */
	public static final AppExecutors getAppExecutors(MeetingRepository repository) {
		return repository.appExecutors;
	}

	public static final Gson getGson(MeetingRepository repository) {
		return repository.gson;
	}

	// rethrows a checked exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Type erasure removes this cast, so the original exception is thrown as is; the
		// RuntimeException return type lets call sites write "throw sneakyThrow(e)" to end a
		// branch.
		throw (T) thrown;
	}

}
