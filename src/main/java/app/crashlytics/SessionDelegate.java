/*
 * Contract that DeferredSessionController both implements and forwards to: session handle lookup,
 * session checks and log writing.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public interface SessionDelegate {
    NativeSessionFileProvider getSessionHandle(String sessionId);

    boolean hasSession();

    void writeLog(String tag, String message, long timestamp, StaticSessionData payload);

    boolean hasSessionFor(String sessionId);
}
