/*
 * Requests a dashboard resource for one learning id through the MobileRequest base, as a GET whose
 * path ends with a person id and the learning id. The URL is built in a companion method because
 * it has to exist before the superclass constructor runs. The person id is the team member's id
 * when one is set, otherwise the stored user id. On success the handler gets the raw response
 * text, and on error it gets a fixed marker string instead of the exception.
 */
package app.dashboard.goals;

import android.text.TextUtils;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.PersistentStorage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AlneVioRequest extends MobileRequest {
    /**
     * Holds the static URL builder that the constructor calls inside its super argument, before
     * any instance state exists.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public constructor that takes a marker argument and only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Example: person "p1" and learning "l9" give
         * "/Saba/api/platform/mobile/dashboard/alneVio/p1/l9"; both ids are concatenated as
         * given.
         */
        public final String buildUrl(String learningId) {
            Intrinsics.checkParameterIsNotNull(learningId, "learningId");
            AppshellConfiguration configuration = AppshellConfiguration.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(configuration, "AppshellConfiguration.getInstance()");
            String personIdOfTeamMember;
            // A team member's id takes precedence over the signed-in user's id
            if (!TextUtils.isEmpty(configuration.getPersonIdOfTeamMember())) {
                AppshellConfiguration teamConfiguration = AppshellConfiguration.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(teamConfiguration, "AppshellConfiguration.getInstance()");
                personIdOfTeamMember = teamConfiguration.getPersonIdOfTeamMember();
                Intrinsics.checkExpressionValueIsNotNull(personIdOfTeamMember, "AppshellConfiguration.ge\u2026ce().personIdOfTeamMember");
            } else {
                // The fallback reads the "userId" entry from persistent storage. The not-null
                // check throws when it is absent, so no URL containing "null" is ever built.
                personIdOfTeamMember = PersistentStorage.getInstance().getString("userId");
                Intrinsics.checkExpressionValueIsNotNull(personIdOfTeamMember, "PersistentStorage.getIns\u2026RequestConstants.USER_ID)");
            }
            // The char '/' is appended as a character, not added numerically, because string
            // concatenation is already under way.
            return "/Saba/api/platform/mobile/dashboard/alneVio/" + personIdOfTeamMember + '/' + learningId;
        }
    }

    public AlneVioRequest(String learningId, final ResponseHandler callback) {
        // The callback goes to the base constructor. onSuccess and onError below receive a handler
        // argument and check it for null before using it.
        super(Companion.buildUrl(learningId), "GET", null, false, callback, false);
    }

    @Override
    protected void onSuccess(String str, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            // The response body is passed on unparsed. When the handler is null, the result is
            // dropped.
            responseHandler.onResult(str);
        }
    }

    @Override
    protected void onError(String str, Exception exc, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            // The error text and exception are discarded. Callers can tell a failure apart only by
            // comparing the result with this fixed string.
            responseHandler.onResult("API_Failed_Error");
        }
    }
}
