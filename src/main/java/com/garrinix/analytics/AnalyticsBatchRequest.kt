/*
 * Posts a batch of usage logs as JSON to a fixed analytics endpoint, using the request handling
 * inherited from MobileRequest. sendRequest records whether the logs came from the temporary
 * database, builds the body (which also keeps the raw log JSON) and sends a POST. When the request
 * succeeds, onSuccess acts only for logs not flagged as coming from the temporary database: it
 * parses the saved JSON and deletes rows by their dates on an IO coroutine. Errors are passed to
 * the parent and logged.
 */
package com.garrinix.analytics

import app.cookies.MobileRequest
import app.network.resource.TempDataBaseGetter
import app.format.ResponseHandler
import com.google.gson.Gson
import com.garrinix.util.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONArray

class AnalyticsBatchRequest : MobileRequest() {

    private lateinit var mJsonString: String
    private var fromTempDatabase: Boolean = false
    private val PATH = "/Saba/api/analytics/mobileUsage/batched"

    private fun buildBody(
        jsonString: String,
        deviceIdentifier: String,
        personId: String,
        deviceType: String
    ): String {
        // Saved so onSuccess can parse the uploaded logs again; onSuccess throws if it
        // runs before any body was built, because this lateinit is still unset.
        this.mJsonString = jsonString
        // JSONArray(jsonString) parses and re-serializes the logs, so a jsonString that is not a
        // JSON array throws JSONException before any request is made. The array is nested after
        // the literal "list", giving "adoptions": ["list",[{...},{...}]].
        return """{
"@type": "com.garrinix.analytics.plugin.mobile.AdoptionLog",
"deviceIdentifier": "$deviceIdentifier",
"adoptions": ["list",${JSONArray(jsonString)}],
"personId": "$personId",
"deviceType": "$deviceType"
}"""
    }

    fun sendRequest(
        jsonString: String,
        deviceIdentifier: String,
        personId: String,
        deviceType: String,
        fromTempDatabase: Boolean
    ) {
        // Read back in onSuccess. AnalyticsUtil.syncLogs passes true, so its uploads skip the
        // deletion there.
        this.fromTempDatabase = fromTempDatabase
        if (fromTempDatabase) {
            val database = TempDataBaseGetter.getInstance().dataBase
            database.analyticsDao().count()
        }
        executeRequest(
            PATH,
            "POST",
            buildBody(jsonString, deviceIdentifier, personId, deviceType),
            null,
            null,
            null,
            "application/json",
            true,
            null,
            null,
            false,
            false,
            null
        )
    }

    override fun onError(message: String?, exception: Exception?, type: ResponseHandler?) {
        super.onError(message, exception, type)
        DebugLog.logLong("AnalyticsUtil", message)
    }

    override fun onSuccess(response: String?, type: ResponseHandler?) {
        super.onSuccess(response, type)
        if (!fromTempDatabase) {
            val gson = Gson()
            // Parses the same JSON that was sent, so the dates deleted below are exactly those of
            // the uploaded logs.
            val analyticsLogBeans = gson.fromJson(mJsonString, Array<AnalyticsLogBean>::class.java)
            val listAnalyticsLogBeans = analyticsLogBeans.asList()
            val database = TempDataBaseGetter.getInstance().dataBase
            val dao = database.analyticsDao()

            // Remove the logs that were just uploaded
            CoroutineScope(Dispatchers.IO).launch {
                val dates = listAnalyticsLogBeans.flatMap { listOf(it.date) }
                // The launch is fire-and-forget: onSuccess returns before the deletion runs, and a
                // failure here is not reported back to this request.
                suspendCoroutineUninterceptedOrReturn<Unit> { dao.deleteByDates(dates, it) }
            }
        }
    }
}
