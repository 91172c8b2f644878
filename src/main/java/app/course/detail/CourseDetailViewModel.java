package app.course.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r;
import androidx.lifecycle.y;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.alnevio.ConnectedGoalBean;
import app.course.json2.HeldLearningEventRepository;
import app.course.json2.LearningRepository;
import app.mobile.modules.messages.ResponseMessage;

import com.garrinix.spc.model.Assignment2;
import com.garrinix.spc.model.CourseDetail2;
import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spc.model.OfferingList;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.model.Product;
import com.garrinix.spc.model.RequirementList;
import com.garrinix.util.EnrollmentUtils;

import i.z.d.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Exposes repository loaders for the course detail screen, plus five UI state holders. Each loader
 * returns the repository's LiveData as is, and nothing is kept here between calls.
 */
public final class CourseDetailViewModel extends y {
    private final LearningRepository repository;
    private final AppExecutors executors;
    private final r<String> title;
    private final r<Boolean> loading;
    private final r<Boolean> refreshing;
    private final r<Boolean> enabled;
    private final r<String> subtitle;

    public CourseDetailViewModel(LearningRepository courseDetailRepository, AppExecutors appExecutors) {
        Intrinsics.b(courseDetailRepository, "courseDetailRepository");
        Intrinsics.b(appExecutors, "appExecutors");
        this.repository = courseDetailRepository;
        this.executors = appExecutors;
        // All five holders start with no value, and this class never sets them. Values can only
        // come from code that reaches them through the getters.
        this.title = new r<>();
        this.loading = new r<>();
        this.refreshing = new r<>();
        this.enabled = new r<>();
        this.subtitle = new r<>();
    }

    /**
     * Loads the course details for the given course id
     *
     * @param courseId Course ID
     * @param refresh  Refresh flag
     * @return {@link ApiResponse} object containing {@link CourseDetail2}
     */
    public final LiveData<ApiResponse<CourseDetail2>> loadCourse(String courseId, boolean refresh) {
        Intrinsics.b(courseId, "courseId");
        // refresh is handed through unchanged, so its effect on loading is decided by the
        // repository.
        return this.repository.getLearningPlan(courseId, refresh);
    }

    public final LiveData<ApiResponse<List<ConnectedGoalBean>>> loadAlneVio(String courseId) {
        Intrinsics.b(courseId, "courseId");
        return this.repository.getAlneVio(courseId);
    }

    public final r<Boolean> getEnabled() {
        return this.enabled;
    }

    public final r<String> getSubtitle() {
        return this.subtitle;
    }

    public final LiveData<ApiResponse<OrderMetaBean>> loadEnrollments() {
        return this.repository.getLearningSummary();
    }

    public final r<Boolean> getRefreshing() {
        return this.refreshing;
    }

    public final r<String> getTitle() {
        return this.title;
    }

    public final r<Boolean> getLoading() {
        return this.loading;
    }

    /**
     * A helper function to load course summaries for the given course id. When bit {@code 2} of
     * the mask is set, {@code 1000} is passed as limit value instead of the given one.
     *
     * @param courseId Course ID
     * @param type     Limit
     * @return {@link ApiResponse} object containing an {@link OfferingList}
     */
    public static LiveData loadCourseSummaryDefault(
            CourseDetailViewModel this$0, String courseId, short type, int i2, Object obj) {
        // Only the mask bit with value 2 matters. A mask of 2 or 3 forces a limit of 1000, and a
        // mask of 0 or 1 keeps type.
        if ((i2 & 2) != 0) {
            type = 1000;
        }
        // This calls the instance method, so a null this$0 throws NullPointerException.
        return this$0.loadCourseSummary(courseId, type);
    }

    /**
     * Fetches details about the course prerequisites
     *
     * @param courseId Course ID
     * @return {@link ApiResponse} object containing {@link RequirementList}
     */
    public final LiveData<ApiResponse<RequirementList>> loadPrerequisites(String courseId) {
        Intrinsics.b(courseId, "courseId");
        return this.repository.getLearningDetails(courseId);
    }

    public final LiveData<ApiResponse<Product>> loadOffering(String offeringId) {
        Intrinsics.b(offeringId, "offeringId");
        return this.repository.getOfferingDetails(offeringId);
    }

    public final LiveData<ApiResponse<ArrayList<Assignment2>>> loadSchedule(String str) {
        return this.repository.getLearningList(str);
    }

    /**
     * A helper function to load available course summaries for the given course id
     *
     * @param courseId Course ID
     * @param limit    Limit
     * @return {@link ApiResponse} object containing an {@link OfferingList}
     */
    public final LiveData<ApiResponse<OfferingList>> loadCourseSummary(String courseId, short limit) {
        Intrinsics.b(courseId, "courseId");
        // limit is a short, so values above 32767 cannot reach the repository.
        return this.repository.getAvailableOfferings(courseId, limit);
    }

    public final LiveData<ApiResponse<ResponseMessage>> loadOrder(String orderId, Integer num, String str, String str2, int i2) {
        Intrinsics.b(orderId, "orderId");
        return this.repository.getOrderDetails(orderId, num, str, str2, i2);
    }

    public final LiveData<ApiResponse<List<String>>> loadEmployeeOfferingIds(String empId, String offeringsId) {
        Intrinsics.b(empId, "empId");
        Intrinsics.b(offeringsId, "offeringsId");
        return this.repository.getEnrolledOfferings(empId, offeringsId);
    }

    public final LiveData<ApiResponse<ResponseMessage>> requestEnrollment(String str, boolean flag, String str2, String str3, String[] strArr, boolean z) {
        return this.repository.submitRegistration(str, flag, str2, str3, strArr, z);
    }

    public final LiveData<ApiResponse<String>> loadStatusMessage(short limit) {
        return this.repository.getDashboardMessage(limit);
    }

    public final LiveData<EnrollmentBean> loadRegistration(final String regId) {
        Intrinsics.b(regId, "regId");
        // The lookup runs inside ComputableLiveData built with this view model's executors, and
        // observers receive the result through the returned LiveData.
        LiveData<EnrollmentBean> liveData = new ComputableLiveData<EnrollmentBean>(this.executors) {
            @Override
            protected EnrollmentBean loadFromDisk() {
                // The cached enrollment is tried first. Only when it yields null is the list from
                // loadEnrollments() searched.
                EnrollmentBean registration = EnrollmentUtils.findCachedEnrollment(regId);
                if (registration == null) {
                    EnrollmentUtils enrollmentUtils = EnrollmentUtils.getInstance();
                    Intrinsics.a(enrollmentUtils, "EnrollmentUtils.getInstance()");
                    registration = EnrollmentUtils.findEnrollmentById(regId, enrollmentUtils.loadEnrollments());
                }
                return registration;
            }
        }.getLiveData();
        Intrinsics.a(liveData, "object : ComputableLiveD…     }\n        }.liveData");
        return liveData;
    }

    public final LiveData<ApiResponse<ResponseMessage>> loadRequestDetails(String identifier, Date date, HeldLearningEventRepository.RequestType requestType) {
        Intrinsics.b(identifier, "identifier");
        Intrinsics.b(requestType, "requestType");
        return this.repository.getHeldEvents(identifier, date, requestType);
    }
}
