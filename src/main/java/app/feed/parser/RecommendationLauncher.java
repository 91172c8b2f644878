/*
 * Fires a launch request for a recommendation without reporting any result. The GET runs on the
 * network executor, and its response is never observed.
 */
package app.feed.parser;

import app.cookies.MobileRequest;
import app.network.resource.AppExecutors;

import java.util.Arrays;

public final class RecommendationLauncher extends MobileRequest {

    private final AppExecutors executors;

    static {
        new Companion();
    }

    public RecommendationLauncher(AppExecutors appExecutors) {
        this.executors = appExecutors;
    }

    public final void launchRecommendation(final String recommendationId) {

        // Returns at once, and the request runs later on the networkIO executor.
        executors.networkIO().execute(new Runnable() {

            @Override
            public final void run() {

                final String format = String.format("/Portal/api/common/recommendations/launch/%s",
                        Arrays.copyOf(new Object[]{recommendationId}, 1));
                // A null callback is passed, so neither a response nor an error reaches the
                // caller.
                executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, null);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
