/*
 * Gives the class detail screens and the attendance code service their server and cache calls.
 * Each method builds a new request or repository object on the shared executors, usually paired
 * with a parser chosen for that call, and returns its LiveData. No request state outlives a call,
 * and repeated calls start separate loads. Most methods hand back the request's ApiResponse
 * unchanged; getEnrollmentBean reads stored data instead, and verifyOtp converts the response into
 * a Resource through OtpResultObserver.
 */
package com.garrinix.screens.learning.class_detail;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.Resource;
import app.alnevio.ConnectedGoalBean;
import app.checklist.SabaMessage;
import app.course.json2.BusinessRuleRepository;
import app.course.json2.CartRepository;
import app.course.json2.CartResultParser;
import app.course.json2.AlneVioRepository;
import app.course.json2.CourseAttributeParser;
import app.course.json2.CourseDetailRepository;
import app.course.json2.CourseOfferingParser;
import app.course.json2.IdentityParser;
import app.course.json2.LearningEventParser;
import app.course.json2.LearningItemListParser;
import app.course.json2.OfferingAssignmentsRepository;
import app.course.json2.OrderMetaRepository;
import app.course.json2.OrderRepository;
import app.course.json2.OrderResponseParser;
import com.garrinix.screens.learning.class_detail.accesscode.ConfigUrlRequest;
import com.garrinix.screens.learning.class_detail.accesscode.EnrollmentDetailRequest;
import com.garrinix.screens.learning.class_detail.accesscode.EnrollmentDropRequest;
import com.garrinix.screens.learning.class_detail.accesscode.OrderRequest;
import com.garrinix.screens.learning.class_detail.accesscode.QrCodeRequest;
import com.garrinix.screens.learning.class_detail.accesscode.RegistrationMetaRepository;
import com.garrinix.screens.learning.class_detail.accesscode.ValidateAccessCodeRepository;
import com.garrinix.screens.learning.class_detail.parser.AttendedParser;
import com.garrinix.screens.learning.class_detail.parser.EnrollmentResultParser;
import com.garrinix.screens.learning.class_detail.parser.SampleDataParser;
import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.model.CourseDetailBean;
import com.garrinix.spc.model.Product;
import com.garrinix.util.EnrollmentUtils;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ClassDetailRepository {

    /**
     * The repository's only state, shared by every request object built here.
     */
    private final AppExecutors appExecutors;

    public ClassDetailRepository(@NonNull AppExecutors appExecutors) {
        // A null executor bundle is rejected with an exception at construction.
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
    }

    /**
     * query is passed on as given, without a null check, to the enrollment drop request along with
     * the id and body.
     */
    public final LiveData<ApiResponse<String>> submitRegistration(@NonNull String regId, @NonNull String postBody, HashMap<String, String> query) {
        Intrinsics.checkParameterIsNotNull(regId, "regId");
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");
        return new EnrollmentDropRequest(this.appExecutors).dropEnrollment(regId, postBody, query);
    }

    public final LiveData<ApiResponse<EnrollmentDetail>> getOfferingInfo(@NonNull String offeringId) {
        Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
        return new EnrollmentDetailRequest(this.appExecutors).encodeHeaderValue(offeringId);
    }

    public final LiveData<ApiResponse<String>> getMeetingUrl(@NonNull String meetingUrl) {
        Intrinsics.checkParameterIsNotNull(meetingUrl, "meetingUrl");
        return new ConfigUrlRequest(this.appExecutors).encodeHeaderValue(meetingUrl);
    }

    public final LiveData<ApiResponse<Product>> getOfferingSummary(@NonNull String offeringId) {
        Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
        return new OfferingAssignmentsRepository(this.appExecutors,
                new CourseOfferingParser()).getOfferingAssignments(offeringId);
    }

    public final LiveData<ApiResponse<String>> getRegistrationUrl(@NonNull String regId) {
        Intrinsics.checkParameterIsNotNull(regId, "regId");
        return new QrCodeRequest(this.appExecutors).encodeHeaderValue(regId);
    }

    /**
     * Loads through ComputableLiveData on the executors instead of on the caller's thread. The
     * cached enrollment is tried first; the full enrollment list is loaded and searched only when
     * that lookup returns null.
     */
    public final LiveData<EnrollmentBean> getEnrollmentBean(@NonNull final String regId) {
        Intrinsics.checkParameterIsNotNull(regId, "regId");
        LiveData<EnrollmentBean> data = new ComputableLiveData<EnrollmentBean>(this.appExecutors) {
            @Override
            protected EnrollmentBean loadFromDisk() {

                EnrollmentBean bean = EnrollmentUtils.findCachedEnrollment(regId);
                if (bean == null) {
                    List<EnrollmentBean> listOfEnrollments = EnrollmentUtils.getInstance().loadEnrollments();
                    bean = EnrollmentUtils.findEnrollmentById(regId, listOfEnrollments);
                }
                return bean;
            }
        }.

                getLiveData();
        Intrinsics.checkExpressionValueIsNotNull(data, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return data;
    }

    /**
     * actionType goes both to the parser, which shapes the result, and to the fetch itself.
     */
    public final LiveData<ApiResponse<SabaMessage>> fetchOrderDetails(@NonNull String id, short
            actionType) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return new OrderRequest(this.appExecutors,
                new EnrollmentResultParser(actionType)).fetchOrder(id, actionType);
    }

    /**
     * The order bean is given to the parser, not to the request; getServerUrl takes no arguments.
     */
    public final LiveData<ApiResponse<SabaMessage>> placeOrder(@NonNull OrderMetaBean
                                                                       orderMetaBean) {
        Intrinsics.checkParameterIsNotNull(orderMetaBean, "orderMetaBean");
        return new RegistrationMetaRepository(this.appExecutors,
                new SampleDataParser(orderMetaBean)).getServerUrl();
    }

    /**
     * requestBody reaches only the parser, while requiredPrerequisites goes to both the parser and
     * loadCart. None of these parameters is null-checked.
     */
    public final LiveData<ApiResponse<SabaMessage>> submitEnrollment(String requestBody, boolean
    stockOrder, String productId, String productType, String[] requiredPrerequisites, boolean
                                                                             updateOrder) {

        return new CartRepository(this.appExecutors,
                new OrderResponseParser(requestBody, requiredPrerequisites)).loadCart(stockOrder,
                productId, productType, requiredPrerequisites, updateOrder);
    }

    public final LiveData<ApiResponse<CourseDetailBean>> getLearningDetails(@NonNull String learningId, boolean
            executeFullUrl) {
        Intrinsics.checkParameterIsNotNull(learningId, "learningId");
        return new CourseDetailRepository(this.appExecutors,
                new LearningEventParser()).getCourseDetails(learningId, executeFullUrl);
    }

    public final LiveData<ApiResponse<String>> getLabel(short actionType) {

        return new BusinessRuleRepository(this.appExecutors,
                new IdentityParser()).loadRule(actionType);
    }

    public final LiveData<ApiResponse<OrderMetaBean>> getOrderMeta() {

        return new OrderMetaRepository(this.appExecutors,
                new CourseAttributeParser()).getOrderMeta();
    }

    /**
     * action only selects the parser and is not sent with the update. seatNum is a boxed Integer
     * passed on as given, so it may be null.
     */
    public final LiveData<ApiResponse<SabaMessage>> updateOrder(@NonNull String orderId, Integer

            seatNum, String role, String regToken, int action) {
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        return new OrderRepository(this.appExecutors,
                new CartResultParser(action)).updateOrder(orderId, seatNum, role,
                regToken);
    }

    /**
     * The parser is passed as the raw Parser type, so its element type is not checked at compile
     * time.
     */
    public final LiveData<ApiResponse<List<ConnectedGoalBean>>> getLearningItems(@NonNull String learningId) {
        Intrinsics.checkParameterIsNotNull(learningId, "learningId");
        return new AlneVioRepository(this.appExecutors,
                (Parser) new LearningItemListParser()).encodeHeaderValue(learningId);
    }

    /**
     * Must be called on the main thread, because it calls setValue on the result.
     */
    public final MediatorLiveData<Resource<Boolean>> verifyOtp(@NonNull String otpValue, @NonNull String classId, @NonNull String sessionId) {
        Intrinsics.checkParameterIsNotNull(otpValue, "otpValue");
        Intrinsics.checkParameterIsNotNull(classId, "classId");
        Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
        final MediatorLiveData result = new MediatorLiveData<>();
        // Loading is set before the source is attached, so an observer that subscribes right away
        // sees a loading state rather than nothing.
        result.setValue(Resource.Companion.loading(null));
        LiveData source = new ValidateAccessCodeRepository<>(appExecutors, new AttendedParser()).validateAccessCode(otpValue, classId, sessionId);
        // The observer detaches the source on the first response, so the result takes exactly one
        // answer from the server call.
        result.addSource(source, new OtpResultObserver(result, source));
        return result;
    }
}
