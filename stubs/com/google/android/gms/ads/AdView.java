// Stand-in for Google Mobile Ads' AdView (not served by any registry): a plain empty view of the banner's size.
// loadAd reports onAdLoaded (or onAdFailedToLoad while MobileAds.failLoads is set) on the main looper, to the
// listener set at that time, as the real banner does asynchronously; destroy logs the release and drops the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(adSize.width * density));
        setMinimumHeight(Math.round(adSize.height * density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "banner load: " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (MobileAds.failLoads) adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            else adListener.onAdLoaded();
        });
    }

    /** Releases the banner: a destroyed banner reports nothing more. */
    public void destroy() {
        Log.i("AdView", "banner destroy: " + adUnitId);
        adListener = null;
    }
}
