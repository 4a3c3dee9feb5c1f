// Stand-in for the remote-config realtime stream client (firebase-config is not served): the
// update server is not rebuilt; the client keeps its background flag and counts the reconnects it
// is asked for.
package configstore;

public class ConfigRealtimeHttpClient {
    public boolean inBackground;
    public int retries;

    public synchronized void retryConnection(long delayMillis) {
        retries++;
    }
}
