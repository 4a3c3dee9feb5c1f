package app.ads;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;
import com.yandex.metrica.YandexMetrica;

import analytics.Analytics;

/**
 * Static state for the main interstitial: one cached ad, a show cap, a cooldown after each
 * dismissal, and a skip counter that can let a show through while adShowing is set.
 */
public class InterstitialManager {

    public static boolean adShowing = false;
    public static boolean loadFailed = false;
    public static boolean retryAttempted = false;

    public static InterstitialAd interstitialAd;


    public static int skippedCount =0;
    public static int shownCount = 0;

    /**
     * Fields without an initialiser start at 0. With maxRequests 0, every load and show returns at
     * once. With cooldownMillis 0, the cooldown ends almost immediately.
     */
    public static int requestThreshold;
    public static int maxRequests;
    public static boolean cooldownActive = false;
    public static int cooldownMillis;

    /**
     * Passes only when no cooldown runs, more than requestThreshold calls have been skipped, and
     * the cap is not reached. It then resets the skip count. With threshold 2, the third skipped
     * call passes.
     */
    public static boolean tryRequest(String CategoryTag) {
        if(!cooldownActive && skippedCount>requestThreshold&& shownCount !=maxRequests){
            skippedCount=0;
            MyApplication.firebaseAnalytics.logEvent("G_Inter_req_"+CategoryTag,new Bundle());
            YandexMetrica.reportEvent("G_Inter_req_"+CategoryTag);
            Analytics.logEvent(MyApplication.firebaseAnalytics,"G_Inter_Total_req_","G_Inter_Total_req_");
            return true;
        }
        return false;
    }

    /**
     * Marks initialisation and then loads one ad from the main unit, unless the show cap is
     * reached.
     */
    public static void loadInterstitial(final Activity activity) {

        // Set the flag to indicate that interstitial ad loading has been initialized
        AdConfig.interstitialInitialized = true;

        Analytics.logEvent(MyApplication.firebaseAnalytics, "G_Inter_init", "G_Inter_init");


        // If the maximum number of interstitial ad requests has been reached, return
        if (shownCount == maxRequests) {
            Analytics.logEvent(MyApplication.firebaseAnalytics, "G_Inter_return_init", "G_Inter_return_init");
            return;
        }

        // Create a new "Bundle" object to store additional parameters to configure the ad request
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AdConfig.adContentRating);

