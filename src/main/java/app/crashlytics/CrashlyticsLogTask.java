/*
 * Carries one log write until the Deferred provider is ready. It then forwards the tag, message,
 * timestamp and payload captured at creation to the SessionDelegate that the provider returns.
 */
package app.crashlytics;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public final class CrashlyticsLogTask implements Deferred.DeferredHandler {
    public final String tag;
    public final StaticSessionData payload;
    public final String message;
    public final long timestamp;

    public CrashlyticsLogTask(String tag, String message, long timestamp, StaticSessionData payload) {
        this.tag = tag;
        this.message = message;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    /**
     * provider.get() is cast to SessionDelegate, so the provider must supply one or a
     * ClassCastException is thrown.
     */
    @Override
    public final void handle(Provider provider) {
        String tag = this.tag;
        String message = this.message;
        long timestamp = this.timestamp;
        StaticSessionData payload = this.payload;
        ((SessionDelegate) provider.get()).writeLog(tag, message, timestamp, payload);
    }
}
