package analytics.bridge;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Records each event, then blocks until an "_ae" event comes back through onEventLogged or the
 * given duration passes.
 */
public class BlockingEventLogger implements AnalyticsEventListener, AnalyticsEventSink {
  public final FirebaseEventLogger logger;
  public CountDownLatch latch;
  public final Object lock = new Object();
  public final int logBundleDuration;
  public final TimeUnit logBundleDurationUnit;

  public BlockingEventLogger(FirebaseEventLogger logger, int logBundleDuration, TimeUnit logBundleDurationUnit) {
    this.logger = logger;
    this.logBundleDuration = logBundleDuration;
    this.logBundleDurationUnit = logBundleDurationUnit;
  }

  @Override
  public void logEvent(String name, Bundle params) {
    synchronized (lock) {
      StringBuilder append = new StringBuilder().append("Logging event ").
          append(name).append(" to Firebase Analytics with params ").
          append(params);

      // A fresh latch is made per call. onEventLogged reads this field without the lock, so it
      // sees null between calls.
      latch = new CountDownLatch(1);
      logger.analytics.logEvent("clx", name, params);
      // Wait until the "_ae" event is reported back, at most the given duration
      try {
        long timeout = logBundleDurationUnit.toMillis(logBundleDuration);
        // Returns on count-down, timeout or interrupt, whichever comes first. The outcome is not
        // checked.
        latch.await(timeout, TimeUnit.MILLISECONDS);
      } catch (InterruptedException ie) {}
      // Cleared so late "_ae" callbacks do nothing.
      latch = null;
    }
  }

  @Override
  public void onEventLogged(String event, Bundle params) {
    CountDownLatch latch = this.latch;
    if (latch == null) {
      return;
    }
    if ("_ae".equals(event)) {
      latch.countDown();
    }
  }
}
