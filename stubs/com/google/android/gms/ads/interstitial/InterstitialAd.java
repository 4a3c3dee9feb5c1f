// Stand-in for Google Mobile Ads' InterstitialAd (not served by any registry). load (logged with its unit) reports a loaded ad (or a
// LoadAdError while MobileAds.failLoads is set) on the main looper; show reports shown, then dismissed, to the
// callback set at that time.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        Log.i("InterstitialAd", "load: " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoads) loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            else loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "show: " + adUnitId);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            main.post(() -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }
}
