/*
 * Event sink that discards every event it receives, with no effect.
 */
package analytics.bridge;

import android.os.Bundle;

public class NoOpEventSink implements AnalyticsEventSink {
  @Override
  public void logEvent(String event, Bundle params) {
  }
}
