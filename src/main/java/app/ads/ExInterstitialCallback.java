/*
 * Full-screen callback for the backup interstitial loaded by ExInterstitialManager. It updates
 * InterstitialManager's shared shownCount, adShowing and cooldown, so displays from both
 * interstitial paths count toward the same cap and pacing.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;

import analytics.Analytics;

public class ExInterstitialCallback extends FullScreenContentCallback {
    private final Activity activity;
    public ExInterstitialCallback(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        OpenAdsManager.isShowingAd = false;
        // This starts the shared cooldown. While it runs, InterstitialManager.showInterstitial
        // only counts skipped requests.
        InterstitialManager.startCooldown();
        Analytics.logEvent(MyApplication.firebaseAnalytics,"G_Inter_ex_onAdDismissed","G_Inter_ex_onAdDismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Analytics.logEvent(MyApplication.firebaseAnalytics,"G_Inter_ex_onAdFailedToShow","G_Inter_ex_onAdFailedToShow");

        // Clearing the ad and setting loadFailed lets the next showExInterstitial call reload when
        // a network is available.
        ExInterstitialManager.interstitialAd = null;
        ExInterstitialManager.loadFailed = true;
        // No dismissal follows a failed show, so the flag that showExInterstitial set is cleared here.
        OpenAdsManager.isShowingAd = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        InterstitialManager.adShowing = true;
        // Each display counts toward the cap. Once shownCount equals maxRequests,
        // InterstitialManager stops loading and showing.
        ++InterstitialManager. shownCount;
        OpenAdsManager.isShowingAd = true;
        // The next backup ad is preloaded while this one is still on screen.
        ExInterstitialManager.loadExInterstitial( activity);
        Analytics.logEvent(MyApplication.firebaseAnalytics,"G_Inter_ex_onAdShowed","G_Inter_ex_onAdShowed");

    }
}
