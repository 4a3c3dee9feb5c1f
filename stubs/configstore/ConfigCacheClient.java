// Stand-in for the remote-config cache client (firebase-config is not served): one per namespace
// and cache kind, named by its file.
package configstore;

public class ConfigCacheClient {
    public final String fileName;

    public ConfigCacheClient(String fileName) {
        this.fileName = fileName;
    }
}
