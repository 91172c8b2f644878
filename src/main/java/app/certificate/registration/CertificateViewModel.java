/*
 * Holds the state of a certificate registration screen across Android lifecycle changes: a
 * repository, a certificate id and a user id, and two streams derived from the certificate id
 * source. Posting an id to certificateIdSource makes switchMap load both the path list and a path
 * item for it. Most other getters ask the repository for a new LiveData on each call. The path
 * item stream and the loaders that need both ids expect setUserId and setCertificateId to have run
 * first; otherwise they throw UninitializedPropertyAccessException.
 */
package app.certificate.registration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.garrinix.spc.model.AssignmentRecord;
import com.garrinix.spc.model.EnrollmentSummary;
import com.garrinix.spc.model.GroupedItems;
import com.garrinix.spc.model.OfferingDetail;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.model.ReviewSection;

import app.learning.model.BlendedProgramModel;
import app.learning.model.OrderDetailRequestModel;
import app.learning.model.OrderDetailResponse;
import app.learning.model.OrderRepository;
import app.learning.model.SuggestedOfferingModel;
import app.network.resource.Resource;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class CertificateViewModel extends ViewModel {

    /**
     * Every loader delegates to this repository; the view model keeps no cached results of its
     * own.
     */
    private final OrderRepository repository;
    /**
     * Observers of paths and pathBean follow this source. With switchMap, each new id replaces the
     * LiveData obtained for the previous id.
     */
    private final MutableLiveData<String> certificateIdSource;
    private final MutableLiveData<String> pathIdSource;
    /**
     * Null until set through the setters; the getters and loaders below throw instead of passing
     * null on.
     */
    public String certificateId;
    public String userId;
    private final LiveData<Resource<List<BlendedProgramModel>>> paths;
    private final LiveData<Resource<GroupedItems>> pathBean;

    public CertificateViewModel(OrderRepository repository) {
        super();
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;
        this.certificateIdSource = new MutableLiveData<>();
        this.pathIdSource = new MutableLiveData<>();
        LiveData<Resource<List<BlendedProgramModel>>> paths = Transformations.switchMap(certificateIdSource, new androidx.arch.core.util.Function<String, LiveData<Resource<List<BlendedProgramModel>>>>() {

            @Override
            public LiveData<Resource<List<BlendedProgramModel>>> apply(String input) {
                // A null id returns null, which leaves paths with no backing source, so nothing is
                // emitted until a non-null id arrives.
                return input != null ? repository.loadPathList(input) : null;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(paths, "Transformations.switchMa\u2026)\n            }\n        }");
        this.paths = paths;

        // Also driven by the certificate id source; the emitted value is passed on as the path argument
        LiveData<Resource<GroupedItems>> item = Transformations.switchMap(certificateIdSource, new androidx.arch.core.util.Function<String, LiveData<Resource<GroupedItems>>>() {

            @Override
            public LiveData<Resource<GroupedItems>> apply(String input) {
                // The ids are read when the switch happens, not when the view model is built. For
                // example, posting "C1" calls loadPathItem(certificateId, "C1", userId), and
                // getUserId throws if userId is still unset.
                return input != null ? repository.loadPathItem(getCertificateId(), input, getUserId()) : null;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(item, "Transformations.switchMa\u2026)\n            }\n        }");
        this.pathBean = item;
    }

    public final void setUserId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.userId = str;
    }

    public final LiveData<Resource<List<BlendedProgramModel>>> getPaths() {
        return this.paths;
    }

    public final LiveData<Resource<GroupedItems>> getPathBean() {
        return this.pathBean;
    }

    /**
     * Builds a new repository request on each call. userId is checked before certificateId, so
     * when both are missing the error names userId.
     */
    public final LiveData<Resource<EnrollmentSummary>> getCertificateDetails() {
        OrderRepository orderRepository = this.repository;
        String str = this.userId;
        if (str != null) {
            String str2 = this.certificateId;
            if (str2 != null) {
                return orderRepository.loadCertificate(str, str2);
            }
            Intrinsics.throwUninitializedPropertyAccessException("certificateId");
            // Not reached, because the call above always throws; this line only ends the branch.
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userId");
        throw null;
    }

    public final String getCertificateId() {
        String str = this.certificateId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("certificateId");
        throw null;
    }

    /**
     * Needs neither id, so it is safe to call before the setters have run.
     */
    public final LiveData<Resource<OrderMetaBean>> getCertificates() {
        return this.repository.loadOrderMeta();
    }

    public final LiveData<Resource<OfferingDetail>> getCertificateInfo() {
        OrderRepository orderRepository = this.repository;
        String str = this.userId;
        if (str != null) {
            String str2 = this.certificateId;
            if (str2 != null) {
                return orderRepository.loadCertificateSettings(str, str2);
            }
            Intrinsics.throwUninitializedPropertyAccessException("certificateId");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userId");
        throw null;
    }

    /**
     * Exposed as mutable so that the screen can post the id that drives paths and pathBean.
     */
    public final MutableLiveData<String> getCertificateIdSource() {
        return this.certificateIdSource;
    }

    public final MutableLiveData<String> getPathIdSource() {
        return this.pathIdSource;
    }

    public final String getUserId() {
        String str = this.userId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userId");
        throw null;
    }

    /**
     * Null is rejected here, so once set, certificateId can only be replaced by another non-null
     * value.
     */
    public final void setCertificateId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.certificateId = str;
    }

    /**
     * Only pathId is null-checked; source is passed to the repository as it is, possibly null.
     */
    public final LiveData<Resource<Map<String, SuggestedOfferingModel>>> loadPathDetails(String pathId, String source) {
        Intrinsics.checkParameterIsNotNull(pathId, "pathId");
        OrderRepository orderRepository = this.repository;
        String str = this.userId;
        if (str != null) {
            String str2 = this.certificateId;
            if (str2 != null) {
                return orderRepository.loadSelectedItems(str, str2, pathId, source);
            }
            Intrinsics.throwUninitializedPropertyAccessException("certificateId");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userId");
        throw null;
    }

    /**
     * Submits the given map without reading userId or certificateId.
     */
    public final LiveData<Resource<Boolean>> saveSelections(Map<String, ? extends 
    AssignmentRecord> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        return this.repository.submitSelectedItems(data);
    }

    /**
     * pathBean and selectedItems must be non-null; customValues is not checked and goes to
     * loadOrderDetail as given.
     */
    public final LiveData<Resource<OrderDetailResponse>> loadPathBean(ReviewSection pathBean, Map<String, ? extends 
    AssignmentRecord> selectedItems, List<OrderDetailRequestModel.CustomValue> customValues) {
        Intrinsics.checkParameterIsNotNull(pathBean, "pathBean");
        Intrinsics.checkParameterIsNotNull(selectedItems, "selectedItems");
        OrderRepository repository = this.repository;
        String username = this.userId;
        if (username != null) {
            String learningArtifactId = certificateId;
            if (learningArtifactId != null) {
                return repository.loadOrderDetail(username, learningArtifactId, pathBean, selectedItems, customValues);
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("certificateId");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("userId");
        throw null;
    }
}
