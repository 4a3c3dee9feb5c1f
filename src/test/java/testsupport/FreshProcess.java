package testsupport;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.SplashOpenAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import app.ads.AdConfig;
import app.ads.ExInterstitialManager;
import app.ads.InterstitialManager;
import app.ads2.AdsConfig;

/**
 * All tests share one process, where Android starts the app in a fresh one: reset() sets the
 * process-wide ads and splash state that a start reads back to a new process's values and empties
 * the analytics stand-in's event list.
 */
public class FreshProcess {
    public static void reset() throws ReflectiveOperationException {
        // The process lifecycle as at a process start: no screen started, no observer of earlier tests' app objects.
        LifecycleOwner process = ProcessLifecycleOwner.get();
        for (String[] field : new String[][]{{"mStartedCounter", "0"}, {"mResumedCounter", "0"}, {"mPauseSent", "true"}, {"mStopSent", "true"}, {"mRegistry", ""}}) {
            Field f = ProcessLifecycleOwner.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            f.set(process, field[1].isEmpty() ? new LifecycleRegistry(process) : field[1].equals("0") ? (Object) 0 : (Object) true);
        }
        AdConfig.instance = new AdConfig(RuntimeEnvironment.getApplication());
        pinlock.AdHelper.pinStore = null;
        AdsConfig.elapsedSeconds = 0;
        AdConfig.interstitialInitialized = InterstitialManager.loadFailed = InterstitialManager.retryAttempted = false;
        InterstitialManager.interstitialAd = ExInterstitialManager.interstitialAd = null;
        ExInterstitialManager.loadFailed = SplashOpenAds.retriedWithBackup = MobileAds.failLoads = false;
        OpenAdsManager.instance = null;
        OpenAdsManager.appOpenAd = null;
        OpenAdsManager.isShowingAd = OpenAdsManager.retried = MainActivity.isReady = false;
        MainActivity.permissionRetryCount = 0;
        AdConfig.rewardAdsEnabled = AdConfig.appOpenSkipped = AdConfig.nativeAdsEnabled = AdConfig.splashAdsEnabled = "no";
        AdConfig.bannerAdsEnabled = AdConfig.videoAdsEnabled = AdConfig.exitAdsEnabled = AdConfig.testModeEnabled = "no";
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.clear();
    }
}
