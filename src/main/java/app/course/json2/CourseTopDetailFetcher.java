/*
 * Loads the requirement list tied to one certification ID for the current learner, from the
 * network when connected and otherwise from the body cached by an earlier response. loadFromDisk
 * fills both URL placeholders, then either sends a GET whose CourseTopDetailCallback fills a
 * shared holder, or parses the stored JSON itself. The holder starts as an error, and that is what
 * is returned if no callback has set it by the time the request call returns.
 */
package app.course.json2;

import android.text.TextUtils;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;

import com.garrinix.spc.model.RequirementList;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.PersistentStorage;

import kotlin.jvm.internal.Ref;

public final class CourseTopDetailFetcher extends ComputableLiveData<ApiResponse<RequirementList>> {
    final CourseTopDetailRepository repository;
    final String courseId;

    CourseTopDetailFetcher(CourseTopDetailRepository repository, String courseId, AppExecutors appExecutors) {
        super(appExecutors);
        this.repository = repository;
        this.courseId = courseId;
    }

    @Override
    protected ApiResponse<RequirementList> loadFromDisk() {
        String urlPath = repository.detailPath.replace("%COURSE_ID%", courseId);
        String loginIdOrUserId;
        AppshellConfiguration config = AppshellConfiguration.getInstance();
        String personIdOfTeamMember = config.getPersonIdOfTeamMember();
        // A non-empty team member person ID is used in place of the stored user ID; e.g. member M2
        // and course C7 give .../learner/M2/sections:(requirers)?certificationid=C7.
        if (!TextUtils.isEmpty(personIdOfTeamMember)) {
            loginIdOrUserId = AppshellConfiguration.getInstance().getPersonIdOfTeamMember();
        } else {
            loginIdOrUserId = PersistentStorage.getInstance().get("userId");
        }
        String urlPath2 = urlPath.replace("%MY_USER_ID%", loginIdOrUserId);
        Ref.ObjectRef<ApiResponse<RequirementList>> diskListWrapper = new Ref.ObjectRef<>();
        diskListWrapper.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
        AppshellConfiguration config2 = AppshellConfiguration.getInstance();
        if (config2.isNetworkConnectedActivity()) {
            CourseTopDetailRepository.sendRequestFor(repository, String.format(urlPath2), "GET", null, null, null, null,
                    "application/json", true, null, null, false,
                    true, new CourseTopDetailCallback(this, diskListWrapper));
        } else {
            // Offline with nothing usable cached, a null parse result gives empty.
            String detailJsonString = PersistentStorage.getInstance().get(repository.getKey(courseId));
            RequirementList detail = this.repository.parse(detailJsonString);
            diskListWrapper.element = detail != null ? ApiResponse.Companion.success(detail) : ApiResponse.Companion.empty();
        }


        return diskListWrapper.element;
    }
}
