package analytics.bridge;

import android.os.Bundle;

import measurement.AnalyticsApi;

public class FirebaseEventLogger implements AnalyticsEventSink {
  public final AnalyticsApi analytics;

  public FirebaseEventLogger(AnalyticsApi analytics) {
    this.analytics = analytics;
  }

  @Override
  public void logEvent(String name, Bundle params) {
    // Uses the same fixed "clx" first argument as BlockingEventLogger.
    analytics.recordEvent("clx", name, params);
  }
}
