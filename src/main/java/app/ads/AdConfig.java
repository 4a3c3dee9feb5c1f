/*
 * Holds the app's ad switches and ad unit IDs as mutable static fields, and wraps the default
 * SharedPreferences for reading and writing values. The ad callbacks and managers in this package
 * read these statics directly. For example, updateNow can block the splash ad, adContentRating
 * goes into every interstitial request, and the unit IDs pick which unit each load uses. The
 * instance methods fetch the preferences again if the field is null, so they still work if it has
 * been cleared.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class AdConfig {
    public static AdConfig instance;
    public SharedPreferences sharedPreferences;
    public static String playStoreLink = "";

    public AdConfig(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns false if the connectivity lookup throws or there is no active network. It counts a
     * network that is still connecting as connected, while InterstitialManager.hasNetwork accepts
     * only a fully connected one.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetwork = null;
        try {
            // Any exception here, including a null service, is caught, so activeNetwork stays null
            // and the method returns false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }


    /**
     * Flags are "yes"/"no" strings compared as text, as with updateNow.matches("yes"), so any
     * other spelling counts as off.
     */
    public static String updateNow = "no";
    public static String interstitialLoadEnabled = "yes";
    public static String interstitialShowEnabled = "no";
    public static boolean adsRetryPending = false;
    public static boolean appOpenHandled = false;
    public static String splashAdsEnabled = "no";
    /**
     * Sent as the max_ad_content_rating extra on each interstitial request that
     * InterstitialManager and ExInterstitialManager build.
     */
    public static String adContentRating = "G";
    public static String interstitialExitEnabled = "no";

    /**
     * InterstitialManager.loadInterstitial sets this to true on every call, even when the shown
     * cap then makes it return without loading.
     */
    public static boolean interstitialInitialized = false;

    /**
     * A missing key gives "", so callers can't tell an absent value from a stored empty string.
     */
    public String getStringPreference(Context mContext, String PrefsName) {
        if (sharedPreferences == null)
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getString(PrefsName, "");
    }


    /**
     * commit() writes synchronously on the calling thread before returning.
     */
    public void putBooleanPreference(Context mContext, String PrefsName, boolean value) {
        if (sharedPreferences == null)
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PrefsName, value);
        editor.commit();
    }

    public void putStringPreference(Context mContext, String PrefsName, String value) {
        if (sharedPreferences == null)
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PrefsName, value);
        editor.commit();
    }
    /**
     * Main is used when the splash shows straight after loading, Backup for the single retry after
     * the first splash load failure, and Resume for the reload after an app-open ad is dismissed.
     */
    public static String appOpenAdUnitMain = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String appOpenAdUnitBackup = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String appOpenAdUnitResume = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String appOpenAdUnitExit = "YOUR_APP_OPEN_AD_UNIT_ID";

    /**
     * Main is loaded by InterstitialManager.loadInterstitial; Backup is loaded by
     * ExInterstitialManager for the extra interstitial path.
     */
    public static String interstitialAdUnitMain = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String interstitialAdUnitBackup = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static String bannerAdUnitHome = "YOUR_BANNER_AD_UNIT_ID";
    public static String bannerAdUnitPlayer = "YOUR_BANNER_AD_UNIT_ID";
    public static String bannerAdUnitList = "YOUR_BANNER_AD_UNIT_ID";
    public static String bannerAdUnitDetail = "YOUR_BANNER_AD_UNIT_ID";
    public static String bannerAdUnitSearch = "YOUR_BANNER_AD_UNIT_ID";
    public static String bannerAdUnitSettings = "YOUR_BANNER_AD_UNIT_ID";
    public static String bannerAdUnitDownload = "YOUR_BANNER_AD_UNIT_ID";
    public static String bannerAdUnitFolder = "YOUR_BANNER_AD_UNIT_ID";
    public static String bannerAdUnitFallback = "YOUR_BANNER_AD_UNIT_ID";

    public static String appOpenAdsEnabled = "yes";
    public static String openAdsYandex = "no";


    public static String splashAppOpenEnabled = "no";
    public static String adsLimiterEnabled = "no";


    public static String nativeAdsEnabled = "no";
    public static String permissionBannerEnabled = "no";
    public static String folderBannerEnabled = "no";
    public static String videoBannerEnabled = "no";

    public static String adsIdEnabled = "no";
    public static String cloneAppEnabled = "no";

    public static String whatsappImageBannerEnabled = "no";
    public static String savedStatusBannerEnabled = "no";
    public static String whatsappStatusBannerEnabled = "no";
    public static String privateBannerEnabled = "no";
    public static String downloadImageBannerEnabled = "no";
}
