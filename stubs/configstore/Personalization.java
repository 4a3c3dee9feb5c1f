// Stand-in for the remote-config personalization listener (firebase-config is not served): keeps
// the analytics provider that its reports go to.
package configstore;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

public class Personalization {
    public final Provider<AnalyticsConnector> analyticsProvider;

    public Personalization(Provider<AnalyticsConnector> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }
}
