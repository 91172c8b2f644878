/*
 * Turns an order-submission JSON response into a SabaMessage whose what and arg1 carry the
 * outcome: 16 for warnings left after filtering, 15 for errors, 14 for success. parse reads the
 * warnings block, then the errors block, and falls back to success only if neither block held
 * entries, so a later block overwrites fields an earlier one set. Both message blocks go through
 * parseErrorMessages, which drops any id listed in excludedIds, and the same array also drives
 * isApprovalPending. Success messages carry orderId as obj and a Bundle with price, regID and
 * approvalPending.
 */
package app.course.json2

import android.os.Bundle
import app.checklist.SabaMessage
import app.network.resource.Parser
import com.garrinix.spc.model.JsonUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * classId is echoed back under "classID" on warning and error messages; excludedIds both filters
 * message ids and, when it holds pendingStatusCode, marks approval as pending.
 */
class OrderResponseParser(
    private val classId: String?,
    private val excludedIds: Array<String>?
) : Parser<SabaMessage> {
    private val pendingStatusCode: String = "140507"

    override fun parse(json: String): SabaMessage {
        // Set once either block has at least one raw entry, even if filtering later empties it; it
        // stops the success fallback at the end.
        var hasWarnings = false
        val handlerMessage: SabaMessage = SabaMessage()

        try {
            val json = JSONObject(json)
            val orderId = JsonUtils.getJsonValue("orderId", json) as String?
            val warnings = JsonUtils.getJsonValue("warnings", json)
            if (warnings != null) {
                val warningsArray: JSONArray = warnings as JSONArray
                // The payload list sits at element 1 of the warnings array; getJSONArray throws
                // JSONException if that element is absent or not an array, which ends the whole
                // parse.
                val warningsArr = warningsArray.getJSONArray(1)

                if (warningsArr.length() > 0) {
                    hasWarnings = true
                    val errorArr: Array<Array<String>> = parseErrorMessages(warningsArr)
                    // Example: entries with ids A and B and excludedIds [B] give [[A, its
                    // displayName]] and outcome 16; with excludedIds [A, B] the array is empty and
                    // the else branch reports success instead.
                    if (errorArr.isNotEmpty()) {
                        handlerMessage.what = 16
                        handlerMessage.arg1 = 16

                        handlerMessage.obj = errorArr
                        if (classId != null) {
                            val bundle = Bundle(1)
                            bundle.putString("classID", classId)
                            handlerMessage.data = bundle
                        }
                    } else {
                        // Every warning was excluded, so the response is treated as a success and
                        // built the same way as the fallback below.
                        handlerMessage.what = 14
                        handlerMessage.arg1 = 14
                        handlerMessage.obj = orderId

                        val bundle = Bundle(3)
                        val orderDetail = JsonUtils.getJsonValue("orderDetail", json)
                        if (orderDetail != null) {
                            val orderDetailObject: JSONObject = orderDetail as JSONObject
                            if (!orderDetailObject.isNull("price")) {
                                val priceObject =
                                    orderDetailObject.getJSONObject("price")
                                if (!priceObject.isNull("amount")) {
                                    val amountObject =
                                        priceObject.getJSONArray("amount")
                                    // getInt truncates a decimal, so an amount of 19.99 is stored
                                    // as 19; price is left out of the Bundle when price or amount
                                    // is null.
                                    bundle.putInt("price", amountObject.getInt(1))
                                }
                            }
                        }

                        val registrationId = getRegistrationId(json)
                        bundle.putString("regID", registrationId)

                        if (isApprovalPending()) {
                            bundle.putBoolean("approvalPending", true)
                        } else {
                            bundle.putBoolean("approvalPending", false)
                        }
                        handlerMessage.data = bundle
                    }
                }
            }

            // Runs even after a warnings outcome and replaces what, arg1 and obj; data is replaced
            // only when classId is non-null, so otherwise a Bundle set above stays.
            val errors = JsonUtils.getJsonValue("errors", json)
            if (errors != null) {
                val errorsObj: JSONArray = errors as JSONArray
                val errorsArr: JSONArray = errorsObj.getJSONArray(1)
                if (errorsArr.length() > 0) {
                    hasWarnings = true
                    handlerMessage.what = 15
                    handlerMessage.arg1 = 15
                    // Unlike the warnings branch, an array emptied by excludedIds still yields
                    // outcome 15.
                    val errorArr: Array<Array<String>> = parseErrorMessages(errorsArr)
                    handlerMessage.obj = errorArr
                    if (classId != null) {
                        val bundle = Bundle(1)
                        bundle.putString("classID", classId)
                        handlerMessage.data = bundle
                    }
                }
            }

            // Reached when neither block existed or both held empty lists.
            if (!hasWarnings) {
                handlerMessage.what = 14
                handlerMessage.arg1 = 14
                handlerMessage.obj = orderId
                val bundle = Bundle(3)
                val orderDetail = JsonUtils.getJsonValue("orderDetail", json)
                if (orderDetail != null) {
                    val orderDetailObject: JSONObject = orderDetail as JSONObject
                    if (!orderDetailObject.isNull("price")) {
                        val priceObject = orderDetailObject.getJSONObject("price")
                        if (!priceObject.isNull("amount")) {
                            val amountObject = priceObject.getJSONArray("amount")
                            bundle.putInt("price", amountObject.getInt(1))
                        }
                    }
                }

                val regID = getRegistrationId(json)
                bundle.putString("regID", regID)
                if (isApprovalPending()) {
                    bundle.putBoolean("approvalPending", true)
                } else {
                    bundle.putBoolean("approvalPending", false)
                }
                handlerMessage.data = bundle
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return handlerMessage
    }

    /**
     * True only when excludedIds contains pendingStatusCode; a null array gives false.
     */
    private fun isApprovalPending(): Boolean {
        excludedIds?.let { ids ->
            for (i: Int in ids.indices) {
                if (ids[i] == pendingStatusCode) {
                    return true
                }
            }
        }
        return false
    }

    // Pairs each message id with its display name, skipping the excluded ids
    @Throws(JSONException::class)
    private fun parseErrorMessages(warningsArr: JSONArray): Array<Array<String>> {
        // Entries without errWarnObj are skipped. Because rows come from a HashMap, their order
        // follows the map's iteration rather than the input, and a repeated id keeps the last
        // displayName seen.
        val warningsLen = warningsArr.length()
        val params: HashMap<String, String> = HashMap()
        for (i in 0 until warningsLen) {
            val temp = warningsArr.getJSONObject(i)
            val errWarnObj = JsonUtils.getJsonValue("errWarnObj", temp)
            if (errWarnObj != null) {
                val tempId: String =
                        JsonUtils.getJsonValue("id", errWarnObj as JSONObject) as String
                var allow = true
                excludedIds?.let { ids ->
                    allow = !ids.contains(tempId)
                }
                if (allow) {
                    val displayName = JsonUtils.getJsonValue("displayName", errWarnObj)
                    params[tempId] = displayName as String
                }
            }
        }

        var errorArr: Array<Array<String>> = emptyArray()
        if (params.size > 0) {
            val mapArr = params.keys
            // Each row is [id, displayName]; an empty map returns a zero-length array, which parse
            // checks.
            errorArr = Array(params.size) { Array(2) { "" } }
            val itr: Iterator<String> = mapArr.iterator()
            var count = 0
            while (itr.hasNext()) {
                val next = itr.next()
                val temp = errorArr[count]
                temp[0] = next
                val value = params[next]
                temp[1] = value as String
                errorArr[count] = temp
                count++
            }
        }
        return errorArr
    }

    /**
     * Reads the registration id of the first order item, found at element 1 of orderItems; returns
     * an empty string when orderDetail or registration is null or when any lookup throws, such as
     * on an empty item list.
     */
    private fun getRegistrationId(json: JSONObject): String {
        try {
            if (!json.isNull("orderDetail")) {
                val orderDetail = json.getJSONObject("orderDetail")
                val orderItems =
                    orderDetail.getJSONArray("orderItems")
                val orderItemsArr = orderItems.getJSONArray(1)
                val item = orderItemsArr.getJSONObject(0)
                if (!item.isNull("registration")) {
                    val regObject = item.getJSONObject("registration")
                    return regObject.getString("id")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }
}
