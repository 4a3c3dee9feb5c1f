package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Back navigation of the screens that show an interstitial on leaving: each entry closes the
 * screen in front, and the interstitial that the screen asks for next opens over the one below.
 * MyApplication registers it to know the screen in front.
 */
public class InterstitialAds implements Application.ActivityLifecycleCallbacks {
    public static Activity current;

    public static void showAd() {
        if (current != null) {
            current.finish();
        }
    }

    @Override public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override public void onActivityDestroyed(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
