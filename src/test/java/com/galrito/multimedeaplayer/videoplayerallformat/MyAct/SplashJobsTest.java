/*
 * Tests the launcher's splash jobs under Robolectric, each as a new app start: fetching the ads
 * config from the test server and storing it, moving on when the server fails or never answers,
 * the offline dialog giving way when the network returns, the forced-update dialog, and the splash
 * app-open ad with its backup unit. @Before resets the process state and @After stops the driver's
 * server, but each test builds its own AppDriver with a config body from config() or null. The two
 * launch methods start the launcher screen, click returns the intent a tap sent to another app,
 * and logs reads Robolectric's log for one tag.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdConfig;
import app.ads.InterstitialManager;
import app.ads2.AdsConfig;
import com.google.android.gms.ads.MobileAds;
import testsupport.AppDriver;

/** The splash's jobs, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {
    AppDriver driver;

    @Before
    public void newProcess() throws Exception {
        AppDriver.newProcess();
    }

    @After
    public void stopServer() {
        driver.stop();
    }

    /** An ads config {"data":[{"config":[{"key":k,"value":v},...]}]} from key, value pairs. */
    static String config(String... pairs) {
        // Builds the JSON by hand, so keys and values go in as given; pairs must alternate key,
        // value, and an odd count fails on pairs[i + 1].
        StringBuilder json = new StringBuilder("{\"data\":[{\"config\":[");
        for (int i = 0; i < pairs.length; i += 2) {
            // The comma is left out only before the first pair: config("a", "1", "b", "2") gives
            // {"data":[{"config":[{"key":"a","value":"1"},{"key":"b","value":"2"}]}]}.
            json.append(i == 0 ? "" : ",").append("{\"key\":\"").append(pairs[i]).append("\",\"value\":\"").append(pairs[i + 1]).append("\"}");
        }
        return json.append("]}]}").toString();
    }

    /**
     * Starts the launcher on the current driver without waiting for the config, and hands back the
     * screen in front right after setup, which is the splash.
     */
    launcherActivity launch() {
        driver.launch(Robolectric.buildActivity(launcherActivity.class).setup());
        return (launcherActivity) driver.top();
    }

    /** Starts the app, waits for the config to be applied and runs until the given screen is in front. */
    static <T extends Activity> T launch(AppDriver driver, Class<T> until) throws InterruptedException {
        driver.launch(Robolectric.buildActivity(launcherActivity.class).setup());
        // Fails the test at once if the config never reaches its loaded state, so later runUntil
        // calls only measure the move to the next screen.
        assertTrue(driver.await(() -> AdsConfig.loaded, 0));
        // Gives null if until is not in front within the time, which the forced-update test
        // asserts.
        return driver.runUntil(until, 3000);
    }

    /** The intent for another app that the click started. */
    Intent click(View view) {
        // The list's size before the click is the index of the first intent the click adds; a
        // click that starts nothing makes the get below throw.
        int before = driver.foreignIntents.size();
        view.performClick();
        driver.follow();
        return driver.foreignIntents.get(before);
    }

    @Test
    public void configIsFetchedAppliedAndRestoredOnALaterStart() throws Exception {
        // The config sets two ad units, an interstitial limit of 5 and no forced update, so the
        // splash goes on to MainActivity.
        driver = new AppDriver(config("GOOGLE_INTER", "inter-A", "GOOGLE_BANNER_VIDEOS", "banner-V",
                "ginter_max_inter_ads_show", "5", "updatenow", "no"), true);
        assertNotNull(launch(driver, MainActivity.class));
        // The first request body carries only the app's package name.
        assertEquals("{\"package_name\":\"" + driver.app.getPackageName() + "\"}", driver.server.requests.get(0));
        assertEquals("inter-A", PreferenceManager.getDefaultSharedPreferences(driver.app).getString("GOOGLE_INTER", null));
        assertEquals(5, InterstitialManager.maxRequests);
        // A later start, in a new process, with the server answering 500: the stored units come back, the app moves on.
        AdConfig.interstitialAdUnitMain = AdConfig.bannerAdUnitList = "none";
        // A 500 answer makes the second start's fetch fail and fall back to the stored values.
        driver.server.status = 500;
        launch();
        assertEquals("inter-A", AdConfig.interstitialAdUnitMain);
        assertEquals("banner-V", AdConfig.bannerAdUnitList);
        assertTrue(driver.await(() -> driver.events().contains("GETADSKEY_LOADDATA_NOTFOUND"), 0));
        assertNotNull(driver.runUntil(MainActivity.class, 3000));
    }

    @Test
    public void withTheServerDownOrSilentTheSplashMovesOn() throws Exception {
        // The server is stopped before the first launch, so the request fails outright instead of
        // waiting.
        driver = new AppDriver(null, true);
        driver.stop();
        launch();
        assertTrue(driver.await(() -> driver.events().contains("GETADSKEY_LOADDATA_ONFAIL"), 0));
        assertNotNull(driver.runUntil(MainActivity.class, 3000));
        // A server that takes the request and never answers: after 15 s the timer moves on.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            // commit writes the base URL synchronously, so the next launch already reads it.
            PreferenceManager.getDefaultSharedPreferences(driver.app).edit()
                    .putString("ads_key_base_url", "http://127.0.0.1:" + silent.getLocalPort() + "/api/").commit();
            // Zeroes the counter left by the earlier start so the 15 s timer counts from this
            // launch.
            AdsConfig.elapsedSeconds = 0;
            launch();
            // 14 000 ms then 1 500 ms more puts the check at 15.5 s, just past the 15 s limit,
            // with the splash still in front at 14 s.
            driver.run(14000);
            assertTrue(driver.top() instanceof launcherActivity);
            driver.run(1500);
            assertEquals("Not Get Data!", ShadowToast.getTextOfLatestToast());
            assertNotNull(driver.runUntil(MainActivity.class, 3000));
        }
        // The closed connection's late failure lands in this test.
        assertTrue(driver.await(() -> driver.events().lastIndexOf("GETADSKEY_LOADDATA_ONFAIL") > driver.events().indexOf("GETADSKEY_120_TIMEOUT"), 0));
    }

    @Test
    public void offlineDialogThenNetworkBackStartsTheFetch() throws Exception {
        driver = new AppDriver(null, true);
        ConnectivityManager connectivity = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored once the dialog has been shown.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // No active network: the splash shows its offline dialog instead of fetching.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launcherActivity splash = launch();
        Dialog offline = splash.offlineDialog;
        assertTrue(offline.isShowing());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(offline.findViewById(R.id.btn_wifi_on)).getAction());
        // 3 100 ms covers the wait before the splash checks the connection again.
        driver.run(3100); // still offline: the dialog again
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, click(offline.findViewById(R.id.btn_mobile_data_on)).getAction());
        driver.run(3100);
        assertTrue(offline.isShowing());
        // Nothing reached the server while offline.
        assertTrue(driver.server.requests.isEmpty());
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // Restoring the network info alone calls no callback, so each registered NetworkCallback
        // is told the network is available, as the system would do.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        driver.run(100);
        assertFalse(offline.isShowing());
        assertTrue(driver.await(() -> AdsConfig.loaded, 0));
        assertNotNull(driver.runUntil(MainActivity.class, 3000));
        driver.run(600);
        // After the move to MainActivity, the splash's callback is no longer registered.
        assertFalse(shadowOf(connectivity).getNetworkCallbacks().contains(splash.networkCallback)); // released with the splash
    }

    @Test
    public void forcedUpdateHoldsTheSplashAndItsButtonOpensTheStore() throws Exception {
        String link = "https://play.google.com/store/apps/details?id=new.build";
        // The plain path (no splash app-open ad), then the app-open path.
        for (String appOpen : new String[] {"no", "yes"}) {
            // Two starts run in one test, so the second needs its own process reset; @Before ran
            // only once.
            AppDriver.newProcess();
            driver = new AppDriver(config("updatenow", "yes", "playstore_link", link, "show_Or_Not_Splashopen_Ads", appOpen), true);
            // With updatenow set to yes, MainActivity is never reached in 3 000 ms.
            assertNull(launch(driver, MainActivity.class));
            driver.run(2000);
            assertTrue(driver.top() instanceof launcherActivity);
            assertTrue(AdsConfig.updateDialog.isShowing());
            // The update button sends a view intent for playstore_link.
            Intent store = click(AdsConfig.updateDialog.findViewById(R.id.btnUpdateApp));
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(link, store.getDataString());
            // Stops this round's server before the next round builds a new driver.
            driver.stop();
        }
    }

    @Test
    public void splashAppOpenAdShowsThenTheNextScreenAndFallsBackToTheBackupUnit() throws Exception {
        driver = new AppDriver(config("show_Or_Not_Splashopen_Ads", "yes", "SPLASH_APPOPENADS", "open-main",
                "SPLASH_APPOPENADSEXTRA", "open-backup", "updatenow", "no"), false);
        // Both units fail: the backup unit is tried, then the next screen opens 3.5 s later.
        MobileAds.failLoads = true;
        launch();
        // Loads fail for both units here, yet the config itself must still be applied.
        assertTrue(driver.await(() -> AdsConfig.loaded, 0));
        driver.run(3000);
        // At 3 s the splash still holds; the next screen comes within the next second, in line
        // with the 3.5 s delay.
        assertTrue(driver.top() instanceof launcherActivity);
        assertNotNull(driver.runUntil(AllowDennyActivity.class, 1000));
        // The main unit is tried first, then the backup unit, one load each.
        assertEquals(Arrays.asList("load: open-main", "load: open-backup"), logs("AppOpenAd"));
        // An ad: shown over the splash, then the next screen.
        MobileAds.failLoads = false;
        assertNotNull(launch(driver, AllowDennyActivity.class));
        // The log keeps the first round's two loads; the second round loads the main unit, which
        // now succeeds, and shows it.
        assertEquals(Arrays.asList("load: open-main", "load: open-backup", "load: open-main", "show: open-main"), logs("AppOpenAd"));
        List<String> events = driver.events();
        // The ad is shown before it is dismissed, both inside the same start.
        assertTrue(events.indexOf("Splashopen_onAdShowed") < events.indexOf("Splashopen_onAdDismissed"));
    }

    /**
     * Messages for the tag in the order they were logged, across every start in the test.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