        // Build a new "AdRequest" object with the configured parameters
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Load a new interstitial ad using the configured parameters and the main interstitial ad unit ID
        InterstitialAd.load(activity, AdConfig.interstitialAdUnitMain, adRequest,
                new InterstitialAdLoadCallback() {

                    // This method is called when the ad is successfully loaded
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {

                        // Reset the loadFailed flag
                        loadFailed = false;

                        // A successful load clears loadFailed and replaces the cached ad. Its
                        // callback keeps this activity for later reloads.
                        Analytics.logEvent(MyApplication.firebaseAnalytics, "G_Inter_onAdLoaded", "G_Inter_onAdLoaded");

                        // Save the fullscreen ad object
                        interstitialAd = ad;

                        // Add a full screen content callback to the fullscreen ad object
                        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(activity));
                    }

                    // This method is called when the ad fails to load
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // Clear the fullscreen ad object and set the loadFailed flag
                        interstitialAd = null;
                        loadFailed = true;

                        // Report the error code as analytics events
                        loadAdError.getCode();
                        // The error code is part of the event name, which gives one event per
                        // code.
                        MyApplication.firebaseAnalytics.logEvent("G_Inter_onAdFailed_" + loadAdError.getCode(), new Bundle());
                        YandexMetrica.reportEvent("G_Inter_onAdFailed_" + loadAdError.getCode());

                        // If a retry has not been attempted yet, load the extra interstitial ad
                        // using the backup interstitial ad unit ID
                        if (!retryAttempted) {

                            // Only the first main-unit failure falls back to the backup unit.
                            // Nothing here resets retryAttempted, so later failures get no backup
                            // load.
                            retryAttempted = true;

                            ExInterstitialManager.loadExInterstitial(activity);
                        }
                    }
                });
    }

    /**
     * Order: cap check, request events, then either a direct show (no ad showing, no cooldown) or
     * a skip-counted show gated by tryRequest.
     */
    public static void showInterstitial(Activity activity, String CategoryTag) {
        // At the cap, even the request events are skipped.
        if (shownCount == maxRequests) {
            // Log that the interstitial request has been returned and return from the function
            Analytics.logEvent(MyApplication.firebaseAnalytics, "G_Inter_return_init", "G_Inter_return_init");
            return;
        } else {
            // Log that an interstitial request has been made
            MyApplication.firebaseAnalytics.logEvent("G_Inter_req_"+CategoryTag,new Bundle());
            YandexMetrica.reportEvent("G_Inter_req_"+CategoryTag);
            Analytics.logEvent(MyApplication.firebaseAnalytics,"G_Inter_Total_req_", "G_Inter_Total_req_");
        }
        // Check if an interstitial ad is currently showing or in cooldown mode
        if (!adShowing && !cooldownActive) {

            // Log that an interstitial ad request has been made
            MyApplication.firebaseAnalytics.logEvent("GInter_req_"+CategoryTag,new Bundle());
            YandexMetrica.reportEvent("GInter_req_"+CategoryTag);
            Analytics.logEvent(MyApplication.firebaseAnalytics,"GInter_Total_req_", "GInter_Total_req_");

            // If there is an interstitial ad available, show it and log the event
            if (interstitialAd != null) {
                // isShowingAd is set right after show() without waiting for the show callback, so
                // open ads are held back from this call on.
                interstitialAd.show(activity);
                OpenAdsManager.isShowingAd = true;
                MyApplication.firebaseAnalytics.logEvent("G_Inter_show_"+CategoryTag, new Bundle());
                YandexMetrica.reportEvent("G_Inter_show_"+CategoryTag);
                Analytics.logEvent(MyApplication.firebaseAnalytics, "G_Inter_Total_show_", "G_Inter_Total_show_");

            } else {
                // If there is no interstitial ad available, show the extra interstitial ad and log the event
                MyApplication.firebaseAnalytics.logEvent("G_Inter_ex_show_" ,new Bundle());
                YandexMetrica.reportEvent("G_Inter_ex_show_");
                // With no main ad cached, the backup is shown instead. The main unit is reloaded
                // only after a recorded failure. Because loadFailed starts false, this path never
                // starts the first load.
                ExInterstitialManager.showExInterstitial(activity);

                // If there is a network connection and the loadFailed flag is true, load a new interstitial ad
                if (hasNetwork(activity) && loadFailed) {
                    InterstitialManager.loadInterstitial(activity);
                }
            }
        } else {
            // An ad is showing or the cooldown is active: increase the skipped count
            skippedCount++;

            // If there is an interstitial ad available, show it if the request threshold is met and log the event
            if (interstitialAd != null) {
                // In the skip branch, a cached ad is shown only when tryRequest passes, which also
                // resets skippedCount.
                if (tryRequest(CategoryTag)) {
                    MyApplication.firebaseAnalytics.logEvent("G_Inter_show_"+CategoryTag, new Bundle());
                    YandexMetrica.reportEvent("G_Inter_show_"+CategoryTag);
                    Analytics.logEvent(MyApplication.firebaseAnalytics, "G_Inter_Total_show_", "G_Inter_Total_show_");
                    interstitialAd.show(activity);
                    OpenAdsManager.isShowingAd = true;
                }
            } else {
                // If there is no interstitial ad available, show the extra interstitial ad if the request threshold is met and log the event
                if (tryRequest(CategoryTag)) {
                    MyApplication.firebaseAnalytics.logEvent("G_Inter_ex_show_"+CategoryTag, new Bundle());
                    YandexMetrica.reportEvent("G_Inter_ex_show_"+CategoryTag);
                    ExInterstitialManager.showExInterstitial(activity);
                }
                // If there is a network connection and the loadFailed flag is true, load a new interstitial ad
                if (hasNetwork(activity) && loadFailed) {
                    InterstitialManager.loadInterstitial(activity);
                }
            }
        }
}
    /**
     * Unlike AdConfig.isNetworkConnected, this counts only a connected network, not a connecting
     * one, and it catches no exceptions.
     */
    public static boolean hasNetwork(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Sets cooldownActive for cooldownMillis. Overlapping calls each start their own timer, and
     * whichever finishes first clears the flag.
     */
    public static void startCooldown() {
        // Set the cooldown active flag to true and start a countdown timer with the specified duration
        cooldownActive = true;
        new CountDownTimer(cooldownMillis, 1000) {

            // This method is called when the countdown ends
            @Override
            public void onFinish() {

                // Set the cooldown active flag to false
                cooldownActive = false;

            }

            // This method is called at regular intervals during the countdown
            @Override
            public void onTick(long millisUntilFinished) {

                // Calculate the remaining time in seconds
                long seconds = millisUntilFinished / 1000;

            }

        }.start();
    }

}
