/*
 * A component factory that builds a RemoteConfigFactory from container components: the context, a
 * scheduled executor found under the qualified key given at construction, the app, the
 * installations API, an experiment client and a lazy analytics provider. The experiment client for
 * origin "frc" is created in the shared ExperimentRegistry on first use and reused afterwards.
 */
package app.remoteconfig;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import experiments.ExperimentClient;
import registry.ExperimentRegistry;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

/** Registrar for Remote Config. */
public final class RemoteConfigRegistrar implements ComponentFactory {

    public final Qualified executorKey;

    public RemoteConfigRegistrar(Qualified executorKey) {
        this.executorKey = executorKey;
    }

    @Override
    public final Object create(final ComponentContainer container) {
        Object random = RemoteConfigFactory.random;
        Context context = container.get(Context.class);

        ScheduledExecutorService blockingExecutor =
                (ScheduledExecutorService) container.get(executorKey);
        FirebaseApp firebaseApp = container.get(FirebaseApp.class);
        FirebaseInstallationsApi firebaseInstallations = container.get(FirebaseInstallationsApi.class);
        ExperimentRegistry abtComponent = container.get(ExperimentRegistry.class);
        ExperimentClient experimentClient;
        // Checking and inserting under the registry's lock makes them one step, so concurrent
        // creates cannot each put a client for "frc", and every caller gets the same one.
        synchronized (abtComponent) {
            if (!abtComponent.clients.containsKey("frc")) {
                Map<String, ExperimentClient> clients = abtComponent.clients;
                Provider<AnalyticsConnector> analyticsProvider = abtComponent.analyticsProvider;
                clients.put("frc", new ExperimentClient(analyticsProvider, "frc"));
            }
            experimentClient = abtComponent.clients.get("frc");
        }
        // A provider is passed, so no AnalyticsConnector is resolved here.
        Provider analyticsConnector = container.getProvider(AnalyticsConnector.class);
        return new RemoteConfigFactory(
                context,
                blockingExecutor,
                firebaseApp,
                firebaseInstallations,
                experimentClient,
                analyticsConnector);
    }
}
