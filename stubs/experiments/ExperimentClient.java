// Stand-in for the A/B testing client (firebase-abt is not served): one per origin service, with
// the analytics provider that experiments are reported to.
package experiments;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

public class ExperimentClient {
    public final Provider<AnalyticsConnector> analyticsProvider;
    public final String originService;

    public ExperimentClient(Provider<AnalyticsConnector> analyticsProvider, String originService) {
        this.analyticsProvider = analyticsProvider;
        this.originService = originService;
    }
}
