/*
 * Builds the Remote Config core for the "firebase" namespace and holds the factory's lock for the
 * whole build. It takes the fetch, activate and defaults caches from the factory, opens the
 * namespace's settings preferences for a metadata client, and makes a parameter handler over the
 * activated and defaults caches. Only the default app registers a personalization listener on that
 * handler. The factory then makes the fetch handler and the core from these parts.
 */
package app.remoteconfig;

import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import configstore.ConfigCacheClient;
import configstore.ConfigMetadataClient;
import configstore.ParameterHandler;
import configstore.Personalization;

import java.util.concurrent.Callable;

public final class FetchCallable implements Callable {

    public final RemoteConfigFactory manager;

    public FetchCallable(RemoteConfigFactory manager) {
        this.manager = manager;
    }

    @Override
    public final Object call() {
        RemoteConfigFactory factory = manager;
        RemoteConfigCore core;
        synchronized (factory) {
            ConfigCacheClient fetchedCache = factory.getCacheClient("firebase", "fetch");
            ConfigCacheClient activatedCache = factory.getCacheClient("firebase", "activate");
            ConfigCacheClient defaultsCache = factory.getCacheClient("firebase", "defaults");
            // For an appId of "abc", the preferences file is named "frc_abc_firebase_settings".
            SharedPreferences sharedPreferences = factory.context.getSharedPreferences(String.format("%s_%s_%s_%s", "frc",
                    factory.appId, "firebase", "settings"), 0);
            ConfigMetadataClient metadataClient = new ConfigMetadataClient(sharedPreferences);
            ParameterHandler parameterHandler = new ParameterHandler(factory.executor, activatedCache, defaultsCache);
            // getName() checks that the app is not deleted, before the listener is registered and
            // before the core is built. Only the default app gets the analytics based listener
            Personalization listener;
            if (factory.app.getName().equals(FirebaseApp.DEFAULT_APP_NAME)) {
                listener = new Personalization(factory.analyticsProvider);
            } else {
                listener = null;
            }
            if (listener != null) {
                ListenerHolder holder = new ListenerHolder(listener);
                // The listener list has its own lock in addition to the factory's.
                synchronized (parameterHandler.listeners) {
                    parameterHandler.listeners.add(holder);
                }
            }
            core = factory.createRemoteConfig(factory.app, "firebase", factory.installations, factory.experimentClient,
                    factory.executor, fetchedCache, activatedCache, defaultsCache,
                    factory.createFetchHandler("firebase", fetchedCache, metadataClient), parameterHandler, metadataClient);
        }
        // The raw Callable returns Object, so callers must cast the result to RemoteConfigCore.
        return core;
    }
}
