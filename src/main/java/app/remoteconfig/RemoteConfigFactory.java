/*
 * Keeps the context, executor, app, installations, experiment client and analytics provider it is
 * given, and builds per-namespace parts from them: cache clients named after the app ID, fetch
 * handlers and RemoteConfigCore instances. Each builder returns a new object on every call, and
 * nothing is cached here. createRemoteConfig reads only the stored context and takes every other
 * part as an argument, adding a new ConfigRealtimeHandler for each core.
 */
package app.remoteconfig;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;

import configstore.ConfigCacheClient;
import configstore.ConfigFetchHandler;
import configstore.ConfigMetadataClient;
import configstore.ConfigRealtimeHandler;
import configstore.ParameterHandler;
import experiments.ExperimentClient;

import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds what every RemoteConfigCore of one app shares, and builds their parts.
 */
public class RemoteConfigFactory {
    /**
     * Static, so one Random is shared by every factory in the process.
     */
    public static final Random random = new Random();

    public final Context context;
    public final ScheduledExecutorService executor;
    public final FirebaseApp app;
    public final String appId;
    public final FirebaseInstallationsApi installations;
    public final ExperimentClient experimentClient;
    public final Provider<AnalyticsConnector> analyticsProvider;

    public RemoteConfigFactory(Context context, ScheduledExecutorService executor, FirebaseApp app,
            FirebaseInstallationsApi installations, ExperimentClient experimentClient,
            Provider<AnalyticsConnector> analyticsProvider) {
        this.context = context;
        this.executor = executor;
        this.app = app;
        // Read once here, so app must not be null; every cache file name built below embeds this
        // ID.
        this.appId = app.getOptions().getApplicationId();
        this.installations = installations;
        this.experimentClient = experimentClient;
        this.analyticsProvider = analyticsProvider;
    }

    /** The cache of one namespace and kind ("fetch", "activate" or "defaults"). */
    public ConfigCacheClient getCacheClient(String namespace, String type) {
        // With appId A, namespace firebase and type fetch, this gives frc_A_firebase_fetch.json,
        // so each app, namespace and kind gets its own file. A new client is returned on every
        // call.
        return new ConfigCacheClient(String.format("%s_%s_%s_%s.json", "frc", appId, namespace, type));
    }

    public ConfigFetchHandler createFetchHandler(String namespace, ConfigCacheClient fetchedCache,
            ConfigMetadataClient metadataClient) {
        // A new handler on every call, wrapping exactly the cache and metadata client passed in.
        return new ConfigFetchHandler(namespace, fetchedCache, metadataClient);
    }

    public RemoteConfigCore createRemoteConfig(FirebaseApp app, String namespace,
            FirebaseInstallationsApi installations, ExperimentClient experimentClient, Executor executor,
            ConfigCacheClient fetchedCache, ConfigCacheClient activatedCache, ConfigCacheClient defaultsCache,
            ConfigFetchHandler fetchHandler, ParameterHandler parameterHandler, ConfigMetadataClient metadataClient) {
        // Uses the stored context but the app, installations, experiment client and executor
        // passed in, which need not match this factory's fields. Each core gets its own new
        // ConfigRealtimeHandler.
        return new RemoteConfigCore(context, app, installations, experimentClient, executor, fetchedCache,
                activatedCache, defaultsCache, fetchHandler, parameterHandler, metadataClient,
                new ConfigRealtimeHandler());
    }
}
