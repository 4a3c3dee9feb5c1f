/*
 * A singleton Provider whose get always returns null, so it supplies no instance.
 */
package app.remoteconfig;

import com.google.firebase.inject.Provider;

import java.util.Random;

public final class EmptyProvider implements Provider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public final Object get() {
        Random random = RemoteConfigFactory.random;
        return null;
    }
}
