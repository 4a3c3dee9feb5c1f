/*
 * An immutable value that holds the config keys changed by one update. The constructor rejects
 * null, so getUpdatedKeys never returns null. Equality compares key sets with any ConfigUpdate,
 * whatever its concrete class.
 */
package app.remoteconfig;

import java.util.Set;

public final class AutoValueConfigUpdate extends ConfigUpdate {
    public final Set<String> updatedKeys;

    public AutoValueConfigUpdate(Set<String> updatedKeys) {
        if (updatedKeys == null) {
            throw new NullPointerException("Null updatedKeys");
        } else {
            this.updatedKeys = updatedKeys;
        }
    }

    @Override
    public Set<String> getUpdatedKeys() {
        return updatedKeys;
    }

    @Override
    public String toString() {
        return "ConfigUpdate{updatedKeys=" + updatedKeys + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof ConfigUpdate) {
                ConfigUpdate that = (ConfigUpdate) o;
                return updatedKeys.equals(that.getUpdatedKeys());
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash is 1000003 XOR the set's hash, so an empty set, whose hash is 0, gives 1000003.
        int h = 1 * 1000003;
        h ^= updatedKeys.hashCode();
        return h;
    }
}
