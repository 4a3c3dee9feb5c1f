// Stand-in for the remote-config realtime handler (firebase-config is not served): the realtime
// listeners and the client of the update stream.
package configstore;

import java.util.LinkedHashSet;
import java.util.Set;

import app.remoteconfig.ConfigUpdateListener;

public class ConfigRealtimeHandler {
    public final Set<ConfigUpdateListener> listeners = new LinkedHashSet<>();
    public final ConfigRealtimeHttpClient httpClient = new ConfigRealtimeHttpClient();
}
