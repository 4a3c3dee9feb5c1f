/*
 * Process-wide setup that runs once in onCreate. It publishes the application and shared services
 * as static fields, starts the ads, analytics and metrics SDKs, and registers an activity
 * lifecycle callback for interstitial ads. Other code reads these statics, so they hold values
 * only after onCreate has run.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass;

import android.app.Application;

import sdk.SdkInitializer;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import app.ads.AdConfig;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.InterstitialAds;
import app.media.FileUtils2;
import fentadex.VideoLibrary;

public class MyApplication extends Application {
	public static VideoLibrary videoLibrary;

	public String yandexApiKey = "YOUR_YANDEX_METRICA_API_KEY";


	/**
	 * The factory's user agent is appName, so it depends on onCreate having set appName first.
	 */
	public HttpDataSource.Factory createFactory(TransferListener delegate) {
		return new DefaultHttpDataSource.Factory().setUserAgent(appName).setTransferListener(delegate);
	}
    public static MyApplication instance;
    public static String appName;
    public static FirebaseAnalytics firebaseAnalytics;
    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first because MobileAds.initialize below reaches the context through it.
        instance = this;
        appName = Util.getUserAgent(this, "HD MX Player");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		videoLibrary = new VideoLibrary(this);
		// FileUtils2 gets its preferences and context here, before any activity starts.
		FileUtils2.preferences = getSharedPreferences("org.example.runtimepermissionhelper", MODE_PRIVATE);
		FileUtils2.appContext = this;
        // The completion callback is empty, so start-up does not wait for ad initialization to
        // finish.
        MobileAds.initialize(MyApplication.instance.getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // An AdConfig created earlier is kept rather than replaced.
        if (AdConfig.instance == null) {
            AdConfig.instance = new AdConfig(this);
        }
        registerActivityLifecycleCallbacks(new InterstitialAds());
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(yandexApiKey).build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        // These two fields are assigned before init runs, and the app key is set after init.
        SdkInitializer.Apptheme = 7;
        SdkInitializer.AppNeutralImagePath = 1;
        SdkInitializer.init(this);
        SdkInitializer.setAppKey("YOUR_SDK_APP_KEY");

    }
}
