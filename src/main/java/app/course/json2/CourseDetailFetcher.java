/*
 * Loads one course's detail for the current learner, from the network when connected and from the
 * cached copy otherwise. loadFromDisk fills the repository's URL template, then either sends a GET
 * whose CourseDetailCallback writes into a shared holder, or parses the JSON stored under the
 * repository key. The holder is preset to an error, and that value is returned when no callback
 * has set it by the time the request call returns.
 */
package app.course.json2;

import android.text.TextUtils;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;

import com.garrinix.spc.model.CourseDetailBean;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.PersistentStorage;

import kotlin.jvm.internal.Ref;

public final class CourseDetailFetcher extends ComputableLiveData<ApiResponse<CourseDetailBean>> {

    final CourseDetailRepository repository;
    final String courseId;
    final boolean latestVersion;

    CourseDetailFetcher(CourseDetailRepository repository, String courseId, boolean getLatestVersion, AppExecutors appExecutors) {
        super(appExecutors);
        this.repository = repository;
        this.courseId = courseId;
        this.latestVersion = getLatestVersion;
    }

    @Override
    protected ApiResponse<CourseDetailBean> loadFromDisk() {
        String urlPath = this.repository.detailPath;
        urlPath = urlPath.replace("%COURSE_ID%", courseId);

        String loginIdOrUserId;
        AppshellConfiguration config = AppshellConfiguration.getInstance();
        String personIdOfTeamMember = config.getPersonIdOfTeamMember();
        // When a team member's person ID is set, it takes the place of the signed-in user's stored
        // ID, so the details are fetched for that person.
        if (!TextUtils.isEmpty(personIdOfTeamMember)) {
            loginIdOrUserId = AppshellConfiguration.getInstance().getPersonIdOfTeamMember();
        } else {
            loginIdOrUserId = PersistentStorage.getInstance().get("userId");
        }
        urlPath = urlPath.replace("%MY_USER_ID%", loginIdOrUserId);
        // The suffix starts with & because the template already carries a query; e.g. course C7,
        // user U3 and latestVersion give a URL ending in
        // learnerId=U3&checkForCourseId=true&getLatestVersion=true.
        if (latestVersion) urlPath += this.repository.latestVersionSuffix;
        Ref.ObjectRef<ApiResponse<CourseDetailBean>> diskListWrapper = new Ref.ObjectRef<>();
        diskListWrapper.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
        AppshellConfiguration config2 = AppshellConfiguration.getInstance();
        if (config2.isNetworkConnectedActivity()) {
            String urlPath2 = String.format(urlPath);
            CourseDetailRepository.sendRequestFor(this.repository, urlPath2, "GET", null, null, null, null,
                    "application/json", true, null, null, false,
                    true,
                    new CourseDetailCallback(this, diskListWrapper));
        } else {
            // Offline, only what an earlier CourseDetailCallback cached is available, and a parse
            // that returns null yields empty.
            String detailJsonString = PersistentStorage.getInstance().get(repository.getKey(courseId));
            CourseDetailBean json = repository.parse(detailJsonString);
            diskListWrapper.element = json != null ? ApiResponse.Companion.success(json) : ApiResponse.Companion.empty();
        }
        return diskListWrapper.element;
    }

}
