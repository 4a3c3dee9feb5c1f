/*
 * Forwards process lifecycle events to OpenAdsManager: only ON_START is handled, by calling
 * onStart, and the catch-all onAny pass does nothing.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class OpenAdsManager_LifecycleAdapter implements GeneratedAdapter {

    public final OpenAdsManager receiver;

    public OpenAdsManager_LifecycleAdapter(OpenAdsManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, onStart runs only if the logger approves it, which keeps it
            // from running twice for one event.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                receiver.onStart();
            }
        }
    }
}
