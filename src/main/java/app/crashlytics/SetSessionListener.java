/*
 * Once the provider is ready, stores the provided SessionDelegate in the controller's
 * AtomicReference. From then on the controller's queries forward to it instead of returning
 * fallbacks.
 */
package app.crashlytics;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.concurrent.atomic.AtomicReference;

public final class SetSessionListener implements Deferred.DeferredHandler {
    public final DeferredSessionController sessionController;

    public SetSessionListener(DeferredSessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public final void handle(Provider provider) {
        AtomicReference<SessionDelegate> atomicReference = this.sessionController.delegate;
        // The provider must supply a SessionDelegate, or this cast throws.
        SessionDelegate sessionDelegate = (SessionDelegate) provider.get();
        atomicReference.set(sessionDelegate);
    }
}
