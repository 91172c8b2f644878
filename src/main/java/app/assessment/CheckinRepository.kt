/*
 * Wraps check-in network loaders so that each call returns LiveData of Resource. Most methods
 * build a loader with the shared executors and take the LiveData of ApiResponse it returns. They
 * relay it through a MediatorLiveData that starts as loading, then becomes success with the
 * response body or error with its message. getNoteCount maps its responses with
 * Transformations.map instead, and createTask hands its call to a NetworkResource. Nothing is kept
 * between calls: each call creates its own loader and result.
 */
package app.assessment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import app.checkin.conversation.AgendaItemsLoader
import app.checkin.conversation.CheckInAssociationParser
import app.checkin.conversation.CheckInConversationParser
import app.checkin.conversation.CheckInNoteDeleter
import app.checkin.conversation.CheckInSummaryLoader
import app.checkin.conversation.CheckinAgendaParser
import app.checkin.conversation.ConversationRepository
import app.checkin.conversation.DiscussedTopicsUpdater
import app.checkin.conversation.PastCheckInsLoader
import app.checkin.conversation.PastCheckInsParser
import app.checkin.conversation.TopicAssociationCreator
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import app.network.resource.AppExecutors
import app.network.resource.NetworkResource
import app.network.resource.Resource
import app.network.resource.Resource.Companion as ResourceCompanion
import app.social.comment.ConversationCheckinPoster
import com.garrinix.spc.model.JsonUtils
import com.garrinix.spcvems.R
import com.garrinix.util.ResourceUtil
import org.json.JSONObject

/**
 * executors is passed to every loader and poster this class creates.
 */
class CheckinRepository(private val executors: AppExecutors) {

    /**
     * Loading carries an empty list rather than null, so observers always have data to read. Only
     * success and error responses change the value; any other ApiResponse subtype is ignored. The
     * source stays attached, so later emissions from the loader keep updating the result.
     */
    fun loadUserTasks(userId: String): LiveData<Resource<ArrayList<CheckInConversationBean>>> {
        val header = PastCheckInsLoader(executors, PastCheckInsParser()).encodeHeaderValue(userId)
        val result = MediatorLiveData<Resource<ArrayList<CheckInConversationBean>>>()
        result.value = ResourceCompanion.loading(arrayListOf())
        result.addSource(header) { response ->
            when (response) {
                is ApiSuccessResponse -> {
                    result.value = ResourceCompanion.success(response.body)
                }
                is ApiErrorResponse -> {
                    result.value = ResourceCompanion.error(response.errorMessage, null)
                }
            }
        }
        return result
    }

    /**
     * Same relay as loadUserTasks, except that the loading state carries null.
     */
    fun loadConversation(conversationId: String): LiveData<Resource<CheckInConversationBean?>> {
        val header = CheckInSummaryLoader(executors, CheckInConversationParser()).encodeHeaderValue(conversationId)
        val result = MediatorLiveData<Resource<CheckInConversationBean?>>()
        result.value = ResourceCompanion.loading(null)
        result.addSource(header) { response ->
            when (response) {
                is ApiSuccessResponse -> {
                    result.value = ResourceCompanion.success(response.body)
                }
                is ApiErrorResponse -> {
                    result.value = ResourceCompanion.error(response.errorMessage, null)
                }
            }
        }
        return result
    }

    /**
     * timelineDays goes to the parser, not the request, and both ids are forwarded as they are,
     * even when null.
     */
    fun loadRecord(conversationId: String?, agendaId: String?, timelineDays: Int): LiveData<Resource<CheckInsHolder?>> {
        val header = AgendaItemsLoader(executors, CheckinAgendaParser(timelineDays))
                .getAgendaItems(conversationId, agendaId)
        val result = MediatorLiveData<Resource<CheckInsHolder?>>()
        result.value = ResourceCompanion.loading(null)
        result.addSource(header) { response ->
            result.removeSource(header)
            when (response) {
                is ApiSuccessResponse -> {
                    result.value = ResourceCompanion.success(response.body)
                }
                is ApiErrorResponse -> {
                    result.value = ResourceCompanion.error(response.errorMessage, null)
                }
            }
        }
        return result
    }

    /**
     * No loading state is set, so the result stays unset until the first response. An empty
     * response maps to success with null data, and any other response type maps to a null value,
     * which is emitted rather than skipped.
     */
    fun getNoteCount(noteId: String): LiveData<Resource<Int?>> {
        val input = CheckInNoteDeleter(executors).encodeHeaderValue(noteId)

        return Transformations.map(input) { response ->
            when (response) {
                is ApiEmptyResponse<*> -> ResourceCompanion.success(null)
                is ApiErrorResponse<*> -> {
                    var rawErrorMessage: String
                    // The error message is parsed as JSON and the errorMessage string is read from
                    // its nested "SabaDBException" object. For example,
                    // {"SabaDBException":{"errorMessage":"Not found"}} yields "Not found".
                    try {
                        rawErrorMessage = JsonUtils.getStringValue("errorMessage",
                                JsonUtils.getJsonValue("SabaDBException",
                                        JSONObject(response.errorMessage)) as JSONObject)
                    } catch (e: java.lang.Exception) {
                        rawErrorMessage = ResourceUtil.getResources().getString(R.string.res_something_went_wrong)
                    }
                    ResourceCompanion.error(rawErrorMessage, null)
                }
                else -> null
            }
        }
    }

