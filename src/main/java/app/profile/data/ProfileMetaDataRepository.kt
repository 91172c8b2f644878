/*
 * Loads a user's profile metadata as LiveData holding a map from entry name to a Boolean flag,
 * built by a ComputableLiveData that is given appExecutors. loadFromDisk fills the URL template
 * with the user ID and runs a GET through executeRequest. A ResponseCallback overwrites a local
 * result, and loadFromDisk returns whatever that result holds once executeRequest returns.
 */
package app.profile.data

import androidx.lifecycle.LiveData
import app.cookies.MobileRequest
import app.network.resource.ApiResponse
import app.network.resource.AppExecutors
import app.network.resource.ComputableLiveData
import app.network.resource.ResponseCallback
import com.google.gson.Gson
import app.network.resource.ApiResponse.Companion as ApiResponseCompanion

class ProfileMetaDataRepository(
    private val appExecutors: AppExecutors,
    private val gson: Gson
): MobileRequest() {

    private val profileUrlFormat =
        "/Saba/api/people/%s/getProfileMetaData/(ProfileFunctions,CoreProfileElement)"

    fun fetchProfileFunctions(userId: String): LiveData<ApiResponse<Map<String, Boolean>>> {
        return object : ComputableLiveData<ApiResponse<Map<String, Boolean>>>(appExecutors) {
            override fun loadFromDisk(): ApiResponse<Map<String, Boolean>> {
                // The result stays this error unless a callback replaces it before executeRequest
                // returns.
                var result: ApiResponse<Map<String, Boolean>> = ApiResponseCompanion.error(Throwable("errorMessage"))
                val metadataUrl: String = String.format(profileUrlFormat, userId)
                executeRequest(metadataUrl, "GET", null,
                    null, null, null, "application/json",
                    true, null, null, false, true,
                    object : ResponseCallback {
                        override fun showMessage(response: String) {

                            try {
                                val apiModel = gson.fromJson(response, ProfileMetaDataApiModel::class.java)


                                // The picLargeUrl entry maps to its canEdit flag, and because it
                                // is put last it replaces any profile function with the same name.
                                result = ApiResponseCompanion.success(
                                    mutableMapOf<String, Boolean>().apply {
                                        // Each profile function maps its name to its default
                                        // value; a later entry with the same name overwrites an
                                        // earlier one.
                                        apiModel.profileFunctions.forEach { profileMetaDataItem ->
                                            put(profileMetaDataItem.name, profileMetaDataItem.defaultValue)
                                        }
                                        // The large picture entry of the core profile is stored under its own name
                                        put(apiModel.coreProfile.filter { it.name == "picLargeUrl" }.get(0).name, apiModel.coreProfile.filter { it.name == "picLargeUrl" }.get(0).canEdit)
                                    }
                                )
                            } catch (e: Exception) {
                                // Parse failures, including a core profile that has no picLargeUrl
                                // entry (where get(0) throws), go through this callback's own
                                // showError and so become an error result.
                                this.showError(e)
                            }
                        }

                        override fun showError(t: Throwable) {
                            result = ApiResponseCompanion.error(t)
                        }
                    }
                )
                return result
            }
        }.liveData
    }
}
