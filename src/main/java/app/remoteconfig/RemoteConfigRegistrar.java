package app.remoteconfig;

import android.content.Context;

import analytics.AnalyticsBridge;
import appcore.CoreApp;
import experiments.ExperimentClient;
import inject.ValueProvider;
import installations.InstallationsClient;
import registry.ExperimentRegistry;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import components.InstanceContainer;
import components.InstanceFactory;
import components.QualifiedKey;

/** Registrar for Remote Config. */
public final class RemoteConfigRegistrar implements InstanceFactory {

    public final QualifiedKey executorKey;

    public RemoteConfigRegistrar(QualifiedKey executorKey) {
        this.executorKey = executorKey;
    }

    /**
     * Builds the RemoteConfigFactory from container dependencies. The executor is looked up by the
     * qualified key given at construction.
     */
    @Override
    public final Object create(final InstanceContainer container) {
        QualifiedKey key = executorKey;
        // Reading this static field makes sure RemoteConfigFactory is initialized before it is
        // constructed.
        Object random = RemoteConfigFactory.random;
        Context context = container.get(Context.class);

        // The qualified binding must be a ScheduledExecutorService, or this cast throws
        // ClassCastException.
        ScheduledExecutorService blockingExecutor =
                (ScheduledExecutorService) container.getQualified(key);
        CoreApp firebaseApp = container.get(CoreApp.class);
        InstallationsClient firebaseInstallations = container.get(InstallationsClient.class);
        ExperimentRegistry abtComponent = container.get(ExperimentRegistry.class);
        ExperimentClient experimentClient;
        // The check and the put share the registry lock, so concurrent creates end up sharing one
        // "frc" ExperimentClient.
        synchronized (abtComponent) {
            if (!abtComponent.clients.containsKey("frc")) {
                Map<String, ExperimentClient> clients = abtComponent.clients;
                ValueProvider<AnalyticsBridge> analyticsProvider = abtComponent.analyticsProvider;
                clients.put("frc", new ExperimentClient(analyticsProvider, "frc"));
            }
            experimentClient = abtComponent.clients.get("frc");
        }
        // A provider is passed, so no AnalyticsBridge is resolved here.
        ValueProvider analyticsConnector = container.getProvider(AnalyticsBridge.class);
        return new RemoteConfigFactory(
                context,
                blockingExecutor,
                firebaseApp,
                firebaseInstallations,
                experimentClient,
                analyticsConnector);
    }
}
