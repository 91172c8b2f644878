/*
 * Logs each status of a track-activity Resource under the KALTURA tag, with one shared INSTANCE
 * used as a LiveData Observer.
 */
package app.kaltura;

import androidx.lifecycle.Observer;

import com.garrinix.util.DebugLog;

import app.network.resource.Resource;

final class KalturaTrackActivityObserver<T> implements Observer {
    public static final KalturaTrackActivityObserver INSTANCE = new KalturaTrackActivityObserver();

    public final void logTrackActivityStatus(Resource<String> resource) {
        // Only LOADING, ERROR and SUCCESS produce a log line; a status outside these three logs
        // nothing.
        switch(resource.getStatus()) {
            case LOADING:
                DebugLog.logLong("KALTURA", "trackKalturaActivity LOADING");
                break;
            case ERROR:
                DebugLog.logLong("KALTURA", "trackKalturaActivity ERROR");
                break;
            case SUCCESS:
                DebugLog.logLong("KALTURA", "trackKalturaActivity SUCCESS");
        }

    }

    @Override
    public void onChanged(Object value) {
        // The value must be a Resource, or the cast throws ClassCastException.
        this.logTrackActivityStatus((Resource)value);
    }
}
