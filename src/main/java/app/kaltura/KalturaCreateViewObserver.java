/*
 * Logs each status of a create-view Resource under the KALTURA tag, with one shared INSTANCE used
 * as a LiveData Observer.
 */
package app.kaltura;

import androidx.lifecycle.Observer;

import com.garrinix.util.DebugLog;

import app.network.resource.Resource;

final class KalturaCreateViewObserver<T> implements Observer {
    public static final KalturaCreateViewObserver INSTANCE = new KalturaCreateViewObserver();

    public final void logCreateKalturaViewStatus(Resource<String> resource) {
        // Only LOADING, ERROR and SUCCESS produce a log line; a status outside these three logs
        // nothing.
        switch(resource.getStatus()) {
            case LOADING:
                DebugLog.logLong("KALTURA", "createKalturaView LOADING");
                break;
            case ERROR:
                DebugLog.logLong("KALTURA", "createKalturaView ERROR");
                break;
            case SUCCESS:
                DebugLog.logLong("KALTURA", "createKalturaView SUCCESS");
        }

    }

    @Override
    public void onChanged(Object value) {
        // The value must be a Resource, or the cast throws ClassCastException.
        this.logCreateKalturaViewStatus((Resource)value);
    }
}
