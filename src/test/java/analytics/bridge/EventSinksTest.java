/*
 * Checks two event sinks. A BlockingEventLogger around a FirebaseEventLogger must return as soon
 * as it hears its own _ae event back, well before its timeout. A JsonEventForwarder must pass each
 * event to its delegate as a prefixed JSON string of the name and the parameters.
 */
package analytics.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventSinksTest {
    @Test
    public void blockingLoggerReturnsOnAeAndForwarderSendsBreadcrumb() {
        List<String> sent = new ArrayList<>();
        // A one-slot array lets the proxy's lambda reach the logger, which is built after the
        // proxy.
        BlockingEventLogger[] blocking = new BlockingEventLogger[1];
        // The connector is a dynamic proxy that records each call's method name and first two
        // arguments. It then reports the logged bundle straight back to the blocking logger.
        AnalyticsConnector connector = (AnalyticsConnector) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AnalyticsConnector.class}, (proxy, method, args) -> {
                    sent.add(method.getName() + " " + args[0] + " " + args[1]);
                    blocking[0].onEventLogged("_ae", (Bundle) args[2]);
                    return null;
                });
        blocking[0] = new BlockingEventLogger(new FirebaseEventLogger(connector), 500, TimeUnit.MILLISECONDS);
        long start = System.nanoTime();
        blocking[0].logEvent("_ae", new Bundle());
        // Returning in under 400 ms shows the wait ended on the echoed _ae event, not on the 500
        // ms timeout.
        assertTrue(System.nanoTime() - start < TimeUnit.MILLISECONDS.toNanos(400));
        // The event goes out through logEvent with clx as the origin.
        assertEquals("logEvent clx _ae", sent.get(0));

        JsonEventForwarder forwarder = new JsonEventForwarder();
        forwarder.setDelegate(sent::add);
        Bundle params = new Bundle();
        params.putString("k", "v");
        forwarder.onEventLogged("x", params);
        assertEquals("$A$:{\"name\":\"x\",\"parameters\":{\"k\":\"v\"}}", sent.get(1));
    }
}
