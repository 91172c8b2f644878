/*
 * Records feature-usage events either as single immediate metrics or as rows in a local database
 * that are uploaded in batches. Every public tracking method leads to trackModule or
 * trackModuleWithContent, which choose the path from batchSize. A batchSize of zero sends one
 * intent per event to AnalyticsIntentService; any other value inserts a row and, once the oldest
 * batchSize rows are available, hands them to that service as JSON. syncLogs and sendAllData
 * instead post all stored rows directly through AnalyticsBatchRequest. Every send first checks the
 * isMetricEnabled flag, a context and network connectivity, and swallows exceptions.
 */
package com.garrinix.analytics

import android.content.Intent
import app.network.resource.TempDataBaseGetter
import com.google.gson.GsonBuilder
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.PersistentStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object AnalyticsUtil {

    /**
     * Fixed identifiers sent as the deviceIdentifier and deviceType values. One of the last two is
     * chosen on each send from AppshellConfiguration.isTablet.
     */
    private const val SYSLV_MOBILE_DEVICE_ID = "syslv000000000003780"
    private const val SYSLV_MOBILE_PHONE_ID = "syslv000000000003815"
    private const val SYSLV_MOBILE_TABLET_ID = "syslv000000000003814"
    private val mGson by lazy {
        GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }
    /**
     * Read once on first use and then fixed for the life of the process. A missing value gives 0,
     * which selects immediate sending; a non-numeric value throws NumberFormatException out of
     * whichever tracking call reads it first.
     */
    private val batchSize: Int by lazy {
        if (PersistentStorage.getInstance().getString("mobileAdoptionBatchSize") == null) {
            0
        } else {
            PersistentStorage.getInstance()
                .getString("mobileAdoptionBatchSize").toInt()
        }
    }

    /**
     * add log to database
     */
    private fun addAnalyticsLog(moduleType: String, contentFormat: String? = null) {
        DebugLog.logLong("AnalyticsUtil", "$moduleType $contentFormat")
        // The date is the current epoch time in milliseconds, as text. Uploaded logs are later
        // deleted by this value, so two logs made in the same millisecond share it.
        val newAnalyticsLogBean = AnalyticsLogBean(
            0, "${System.currentTimeMillis()}",
            "com.garrinix.analytics.plugin.mobile.Adoption", contentFormat,
            moduleType
        )
        // Written by the coroutine and read by its completion handler, which runs after the
        // coroutine body ends.
        var analyticsLogs = emptyList<AnalyticsLogBean>()
        CoroutineScope(Dispatchers.IO).launch {
            val database = TempDataBaseGetter.getInstance().dataBase
            val dao = database.analyticsDao()
            // The DAO's suspending calls are written in Java, so they are called with their continuation.
            suspendCoroutineUninterceptedOrReturn<Long> { dao.insert(newAnalyticsLogBean, it) }
            // Asks the DAO for the oldest batchSize rows; the size check below decides whether
            // they make up a full batch.
            analyticsLogs = TempDataBaseGetter.getInstance().dataBase.analyticsDao().getOldest(batchSize)
            DebugLog.logLong(
                "AnalyticsUtil",
                "count---->" + analyticsLogs.size + " @Date= " + newAnalyticsLogBean.date
            )
        }.invokeOnCompletion {
            // Runs even if the coroutine failed or was cancelled, in which case analyticsLogs may
            // still be empty and, with a positive batchSize, nothing is uploaded. Example: with
            // batchSize 5, logs upload once getOldest returns 5 rows and are skipped when it
            // returns 4.
            if (analyticsLogs.size >= batchSize) {
                uploadLogs(analyticsLogs)
            }
        }
    }

    /**
     * Sends a single metric right away through AnalyticsIntentService
     */
    private fun sendMetric(moduleType: String, contentFormat: String? = null) {
        try {
            DebugLog.logLong("AnalyticsUtil", "$moduleType $contentFormat")
            // Any value other than "true" (ignoring case), a missing context or no network drops
            // the metric silently; exceptions are swallowed as well.
            val enabled = PersistentStorage.getInstance().getString("isMetricEnabled")
            if (enabled != null) {
                val appConfig = AppshellConfiguration.getInstance()
                val context = appConfig.context
                if (context != null && enabled.toBoolean() && AppshellConfiguration.getInstance().isNetworkConnected(context)) {
                    var mDeviceType: String
                    val analyticsIntent =
                        Intent(context, AnalyticsIntentService::class.java).apply {
                            putExtra("moduleType", moduleType)
                            putExtra("personId", PersistentStorage.getInstance().getString("userId"))
                            putExtra("deviceIdentifier", SYSLV_MOBILE_DEVICE_ID)
                            mDeviceType = if (AppshellConfiguration.getInstance().isTablet) {
                                SYSLV_MOBILE_TABLET_ID
                            } else {
                                SYSLV_MOBILE_PHONE_ID
                            }
                            putExtra("deviceType", mDeviceType)
                            contentFormat?.let {
                                putExtra("contentFormat", it)
                            }
                        }
                    context.startService(analyticsIntent)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun trackModule(moduleType: String) {
        // A batchSize of 0 sends each event on its own right away; any other value stores the
        // event for batching.
        if (batchSize == 0) {
            sendMetric(
                moduleType = moduleType,
                contentFormat = null
            )
        } else {
            addAnalyticsLog(moduleType)
        }
    }

    fun trackModuleWithContent(moduleType: String, contentFormat: String?) {
        if (batchSize == 0) {
            sendMetric(
                moduleType = moduleType,
                contentFormat = contentFormat
            )
        } else {
            addAnalyticsLog(moduleType, contentFormat)
        }
    }

    fun trackModuleBasic(moduleType: String) {
        trackModule(moduleType)
    }

    /** The same tracking under the names that other screens call. */
    fun trackAction(moduleType: String) = trackModule(moduleType)

    fun trackEvent(moduleType: String) = trackModule(moduleType)

    fun trackPageView(moduleType: String) = trackModule(moduleType)

    fun trackScreen(moduleType: String) = trackModule(moduleType)

    fun trackEventWithValue(moduleType: String, contentFormat: String?) =
        trackModuleWithContent(moduleType, contentFormat)

    /**
     * Drops the usage logs not yet sent, when the user signs out.
     */
    fun clear() {
        // Fire-and-forget: clear returns before the rows are deleted.
        CoroutineScope(Dispatchers.IO).launch {
            TempDataBaseGetter.getInstance().dataBase.analyticsDao().deleteAll()
        }
    }

    /**
     * Uses the same checks as sendMetric, but the intent carries the whole list as JSON under
     * adoptionString and has no moduleType extra.
     */
    private fun uploadLogs(analyticsLogBeans: List<AnalyticsLogBean>) {
        try {
            val enabled = PersistentStorage.getInstance().getString("isMetricEnabled")
            if (enabled != null) {
                val appConfig = AppshellConfiguration.getInstance()
                val context = appConfig.context
                if (context != null && enabled.toBoolean() && AppshellConfiguration.getInstance().isNetworkConnected(context)) {
                    var mDeviceType: String
                    val analyticsIntent =
                        Intent(context, AnalyticsIntentService::class.java).apply {
                            putExtra("personId", PersistentStorage.getInstance().getString("userId"))
                            putExtra("deviceIdentifier", SYSLV_MOBILE_DEVICE_ID)
                            mDeviceType = if (AppshellConfiguration.getInstance().isTablet) {
                                SYSLV_MOBILE_TABLET_ID
                            } else {
                                SYSLV_MOBILE_PHONE_ID
                            }
                            putExtra("deviceType", mDeviceType)
                            putExtra("adoptionString", mGson.toJson(analyticsLogBeans))
                        }
                    context.startService(analyticsIntent)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Uploads every stored log and waits for it to finish
     */
    fun sendAllData() {
        // Blocks the calling thread until syncLogs returns. Launching and joining a single child
        // behaves like calling syncLogs directly inside runBlocking.
        runBlocking {
            val analyticsJob = launch {
                syncLogs()
            }
            analyticsJob.join()
        }
    }

    suspend fun syncLogs() {
        val database = TempDataBaseGetter.getInstance().dataBase
        val dao = database.analyticsDao()
        // This call sits outside the try block, so a database failure reaches the caller and is
        // not swallowed.
        val analyticsLogs = suspendCoroutineUninterceptedOrReturn<List<AnalyticsLogBean>> { dao.getAll(it) }
        try {
            val enabled = PersistentStorage.getInstance().getString("isMetricEnabled")
            if (enabled != null) {
                val appConfig = AppshellConfiguration.getInstance()
                val context = appConfig.context
                if (context != null && enabled.toBoolean() && AppshellConfiguration.getInstance().isNetworkConnected(context)) {
                    val deviceType =
                        if (AppshellConfiguration.getInstance().isTablet) {
                            SYSLV_MOBILE_TABLET_ID
                        } else {
                            SYSLV_MOBILE_PHONE_ID
                        }

                    val batchRequest = AnalyticsBatchRequest()
                    // Passing true tells AnalyticsBatchRequest not to delete the uploaded rows
                    // when the request succeeds.
                    batchRequest.sendRequest(mGson.toJson(analyticsLogs), SYSLV_MOBILE_DEVICE_ID,
                        PersistentStorage.getInstance().getString("userId"),
                        deviceType,
                        true)
                }
            }
        } catch (e: Exception) {
        }
    }
}
