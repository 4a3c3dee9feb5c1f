// Stand-in for the remote-config metadata client (firebase-config is not served): keeps the
// settings preferences it is given.
package configstore;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public final SharedPreferences preferences;

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
