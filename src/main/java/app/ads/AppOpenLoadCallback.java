/*
 * Handles the result of loading the splash app-open ad, sharing static state with SplashOpenAds.
 * The first failure retries once through showAd with the backup unit while the splash is still up.
 * A second failure schedules a move to the next screen after 3.5 seconds. A success stores the ad
 * and its load time, then shows it at once if the splash is still waiting, no update is forced,
 * the launcher activity exists and the app isn't paused.
 */
package app.ads;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.SplashOpenAds;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;

import analytics.Analytics;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.getCode();
        MyApplication.firebaseAnalytics.logEvent("Splashopen_onAdFailed_" + loadAdError.getCode(), new Bundle());
        YandexMetrica.reportEvent("Splashopen_onAdFailed_" + loadAdError.getCode());
        // This is a one-shot gate. On failure 1 the flag is false, so it is set to true and the
        // backup unit is tried. On failure 2 the flag is true, so control falls through to the
        // delayed exit below.
        if (!SplashOpenAds.retriedWithBackup) {
            SplashOpenAds.retriedWithBackup = true;
            SplashOpenAds.loadingAd = false;
            // If the splash has already finished, no backup attempt is made.
            if (!SplashOpenAds.splashDone) {
                String appOpenIdAdMobBackup = AdConfig.appOpenAdUnitBackup;
                Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_showif_moveto", "Splashopen_showif_moveto");
                SplashOpenAds.showAd(launcherActivity.instance, appOpenIdAdMobBackup);
                return;
            }
            return;
        }
        SplashOpenAds.loadingAd = false;
        SplashOpenAds splashOpenAds = SplashOpenAds.instance;
        // The handler and the runnable are both kept on SplashOpenAds.instance, so they can be
        // reached from there later.
        Handler handler = new Handler();
        splashOpenAds.handler = handler;
        // After a second failure, move on from the splash screen after a short delay
        SplashOpenAds.instance.pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // The conditions are checked again when the runnable fires, because they can
                // change during the 3.5 second wait.
                if (SplashOpenAds.splashDone || SplashOpenAds.paused || AdConfig.updateNow.matches("yes") || launcherActivity.instance == null) {
                    return;
                }
                // splashDone is set before navigating, so the load and failure paths that check it
                // won't open the next screen a second time.
                SplashOpenAds.splashDone = true;
                Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_intent_from_fail", "Splashopen_intent_from_fail");
                SplashOpenAds.openNextScreen(launcherActivity.instance);
            }
        };
        handler.postDelayed(SplashOpenAds.instance.pendingRunnable, 3500L);
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_onAdLoaded", "Splashopen_onAdLoaded");
        SplashOpenAds.appOpenAd = appOpenAd;
        SplashOpenAds.loadingAd = false;
        // The load time is stored in epoch milliseconds alongside the ad.
        SplashOpenAds.loadTime = new Date().getTime();
        if (!SplashOpenAds.splashDone && !AdConfig.updateNow.matches("yes") && launcherActivity.instance != null && SplashOpenAds.isAdAvailable() && !SplashOpenAds.paused) {
            Analytics.logEvent(MyApplication.firebaseAnalytics, "Splashopen_show_from_load", "Splashopen_show_from_load");
            SplashOpenAds.showAd(launcherActivity.instance, AdConfig.appOpenAdUnitMain);
        }
    }
}
