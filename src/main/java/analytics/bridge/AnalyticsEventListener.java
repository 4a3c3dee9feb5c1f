package analytics.bridge;

import android.os.Bundle;

/**
 * Told of each analytics event after it has been logged, with its parameters.
 */
public interface AnalyticsEventListener {
  void onEventLogged(String name, Bundle params);
}
