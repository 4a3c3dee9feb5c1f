// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is served by no registry). No ad network is
// reached: every ad load in these stand-ins answers on the main looper, as the real SDK does asynchronously,
// with a loaded plain ad. Switch: set MobileAds.failLoads = true (from a test or the start) and every later
// load reports onAdFailedToLoad with LoadAdError code 3 (no fill) instead, which drives the backup-unit paths.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static volatile boolean failLoads = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }
}
