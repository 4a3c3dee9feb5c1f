package app.crashlytics;

import f9.d0_2;

/**
 * Session operations that DeferredSessionController forwards to an implementation that may arrive
 * late.
 */
public interface SessionDelegate {
    NativeSessionFileProvider getSessionHandle(String sessionId);

    boolean hasSession();

    void writeLog(String tag, String message, long timestamp, d0_2 payload);

    boolean hasSessionFor(String sessionId);
}
