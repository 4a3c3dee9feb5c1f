package app.remoteconfig;

import com.google.auto.value.AutoValue;

import java.util.Set;

/**
 * A value type holding changed keys. AutoValueConfigUpdate is the concrete class and requires a
 * non-null set.
 */
@AutoValue
public abstract class ConfigUpdate {

    /** Returns the keys included in this config update. */
    public abstract Set<String> getUpdatedKeys();
}
