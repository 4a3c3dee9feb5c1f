// Stand-in for the remote-config parameter handler (firebase-config is not served): reads from the
// activated and default caches and holds the listeners told of each read.
package configstore;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import app.remoteconfig.ListenerHolder;

public class ParameterHandler {
    public final Executor executor;
    public final ConfigCacheClient activatedCache;
    public final ConfigCacheClient defaultsCache;
    public final Set<ListenerHolder> listeners = new HashSet<>();

    public ParameterHandler(Executor executor, ConfigCacheClient activatedCache, ConfigCacheClient defaultsCache) {
        this.executor = executor;
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }
}
