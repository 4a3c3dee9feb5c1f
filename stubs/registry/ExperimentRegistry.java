// Stand-in for the A/B testing component (firebase-abt is not served): one ExperimentClient per
// origin service, all reporting to one analytics provider.
package registry;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;

import experiments.ExperimentClient;

public class ExperimentRegistry {
    public final Map<String, ExperimentClient> clients = new HashMap<>();
    public final Provider<AnalyticsConnector> analyticsProvider;

    public ExperimentRegistry(Provider<AnalyticsConnector> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }
}
