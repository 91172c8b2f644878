/*
 * Gathers the data calls this package uses. Each method builds a new fetcher or repository on the
 * shared executors, pairs it with a parser where it takes one, and returns the LiveData it
 * produces, so callers observe the result instead of waiting for it. Only loadLearningDetails goes
 * through NetworkResource and yields a Resource rather than a raw ApiResponse, and it is the only
 * path that receives the Gson instance.
 */
package app.cert.detail;

import android.os.Message;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.garrinix.spc.model.GroupedItems;
import com.garrinix.spc.model.OfferingDetail;

import app.cert.detail.parse.BasicDetailParser;
import app.cert.detail.parse.CertDetailJsonParser;
import app.cert.detail.parse.OneClickRegistrationRepository;
import app.cert.detail.parse.RegistrationParser;
import app.checklist.SabaMessage;
import app.alnevio.ConnectedGoalBean;
import app.course.json2.AlneVioRepository;
import app.course.json2.ErrorResponseParser;
import app.course.json2.HeldLearningEventRepository;
import app.course.json2.LearningItemListParser;
import app.learning.model.OrderDetailResponse;
import app.learning.remote.CertificationSectionsFetcher;
import app.learning.remote.HeldEventProgressFetcher;
import app.learning.remote.HeldLearningEventUpdater;
import app.learning.remote.LearningEventsFetcher;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Parser;
import app.network.resource.Resource;

import java.util.Date;
import java.util.List;

public final class LearningRepository {

  private final AppExecutors appExecutors;
  private final Gson gson;

  /**
   * Both dependencies are shared by every fetcher this class creates.
   */
  public LearningRepository(AppExecutors appExecutors, Gson gson) {
    this.appExecutors = appExecutors;
    this.gson = gson;
  }

  /**
   * Static accessors through which the anonymous NetworkResource in loadLearningDetails reads the
   * private fields.
   */
  public static final AppExecutors access$getAppExecutors$p(LearningRepository $this) {
    return $this.appExecutors;
  }

  public static final Gson access$getGson$p(LearningRepository $this) {
    return $this.gson;
  }

  /**
   * getResult hands back LiveData of Resource. NetworkResource calls createCall to get the
   * request's LiveData, and each call builds a new OneClickRegistrationRepository from the
   * captured ids.
   */
  public final LiveData<Resource<OrderDetailResponse>> loadLearningDetails(final String learningId, final String certificateId) {
    return new NetworkResource<OrderDetailResponse>() {
          @Override
       protected LiveData<ApiResponse<OrderDetailResponse>> createCall() {
        return new OneClickRegistrationRepository(access$getAppExecutors$p(LearningRepository.this), access$getGson$p(LearningRepository.this))
                .oneClickRegister(learningId, certificateId);
      }
    }.getResult();
  }

  /**
   * Builds a new HeldLearningEventUpdater on each call and passes postData through unchanged.
   */
  public final LiveData<ApiResponse<String>> submitCurriculum(String heldCurriculumId, String postData) {
    HeldLearningEventUpdater learningEventJsonFetcher = new HeldLearningEventUpdater(appExecutors);
    return learningEventJsonFetcher.updateHeldEvent(heldCurriculumId, postData);
  }

  /**
   * Pairs LearningEventsFetcher with CertDetailJsonParser; the result is typed as a Message.
   */
  public final LiveData<ApiResponse<Message>> sendCertificate(String certId, String empId) {
    LearningEventsFetcher eventsFetcher = new LearningEventsFetcher(appExecutors, new CertDetailJsonParser());
    return eventsFetcher.fetchLearningEvents(certId, empId);
  }

  public final LiveData<ApiResponse<OfferingDetail>> loadCertificateStatus(String certId, String empId) {
    CertificationSectionsFetcher certSectionsFetcher = new CertificationSectionsFetcher(appExecutors, new BasicDetailParser());
    return certSectionsFetcher.fetchSections(certId, empId);
  }

  /**
   * LearningItemListParser is passed as a raw Parser, so its output is not checked against the
   * List of ConnectedGoalBean at compile time.
   */
  public final LiveData<ApiResponse<List<ConnectedGoalBean>>> loadCourseRecords(String learningId) {
    AlneVioRepository alneVioRepository = new AlneVioRepository(appExecutors, (Parser) new LearningItemListParser());
    return alneVioRepository.encodeHeaderValue(learningId);
  }

  /**
   * The three ids reach fetchProgress in the same order.
   */
  public final LiveData<ApiResponse<GroupedItems>> loadRegistration(String id, String pathId, String recordedBy) {
    HeldEventProgressFetcher heldEventFetcher = new HeldEventProgressFetcher(appExecutors, new RegistrationParser());
    return heldEventFetcher.fetchProgress(id, pathId, recordedBy);
  }

  public final LiveData<ApiResponse<SabaMessage>> loadSchedule(String identifier, Date startDate, HeldLearningEventRepository.RequestType requestType) {
    HeldLearningEventRepository heldEventRepository = new HeldLearningEventRepository(appExecutors, new ErrorResponseParser());
    return heldEventRepository.loadHeldEvents(identifier, startDate, requestType);
  }
}
