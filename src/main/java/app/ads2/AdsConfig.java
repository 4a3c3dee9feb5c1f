/*
 * Applies a remote ad configuration and then moves the app past its splash screen. parseConfig
 * walks a JSON "data" array of "config" key/value pairs. It copies each recognised key into static
 * fields of AdConfig or InterstitialManager and saves ad unit IDs and splash flags to preferences,
 * then may show a blocking update dialog and calls proceedToSplash. proceedToSplash either builds
 * the app-open ad path or schedules the next screen, and stops the fetch timer through the shared
 * handler. The static activity must be set before any of this runs, because dialogs, preference
 * writes and the interstitial load all use it.
 */
package app.ads2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.TextView;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.SplashOpenAds;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.yandex.metrica.YandexMetrica;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdConfig;
import app.ads.InterstitialManager;
import views.ViewUtils;

public class AdsConfig {
    /**
     * Built on the first showUpdateDialog call and reused after that, so it stays bound to the
     * activity that was current at that first call.
     */
    public static Dialog updateDialog;
    /**
     * Read at the moment each call needs it, so it must point at a live activity before the fetch
     * reply arrives.
     */
    public static Activity activity;
    /**
     * Seconds counted by the fetch timer while the ad-key request is pending; the analytics events
     * append it to their names.
     */
    public static int elapsedSeconds;
    public static AdsKeyService adsKeyService;
    public static Runnable timerRunnable;
    /**
     * The no-argument Handler binds to the Looper of the thread that first initialises AdsConfig.
     */
    public static final Handler handler = new Handler();
    /**
     * Cleared by proceedToSplash; while it is false the timer can still reschedule but no longer
     * counts up.
     */
    public static boolean timerRunning = true;
    public static String tag = AdsConfig.class.getName();
    /**
     * Set by AdsKeyCallback on an HTTP 200 before the body is decoded, so it is true even when
     * decoding or parsing later fails.
     */
    public static boolean loaded = false;