    /**
     * agendaTopics and summary default to null, so callers can post only a note. All five
     * arguments go to ConversationRepository.loadConversation unchanged.
     */
    fun postCheckin(isPublic: Boolean, conversationId: String?, note: String?,
                    agendaTopics: ArrayList<AgendaTopic>? = null,
                    summary: String? = null): LiveData<Resource<CheckInConversationBean?>> {
        val response = ConversationRepository(executors, CheckInConversationParser())
                .loadConversation(isPublic, conversationId, note, agendaTopics, summary)
        val result = MediatorLiveData<Resource<CheckInConversationBean?>>()

        result.value = ResourceCompanion.loading(null)
        result.addSource(response) { responseBody ->
            when (responseBody) {
                is ApiSuccessResponse -> {
                    result.value = ResourceCompanion.success(responseBody.body)
                }
                is ApiErrorResponse -> {
                    result.value = ResourceCompanion.error(responseBody.errorMessage, null)
                }
            }
        }
        return result
    }

    fun loadTopic(conversationId: String, topicId: String): LiveData<Resource<String?>> {
        val header = TopicAssociationCreator(executors, CheckInAssociationParser())
                .createAssociation(conversationId, topicId)
        val result = MediatorLiveData<Resource<String?>>()
        result.value = ResourceCompanion.loading(null)
        result.addSource(header) { response ->
            when (response) {
                is ApiSuccessResponse -> {
                    result.value = ResourceCompanion.success(response.body)
                }
                is ApiErrorResponse -> {
                    result.value = ResourceCompanion.error(response.errorMessage, null)
                }
            }
        }
        return result
    }

    /**
     * Only topicId may be null; selectedHome and timelineDays are forwarded unchanged.
     */
    fun loadAssociation(conversationId: String, associationId: String, topicId: String?,
                        selectedHome: Int, timelineDays: Int): LiveData<Resource<String?>> {

        val header = DiscussedTopicsUpdater(executors).updateDiscussedTopics(conversationId,
                associationId, topicId, selectedHome, timelineDays)
        val result = MediatorLiveData<Resource<String?>>()
        result.value = ResourceCompanion.loading(null)
        result.addSource(header) { response ->
            when (response) {
                is ApiSuccessResponse -> {
                    result.value = ResourceCompanion.success(response.body)
                }
                is ApiErrorResponse -> {
                    result.value = ResourceCompanion.error(response.errorMessage, null)
                }
            }
        }
        return result
    }

    fun createTask(userId: String, coOwnerId: String?, title: String): LiveData<Resource<String?>> {

        // The body is assembled by hand. Each caller value passes through JSONObject.quote, which
        // adds the quotes and escapes quotes and backslashes, so a title such as Say "hi" still
        // gives valid JSON. userId appears both as the OWNER entry and as ownerId. A null
        // coOwnerId is written as the JSON literal null, not as a quoted string.
        val createTaskJson = "{\n" +
                "  \"@type\": \"com.garrinix.performance.services.checkins.RestBrilalorTaskDTO\",\n" +
                "  \"brilalorUserDetail\": [\n" +
                "    \"list\",\n" +
                "    [\n" +
                "      {\n" +
                "        \"@type\": \"com.garrinix.checkins.BrilalorUserDetail\",\n" +
                "        \"userType\": \"OWNER\",\n" +
                "        \"userId\": " + JSONObject.quote(userId) + "\n" +
                "      }\n" +
                "    ]\n" +
                "  ],\n" +
                "  \"brilalorTaskDetail\": {\n" +
                "    \"@type\": \"com.garrinix.checkins.BrilalorTaskDetail\",\n" +
                "    \"note\": \" \",\n" +
                "    \"ownerId\": " + JSONObject.quote(userId) + ",\n" +
                "    \"coOwnerId\":" + (if (coOwnerId != null) JSONObject.quote(coOwnerId) else "null") + ",\n" +
                "    \"related\": [\n" +
                "      \"list\",\n" +
                "      [\n" +
                "        \n" +
                "      ]\n" +
                "    ],\n" +
                "    \"isPrivate\": false,\n" +
                "    \"dueDate\": null,\n" +
                "    \"subject\": " + JSONObject.quote(title) + ",\n" +
                "    \"siloId\": \"\",\n" +
                "    \"workNoteItems\": null\n" +
                "  }\n" +
                "}"

        // createCall is the only override; it posts the JSON for userId, and getResult supplies
        // the returned LiveData.
        val resource = object : NetworkResource<String>() {
            override fun createCall(): LiveData<ApiResponse<String>> {
                return ConversationCheckinPoster(executors).postCheckin(userId, createTaskJson)
            }
        }
        return resource.getResult()
    }
}
