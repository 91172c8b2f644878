/*
 * Backs the class detail screen by passing its requests to the repository. Every request method
 * returns a new LiveData from a new repository call, so a screen that calls one again starts
 * another load and must observe the new object. Two inputs behave differently: meetingUrlInput is
 * switch-mapped into meetingUrl, while contentLaunched and loading are plain holders that the
 * screen writes and reads. The view model keeps no result data of its own.
 */
package com.garrinix.screens.learning.class_detail;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.resource.ApiResponse;
import app.alnevio.ConnectedGoalBean;
import app.checklist.SabaMessage;

import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.model.CourseDetailBean;
import com.garrinix.spc.model.Product;

import androidx.arch.core.util.Function;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class ClassDetailViewModel extends ViewModel {

    private final ClassDetailRepository repository;

    /**
     * Created empty in the constructor and never written in this class; its value comes from
     * whoever holds the getter.
     */
    private MutableLiveData<Boolean> loading;
    private final MutableLiveData<Boolean> contentLaunched = new MutableLiveData<>();
    private final MutableLiveData<String> meetingUrlInput;
    /**
     * Follows the latest meetingUrlInput value, and requests start only while meetingUrl has an
     * active observer.
     */
    private final LiveData<ApiResponse<String>> meetingUrl;


    /**
     * Offering detail and offering summary both take the offering id but go through different
     * requests and parse into different models.
     */
    public final LiveData<ApiResponse<EnrollmentDetail>> getOfferingInfo(@NonNull String offeringId) {
        Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
        return repository.getOfferingInfo(offeringId);
    }

    public final LiveData<ApiResponse<Product>> getOfferingSummary(@NonNull String offeringId) {
        Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
        return repository.getOfferingSummary(offeringId);
    }

    public final LiveData<ApiResponse<String>> getRegistrationUrl(@NonNull String regId) {
        Intrinsics.checkParameterIsNotNull(regId, "regId");
        return repository.getRegistrationUrl(regId);
    }

    public final LiveData<ApiResponse<OrderMetaBean>> getOrderMeta() {
        return repository.getOrderMeta();
    }

    public final LiveData<ApiResponse<SabaMessage>> placeOrder(@NonNull OrderMetaBean orderMetaBean) {
        Intrinsics.checkParameterIsNotNull(orderMetaBean, "orderMetaBean");
        return repository.placeOrder(orderMetaBean);
    }

    /**
     * Returns the mutable holder itself, so callers set the loading flag directly.
     */
    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }


    public final LiveData<ApiResponse<String>> submitRegistration(@NonNull String regId, @NonNull String postBody, HashMap<String, String> query) {
        Intrinsics.checkParameterIsNotNull(regId, "regId");
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");
        return repository.submitRegistration(regId, postBody, query);
    }

    /** Set to the launched item's sign-off need when content returns; true reruns the screen's setup. */
    public final MutableLiveData<Boolean> getContentLaunched() {
        return contentLaunched;
    }

    public final MutableLiveData<String> getMeetingUrlInput() {
        return this.meetingUrlInput;
    }

    public final LiveData<ApiResponse<String>> getMeetingUrl() {
        return this.meetingUrl;
    }

    /**
     * Unlike the other requests, this reads a stored enrollment rather than a server response, so
     * the value is the bean itself with no ApiResponse wrapper.
     */
    public final LiveData<EnrollmentBean> getEnrollmentBean(String regId) {
        Intrinsics.checkParameterIsNotNull(regId, "regId");
         return repository.getEnrollmentBean(regId);
    }

    public final LiveData<ApiResponse<SabaMessage>> fetchOrderDetails(String id, short
            actionType) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return repository.fetchOrderDetails(id, actionType);
    }

    /**
     * Passed straight through; the repository decides which arguments reach the parser and which
     * reach the request.
     */
    public final LiveData<ApiResponse<SabaMessage>> submitEnrollment(String requestBody, boolean
    stockOrder, String productId, String productType, String[] requiredPrerequisites, boolean
                                                                             updateOrder) {

        return repository.submitEnrollment(requestBody, stockOrder,
                productId, productType, requiredPrerequisites, updateOrder);
    }

    public final LiveData<ApiResponse<CourseDetailBean>> getLearningDetails(@NonNull String courseId, boolean
            executeFullUrl) {
        Intrinsics.checkParameterIsNotNull(courseId, "courseId");
        return repository.getLearningDetails(courseId, executeFullUrl);
    }

    public final LiveData<ApiResponse<String>> getLabel(short actionType) {

        return repository.getLabel(actionType);
    }

    /**
     * action is forwarded, and in the repository it picks the parser rather than being sent to the
     * server.
     */
    public final LiveData<ApiResponse<SabaMessage>> updateOrder(@NonNull String orderId, Integer
            seatNum, String role, String regToken, int action) {
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        return repository.updateOrder(orderId, seatNum, role,
                regToken, action);
    }

    public final LiveData<ApiResponse<List<ConnectedGoalBean>>> getLearningItems(@NonNull String courseId) {
        Intrinsics.checkParameterIsNotNull(courseId, "courseId");
        return repository.getLearningItems(courseId);
    }

    public ClassDetailViewModel(@NonNull final ClassDetailRepository classDetailRepository) {
        Intrinsics.checkParameterIsNotNull(classDetailRepository, "classDetailRepository");
        this.repository = classDetailRepository;
        this.loading = new MutableLiveData<>();
        this.meetingUrlInput = new MutableLiveData<>();
        // switchMap drops the previous meeting URL request when a new input arrives. Example:
        // setting meetingUrlInput to a and then to b before a's answer comes means meetingUrl
        // delivers only the response for b.
        LiveData<ApiResponse<String>> data = Transformations.switchMap(this.meetingUrlInput, new Function<String, LiveData<ApiResponse<String>>>() {
            public final LiveData<ApiResponse<String>> apply(String it) {
                return repository.getMeetingUrl(it);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(data, "Transformations.switchMa…y.getMeetingUrl(it)\n    }");
        this.meetingUrl = data;
    }
}
