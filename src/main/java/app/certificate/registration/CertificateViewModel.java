package app.certificate.registration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r;
import androidx.lifecycle.x;
import androidx.lifecycle.y;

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

import i.z.d.i_2;

import java.util.List;
import java.util.Map;

/**
 * Holds the current user and certificate ids. Set both before calling the getters or loaders
 * below; each one throws if either id is unset.
 */
public final class CertificateViewModel extends y {

    private final OrderRepository repository;
    private final r<String> certificateIdSource;
    private final r<String> pathIdSource;
    public String certificateId;
    public String userId;
    private final LiveData<Resource<List<BlendedProgramModel>>> paths;
    private final LiveData<Resource<GroupedItems>> pathBean;

    public CertificateViewModel(OrderRepository repository) {
        super();
        i_2.b(repository, "repository");
        this.repository = repository;
        this.certificateIdSource = new r<>();
        this.pathIdSource = new r<>();
        LiveData<Resource<List<BlendedProgramModel>>> paths = x.b(certificateIdSource, new e.a.a.c.a<String, LiveData<Resource<List<BlendedProgramModel>>>>() {

            @Override
            public LiveData<Resource<List<BlendedProgramModel>>> a(String input) {
                // A null id gives no repository call and maps to a null source.
                return input != null ? repository.loadPathList(input) : null;
            }
        });
        i_2.a(paths, "Transformations.switchMa\u2026)\n            }\n        }");
        this.paths = paths;

        // Also driven by the certificate id source; the emitted value is passed on as the path argument
        LiveData<Resource<GroupedItems>> item = x.b(certificateIdSource, new e.a.a.c.a<String, LiveData<Resource<GroupedItems>>>() {

            @Override
            public LiveData<Resource<GroupedItems>> a(String input) {
                // Reads certificateId and userId when a value arrives, not at construction. Both
                // must be set before certificateIdSource emits, or getCertificateId() throws.
                return input != null ? repository.loadPathItem(getCertificateId(), input, getUserId()) : null;
            }
        });
        i_2.a(item, "Transformations.switchMa\u2026)\n            }\n        }");
        this.pathBean = item;
    }

    public final void setUserId(String str) {
        i_2.b(str, "<set-?>");
        this.userId = str;
    }

    public final LiveData<Resource<List<BlendedProgramModel>>> getPaths() {
        return this.paths;
    }

    public final LiveData<Resource<GroupedItems>> getPathBean() {
        return this.pathBean;
    }

    public final LiveData<Resource<EnrollmentSummary>> getCertificateDetails() {
        OrderRepository orderRepository = this.repository;
        String str = this.userId;
        if (str != null) {
            String str2 = this.certificateId;
            if (str2 != null) {
                return orderRepository.loadCertificate(str, str2);
            }
            // Only reached when certificateId was never set. "throw null" makes sure the method
            // cannot return normally, even if the preceding call does.
            i_2.c("certificateId");
            throw null;
        }
        i_2.c("userId");
        throw null;
    }

    public final String getCertificateId() {
        String str = this.certificateId;
        if (str != null) {
            return str;
        }
        i_2.c("certificateId");
        throw null;
    }

    /**
     * Unlike the other loaders, this needs neither userId nor certificateId.
     */
    public final LiveData<Resource<OrderMetaBean>> getCertificates() {
        return this.repository.loadStatus();
    }

    public final LiveData<Resource<OfferingDetail>> getCertificateInfo() {
        OrderRepository orderRepository = this.repository;
        String str = this.userId;
        if (str != null) {
            String str2 = this.certificateId;
            if (str2 != null) {
                return orderRepository.loadCertificateSettings(str, str2);
            }
            i_2.c("certificateId");
            throw null;
        }
        i_2.c("userId");
        throw null;
    }

    public final r<String> getCertificateIdSource() {
        return this.certificateIdSource;
    }

    public final r<String> getPathIdSource() {
        return this.pathIdSource;
    }

    public final String getUserId() {
        String str = this.userId;
        if (str != null) {
            return str;
        }
        i_2.c("userId");
        throw null;
    }

    public final void setCertificateId(String str) {
        i_2.b(str, "<set-?>");
        this.certificateId = str;
    }

    /**
     * pathId is checked but source is not; source is passed to the repository as given, null
     * included.
     */
    public final LiveData<Resource<Map<String, SuggestedOfferingModel>>> loadPathDetails(String pathId, String source) {
        i_2.b(pathId, "pathId");
        OrderRepository orderRepository = this.repository;
        String str = this.userId;
        if (str != null) {
            String str2 = this.certificateId;
            if (str2 != null) {
                return orderRepository.loadSelectedItems(str, str2, pathId, source);
            }
            i_2.c("certificateId");
            throw null;
        }
        i_2.c("userId");
        throw null;
    }

    public final LiveData<Resource<Boolean>> saveSelections(Map<String, ? extends 
    AssignmentRecord> data) {
        i_2.b(data, "data");
        // No user or certificate id is added here; the map goes to the repository as given.
        return this.repository.submitSelectedItems(data);
    }

    /**
     * customValues is not checked and may reach the repository as null.
     */
    public final LiveData<Resource<OrderDetailResponse>> loadPathBean(ReviewSection pathBean, Map<String, ? extends 
    AssignmentRecord> selectedItems, List<OrderDetailRequestModel.CustomValue> customValues) {
        i_2.b(pathBean, "pathBean");
        i_2.b(selectedItems, "selectedItems");
        OrderRepository repository = this.repository;
        String username = this.userId;
        if (username != null) {
            String learningArtifactId = certificateId;
            if (learningArtifactId != null) {
                return repository.loadOrderDetail(username, learningArtifactId, pathBean, selectedItems, customValues);
            }
            else {
                i_2.c("certificateId");
                throw null;
            }
        }
        i_2.c("userId");
        throw null;
    }
}
