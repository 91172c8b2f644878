/*
 * Logs track-activity Resource statuses under the KALTURA tag with the same messages as
 * KalturaTrackActivityObserver, so log lines from the two cannot be told apart.
 */
package app.kaltura;

import androidx.lifecycle.Observer;

import com.garrinix.util.DebugLog;

import app.network.resource.Resource;

final class KalturaTrackActivityObserverCopy<T> implements Observer {
    public static final KalturaTrackActivityObserverCopy INSTANCE = new KalturaTrackActivityObserverCopy();

    public final void logTrackActivityStatusCopy(Resource<String> resource) {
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
        this.logTrackActivityStatusCopy((Resource)value);
    }
}