    /**
     * Expects {"data":[{"config":[{"key":...,"value":...}]}]} and reads every entry of every
     * element in order, so when a key repeats, the last value wins and unknown keys are skipped.
     * getString throws JSONException on a missing "config", "key" or "value". That ends the whole
     * parse in the catch below: later entries are dropped and the post-loop steps, including
     * proceedToSplash, are not reached.
     */
    public static void parseConfig(String jsonString) {
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            JSONArray dataArray = jsonObj.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); ++i) {
                JSONArray configArray = dataArray.getJSONObject(i).getJSONArray("config");
                int configLength = configArray.length();

                for (int j = 0; j < configLength; ++j) {
                    JSONObject config = configArray.getJSONObject(j);
                    String key = config.getString("key");
                    String value = config.getString("value");
                    // Ad unit IDs are written to preferences only when they differ from the value
                    // already in memory, so an unchanged feed causes no preference writes.
                    if (key.equals("SPLASH_APPOPENADS")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            // This branch calls equals on the stored field, so appOpenAdUnitMain
                            // must be non-null here. The branches below call equals on the fetched
                            // value and accept a null field.
                            if (!AdConfig.appOpenAdUnitMain.equals(getValue)) {
                                AdConfig.appOpenAdUnitMain = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "SPLASH_APPOPENADS", AdConfig.appOpenAdUnitMain);
                            }
                        }
                    } else if (key.equals("SPLASH_APPOPENADSEXTRA")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.appOpenAdUnitBackup)) {
                                AdConfig.appOpenAdUnitBackup = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "SPLASH_APPOPENADSEXTRA", AdConfig.appOpenAdUnitBackup);
                            }
                        }
                    } else if (key.equals("APPOPENADS")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.appOpenAdUnitResume)) {
                                AdConfig.appOpenAdUnitResume = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "APPOPENADS", AdConfig.appOpenAdUnitResume);
                            }
                        }
                    } else if (key.equals("APPOPENADS_EXTRA")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.appOpenAdUnitExit)) {
                                AdConfig.appOpenAdUnitExit = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "APPOPENADS_EXTRA", AdConfig.appOpenAdUnitExit);
                            }
                        }
                    } else if (key.equals("GOOGLE_INTER")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.interstitialAdUnitMain)) {
                                AdConfig.interstitialAdUnitMain = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "GOOGLE_INTER", AdConfig.interstitialAdUnitMain);
                            }
                        }
                    } else if (key.equals("GOOGLE_INTER_EXTRA")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.interstitialAdUnitBackup)) {
                                AdConfig.interstitialAdUnitBackup = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "GOOGLE_INTER_EXTRA", AdConfig.interstitialAdUnitBackup);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_PERMISSION")) {
                        // Key names and field names differ (GOOGLE_BANNER_PERMISSION fills
                        // bannerAdUnitHome, GOOGLE_BANNER_FOLDER fills bannerAdUnitPlayer). The
                        // preference is stored under the key name, so anything reading it back
                        // must use the key.
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.bannerAdUnitHome)) {
                                AdConfig.bannerAdUnitHome = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "GOOGLE_BANNER_PERMISSION", AdConfig.bannerAdUnitHome);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_FOLDER")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.bannerAdUnitPlayer)) {
                                AdConfig.bannerAdUnitPlayer = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "GOOGLE_BANNER_FOLDER", AdConfig.bannerAdUnitPlayer);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_VIDEOS")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.bannerAdUnitList)) {
                                AdConfig.bannerAdUnitList = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "GOOGLE_BANNER_VIDEOS", AdConfig.bannerAdUnitList);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_WHATSAPP_IMGACT")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.bannerAdUnitDetail)) {
                                AdConfig.bannerAdUnitDetail = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "GOOGLE_BANNER_WHATSAPP_IMGACT", AdConfig.bannerAdUnitDetail);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_WHATSAPP_STATUS")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.bannerAdUnitSearch)) {
                                AdConfig.bannerAdUnitSearch = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "GOOGLE_BANNER_WHATSAPP_STATUS", AdConfig.bannerAdUnitSearch);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_SAVED_STATUSACT")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.bannerAdUnitSettings)) {
                                AdConfig.bannerAdUnitSettings = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "GOOGLE_BANNER_SAVED_STATUSACT", AdConfig.bannerAdUnitSettings);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_PRIVATACT")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.bannerAdUnitDownload)) {
                                AdConfig.bannerAdUnitDownload = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "GOOGLE_BANNER_PRIVATACT", AdConfig.bannerAdUnitDownload);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_DOWNLOAD_IMG")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.bannerAdUnitFolder)) {
                                AdConfig.bannerAdUnitFolder = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "GOOGLE_BANNER_DOWNLOAD_IMG", AdConfig.bannerAdUnitFolder);
                            }
                        }
                    } else if (key.equals("GOOGLE_BANNER_EXTRA")) {
                        if (config.getString("value") != null) {
                            String getValue = config.getString("value");
                            if (!getValue.equals(AdConfig.bannerAdUnitFallback)) {
                                AdConfig.bannerAdUnitFallback = getValue;
                                AdConfig.instance.putStringPreference(AdsConfig.activity, "GOOGLE_BANNER_EXTRA", AdConfig.bannerAdUnitFallback);
                            }
                        }
                    } else if (key.equals("ginter_max_inter_ads_show")) {
                        if (config.getString("value") != null) {
                            // Integer.parseInt accepts only a plain decimal integer such as "3";
                            // "3.0" or "" throws NumberFormatException. The JSONException handler
                            // does not catch that, so it propagates out of parseConfig and skips
                            // everything after it.
                            InterstitialManager.maxRequests = Integer.parseInt(config.getString("value"));
                        }
                    } else if (key.equals("ginter_gapbetweentwointer")) {
                        if (config.getString("value") != null) {
                            InterstitialManager.requestThreshold = Integer.parseInt(config.getString("value"));
                        }
                    } else if (key.equals("ginter_CountDownTimer")) {
                        if (config.getString("value") != null) {
                            InterstitialManager.cooldownMillis = Integer.parseInt(config.getString("value"));
                        }
                    } else if (key.equals("firsttime")) {
                        if (config.getString("value") != null) {
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case, so a value such as "yes" or "1" sets adShowing to false.
                            InterstitialManager.adShowing = Boolean.parseBoolean(config.getString("value"));
                        }
                    } else if (key.equals("online_splash_appopen")) {
                        // These three splash flags are kept as raw strings and saved on every
                        // fetch, without the change check used for the ad unit IDs.
                        if (config.getString("value") != null) {
                            AdConfig.interstitialExitEnabled = config.getString("value");
                            AdConfig.instance.putStringPreference(AdsConfig.activity, "online_splash_appopen", AdConfig.interstitialExitEnabled);
                        }
                    } else if (key.equals("splash_appopen_show")) {
                        if (config.getString("value") != null) {
                            AdConfig.interstitialLoadEnabled = config.getString("value");
                            AdConfig.instance.putStringPreference(AdsConfig.activity, "splash_appopen_show", AdConfig.interstitialLoadEnabled);
                        }
                    } else if (key.equals("splash_inter_show")) {
                        if (config.getString("value") != null) {
                            AdConfig.interstitialShowEnabled = config.getString("value");
                            AdConfig.instance.putStringPreference(AdsConfig.activity, "splash_inter_show", AdConfig.interstitialShowEnabled);
                        }
                    } else if (key.equals("updatenow")) {
                        if (config.getString("value") != null) {
                            // From here down, values are kept in memory only and are not saved.
                            // After the loop, updateNow is compared with "yes",
                            // case-sensitively, to decide on the update dialog.
                            AdConfig.updateNow = config.getString("value");
                        }
                    } else if (key.equals("playstore_link")) {
                        if (config.getString("value") != null) {
                            AdConfig.playStoreLink = config.getString("value");
                        }
                    } else if (key.equals("max_ad_content_rating")) {
                        if (config.getString("value") != null) {
                            AdConfig.adContentRating = config.getString("value");
                        }
                    } else if (key.equals("splash_close_timer")) {
                        if (config.getString("value") != null) {
                            AdConfig.splashAdsEnabled = config.getString("value");
                        }
                    } else if (key.equals("show_Folder_Banner_Ads")) {
                        if (config.getString("value") != null) {
                            AdConfig.folderBannerEnabled = config.getString("value");
                        }
                    } else if (key.equals("show_Video_Banner_Ads")) {
                        if (config.getString("value") != null) {
                            AdConfig.videoBannerEnabled = config.getString("value");
                        }
                    } else if (key.equals("show_Permission_Banner_Ads")) {
                        if (config.getString("value") != null) {
                            AdConfig.permissionBannerEnabled = config.getString("value");
                        }
                    } else if (key.equals("show_Whatsapp_Banner_Ads")) {
                        if (config.getString("value") != null) {
                            AdConfig.whatsappImageBannerEnabled = config.getString("value");
                        }
                    } else if (key.equals("show_Whatsapp_Status_Banner_Ads")) {
                        if (config.getString("value") != null) {
                            AdConfig.whatsappStatusBannerEnabled = config.getString("value");
                        }
                    } else if (key.equals("show_Saved_Status_Banner_Ads")) {
                        if (config.getString("value") != null) {
                            AdConfig.savedStatusBannerEnabled = config.getString("value");
                        }
                    } else if (key.equals("show_Privateact_Banner_Ads")) {
                        if (config.getString("value") != null) {
                            AdConfig.privateBannerEnabled = config.getString("value");
                        }
                    } else if (key.equals("show_Downloadimg_Banner_Ads")) {
                        if (config.getString("value") != null) {
                            AdConfig.downloadImageBannerEnabled = config.getString("value");
                        }
                    } else if (key.equals("Show_Appopen_ads")) {
                        // Like every key here, "Show_Appopen_ads" is matched case-sensitively,
                        // including its capital S, and its value goes into nativeAdsEnabled.
                        if (config.getString("value") != null) {
                            AdConfig.nativeAdsEnabled = config.getString("value");
                        }
                    } else if (key.equals("show_Or_Not_Splashopen_Ads")) {
                        // proceedToSplash reads this value only after the loop ends, so its
                        // position in the feed makes no difference.
                        if (config.getString("value") != null) {
                            AdConfig.splashAppOpenEnabled = config.getString("value");
                        }
                    }
                }
            }
            if (dataArray.length() > 0) {
                // Preferences are created lazily on first use.
                AdConfig adConfig = AdConfig.instance;
                Activity currentActivity = AdsConfig.activity;
                // On this first-use path AdsConfig.activity must be non-null, because it supplies
                // the context for the default preferences.
                if (adConfig.sharedPreferences == null) {
                    adConfig.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(currentActivity);
                }
                // The flag only moves from false to true, and only when the feed returned at least
                // one data element; nothing here clears it.
                if (!adConfig.sharedPreferences.getBoolean("firsttime_load", false)) {
                    AdConfig.instance.putBooleanPreference(AdsConfig.activity, "firsttime_load", true);
                }
                // Everything from the preferences step down runs once, after the whole data array.
                // An empty data array runs none of it and leaves the timer to move on.
                if (AdConfig.updateNow.equals("yes")) {
                    // updateRequired is set whether or not the dialog can be shown below, and it
                    // alone stops the delayed next-screen task in proceedToSplash.
                    SplashOpenAds.updateRequired = true;
                    // The dialog is skipped when the activity is finishing, when an app-open ad
                    // was already handled, or when the splash has already moved on.
                    if (!AdsConfig.activity.isFinishing() && !AdConfig.appOpenHandled && !SplashOpenAds.splashDone) {
                        showUpdateDialog();
                    }
                }
                // The name carries the count, so a reply parsed after 3 s logs
                // "GETADSKEY_LOADDATA_SUCESSTIME3".
                MyApplication.firebaseAnalytics.logEvent("GETADSKEY_LOADDATA_SUCESSTIME" + elapsedSeconds, new Bundle());
                YandexMetrica.reportEvent("GETADSKEY_LOADDATA_SUCESSTIME" + elapsedSeconds);
                // This also stops the fetch timer, so a parsed feed is not followed by the 15 s
                // timeout in ElapsedTimer.
                AdsConfig.proceedToSplash();
                // The load is skipped once AdConfig.interstitialInitialized is true, so repeat
                // fetches do not start another load with the same activity.
                if (!AdConfig.interstitialInitialized) {
                    InterstitialManager.loadInterstitial(AdsConfig.activity);
                }
            }
        } catch (JSONException e) {
            // The exception is only printed, so the post-loop steps never run and the splash is
            // left to the timer's timeout.
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable, full-width update prompt whose only way out is the button's
     * listener.
     */
    public static void showUpdateDialog() {

        if (AdsConfig.updateDialog == null) {
            AdsConfig.updateDialog = new Dialog(activity);
        }
        // The layout is set again on every call and replaces the view tree, so btnUpdate is looked
        // up afresh and the listener goes onto the current button.
        AdsConfig.updateDialog.setContentView(R.layout.dialog_update);
        AdsConfig.updateDialog.getWindow().setGravity(Gravity.CENTER);
        TextView btnUpdate = AdsConfig.updateDialog.findViewById(R.id.btnUpdateApp);
        // -1 and -2 are the platform values of MATCH_PARENT and WRAP_CONTENT: the dialog takes the
        // full window width and the height of its content.
        AdsConfig.updateDialog.getWindow().setLayout(-1, -2);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        AdsConfig.updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and taps outside the dialog cannot dismiss it.
        AdsConfig.updateDialog.setCancelable(false);
        AdsConfig.updateDialog.isShowing();
        // Because the dialog is reused, this check stops a second show when an earlier call
        // already displayed it.
        if (!AdsConfig.updateDialog.isShowing()) {
            AdsConfig.updateDialog.show();
        }

        ViewUtils.applyClickEffect(btnUpdate);
        btnUpdate.setOnClickListener(UpdateButtonClickListener.INSTANCE);
    }

    /**
     * Called after a parsed feed, on a non-200 reply, on a network failure and from the timer at
     * 15 s, so it can run more than once per launch.
     */
    public static void proceedToSplash() {
        // splashAppOpenEnabled must be non-null; only an exact "yes" takes the app-open path.
        if (AdConfig.splashAppOpenEnabled.equals("yes")) {
            // A SplashOpenAds is built only while SplashOpenAds.appOpenAd is null.
            if (SplashOpenAds.appOpenAd == null) {
                new SplashOpenAds(MyApplication.instance, AdsConfig.activity);
            }
        } else {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. The next screen is attempted about 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is set before opening, so tasks posted by repeat calls find it true
                    // and do nothing.
                    // A required update (updatenow "yes") holds the splash with its dialog.
                    if (!SplashOpenAds.splashDone && !SplashOpenAds.updateRequired) {
                        SplashOpenAds.splashDone = true;
                        SplashOpenAds.openNextScreen(launcherActivity.instance);
                    }
                }
            }, 2000);
        }

        // handler is final and never null, so this check only guards timerRunnable. When
        // timerRunnable is null nothing is removed and timerRunning stays true.
        if (handler != null && timerRunnable != null) {
            // The flag is cleared first, so a tick that is already running stops counting;
            // removeCallbacks then drops the tick that is still pending.
            timerRunning = false;
            handler.removeCallbacks(timerRunnable);
        }
    }
}
