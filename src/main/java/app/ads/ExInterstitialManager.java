package app.ads;

import android.app.Activity;
import android.os.Bundle;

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
 * Backup interstitial on interstitialAdUnitBackup. It has no cap or cooldown of its own;
 * InterstitialManager checks those before calling in.
 */
public class ExInterstitialManager {

    public static boolean loadFailed = false;
    public static InterstitialAd interstitialAd;

    // This function is responsible for loading the extra interstitial ad
    public static void loadExInterstitial(Activity activity) {
        // Log that the extra interstitial request has been made
        MyApplication.firebaseAnalytics.logEvent("G_Inter_ex_init", new Bundle());
        YandexMetrica.reportEvent("G_Inter_ex_init");

        // Create a new bundle for the extra parameters of the ad request
        Bundle extras = new Bundle();
        // Uses the same content rating as the main interstitial.
        extras.putString("max_ad_content_rating", AdConfig.adContentRating);

        // Build the ad request
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Load the ad from the specified ad unit ID
        InterstitialAd.load(activity, AdConfig.interstitialAdUnitBackup, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Success clears loadFailed and replaces the cached backup ad. Its
                        // callback keeps this activity.
                        loadFailed = false;
                        Analytics.logEvent(MyApplication.firebaseAnalytics,"G_Inter_ex_onAdLoaded","G_Inter_ex_onAdLoaded");
                        interstitialAd = ad;
                        // Set the callback for when the ad is shown or dismissed
                        interstitialAd.setFullScreenContentCallback(new ExInterstitialCallback(activity));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Log the ad load failure
                        loadAdError.getMessage();
                        // The failure is recorded but not retried here. A later showExInterstitial
                        // call reloads when a network is available.
                        interstitialAd = null;
                        loadFailed = true;

                        loadAdError.getCode();
                        MyApplication.firebaseAnalytics.logEvent("G_Inter_ex_onAdFailed_"+loadAdError.getCode(),new Bundle());
                        YandexMetrica.reportEvent("G_Inter_ex_onAdFailed_"+loadAdError.getCode());

                    }
                });


    }

    /**
     * Shows the cached backup ad if there is one. Otherwise it reloads only when online and after
     * a failed load, and shows nothing on this call.
     */
    public static void showExInterstitial(Activity activity) {
        // Check if the extra interstitial ad is available and show it
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            // Set right after show() so open ads are held back without waiting for the show
            // callback.
            OpenAdsManager.isShowingAd = true;
        } else {
            // If the ad is not available, try loading it
            if (InterstitialManager.hasNetwork(activity) && loadFailed) {
                ExInterstitialManager.loadExInterstitial(activity);
            }
        }
    }
}
