/*
 * Serves the certification detail screen: each fetch or submit method passes its arguments
 * straight to LearningRepository and returns that LiveData unchanged for the caller to observe.
 * Separately, saveCertDetailCache merges three already-loaded responses into a
 * CertificationDetails, checks that its string form parses as a JSON object, and stores that
 * string in AppPreferences under the cert id. getCachedCertDetail reads the same key back through
 * Gson, so a cert's details must be saved before they can be read.
 */
package app.cert.detail

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.checklist.SabaMessage
import app.alnevio.ConnectedGoalBean
import app.cert.detail.parse.CertificationDetails
import app.learning.model.OrderDetailResponse
import app.course.json2.HeldLearningEventRepository.RequestType
import app.network.resource.ApiResponse
import app.network.resource.Resource
import com.google.gson.Gson
import com.garrinix.spc.model.EnrollmentSummary
import com.garrinix.spc.model.GroupedItems
import com.garrinix.spc.model.OfferingDetail
import com.garrinix.util.AppPreferences
import com.garrinix.util.DebugLog
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

class CertDetailViewModel(private val currCertDetailRepository: LearningRepository) : ViewModel() {

    /**
     * Key names under which saveCertDetailCache puts the Gson string of each response into its
     * JSONObject.
     */
    private val learningDetailKey = "LEARNING_DETAIL"
    private val learningBasicDetailKey = "LEARNING_BASIC_DETAIL"
    private val registrationDetailKey = "REGISTRATION_DETAIL"

    fun getCertMessage(certId: String, empId: String): LiveData<ApiResponse<Message>> {
        return currCertDetailRepository.sendCertificate(certId, empId)
    }

    fun getCertBasic(certId: String, empId: String): LiveData<ApiResponse<OfferingDetail>> {
        return currCertDetailRepository.loadCertificateStatus(certId, empId)
    }

    fun getLearningDetail(learningId: String, certificateId: String): LiveData<Resource<OrderDetailResponse>> {
        return currCertDetailRepository.loadLearningDetails(learningId,certificateId)
    }

    fun postHeldCurriculum(heldCurriculumId: String, postData: String): LiveData<ApiResponse<String>> {
        return currCertDetailRepository.submitCurriculum(heldCurriculumId, postData)
    }

    fun getCourseItems(courseId: String): LiveData<ApiResponse<List<ConnectedGoalBean>>> {
        return currCertDetailRepository.loadCourseRecords(courseId)
    }

    /**
     * Reads back the string that saveCertDetailCache wrote under certId and rebuilds it with Gson.
     */
    fun getCachedCertDetail(certId: String): CertificationDetails {
        val prefs = AppPreferences.getInstance()
        val cachedData = prefs.getString(certId)
        return Gson().fromJson(cachedData, CertificationDetails::class.java)
    }

    fun getPathDetail(id: String, pathId: String, rootInstanceId: String?): LiveData<ApiResponse<GroupedItems>> {
        return currCertDetailRepository.loadRegistration(id, pathId, rootInstanceId)
    }

    /**
     * The date may be null and is passed to loadSchedule as is.
     */
    fun getRequestResult(identifier: String, date: Date?, requestType: RequestType): LiveData<ApiResponse<SabaMessage>> {
        return currCertDetailRepository.loadSchedule(identifier, date, requestType)
    }

    /** Combines the three responses into one object and caches it under the cert id. */
    fun saveCertDetailCache(regBean: GroupedItems, certBean: EnrollmentSummary, certBasicBean: OfferingDetail, certId: String) {
        val masterJSONObj = JSONObject()

        try {
            masterJSONObj.put(learningDetailKey, Gson().toJson(certBean))
            DebugLog.logLong("CCDR", "buildMasterJSONObj:: saving 1st 2 responses")
            masterJSONObj.put(learningBasicDetailKey, Gson().toJson(certBasicBean))
            DebugLog.logLong("CCDR", "buildMasterJSONObj:: saving all 3 responses")
            masterJSONObj.put(registrationDetailKey, Gson().toJson(regBean))
        } catch (json: JSONException) {
            // A failed put is only printed; the method still builds and saves the
            // CertificationDetails below.
            json.printStackTrace()
        }
        val certDetails = CertificationDetails()
        certDetails.setBasicDetail(certBasicBean)
        certDetails.setCurriculumDetail(certBean)
        certDetails.setRegistrationDetail(regBean)

        // If the JSONObject call below throws, the method exits before writing to preferences, so
        // an unparsable string never replaces an earlier cache entry.
        val test = certDetails.toString().trim()
        // Throws if the combined details are not valid JSON
        JSONObject(test)

        val prefs = AppPreferences.getInstance()
        // The bare certId is the key, so saving the same cert again overwrites this entry.
        prefs.putString(certId, certDetails.toString())
    }
}
