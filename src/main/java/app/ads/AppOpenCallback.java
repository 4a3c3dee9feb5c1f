/*
 * Keeps OpenAdsManager's static appOpenAd and isShowingAd in step with an app-open ad's
 * full-screen lifecycle, logging each event to Firebase analytics when it is available.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;

import analytics.Analytics;

public class AppOpenCallback extends FullScreenContentCallback {
    private final OpenAdsManager manager;

    public AppOpenCallback(OpenAdsManager openAdsManager) {
        super();
        this.manager = openAdsManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The spent ad is cleared before the next load starts with the resume unit, so a dismissed
        // ad is never shown again.
        OpenAdsManager.appOpenAd = null;
        OpenAdsManager.isShowingAd = false;
        this.manager.loadAd(AdConfig.appOpenAdUnitResume);
        // firebaseAnalytics can be null, so every log call here is guarded.
        if (MyApplication.firebaseAnalytics != null) {
            Analytics.logEvent(MyApplication.firebaseAnalytics, "appopen_ad_dismiss", "appopen_ad_dismiss");
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (MyApplication.firebaseAnalytics != null) {
            Analytics.logEvent(MyApplication.firebaseAnalytics, "appopen_failed_to_show", "appopen_failed_to_show");
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        OpenAdsManager.isShowingAd = true;
        if (MyApplication.firebaseAnalytics != null) {
            Analytics.logEvent(MyApplication.firebaseAnalytics, "appopen_show_full", "appopen_show_full");
        }
    }
}
