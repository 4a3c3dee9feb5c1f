/*
 * Full-screen callback for the main interstitial loaded by InterstitialManager. It keeps the
 * shared show count, showing flags and cooldown in step with the ad and preloads the next ad as
 * soon as one appears.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;

import analytics.Analytics;

public class InterstitialCallback extends FullScreenContentCallback {
    private final Activity activity;

    public InterstitialCallback(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        OpenAdsManager.isShowingAd = false;

        // The cooldown starts only on dismissal, so requests arriving while the ad is on screen or
        // during the countdown go to the skip path.
        InterstitialManager.startCooldown();
        Analytics.logEvent(MyApplication.firebaseAnalytics,"G_Inter_onAdDismissed","G_Inter_onAdDismissed");

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // With the ad null and loadFailed true, showInterstitial will request a new ad on its next
        // call if a network is available.
        InterstitialManager.interstitialAd = null;
        InterstitialManager.loadFailed = true;
        // No dismissal follows a failed show, so the flag that show() set is cleared here.
        OpenAdsManager.isShowingAd = false;
        Analytics.logEvent(MyApplication.firebaseAnalytics, "G_Inter_onAdFailedToShow", "G_Inter_onAdFailedToShow");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        InterstitialManager.adShowing = true;

        // Incremented once per display; reaching maxRequests ends further loads.
        ++InterstitialManager.shownCount;
        OpenAdsManager.isShowingAd = true;
        // The next main interstitial is requested immediately, so one may be ready when the
        // cooldown ends.
        InterstitialManager.loadInterstitial(activity);
        Analytics.logEvent(MyApplication.firebaseAnalytics,"G_Inter_onAdShowed","G_Inter_onAdShowed");

    }
}
