// Stand-in for Google Mobile Ads' AdMobAdapter (not served by any registry): only its class names the network
// extras of an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
