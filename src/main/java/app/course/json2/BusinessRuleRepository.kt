/*
 * Fetches one business rule from the server by numeric id and exposes the outcome as LiveData
 * wrapping an ApiResponse. loadRule builds a ComputableLiveData whose computation sends a GET
 * through the inherited executeRequest, with the path chosen by urlFor. The response callback
 * wraps the injected parser's output as success or empty. For two of the ids, it then copies a
 * boolean from the raw JSON into the configuration singleton's funcBean. The class is itself a
 * Parser<String> that delegates to the injected parser, so parse inside the callback reaches that
 * parser.
 */
package app.course.json2

import androidx.lifecycle.LiveData
import app.cookies.MobileRequest
import app.network.resource.ApiResponse
import app.network.resource.ApiResponse.Companion as ApiResponseCompanion
import app.network.resource.AppExecutors
import app.network.resource.ComputableLiveData
import app.network.resource.Parser
import app.network.resource.ResponseCallback
import com.garrinix.util.AppshellConfiguration
import org.json.JSONObject

/**
 * Repository that loads business rule values and course registration custom values from the server.
 */
class BusinessRuleRepository (
    private val appExecutors: AppExecutors,
    private val parser: Parser<String>
) : MobileRequest(), Parser<String> {

    fun loadRule(ruleId: Short): LiveData<ApiResponse<String>> {
        return object : ComputableLiveData<ApiResponse<String>>(appExecutors) {

            override fun loadFromDisk(): ApiResponse<String> {
                // Starts as an error so that the caller still receives an error response if
                // neither callback has assigned result by the time executeRequest returns.
                var result: ApiResponse<String> = ApiResponseCompanion.error(Throwable("errorMessage"))

                executeRequest(
                    urlFor(ruleId),
                    "GET",
                    null,
                    null,
                    null,
                    null,
                    "application/json",
                    true,
                    null,
                    null,
                    false,
                    true,
                    object : ResponseCallback{
                            override fun showMessage(response: String) {
                                val data = parse(response)
                                result =
                                    if (data != null) {
                                        ApiResponseCompanion.success(data)
                                    } else {
                                        ApiResponseCompanion.empty()
                                    }
                                try {
                                    val businessRuleObject = JSONObject(response)
                                    when (ruleId.toInt()) {
                                        149 ->  {
                                          //No need to handle this rule
                                        }
                                        148 -> {
                                            // Takes the value under the second key the iterator
                                            // yields. For {"a":1,"b":true}, custom values become
                                            // enabled; a response with a single key sets nothing.
                                            val iterator = businessRuleObject.keys()
                                            iterator.next()// skip the first key
                                            if (iterator.hasNext()) {
                                                val businessruleCode = iterator.next() as String
                                                AppshellConfiguration.getInstance().funcBean.setCustomValuesEnabled(
                                                    businessRuleObject.getBoolean(
                                                        businessruleCode
                                                    )
                                                )
                                            }
                                        }
                                        150 ->  {
                                            // Runs only when the key is present and not JSON null;
                                            // the nested boolean brvalue is stored in title as the
                                            // text "true" or "false".
                                            if (!businessRuleObject.isNull("40131:1")) {
                                                val learnerBusinessRule = businessRuleObject.getJSONObject("40131:1")
                                                AppshellConfiguration.getInstance().funcBean.title = learnerBusinessRule.getBoolean("brvalue").toString()
                                            }

                                        }

                                    }

                                } catch (e: Exception) {
                                    // Result was already set to success or empty above, so a
                                    // response that parsed but had an unexpected shape here ends
                                    // as an error instead.
                                    showError(e)
                                }
                            }

                            override fun showError(error: Throwable) {
                                result = ApiResponseCompanion.error(error)
                            }

                        }
                )


                return result
            }
        }.liveData
    }
    /**
     * Maps the rule id to a relative request path. Ids 149 and 150 share one endpoint and differ
     * only in the businessrule query value; any other id yields null.
     */
    private fun urlFor(
        ruleId: Short
    ) = when(ruleId.toInt()) {
        148 -> "/Portal/api/learning/course/getcourseregcustomval"
        149 -> "/Portal/api/platform/security/businessrules?businessrule=40139:1"
        150 -> "/Portal/api/platform/security/businessrules?businessrule=40131:1"

        else -> null
    }


    /**
     * Delegates to the constructor's parser; the callback's parse call resolves to this override.
     */
    override fun parse(json: String): String {
        return parser.parse(json)
    }

    companion object
}
