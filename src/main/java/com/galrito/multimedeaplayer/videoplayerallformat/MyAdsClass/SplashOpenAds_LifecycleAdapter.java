/*
 * Forwards process lifecycle events to SplashOpenAds: only ON_START is handled, by calling
 * onMoveToForeground, and the catch-all onAny pass does nothing.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SplashOpenAds_LifecycleAdapter implements GeneratedAdapter {

    public final SplashOpenAds receiver;

	public SplashOpenAds_LifecycleAdapter(SplashOpenAds receiver) {
        this.receiver = receiver;
    }

	@Override
	public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, the call runs only if the logger approves it, which keeps
            // onMoveToForeground from running twice for one event.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                receiver.onMoveToForeground();
            }
        }
    }
}
