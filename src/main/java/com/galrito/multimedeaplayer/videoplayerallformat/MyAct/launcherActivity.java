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

import androidx.annotation.NonNull;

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

import ee.b0_2;
import ee.d0_2;
import ee.i0_2;

import ha.i_2;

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

import l.g_2;
import l.j_2;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

import views.ViewUtils;

import ve.a0_2;
import ve.r_2;
import ve.v_2;
import ve.z_2;

public class launcherActivity extends j_2 {
    public static LottieAnimationView animationView;
    public static boolean wasPaused;
    public boolean offlineDialogDismissed;
    public g_2 offlineDialog;
    public static launcherActivity instance;
    public int timeoutMillis = 10000;
    public Handler timeoutHandler;
    public Runnable timeoutRunnable;
    public int pendingRequestCode = -1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
        instance = this;
        AdConfig.adsRetryPending = false;
        OpenAdsManager.launchedFromSplash = true;
        SplashOpenAds.isAdShowing = false;
        SplashOpenAds.isAdLoaded = false;
        SplashOpenAds.isAdFailed = false;
        SplashOpenAds.isAdClosed = false;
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
        if (adConfig.preferences == null) {
            adConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        boolean u_main = adConfig.preferences.getBoolean("firsttime_load", false);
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
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_offline, viewGroup, false);
        g_2.a builder = new g_2.a(this);
        builder.a.n = dialogView;
        offlineDialog = builder.a();
        offlineDialog.setCanceledOnTouchOutside(false);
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
        offlineDialog.setOnDismissListener(new InternetDialogDismissListener(this));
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
                settingsLauncher = D(new j.c_2(),
                                new LauncherActivityResultCallback(this));
                Intent intent =
                        new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                pendingRequestCode = 100;
                if (settingsLauncher != null) {
                    settingsLauncher.a(intent, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                settingsLauncher = D(new j.c_2(),
                                new LauncherActivityResultCallback(this));
                Intent intent =
                        new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse(Analytics.stringBuilder("package:").append(getPackageName()).toString()));
                pendingRequestCode = 100;
                if (settingsLauncher != null) {
                    settingsLauncher.a(intent, null);
                }
            }
        }
    }

    public i.c_2<Intent> settingsLauncher = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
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
                        settingsLauncher.a(settingsIntent, null);
                    }
                } catch (Exception retryError) {
                    retryError.printStackTrace();
                    Intent settingsIntent =
                            new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    settingsIntent.setData(Uri.parse(Analytics.stringBuilder("package:").append(getPackageName()).toString()));
                    pendingRequestCode = 100;
                    if (settingsLauncher != null) {
                        settingsLauncher.a(settingsIntent, null);
                    }
                }
            }
        }
    }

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
        Analytics.stringBuilder("onPause:::: ").append(timeoutHandler).toString();
        Analytics.logEvent(MyApplication.firebaseAnalytics,
                "launcherAct_onPause",
                "launcherAct_onPause");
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
        if (offlineDialog != null && !offlineDialog.isShowing() && !SplashOpenAds.isAdShowing) {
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
            if (AdsConfig.loaded) {
                if (timeoutHandler != null && timeoutRunnable != null) {
                    timeoutHandler.postDelayed(timeoutRunnable, 3000);
                    return;
                }
                loadAdsConfig();
                return;
            }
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
        animationView.n.add(LottieAnimationView.c_2.PLAY_OPTION);
        animationView.h.p();
        AdsConfig.updateDialog = new Dialog(this);
        AdsConfig.timerRunning = true;
        MyApplication.firebaseAnalytics.logEvent("GETADSKEY_LOADDATA", new Bundle());
        YandexMetrica.reportEvent("GETADSKEY_LOADDATA");
        AdsConfig.timerRunnable = new ElapsedTimer();
        AdsConfig.handler.post(AdsConfig.timerRunnable);
        System.currentTimeMillis();
        OkHttpClient.a clientBuilder = new OkHttpClient.a();
        TimeUnit unit = TimeUnit.MINUTES;
        clientBuilder.s = fe.c_2.b("timeout", 5L, unit);
        clientBuilder.u = fe.c_2.b("timeout", 5L, unit);
        clientBuilder.t = fe.c_2.b("timeout", 5L, unit);
        OkHttpClient okHttpClient = new OkHttpClient(clientBuilder);
        // Assemble the Retrofit instance for the ads key service by hand
        v_2 platform = v_2.a;
        ArrayList arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>();
        b0_2.a httpUrlBuilder = new b0_2.a();
        httpUrlBuilder.d(null, "http://203.0.113.10/firebasev2/api/");
        b0_2 urlBuilder = httpUrlBuilder.a();
        List<String> list = urlBuilder.i;
        if (!"".equals(list.get(list.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + urlBuilder);
        }
        i_2 gson = new i_2();
        arrayList.add(new we.a(gson));
        Executor executor = platform.a();
        ArrayList arrayList3 = new ArrayList<>(arrayList2);
        ve.i_2 defaultCallAdapterFactory = new ve.i_2(executor);
        arrayList3.addAll(
                platform.b ? Arrays.asList(new ve.e_2.a[]{ve.g_2.a, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));
        ArrayList arrayList4 = new ArrayList<>(
                arrayList.size() + 1 + (platform.b ? 1 : 0));
        arrayList4.add(new ve.c_2());
        arrayList4.addAll(arrayList);
        arrayList4.addAll(platform.b ? Collections.singletonList(r_2.a) : Collections.emptyList());
        a0_2 retrofit = new a0_2(okHttpClient, urlBuilder, Collections.unmodifiableList(arrayList4),
                Collections.unmodifiableList(arrayList3), executor, false);
        if (!AdsKeyService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque<Class<?>> arrayDeque = new ArrayDeque<>(1);
        arrayDeque.add(AdsKeyService.class);
        while (!arrayDeque.isEmpty()) {
            Class<?> removeFirst = arrayDeque.removeFirst();
            if (removeFirst.getTypeParameters().length != 0) {
                StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                sb.append(removeFirst.getName());
                if (removeFirst != AdsKeyService.class) {
                    sb.append(" which is an interface of ");
                    sb.append(AdsKeyService.class.getName());
                }
                throw new IllegalArgumentException(sb.toString());
            }
            Collections.addAll(arrayDeque, removeFirst.getInterfaces());
        }
        if (retrofit.g) {
            v_2 platform2 = v_2.a;
            for (Method method : AdsKeyService.class.getDeclaredMethods()) {
                if (!(platform2.b && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        AdsConfig.adsKeyService = (AdsKeyService) Proxy.newProxyInstance(AdsKeyService.class.getClassLoader(), new Class[]{AdsKeyService.class}, new z_2(retrofit, AdsKeyService.class));
        AdsConfig.activity = this;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("package_name", AdsConfig.activity.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encode the JSON request body, adding a UTF-8 charset when the media type has none
        d0_2.a companion = d0_2.c;
        d0_2 contentType = d0_2.a.b("application/json");
        String json = jsonObject.toString();
        Charset charset = yd.a.b;
        if (contentType != null) {
            Pattern pattern = d0_2.a_4;
            Charset declaredCharset = contentType.a(null);
            if (declaredCharset == null) {
                contentType = d0_2.a.b(contentType + "; charset=utf-8");
            } else {
                charset = declaredCharset;
            }
        }
        byte[] bytes = json.getBytes(charset);
        int length = bytes.length;
        fe.c_2.c(bytes.length, 0, length);
        i0_2 requestBody = new i0_2(bytes, contentType, length, 0);
        AdsConfig.adsKeyService.getAdsKeys(requestBody).C(new AdsKeyCallback());
        timeoutHandler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (isNetworkAvailable(launcherActivity.this)) {
                    if (AdConfig.appOpenSkipped.equals("yes")) {
                        SplashOpenAds.isAdShowing = true;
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
        timeoutHandler.postDelayed(timeoutRunnable, 4000);
    }

    @Override
    public void onBackPressed() {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "launcherAct_onBack", "launcherAct_onBack");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "launcherAct_onDestroy", "launcherAct_onDestroy");
        SplashOpenAds.appOpenAd = null;
    }
}
