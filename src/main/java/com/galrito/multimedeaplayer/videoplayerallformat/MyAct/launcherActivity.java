/*
 * Runs the splash screen that prepares ad settings before the app continues. onCreate resets the
 * shared static ad state and copies stored ad unit ids into AdConfig when the firsttime_load flag
 * is set. It then builds an offline dialog at the bottom of the screen and either starts
 * loadAdsConfig or shows that dialog, depending on connectivity. loadAdsConfig sends the ads-key
 * request through Retrofit, whose reply goes to AdsKeyCallback, and schedules a timeout that may
 * show the update dialog or the offline dialog. A registered network callback hides or shows the
 * offline dialog as connectivity changes, while onPause and onResume cancel and re-arm that
 * timeout or restart loading.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdConfig;
import app.ads.InterstitialManager;
import app.ads2.AdsConfig;
import app.ads2.AdsKeyCallback;
import app.ads2.AdsKeyService;
import app.ads2.ElapsedTimer;
import app.ui.handlers.DataRoamingSettingsClickListener;
import app.ui.handlers.InternetDialogDismissListener;
import app.ui.handlers.LauncherActivityResultCallback;
import app.ui.handlers.LauncherRetryClickListener;
import app.ui.handlers.WifiSettingsClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.SplashOpenAds;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.yandex.metrica.YandexMetrica;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

import views.ViewUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class launcherActivity extends AppCompatActivity {
    /**
     * Static so that code outside this activity can reach the splash animation; loadAdsConfig
     * starts it playing.
     */
    public static LottieAnimationView animationView;
    /**
     * Set in onPause and checked in onResume, so only a resume that follows a pause reloads or
     * re-arms anything; the first resume after onCreate finds it false.
     */
    public static boolean wasPaused;
    /**
     * Becomes true only when dismissOfflineDialog closes a dialog that was showing. The network
     * callback resets it to false, and so does onResume when it finds the device offline.
     */
    public boolean offlineDialogDismissed;
    public AlertDialog offlineDialog;
    public static launcherActivity instance;
    public int timeoutMillis = 10000;
    /**
     * Both are created by loadAdsConfig and stay null until it first runs, which is why onPause
     * and onResume check them.
     */
    public Handler timeoutHandler;
    public Runnable timeoutRunnable;
    /**
     * Set to 100 each time the write-settings screen is opened; onActivityResult matches results
     * on that same code.
     */
    public int pendingRequestCode = -1;
    public int retryCount;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher);
        launcherActivity.animationView = (LottieAnimationView) findViewById(R.id.animation);
        Analytics.logEvent(
                MyApplication.firebaseAnalytics,
                "launcherAct_onCreate",
                "launcherAct_onCreate"
        );
        // These statics are shared with the ad classes and outlive any one activity in the
        // process, so each new splash puts them back to fixed starting values.
        instance = this;
        AdConfig.adsRetryPending = false;
        OpenAdsManager.launchedFromSplash = true;
        SplashOpenAds.adShown = false;
        SplashOpenAds.isAdLoaded = false;
        SplashOpenAds.showFailed = false;
        SplashOpenAds.splashDone = false;
        SplashOpenAds.appOpenAd = null;
        InterstitialManager.maxRequests = 1;
        InterstitialManager.cooldownMillis = 40000;
        InterstitialManager.requestThreshold = 4;
        InterstitialManager.adShowing = false;
        InterstitialManager.shownCount = 0;
        InterstitialManager.skippedCount = 0;
        InterstitialManager.cooldownActive = false;
        launcherActivity.wasPaused = false;
        AdsConfig.loaded = false;
        AdConfig.appOpenHandled = false;
        AdConfig adConfig = AdConfig.instance;
        // The shared AdConfig may not hold preferences yet, so the default preferences are
        // attached here on first use.
        if (adConfig.sharedPreferences == null) {
            adConfig.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // Stored ad unit ids are copied into AdConfig only when this flag is true; otherwise those
        // fields keep the values they already had. Each preference key is paired with a field
        // exactly as written, and the key and field names differ, so keep the pairs intact when
        // changing either side.
        boolean u_main = adConfig.sharedPreferences.getBoolean("firsttime_load", false);
        if (u_main) {
            Analytics.logEvent(MyApplication.firebaseAnalytics,
                    "launcherAct_Preferences",
                    "launcherAct_Preferences");
            AdConfig appOpenConfig = AdConfig.instance;
            String appOpenAdUnit = appOpenConfig.getStringPreference(this, "APPOPENADS");
            AdConfig.appOpenAdUnitResume = appOpenAdUnit;
            AdConfig appOpenExtraConfig = AdConfig.instance;
            String appOpenExtraAdUnit = appOpenExtraConfig.getStringPreference(this, "APPOPENADS_EXTRA");
            AdConfig.appOpenAdUnitExit = appOpenExtraAdUnit;
            AdConfig interConfig = AdConfig.instance;
            String interAdUnit = interConfig.getStringPreference(this, "GOOGLE_INTER");
            AdConfig.interstitialAdUnitMain = interAdUnit;
            AdConfig interExtraConfig = AdConfig.instance;
            String interExtraAdUnit = interExtraConfig.getStringPreference(this, "GOOGLE_INTER_EXTRA");
            AdConfig.interstitialAdUnitBackup = interExtraAdUnit;
            AdConfig bannerPermissionConfig = AdConfig.instance;
            String bannerPermissionAdUnit = bannerPermissionConfig.getStringPreference(this, "GOOGLE_BANNER_PERMISSION");
            AdConfig.bannerAdUnitHome = bannerPermissionAdUnit;
            AdConfig bannerFolderConfig = AdConfig.instance;
            String bannerFolderAdUnit = bannerFolderConfig.getStringPreference(this, "GOOGLE_BANNER_FOLDER");
            AdConfig.bannerAdUnitPlayer = bannerFolderAdUnit;
            AdConfig bannerVideosConfig = AdConfig.instance;
            String bannerVideosAdUnit = bannerVideosConfig.getStringPreference(this, "GOOGLE_BANNER_VIDEOS");
            AdConfig.bannerAdUnitList = bannerVideosAdUnit;
            AdConfig bannerWhatsappImageConfig = AdConfig.instance;
            String bannerWhatsappImageAdUnit = bannerWhatsappImageConfig.getStringPreference(this, "GOOGLE_BANNER_WHATSAPP_IMGACT");
            AdConfig.bannerAdUnitDetail = bannerWhatsappImageAdUnit;
            AdConfig bannerWhatsappStatusConfig = AdConfig.instance;
            String bannerWhatsappStatusAdUnit = bannerWhatsappStatusConfig.getStringPreference(this, "GOOGLE_BANNER_WHATSAPP_STATUS");
            AdConfig.bannerAdUnitSearch = bannerWhatsappStatusAdUnit;
            AdConfig bannerSavedStatusConfig = AdConfig.instance;
            String bannerSavedStatusAdUnit = bannerSavedStatusConfig.getStringPreference(this, "GOOGLE_BANNER_SAVED_STATUSACT");
            AdConfig.bannerAdUnitSettings = bannerSavedStatusAdUnit;
            AdConfig bannerPrivateConfig = AdConfig.instance;
            String bannerPrivateAdUnit = bannerPrivateConfig.getStringPreference(this, "GOOGLE_BANNER_PRIVATACT");
            AdConfig.bannerAdUnitDownload = bannerPrivateAdUnit;
            AdConfig bannerDownloadImageConfig = AdConfig.instance;
            String bannerDownloadImageAdUnit = bannerDownloadImageConfig.getStringPreference(this, "GOOGLE_BANNER_DOWNLOAD_IMG");
            AdConfig.bannerAdUnitFolder = bannerDownloadImageAdUnit;
            AdConfig bannerExtraConfig = AdConfig.instance;
            String bannerExtraAdUnit = bannerExtraConfig.getStringPreference(this, "GOOGLE_BANNER_EXTRA");
            AdConfig.bannerAdUnitFallback = bannerExtraAdUnit;
        }
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        // The content view is passed only so layout parameters can be resolved; attachToRoot is
        // false, which keeps the dialog view out of the activity layout.
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_offline, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        offlineDialog = builder.create();
        offlineDialog.setCanceledOnTouchOutside(false);
        // The dialog fills the screen width and is pinned to the bottom, and its transparent
        // window background lets the layout's own shape show.
        offlineDialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
        offlineDialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
        offlineDialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView btnWifi = dialogView.findViewById(R.id.btn_wifi_on);
        TextView btnMobileData = dialogView.findViewById(R.id.btn_mobile_data_on);
        ImageView btnClose = dialogView.findViewById(R.id.close);
        ViewUtils.applyClickEffect(btnWifi);
        ViewUtils.applyClickEffect(btnMobileData);
        btnWifi.setOnClickListener(new WifiSettingsClickListener(this));
        btnMobileData.setOnClickListener(new DataRoamingSettingsClickListener(this));
        btnClose.setOnClickListener(new LauncherRetryClickListener(this));
        // Fires on every dismissal, including those made by dismissOfflineDialog and onPause.
        offlineDialog.setOnDismissListener(new InternetDialogDismissListener(this));
        // A network that is still connecting already counts as online, so loading may start before
        // the connection is fully up.
        if (isNetworkAvailable(this)) {
            loadAdsConfig();
            Analytics.logEvent(MyApplication.firebaseAnalytics,
                    "launcherAct_Online_users",
                    "launcherAct_Online_users");
        } else {
            showOfflineDialog();
            Analytics.logEvent(MyApplication.firebaseAnalytics,
                    "launcherAct_Offline_users",
                    "launcherAct_Offline_users");
        }
        try {
            // Asks for an internet-capable network over Wi-Fi or cellular; while the callback
            // stays registered, it hears when such a network becomes available or is lost.
            NetworkRequest request =
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                            .build();
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            connectivityManager.requestNetwork(request, networkCallback);
        } catch (Exception requestError) {
            try {
                requestError.printStackTrace();
                settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                new LauncherActivityResultCallback(this));
                Intent intent =
                        new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                pendingRequestCode = 100;
                if (settingsLauncher != null) {
                    settingsLauncher.launch(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                new LauncherActivityResultCallback(this));
                Intent intent =
                        new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse(Analytics.stringBuilder("package:").append(getPackageName()).toString()));
                pendingRequestCode = 100;
                if (settingsLauncher != null) {
                    settingsLauncher.launch(intent);
                }
            }
        }
    }

    /**
     * Declared after onCreate but initialized during construction, before onCreate runs, so this
     * null default never overwrites the launcher assigned there.
     */
    public ActivityResultLauncher<Intent> settingsLauncher = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Rebuilds the same network request when a result with code 100 arrives; transport 1 is
        // TRANSPORT_WIFI and transport 0 is TRANSPORT_CELLULAR. If the request throws again, the
        // settings screen is opened again, but only when onCreate registered settingsLauncher.
        if (requestCode == 100) {
            try {
                NetworkRequest request =
                        new NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .addTransportType(1)
                                .addTransportType(0)
                                .build();
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                connectivityManager.requestNetwork(request, networkCallback);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Intent settingsIntent =
                            new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                    pendingRequestCode = 100;
                    if (settingsLauncher != null) {
                        settingsLauncher.launch(settingsIntent);
                    }
                } catch (Exception retryError) {
                    retryError.printStackTrace();
                    Intent settingsIntent =
                            new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    settingsIntent.setData(Uri.parse(Analytics.stringBuilder("package:").append(getPackageName()).toString()));
                    pendingRequestCode = 100;
                    if (settingsLauncher != null) {
                        settingsLauncher.launch(settingsIntent);
                    }
                }
            }
        }
    }

    /**
     * The system calls these methods off the main thread, so dialog work is posted with
     * runOnUiThread. It is skipped once the activity is finishing, so that a closing window is not
     * touched.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            String message = "onAvailable: " + network;
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissOfflineDialog();
                        // Cleared right after dismissOfflineDialog may have set it, so after a
                        // network returns the flag reads false.
                        offlineDialogDismissed = false;
                    }
                });
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            String message = "onLost: " + network;
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOfflineDialog();
                    }
                });
            }
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network,
                                          @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
    };

    public void dismissOfflineDialog() {
        if (offlineDialog != null && offlineDialog.isShowing()) {
            offlineDialog.dismiss();
            offlineDialogDismissed = true;
        }
    }

    /**
     * Returns false when there is no active network or when looking one up throws; a network that
     * is still connecting counts as available.
     */
    public boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.logEvent(MyApplication.firebaseAnalytics,
                "launcherAct_onPause",
                "launcherAct_onPause");
        // Closes the update dialog and the offline dialog so neither stays attached while the
        // screen is in the background. It also removes the pending timeout, which onResume posts
        // again.
        if (AdsConfig.updateDialog != null && AdsConfig.updateDialog.isShowing()) {
            AdsConfig.updateDialog.dismiss();
        }
        dismissOfflineDialog();
        wasPaused = true;
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    public void showOfflineDialog() {
        // Never shows while SplashOpenAds.adShown is true. The timeout sets that flag before it
        // opens the update dialog, so once the update dialog is up, the offline dialog stays
        // hidden.
        if (offlineDialog != null && !offlineDialog.isShowing() && !SplashOpenAds.adShown) {
            offlineDialog.show();
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logEvent(MyApplication.firebaseAnalytics,
                "launcherAct_onResume",
                "launcherAct_onResume");
        if (wasPaused) {
            wasPaused = false;
            boolean loaded = AdsConfig.loaded;
            // When the config is already loaded, only the timeout is posted again, after 3000 ms
            // instead of the first 4000. Loading restarts only when no timeout exists yet.
            if (AdsConfig.loaded) {
                if (timeoutHandler != null && timeoutRunnable != null) {
                    timeoutHandler.postDelayed(timeoutRunnable, 3000);
                    return;
                }
                loadAdsConfig();
                return;
            }
            // Not loaded yet: if online, loading resumes; if offline, the flag is cleared and the
            // dialog is shown.
            if (isNetworkAvailable(this)) {
                dismissOfflineDialog();
                loadAdsConfig();
            } else {
                offlineDialogDismissed = false;
                showOfflineDialog();
            }
        }
    }

    public final void loadAdsConfig() {
        Analytics.logEvent(MyApplication.firebaseAnalytics,
                "launcherAct_starttimer",
                "launcherAct_starttimer");
        // animationView must already be set by onCreate, since this method is called from onCreate
        // and from later resumes.
        animationView.playAnimation();
        // A fresh dialog replaces any earlier one, and onPause dismisses whichever dialog is
        // stored here.
        AdsConfig.updateDialog = new Dialog(this);
        AdsConfig.timerRunning = true;
        MyApplication.firebaseAnalytics.logEvent("GETADSKEY_LOADDATA", new Bundle());
        YandexMetrica.reportEvent("GETADSKEY_LOADDATA");
        AdsConfig.timerRunnable = new ElapsedTimer();
        AdsConfig.handler.post(AdsConfig.timerRunnable);
        System.currentTimeMillis();
        // Connect, write and read may each take up to five minutes, far longer than the 4000 ms
        // timeout below, so that timeout usually runs while the request is still pending.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5L, TimeUnit.MINUTES)
                .writeTimeout(5L, TimeUnit.MINUTES)
                .readTimeout(5L, TimeUnit.MINUTES)
                .build();
        // The ads-key server's address is a setting; its default is the production server.
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("ads_key_base_url", "http://203.0.113.10/firebasev2/api/");
        // If a different base URL is stored in the preference, it must end with a slash, as
        // Retrofit requires for base URLs.
        AdsConfig.adsKeyService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Replies on the main thread, as Retrofit does by default on Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(AdsKeyService.class);
        // Static reference to this activity; the next lines read the package name back from it.
        AdsConfig.activity = this;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("package_name", AdsConfig.activity.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON object {"package_name": this package}, sent as UTF-8 JSON; if put
        // had thrown, an empty object would be sent.
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonObject.toString());
        // enqueue returns at once, and AdsKeyCallback handles the reply on the main thread.
        AdsConfig.adsKeyService.fetchAdsKey(requestBody).enqueue(new AdsKeyCallback());
        // Bound to the looper of the calling thread, which is the main thread here, so the
        // runnable may touch dialogs.
        timeoutHandler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (isNetworkAvailable(launcherActivity.this)) {
                    // Shows the update dialog only when AdConfig.updateNow is exactly "yes" by
                    // then. Setting adShown first keeps showOfflineDialog from opening over it.
                    if (AdConfig.updateNow.equals("yes")) {
                        SplashOpenAds.adShown = true;
                        AdsConfig.showUpdateDialog();
                    }
                } else {
                    if (isFinishing()) {
                        return;
                    }
                    showOfflineDialog();
                }
            }
        };
        // The timeout runs 4000 ms after loading starts, unless onPause removes it first.
        timeoutHandler.postDelayed(timeoutRunnable, 4000);
    }

    /**
     * super is not called, so the back button only logs an event and the splash stays open.
     */
    @Override
    public void onBackPressed() {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "launcherAct_onBack", "launcherAct_onBack");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "launcherAct_onDestroy", "launcherAct_onDestroy");
        // Clears the static reference to the app-open ad, so it is no longer held after this
        // screen is destroyed.
        SplashOpenAds.appOpenAd = null;
        // The callback that onCreate requested; it throws if that request failed.
        try {
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
