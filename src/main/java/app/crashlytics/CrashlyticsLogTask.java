package app.crashlytics;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import f9.d0_2;

/**
 * Holds one log call until a delegate is available, then forwards tag, message, timestamp and
 * payload to it unchanged.
 */
public final class CrashlyticsLogTask implements Deferred.DeferredHandler {
    public final String tag;
    public final d0_2 payload;
    public final String message;
    public final long timestamp;

    public CrashlyticsLogTask(String tag, String message, long timestamp, d0_2 payload) {
        this.tag = tag;
        this.message = message;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public final void handle(Provider provider) {
        String tag = this.tag;
        String message = this.message;
        long timestamp = this.timestamp;
        d0_2 payload = this.payload;
        ((SessionDelegate) provider.get()).writeLog(tag, message, timestamp, payload);
    }
}
