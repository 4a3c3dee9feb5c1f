/*
 * Sends each event straight to the wrapped AnalyticsConnector under the fixed origin "clx",
 * passing the name and bundle through unchanged.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class FirebaseEventLogger implements AnalyticsEventSink {
  public final AnalyticsConnector analytics;

  public FirebaseEventLogger(AnalyticsConnector analytics) {
    this.analytics = analytics;
  }

  @Override
  public void logEvent(String name, Bundle params) {
    analytics.logEvent("clx", name, params);
  }
}
