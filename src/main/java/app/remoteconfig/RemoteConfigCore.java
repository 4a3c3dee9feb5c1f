/*
 * Holds the parts of one Remote Config instance that it keeps: the installations API, the
 * executor, the fetched, activated and default caches, and the realtime handler.
 * setRealtimeEnabled is the only behavior, and it works only on the realtime handler.
 */
package app.remoteconfig;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;
import configstore.ConfigCacheClient;
import configstore.ConfigFetchHandler;
import configstore.ConfigMetadataClient;
import configstore.ConfigRealtimeHandler;
import configstore.ParameterHandler;
import experiments.ExperimentClient;

import java.util.concurrent.Executor;

/**
 * Core class for Remote Config.
 */
public class RemoteConfigCore {

    public final FirebaseInstallationsApi firebaseInstallations;

    public final Executor executor;

    public final ConfigCacheClient fetchedCache;
    public final ConfigCacheClient activatedCache;
    public final ConfigCacheClient defaultConfigsCache;

    public final ConfigRealtimeHandler realtimeHandler;

    public RemoteConfigCore(
            Context context,
            FirebaseApp firebaseApp,
            FirebaseInstallationsApi firebaseInstallations,
            ExperimentClient abtComponent,
            Executor executor,
            ConfigCacheClient fetchedCache,
            ConfigCacheClient activatedCache,
            ConfigCacheClient defaultConfigsCache,
            ConfigFetchHandler cacheMetadata,
            ParameterHandler rolloutsStateSubscriptionsHandler,
            ConfigMetadataClient configStoreClient,
            ConfigRealtimeHandler realtimeHandler) {
        this.firebaseInstallations = firebaseInstallations;
        this.executor = executor;
        this.fetchedCache = fetchedCache;
        this.activatedCache = activatedCache;
        this.defaultConfigsCache = defaultConfigsCache;
        this.realtimeHandler = realtimeHandler;
    }

    /**
     * Stores the flag in the http client's inBackground field while holding the handler's lock.
     * When it disables and at least one listener is registered, it also calls retryConnection with
     * 0.
     */
    public void setRealtimeEnabled(boolean realtimeEnabled) {
        ConfigRealtimeHandler handler = this.realtimeHandler;
        synchronized (handler) {
            handler.httpClient.inBackground = realtimeEnabled;
            if (!realtimeEnabled) {
                // This is the same monitor as the outer block; Java locks are reentrant, so it
                // does not block here.
                synchronized (handler) {
                    if (!handler.listeners.isEmpty()) {
                        handler.httpClient.retryConnection(0L);
                    }
                }
            }
        }
    }
}
