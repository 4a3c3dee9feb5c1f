package testsupport;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.SplashOpenAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import app.ads.AdConfig;
import app.ads.ExInterstitialManager;
import app.ads.InterstitialManager;
import app.ads2.AdsConfig;

/**
 * All tests share one process, where Android starts the app in a fresh one: reset() puts back a new
 * process's values of the process-wide state that a start reads (the process lifecycle, the ads and
 * splash statics, the PIN store's preferences) and empties the analytics stand-in's event list.
 * Call it before the AppDriver is made.
 */
public class FreshProcess {
    public static void reset() throws ReflectiveOperationException {
        Object[][] lifecycle = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true},
                {"mRegistry", new LifecycleRegistry(ProcessLifecycleOwner.get())}};
        for (Object[] field : lifecycle) {
            Field f = ProcessLifecycleOwner.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(ProcessLifecycleOwner.get(), field[1]);
        }
        AdConfig.instance = new AdConfig(RuntimeEnvironment.getApplication());
        pinlock.LockManager.pinStore = null;
        AdsConfig.elapsedSeconds = MainActivity.permissionRetryCount = 0;
        AdConfig.interstitialInitialized = InterstitialManager.loadFailed = InterstitialManager.retryAttempted = false;
        InterstitialManager.interstitialAd = ExInterstitialManager.interstitialAd = null;
        ExInterstitialManager.loadFailed = SplashOpenAds.retriedWithBackup = SplashOpenAds.updateRequired = MobileAds.failLoads = false;
        OpenAdsManager.instance = null;
        AdsConfig.updateDialog = null;
        OpenAdsManager.appOpenAd = null;
        OpenAdsManager.isShowingAd = OpenAdsManager.retried = MainActivity.isReady = false;
        AdConfig.splashAppOpenEnabled = AdConfig.updateNow = AdConfig.nativeAdsEnabled = AdConfig.splashAdsEnabled = "no";
        AdConfig.permissionBannerEnabled = AdConfig.videoBannerEnabled = AdConfig.folderBannerEnabled = AdConfig.savedStatusBannerEnabled = "no";
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear();
    }
}
