/*
 * Contract for handing a named event and its parameter bundle onward.
 */
package analytics.bridge;

import android.os.Bundle;

public interface AnalyticsEventSink {
  void logEvent(String name, Bundle params);
}
