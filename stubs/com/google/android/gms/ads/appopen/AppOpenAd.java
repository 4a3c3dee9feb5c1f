// Stand-in for Google Mobile Ads' AppOpenAd (not served by any registry). load (logged with its unit) reports a loaded ad (or a
// LoadAdError while MobileAds.failLoads is set) on the main looper; show reports shown, then dismissed, to the
// callback set at that time (the app may set it right after show, as with the real, asynchronous SDK).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final String adUnitId;
    private FullScreenContentCallback callback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        Log.i("AppOpenAd", "load: " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoads) loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            else loadCallback.onAdLoaded(new AppOpenAd(adUnitId));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.i("AppOpenAd", "show: " + adUnitId);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            main.post(() -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
