/*
 * A SessionDelegate that forwards to a real delegate delivered later through a Deferred. The
 * constructor registers SetSessionListener, which stores the delegate in an AtomicReference. The
 * query methods read that reference and return fallbacks while it is null. writeLog queues a
 * CrashlyticsLogTask on the Deferred, so a log written before the delegate exists is delivered
 * once it does.
 */
package app.crashlytics;

import com.google.firebase.inject.Deferred;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredSessionController implements SessionDelegate {
    /**
     * Shared handle that getSessionHandle returns while no delegate is set.
     */
    public static final NativeSessionFileProvider noOpHandle = new NoOpSessionHandle();
    /**
     * Stays null until SetSessionListener runs; the atomic reference lets other threads read it
     * without locking.
     */
    public final AtomicReference<SessionDelegate> delegate = new AtomicReference<>(null);
    public final Deferred<SessionDelegate> delegateProvider;

    public static final class NoOpSessionHandle implements NativeSessionFileProvider {
        public NoOpSessionHandle() {
        }
    }

    public DeferredSessionController(Deferred<SessionDelegate> delegateProvider) {
        this.delegateProvider = delegateProvider;
        delegateProvider.whenAvailable(new SetSessionListener(this));
    }

    @Override
    public NativeSessionFileProvider getSessionHandle(String sessionId) {
        SessionDelegate sessionDelegate = this.delegate.get();
        return sessionDelegate == null ? noOpHandle : sessionDelegate.getSessionHandle(sessionId);
    }

    @Override
    public boolean hasSession() {
        SessionDelegate sessionDelegate = this.delegate.get();
        // Returns false until a delegate has arrived.
        return sessionDelegate != null && sessionDelegate.hasSession();
    }

    @Override
    public void writeLog(String tag, String message, long timestamp, StaticSessionData payload) {
        // Doesn't read the delegate reference; whenAvailable runs the task now if the delegate is
        // ready, or later once it is.
        this.delegateProvider.whenAvailable(new CrashlyticsLogTask(tag, message, timestamp, payload));
    }

    @Override
    public boolean hasSessionFor(String sessionId) {
        SessionDelegate sessionDelegate = this.delegate.get();
        return sessionDelegate != null && sessionDelegate.hasSessionFor(sessionId);
    }
}
