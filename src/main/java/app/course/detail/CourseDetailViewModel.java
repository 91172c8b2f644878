/*
 * Gives the course detail screen its data as LiveData streams. Every loader except
 * loadRegistration passes its arguments to LearningRepository and returns the repository's
 * LiveData, usually wrapped in ApiResponse, without changing it. loadRegistration instead builds
 * its value from local enrollment data through the injected executors. The five MutableLiveData
 * fields hold screen state that nothing here reads or writes; callers reach them through the
 * getters.
 */
package app.course.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.alnevio.ConnectedGoalBean;
import app.course.json2.HeldLearningEventRepository;
import app.course.json2.LearningRepository;
import app.checklist.SabaMessage;

import com.garrinix.spc.model.EnrollmentAssignment;
import com.garrinix.spc.model.CourseDetailBean;
import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spc.model.OfferingList;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.model.Product;
import com.garrinix.spc.model.RequirementList;
import com.garrinix.util.EnrollmentUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CourseDetailViewModel extends ViewModel {
    private final LearningRepository repository;
    private final AppExecutors executors;
    /**
     * Each getter returns the mutable instance itself, so callers both post values and observe
     * through the same object.
     */
    private final MutableLiveData<String> title;
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<Boolean> refreshing;
    private final MutableLiveData<Boolean> enabled;
    private final MutableLiveData<String> subtitle;

    public CourseDetailViewModel(LearningRepository courseDetailRepository, AppExecutors appExecutors) {
        // These Kotlin null checks throw before any field is assigned, so an instance never holds
        // a null repository or executors.
        Intrinsics.checkParameterIsNotNull(courseDetailRepository, "courseDetailRepository");
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.repository = courseDetailRepository;
        this.executors = appExecutors;
        this.title = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.refreshing = new MutableLiveData<>();
        this.enabled = new MutableLiveData<>();
        this.subtitle = new MutableLiveData<>();
    }

    /**
     * Loads the course details for the given course id
     *
     * @param courseId Course ID
     * @param refresh  Refresh flag
     * @return {@link ApiResponse} object containing {@link CourseDetailBean}
     */
    public final LiveData<ApiResponse<CourseDetailBean>> loadCourse(String courseId, boolean refresh) {
        Intrinsics.checkParameterIsNotNull(courseId, "courseId");
        // The caller gets the repository's own LiveData with nothing cached or transformed here;
        // refresh goes through unchanged.
        return this.repository.getLearningPlan(courseId, refresh);
    }

    public final LiveData<ApiResponse<List<ConnectedGoalBean>>> loadAlneVio(String courseId) {
        Intrinsics.checkParameterIsNotNull(courseId, "courseId");
        return this.repository.getAlneVio(courseId);
    }

    public final MutableLiveData<Boolean> getEnabled() {
        return this.enabled;
    }

    public final MutableLiveData<String> getSubtitle() {
        return this.subtitle;
    }

    public final LiveData<ApiResponse<OrderMetaBean>> loadEnrollments() {
        return this.repository.getLearningSummary();
    }

    public final MutableLiveData<Boolean> getRefreshing() {
        return this.refreshing;
    }

    public final MutableLiveData<String> getTitle() {
        return this.title;
    }

    public final MutableLiveData<Boolean> getLoading() {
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
            CourseDetailViewModel this$0, String courseId, short type, int mask, Object obj) {
        // Bit value 2 of mask picks the default limit. With mask 2 or 3, type becomes 1000; with
        // mask 0 or 1, the caller's type is kept. The call then goes through loadCourseSummary, so
        // the courseId null check still applies.
        if ((mask & 2) != 0) {
            type = 1000;
        }
        return this$0.loadCourseSummary(courseId, type);
    }

    /**
     * Fetches details about the course prerequisites
     *
     * @param courseId Course ID
     * @return {@link ApiResponse} object containing {@link RequirementList}
     */
    public final LiveData<ApiResponse<RequirementList>> loadPrerequisites(String courseId) {
        Intrinsics.checkParameterIsNotNull(courseId, "courseId");
        return this.repository.getLearningDetails(courseId);
    }

    public final LiveData<ApiResponse<Product>> loadOffering(String offeringId) {
        Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
        return this.repository.getOfferingDetails(offeringId);
    }

    public final LiveData<ApiResponse<ArrayList<EnrollmentAssignment>>> loadSchedule(String str) {
        // str is passed on without a null check, so the repository decides how null is handled.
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
        Intrinsics.checkParameterIsNotNull(courseId, "courseId");
        // limit is a short, so no value above 32767 can be requested; loadCourseSummaryDefault
        // substitutes 1000.
        return this.repository.getAvailableOfferings(courseId, limit);
    }

    public final LiveData<ApiResponse<SabaMessage>> loadOrder(String orderId, Integer num, String str, String str2, int i2) {
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        // Only orderId is checked; num, str and str2 may be null and reach the repository with i2
        // in the same order.
        return this.repository.getOrderDetails(orderId, num, str, str2, i2);
    }

    public final LiveData<ApiResponse<List<String>>> loadEmployeeOfferingIds(String empId, String offeringsId) {
        Intrinsics.checkParameterIsNotNull(empId, "empId");
        Intrinsics.checkParameterIsNotNull(offeringsId, "offeringsId");
        return this.repository.getEnrolledOfferings(empId, offeringsId);
    }

    public final LiveData<ApiResponse<SabaMessage>> requestEnrollment(String str, boolean flag, String str2, String str3, String[] strArr, boolean z) {
        // None of the six arguments is checked here; they reach submitRegistration in the same
        // order.
        return this.repository.submitRegistration(str, flag, str2, str3, strArr, z);
    }

    public final LiveData<ApiResponse<String>> loadStatusMessage(short limit) {
        return this.repository.getDashboardMessage(limit);
    }

    public final LiveData<EnrollmentBean> loadRegistration(final String regId) {
        Intrinsics.checkParameterIsNotNull(regId, "regId");
        // The lookup is wrapped in a ComputableLiveData built with this view model's executors,
        // and the caller gets its LiveData rather than a direct result.
        LiveData<EnrollmentBean> liveData = new ComputableLiveData<EnrollmentBean>(this.executors) {
            @Override
            protected EnrollmentBean loadFromDisk() {
                // A cached enrollment for regId wins. Only when that lookup gives null is the full
                // enrollment list loaded through the EnrollmentUtils singleton and searched by id,
                // and that search's result is returned as it is.
                EnrollmentBean registration = EnrollmentUtils.findCachedEnrollment(regId);
                if (registration == null) {
                    EnrollmentUtils enrollmentUtils = EnrollmentUtils.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(enrollmentUtils, "EnrollmentUtils.getInstance()");
                    registration = EnrollmentUtils.findEnrollmentById(regId, enrollmentUtils.loadEnrollments());
                }
                return registration;
            }
        }.getLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD…     }\n        }.liveData");
        return liveData;
    }

    public final LiveData<ApiResponse<SabaMessage>> loadRequestDetails(String identifier, Date date, HeldLearningEventRepository.RequestType requestType) {
        Intrinsics.checkParameterIsNotNull(identifier, "identifier");
        // date is not checked and may be null; identifier and requestType must be non-null.
        Intrinsics.checkParameterIsNotNull(requestType, "requestType");
        return this.repository.getHeldEvents(identifier, date, requestType);
    }
}
