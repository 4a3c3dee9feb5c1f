package app.remoteconfig;

import javax.annotation.Nonnull;

/**
 * Listener for realtime Remote Config updates.
 *
 * <p>Interface for classes that want to be notified when realtime config values are updated.
 */
public interface ConfigUpdateListener {

    /**
     * Callback function when config is updated.
     *
     * @param configUpdate Config update.
     */
    void onUpdate(ConfigUpdate configUpdate);

    /**
     * Callback function on error.
     *
     * @param error The error.
     */
    void onError(@Nonnull RemoteConfigException error);
}
