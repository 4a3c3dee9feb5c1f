package app.crashlytics;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Once the provider delivers the delegate, this stores it in the controller so later queries stop
 * falling back to no-op results.
 */
public final class SetSessionListener implements v9.a.a_2 {
    public final DeferredSessionController sessionController;

    public SetSessionListener(DeferredSessionController sessionController) {
        this.sessionController = sessionController;
    }

    @Override
    public final void a(v9.b_2 provider) {
        AtomicReference<SessionDelegate> atomicReference = this.sessionController.delegate;
        SessionDelegate sessionDelegate = (SessionDelegate) provider.get();
        atomicReference.set(sessionDelegate);
    }
}
