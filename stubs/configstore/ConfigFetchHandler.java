// Stand-in for the remote-config fetch handler (firebase-config is not served): the fetch server
// is not rebuilt; it keeps the namespace, the cache that fetches go to and the metadata client.
package configstore;

public class ConfigFetchHandler {
    public final String namespace;
    public final ConfigCacheClient fetchedCache;
    public final ConfigMetadataClient metadataClient;

    public ConfigFetchHandler(String namespace, ConfigCacheClient fetchedCache, ConfigMetadataClient metadataClient) {
        this.namespace = namespace;
        this.fetchedCache = fetchedCache;
        this.metadataClient = metadataClient;
    }
}
