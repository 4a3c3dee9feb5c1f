/*
 * Shows an app-open ad on the launch screen and then moves on to the next screen. When the app
 * comes to the foreground, onMoveToForeground calls showAd for the main ad unit until splashDone
 * is set. showAd stops when offline, after an ad was shown or after a show failed. It starts a
 * single load when no fresh ad is cached, and otherwise attaches a full-screen callback and shows
 * the ad. Dismissing the ad, or failing to show it while not paused, sets splashDone and calls
 * openNextScreen.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass;

import app.ads.AppOpenLoadCallback;
import app.ads.AdConfig;
import app.ads.InterstitialManager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.AllowDennyActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;

import java.util.Date;

import analytics.Analytics;

public class SplashOpenAds implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public Handler handler= null;

    public static Activity currentActivity;
    public static AppOpenAd appOpenAd;

    public static boolean loadingAd = false;
    public static boolean adShown = false;
    /**
     * Once true, foreground events stop trying to show the splash ad.
     */
    public static boolean splashDone = false;
    public static long loadTime = 0;
    /**
     * Any activity pausing sets it and any activity resuming clears it, so it reflects the latest
     * of those callbacks across all activities.
     */
    public static boolean paused = false;
    public static boolean pending = false;
    public static boolean showFailed = false;
    public static boolean retriedWithBackup, updateRequired, isAdLoaded, splashEnabled, appOpenEnabled;
    public static MyApplication app;
    public static  SplashOpenAds instance ;
    public Runnable pendingRunnable;

    public SplashOpenAds(MyApplication app, Activity activity) {
        this.instance=this;
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.currentActivity = activity;



        Analytics.logEvent(MyApplication.firebaseAnalytics, "splashopen_init", "splashopen_init");

    }

    /**
     * Goes to MainActivity when both storage permissions are granted, and otherwise to
     * AllowDennyActivity. Either way, the launching activity finishes 500 ms after the next screen
     * has been started.
     */
    public static void openNextScreen(Activity activity) {

        if (hasStoragePermissions()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            new Handler().postDelayed(activity::finish, 500);
        } else {
            activity.startActivity(new Intent(activity, AllowDennyActivity.class));
            new Handler().postDelayed(activity::finish, 500);
        }
    }


    public static boolean isAdAvailable() {
        // A loaded ad is treated as expired after four hours
        return appOpenAd != null && (new Date().getTime() - loadTime) < 4 * 3600000L;
    }
    /**
     * The context is launcherActivity.instance, so that activity must exist. Both read and write
     * must be PERMISSION_GRANTED.
     */
    public static boolean hasStoragePermissions() {
        int write = ContextCompat.checkSelfPermission(launcherActivity.instance, Manifest.permission
                .WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(launcherActivity.instance, Manifest.permission
                .READ_EXTERNAL_STORAGE);
        return read == PackageManager.PERMISSION_GRANTED && write == PackageManager
                .PERMISSION_GRANTED;
    }
    public static void showAd(Activity activity, String unitId) {
        isAdAvailable();

        // No network, an ad already shown, or an earlier show failure each ends the call before
        // any load or show.
        if (!AdConfig.isNetworkConnected(activity)) {

            return;
        }

        if (adShown) {
            return;
        }

        if (showFailed) {
            return;
        }

        // Without a fresh ad, this call only starts a load and returns, so the ad can be shown
        // only by a later call such as the next foreground event.
        if (!isAdAvailable()) {
            if (!loadingAd && !isAdAvailable()) {
                // The flag is set before the request, so calls made while it stays true start no
                // second load.
                loadingAd = true;
                AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                AppOpenAd.load(app, unitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenLoadCallback());
            }
            return;
        }
        Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_showif_avail", "Splashopen_showif_avail");
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad makes isAdAvailable false until another ad is stored.
                appOpenAd = null;
                // matches checks the whole string as a regex, so only the exact value "yes" starts
                // the cooldown.
                if(AdConfig.splashAdsEnabled.matches("yes")){
                    InterstitialManager.startCooldown();
                }

                AdConfig.appOpenHandled = true;

                // adShown also stops every later showAd call.
                adShown = true;

                Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_onAdDismissed", "Splashopen_onAdDismissed");

                splashDone = true;
                // Navigation starts from launcherActivity.instance, not from the activity the ad
                // was shown on.
                openNextScreen(launcherActivity.instance);

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                adShown = false;
                // Do not try to show the splash ad again
                showFailed = true;
                Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_onAdFailedToShow", "Splashopen_onAdFailedToShow");

                // A failure while paused does not navigate, and the splashDone check keeps a
                // repeat of this path from opening the next screen twice.
                if (!paused && !splashDone) {
                    splashDone = true;

                    openNextScreen(launcherActivity.instance);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Marking the ad shown as soon as it appears stops a later foreground event from
                // showing it again while it is on screen.
                adShown = true;
                AdConfig.appOpenHandled = true;
                Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_onAdShowed", "Splashopen_onAdShowed");

            }
        });

        // Show only while the app is at least started
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // If the app is not started, the callback stays attached and the ad stays cached for a
            // later call.
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        instance = this;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
        Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_onActivityDestroyed", "Splashopen_onActivityDestroyed");


    }

    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity=activity;
        Analytics.stringBuilder("onActivityPaused: ").append(pendingRunnable).toString();
        paused = true;
        Analytics.stringBuilder("onActivityPausedmHandler:::: ").append(handler).toString();
        // pendingRunnable is removed only when both it and handler have been set; otherwise
        // pausing just records the flag.
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_onActivityPaused", "Splashopen_onActivityPaused");

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        paused = false;
        Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_onActivityResumed", "Splashopen_onActivityResumed");


    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (activity != null) {
            Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_act_start", "Splashopen_act_start");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_onActivityStopped", "Splashopen_onActivityStopped");

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        instance = this;

        // Once splashDone is set, foreground events only log.
        if (!splashDone ) {
            String unitId = AdConfig.appOpenAdUnitMain;

            Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_showif_moveto", "Splashopen_showif_moveto");
            // The ad is shown on launcherActivity.instance, not on currentActivity.
            showAd(launcherActivity.instance,  unitId);
        }

        if (MyApplication.firebaseAnalytics != null)
            Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_movetoforeground", "Splashopen_movetoforeground");
    }
}
