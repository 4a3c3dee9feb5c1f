// Stand-in for Google Mobile Ads' AdListener (not served by any registry): the banner callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
