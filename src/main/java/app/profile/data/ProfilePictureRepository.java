/*
 * Uploads a user's profile-picture file through the upload method inherited from MobileRequest and
 * wraps the outcome in LiveData using NetworkBoundResource. The body of loadFromDisk fills an
 * ObjectRef with an error, builds the per-user URL and starts the upload with a
 * ProfilePictureCallback bound to that holder. It then returns whatever the holder contains at
 * that moment.
 */
package app.profile.data;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import java.util.Arrays;

import kotlin.jvm.internal.StringCompanionObject;

public final class ProfilePictureRepository extends MobileRequest {
	private final String profilePictureUrlFormat;
	private final AppExecutors appExecutors;

	public ProfilePictureRepository(AppExecutors appExecutors) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
		this.appExecutors = appExecutors;
		// The single %s in this path is replaced by the user id.
		this.profilePictureUrlFormat = "/Saba/api/businesscomponent/common/profile/%s/profilePicture?supportUpScale=false&useFullImage=true";
	}

	public static final String getProfilePictureUrlFormat(ProfilePictureRepository repository) {
		return repository.profilePictureUrlFormat;
	}

	/**
	 * Static bridge that lets the anonymous NetworkBoundResource subclass call the inherited
	 * uploadFile on the outer instance.
	 */
	public static final void requestProfilePicture(ProfilePictureRepository repository, String url, String fileType, ResponseCallback callback) {
		repository.uploadFile(url, fileType, callback);
	}

	public final LiveData<ApiResponse<Boolean>> loadProfilePicture(final String userId, final String fileType) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fileType, "fileType");
		LiveData<ApiResponse<Boolean>> data = new NetworkBoundResource<ApiResponse<Boolean>>(this.appExecutors) {
			@Override
			protected ApiResponse<Boolean> loadFromDisk() {
				kotlin.jvm.internal.Ref.ObjectRef result = new kotlin.jvm.internal.Ref.ObjectRef<>();
				// Seeds the holder with an error, so an error is returned unless the callback has
				// written a result before uploadFile returns.
				result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
				ProfilePictureRepository repository = ProfilePictureRepository.this;
				StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
				// For example, user id "u1" gives a path ending in
				// "/profile/u1/profilePicture?supportUpScale=false&useFullImage=true".
				String url = String.format(ProfilePictureRepository.getProfilePictureUrlFormat(repository), Arrays.copyOf(new Object[]{userId}, 1));
				kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(url, "java.lang.String.format(format, *args)");
				ProfilePictureRepository.requestProfilePicture(repository, url, fileType, new ProfilePictureCallback(result));
				return (ApiResponse<Boolean>) result.element;
			}
		}.asLiveData();
		kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(data, "object : ComputableLiveD\u2026     }\n        }.liveData");
		return data;
	}


}
