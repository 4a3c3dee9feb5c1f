/*
 * Manages an app-open ad for the whole process. The constructor registers the manager for activity
 * callbacks, which track the current activity, and for process lifecycle events. Each time the app
 * reaches the foreground, onStart shows the cached ad on the current activity if it is fresh, and
 * otherwise starts a load. A successful load stores the ad in the static appOpenAd and its time in
 * lastLoadTime, while a failed load retries once with a fallback ad unit.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.ads.AdConfig;
import app.ads.AppOpenCallback;
import analytics.Analytics;

public class OpenAdsManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * The ad is static and shared by all instances, while lastLoadTime belongs to the instance
     * that loaded it.
     */
    public static AppOpenAd appOpenAd;
    public Activity currentActivity;
    public static boolean isShowingAd = false;
    public static OpenAdsManager instance;
    public static boolean launchedFromSplash, showAdOnResume, appPaused, activityPaused;
    public static boolean canShowAd = true;

    /**
     * Nothing in this class clears retried, so the fallback load runs at most once unless other
     * code resets it.
     */
    public static boolean retried = false;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public long lastLoadTime = 0;
    public MyApplication app;

        public OpenAdsManager(MyApplication app) {
            this.app = app;
            instance = this;

            app.registerActivityLifecycleCallbacks(this);

            // ProcessLifecycleOwner sends ON_START when the app's first activity starts, and that
            // event drives onStart.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


            if (MyApplication.firebaseAnalytics != null) {
                Analytics.logEvent(MyApplication.firebaseAnalytics, "appopen_init", "appopen_init");


            }
        }


    public void loadAd(String adUnitId) {
        // A fresh cached ad is kept, so a load starts only when no ad is held or the held one has
        // expired.
        if (isAdAvailable()) return;

        if (MyApplication.firebaseAnalytics != null) {
            Analytics.logEvent(MyApplication.firebaseAnalytics, "appopen_fetch_ad", "appopen_fetch_ad");
        }


        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                // Fall back to the exit ad unit only once
                if (!retried) {
                    retried = true;
                    // The fallback goes through this same method, so if it also fails, retried is
                    // already true and loading stops.
                    loadAd(AdConfig.appOpenAdUnitExit);
                }

                if (MyApplication.firebaseAnalytics != null) {
                    Analytics.logEvent(MyApplication.firebaseAnalytics, "appopen__failed_load", "appopen__failed_load");
                }
            }


            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
              OpenAdsManager.appOpenAd = ad;
                // This time starts the validity window that isAdAvailable checks.
                lastLoadTime = (new Date()).getTime();

                if (MyApplication.firebaseAnalytics != null) {
                    Analytics.logEvent(MyApplication.firebaseAnalytics, "appopen__ad_loaded", "appopen__ad_loaded");
                }

            }
        };

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AdConfig.adContentRating);

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        AppOpenAd.load(app, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Four hours is 14,400,000 ms. An ad loaded 3 hours ago (10,800,000 ms) counts as available,
     * and one loaded 5 hours ago does not. While lastLoadTime is still 0, any non-null ad counts
     * as expired.
     */
    public boolean isAdAvailable() {
        // A loaded ad is treated as expired after four hours
        return appOpenAd != null && (new Date().getTime() - lastLoadTime) < 4 * 3600000L;
    }


    /**
     * When the app comes to the foreground, shows a loaded ad or loads a new one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Nothing in this class sets isShowingAd.
        if (!isShowingAd && isAdAvailable()) {

            if (MyApplication.firebaseAnalytics != null) {
                Analytics.logEvent(MyApplication.firebaseAnalytics, "appopen_show_ad_if", "appopen_show_ad_if");
            }
            AppOpenCallback callback = new AppOpenCallback(this);
            // currentActivity is whichever activity was most recently started or resumed.
            appOpenAd.show(currentActivity);
            appOpenAd.setFullScreenContentCallback(callback);
        } else {
            // With no fresh ad, or while isShowingAd is true, a load with the resume ad unit
            // prepares an ad for a later foreground event.
            loadAd(AdConfig.appOpenAdUnitResume);

            if (MyApplication.firebaseAnalytics != null) {
                Analytics.logEvent(MyApplication.firebaseAnalytics, "appopen_reload_ad", "appopen_reload_ad");
            }
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }
    @Override public void onActivityResumed(Activity activity) {
        currentActivity = activity;

        if (MyApplication.firebaseAnalytics != null) {
            Analytics.logEvent(MyApplication.firebaseAnalytics, "appopen_onActivityResumed", "appopen_onActivityResumed");
        }
    }
    @Override public void onActivityPaused(Activity activity) {

        if (MyApplication.firebaseAnalytics != null) {
            Analytics.logEvent(MyApplication.firebaseAnalytics, "appopen_onActivityPaused", "appopen_onActivityPaused");
        }
    }
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {
        // Destroying any activity clears currentActivity, even when it is not the current one.
        currentActivity = null;
    }
}
