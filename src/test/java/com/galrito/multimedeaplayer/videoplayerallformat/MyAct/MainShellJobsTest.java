/*
 * Drives the app from a fresh process into its permission screen or main screen, then acts on the
 * real views with clicks, back presses and looper time. Outcomes are read from shared state: the
 * intents sent to other apps (driver.foreignIntents), Robolectric shadows of toasts, dialogs and
 * the package manager, logged ad calls and recorded events. Before each test, newProcess() runs
 * ahead of the AppDriver the test builds, and stopServer() stops that driver afterwards. The
 * helpers click, page, toggleDrawer, openAndBack and find let a test read a result right after
 * each action.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PrivateAct;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.RecoverQueAct;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappStatusActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.ExInterstitialCallback;
import app.ads.InterstitialCallback;
import fentadex.VideoLibrary;
import fragments.FolderListFragment;
import fragments.VideoListFragment;
import pinlock.LockManager;
import testsupport.AppDriver;
import testsupport.TestMedia;
import ui.rating.RatingDialog;

/** The permission screen, the main screen's shell and the ads pacing, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {
    static final String STORE = "play.google.com/store/apps/details?id=com.galrito.multimedeaplayer.videoplayerallformat";
    /**
     * The store-app URI the rate entries send while Robolectric is not checking that activities
     * resolve.
     */
    static final String MARKET = "market://details?id=com.galrito.multimedeaplayer.videoplayerallformat";
    /**
     * Built anew in every test, either directly or through start, and stopped in stopServer.
     */
    AppDriver driver;

    @Before
    public void newProcess() throws Exception {
        // Runs before each test and ahead of any AppDriver that test builds.
        AppDriver.newProcess();
    }

    @After
    public void stopServer() {
        // Every test in this class assigns driver before it ends, either directly or through
        // start.
        driver.stop();
    }

    /**
     * With no config, the app is driven straight to MainActivity. With a config, the launch goes
     * through SplashJobsTest.launch, which that test class shares. grant decides whether storage
     * permission is already given.
     */
    MainActivity start(String config, boolean grant) throws Exception {
        driver = new AppDriver(config, grant);
        return config == null ? driver.startUntil(MainActivity.class) : SplashJobsTest.launch(driver, MainActivity.class);
    }

    /** Clicks and runs 300 ms; the intent for another app that followed, if any. */
    Intent click(View view) {
        // The count is taken first so that only an intent sent after this click is returned, not
        // one left over from an earlier step.
        int before = driver.foreignIntents.size();
        view.performClick();
        // Looper time lets posted work run before the intents are counted again.
        driver.run(300);
        // Returns the first new intent; any further ones from the same click are ignored.
        return driver.foreignIntents.size() > before ? driver.foreignIntents.get(before) : null;
    }

    void rationale(boolean show) {
        // The shadow decides what shouldShowRequestPermissionRationale answers, and that answer
        // chooses between allowPermissionDialog and the go-to-settings permissionDialog.
        shadowOf(driver.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, show);
    }

    @Test
    public void permissionScreenAllowRefusedOnceAndRefusedForGood() throws Exception {
        // No config and no grant, so the app stops at its permission screen.
        driver = new AppDriver(null, false);
        AllowDennyActivity allow = driver.startUntil(AllowDennyActivity.class);
        // With a rationale to show, Allow brings up the app's own allowPermissionDialog.
        rationale(true);
        click(allow.allowButton);
        assertTrue(allow.allowPermissionDialog.isShowing());
        // The rationale is switched off before OK, so the refused request that follows leads to
        // the settings dialog.
        rationale(false);
        click(allow.allowPermissionDialog.findViewById(R.id.tv_ok));
        // The settings intent targets this app's details page, checked by its action and its
        // package: data URI.
        Intent settings = click(allow.permissionDialog.findViewById(R.id.tv_go_setting));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + driver.app.getPackageName(), settings.getDataString());
        // Back from the settings still refused: asked again, and granted.
        driver.grant = true;
        // Returning RESULT_CANCELED still runs the check again; with grant now true, the request
        // succeeds and the app reaches MainActivity within 1000 ms.
        shadowOf(allow).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNotNull(driver.runUntil(MainActivity.class, 1000));
    }

    @Test
    public void mainScreenAsksItselfWhenContinuedWithoutPermission() throws Exception {
        // One 1000 ms video with a fixed modification time, so that the later grant has exactly
        // one file to load.
        TestMedia.video(new File(Environment.getExternalStorageDirectory(), "Movies/a.mp4"), 1000, 1_600_000_000_000L);
        VideoLibrary.allVideos = new ArrayList<>(); // a new process's (an earlier test's list stays in this JVM)
        driver = new AppDriver(null, false);
        AllowDennyActivity allow = driver.startUntil(AllowDennyActivity.class);
        click(allow.allowButton);
        // Cancel in the permission screen's dialog moves on to MainActivity without the
        // permission.
        click(allow.permissionDialog.findViewById(R.id.tv_cancel));
        // MainActivity asks, asks once more, then shows its own settings dialog.
        MainActivity main = driver.runUntil(MainActivity.class, 1000);
        driver.run(300);
        assertTrue(main.permissionDialog.isShowing());
        // permissionRetryCount is static, so it is read from the class rather than from main.
        assertEquals(2, MainActivity.permissionRetryCount);
        Intent settings = click(main.permissionDialog.findViewById(R.id.tv_go_setting));
        // The shadow app gets the permission before the result arrives, so the check in the result
        // handler finds it granted and shows the toast.
        shadowOf(driver.app).grantPermissions(AppDriver.STORAGE);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("Permission Granted Successfully", ShadowToast.getTextOfLatestToast());
        // Exactly the one video written above, because the list was emptied first.
        assertEquals(1, VideoLibrary.allVideos.size()); // the device's videos are loaded
        // The same dialog is shown again by hand; its Cancel finishes MainActivity.
        main.permissionDialog.show();
        click(main.permissionDialog.findViewById(R.id.tv_cancel));
        assertTrue(main.isFinishing());
    }

    static Fragment page(MainActivity main, int position) {
        // Pager fragments are tagged "f" plus their position; the result is null when that page
        // has not been created.
        return main.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void twoTabsSwitchPagesAndTheSortButton() throws Exception {
        MainActivity main = start(null, true);
        // 500 ms lets the pager attach its first page before it is checked.
        driver.run(500);
        assertTrue(page(main, 0) instanceof VideoListFragment);
        // The sort icon shows only on the folder page; the two switches check it both ways.
        assertEquals(View.GONE, main.sortIcon.getVisibility());
        click(main.tabFolder);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(page(main, 1) instanceof FolderListFragment);
        assertEquals(View.VISIBLE, main.sortIcon.getVisibility());
        click(main.tabVideo);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(View.GONE, main.sortIcon.getVisibility());
    }

    /** Clicks the drawer icon and draws frames: the drawer slides in computeScroll, which Robolectric doesn't draw. */
    boolean toggleDrawer(MainActivity main) {
        main.drawerIcon.performClick();
        // 25 frames of 20 ms each, 500 ms in all, with computeScroll after each frame so the slide
        // advances.
        for (int i = 0; i < 25; i++) {
            driver.run(20);
            main.drawerLayout.computeScroll();
        }
        // Read after the frames, so it reports where the drawer ended up, not where it started.
        return main.drawerLayout.isDrawerOpen(Gravity.START);
    }

    <T extends Activity> T openAndBack(View entry, Class<T> screen) {
        // Opens a screen from entry, waits up to 500 ms for it, presses back and checks that
        // MainActivity is on top again. The opened screen is returned so that callers can read its
        // intent.
        entry.performClick();
        T opened = driver.runUntil(screen, 500);
        driver.back();
        assertTrue(driver.top() instanceof MainActivity);
        return opened;
    }

    @Test
    public void drawerEntries() throws Exception {
        MainActivity main = start(null, true);
        // The first toggle opens the drawer and the second closes it again.
        assertTrue(toggleDrawer(main));
        assertFalse(toggleDrawer(main));
        // Share goes through a chooser; the intent it wraps carries text ending with the https
        // store link.
        Intent share = click(main.shareLayout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://" + STORE));
        assertEquals(MARKET, click(main.rateLayout).getDataString());
        // Without a store app, the store's web page.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        // A browser that handles http ACTION_VIEW is registered and activity checking is turned
        // on, so the market intent, which nothing resolves, fails and the rate entry opens the
        // http page instead.
        shadowOf(driver.app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(driver.app.getPackageManager()).addIntentFilterForActivity(browser, http);
        shadowOf(driver.app).checkActivities(true);
        assertEquals("http://" + STORE, click(main.rateLayout).getDataString());
        // Checking is turned off again, so the later entries' intents are captured whatever
        // resolves them.
        shadowOf(driver.app).checkActivities(false);
        assertEquals("https://studio.example/privacy-policy.html", click(main.privacyLayout).getDataString());
        assertNotNull(openAndBack(main.whatsappLayout, WhatsappStatusActivity.class));
        assertNotNull(openAndBack(main.wpSaverLayout, SavedStatusActivity.class));
        // The private folder's entries stay hidden; their listeners ask to set a PIN (0), or to unlock one (4).
        assertEquals(View.GONE, main.privateFolderLayout.getVisibility());
        assertEquals(View.GONE, main.privateFolderIcon.getVisibility());
        assertEquals(0, openAndBack(main.privateFolderLayout, PrivateAct.class).getIntent().getIntExtra("type", -1));
        // Storing a PIN in the LockManager singleton switches the same listener to the unlock
        // request; that screen stays open because its forgot link is tested next.
        LockManager.getInstance().pinStore.setPin("1234");
        main.privateFolderIcon.performClick();
        PrivateAct unlock = driver.runUntil(PrivateAct.class, 500);
        assertEquals(4, unlock.getIntent().getIntExtra("type", -1));
        assertNotNull(openAndBack(unlock.forgotText, RecoverQueAct.class));
    }

    @Test
    public void exitDialogOnBack() throws Exception {
        MainActivity main = start(null, true);
        // Taken before back is pressed; every later showing of the dialog reuses this same view.
        View dialog = main.exitDialogView;
        // Back on the main screen shows the exit dialog instead of leaving.
        driver.back();
        assertTrue(main.exitDialog.isShowing());
        // No and Rate us both dismiss the dialog; Rate us also sends the market intent.
        click(dialog.findViewById(R.id.tvNo));
        assertFalse(main.exitDialog.isShowing());
        driver.back();
        assertEquals(MARKET, click(dialog.findViewById(R.id.tvRateUs)).getDataString());
        assertFalse(main.exitDialog.isShowing());
        driver.back();
        // The animation opens the same store intent as Rate us.
        assertEquals(MARKET, click(dialog.findViewById(R.id.lottieAnim)).getDataString());
        driver.back();
        // No click helper here, because Yes sends no foreign intent; it finishes MainActivity.
        dialog.findViewById(R.id.tvYes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingDialogOnTheSecondStart() throws Exception {
        start(null, true);
        // The first start shows no rating dialog; a second start of MainActivity in the same
        // driver shows it.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        driver.startUntil(MainActivity.class);
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.starThree.performClick();
        // After the third star is tapped, it shows the on drawable and the fourth keeps the off
        // drawable, both read from their resource ids.
        assertEquals(R.drawable.ic_star_on, shadowOf(rating.starThree.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_star_off, shadowOf(rating.starFour.getDrawable()).getCreatedFromResId());
        assertEquals(Intent.ACTION_CHOOSER, click(rating.shareView).getAction());
        // OK opens the https store page, shows the thanks toast, stores SubmitClick as 1 in the
        // default preferences and closes the dialog.
        assertEquals("https://" + STORE, click(rating.okView).getDataString());
        assertEquals("Thanks For Rating", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(driver.app).getInt("SubmitClick", 0));
        assertFalse(rating.isShowing());
        rating.show();
        // Close dismisses the dialog once it has been shown again.
        click(rating.closeView);
        assertFalse(rating.isShowing());
    }

    @Test
    public void inAppUpdateFlexibleThenRestart() throws Exception {
        driver = new AppDriver(null, true);
        // Written and committed before the start, so the value is in place when the app builds
        // appUpdateManager, which the test then casts to FakeAppUpdateManager.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putInt("fake_app_update", 2).commit();
        MainActivity main = driver.startUntil(MainActivity.class);
        driver.run(100);
        FakeAppUpdateManager store = (FakeAppUpdateManager) main.appUpdateManager;
        assertTrue(store.isConfirmationDialogVisible());
        // The fake store's steps are played in order: accept, download start, download complete.
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        driver.run(100);
        // After completion, the decor view holds the message and a RESTART action; clicking
        // RESTART puts the fake into its install state.
        assertNotNull(find(main.getWindow().getDecorView(), "App Update Almost Done."));
        find(main.getWindow().getDecorView(), "RESTART").performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    /** The first view showing the given text, or of the given class. */
    static View find(View view, Object textOrType) {
        // A view matches if it is a TextView whose text equals the given string, or an instance of
        // the given class; a String never equals a Class, so the two cases do not mix.
        if (view instanceof TextView && textOrType.equals(((TextView) view).getText().toString())
                || textOrType instanceof Class && ((Class<?>) textOrType).isInstance(view)) {
            return view;
        }
        View found = null;
        // Depth-first over the children, stopping at the first match; views that are not groups
        // have no children, and null comes back when nothing matches.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), textOrType);
        }
        return found;
    }

    @Test
    public void interstitialPacingOnTheScreensBacks() throws Exception {
        // Loads fail while the app starts, so that the main unit's failure and the backup load can
        // be seen.
        MobileAds.failLoads = true;
        MainActivity main = start(SplashJobsTest.config("GOOGLE_INTER", "inter-main", "GOOGLE_INTER_EXTRA", "inter-backup",
                "ginter_max_inter_ads_show", "3", "ginter_gapbetweentwointer", "1", "ginter_CountDownTimer", "5000"), true);
        // The main unit failed to load: the backup unit loads.
        assertEquals(Arrays.asList("load: inter-main", "load: inter-backup"), SplashJobsTest.logs("InterstitialAd"));
        // Loads succeed from here on, so the units requested later can be shown.
        MobileAds.failLoads = false;
        // The saved statuses ask for an interstitial on opening and on back. An ad needs no cooldown and more
        // than 1 (the gap) request skipped since the last ad.
        openAndBack(main.wpSaverLayout, SavedStatusActivity.class); // open: no ad held, both units load; back: shown
        // 5100 ms passes the configured 5000 ms countdown, so the next request is outside the
        // cooldown.
        driver.run(5100);
        openAndBack(main.wpSaverLayout, SavedStatusActivity.class); // open: one skipped only; back: shown
        openAndBack(main.wpSaverLayout, SavedStatusActivity.class); // skipped twice, but in the cooldown
        driver.run(5100);
        openAndBack(main.wpSaverLayout, SavedStatusActivity.class); // open: shown, the third: the cap
        driver.run(5100);
        // A fifth round after the cap of 3 shows; it adds no show event.
        openAndBack(main.wpSaverLayout, SavedStatusActivity.class);
        List<String> shown = new ArrayList<>();
        // Only the show events are kept; loads and other events are dropped.
        for (String event : driver.events()) {
            if (event.startsWith("G_Inter_show_")) {
                shown.add(event);
            }
        }
        // In order: the backs of the first two rounds, then the opening of the fourth.
        assertEquals(Arrays.asList("G_Inter_show_DownloadAct_onBack", "G_Inter_show_DownloadAct_onBack",
                "G_Inter_show_SavedStatusAct_onCreate"), shown);
        // All three shows used the main unit.
        assertEquals(3, Collections.frequency(SplashJobsTest.logs("InterstitialAd"), "show: inter-main"));
        assertTrue(SplashJobsTest.logs("AppOpenAd").isEmpty()); // Show_Appopen_ads is not yes
        // A show that fails has no dismissal: the open ads that show() held back are let through again.
        for (FullScreenContentCallback failed : new FullScreenContentCallback[] {new InterstitialCallback(main), new ExInterstitialCallback(main)}) {
            OpenAdsManager.isShowingAd = true; // as showInterstitial and showExInterstitial set it at show()
            failed.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            assertFalse(OpenAdsManager.isShowingAd);
        }
    }

    @Test
    public void appOpenAdOnReturnToTheForegroundAndBannersByTheirFlags() throws Exception {
        // Banners are off for the video page and on for the folder page.
        MainActivity main = start(SplashJobsTest.config("Show_Appopen_ads", "yes", "APPOPENADS", "open-resume",
                "show_Video_Banner_Ads", "no", "show_Folder_Banner_Ads", "yes"), true);
        driver.run(500);
        // The last controller is the top screen; pausing and stopping it, then restarting and
        // resuming it, leaves the app for 1000 ms and brings it back.
        ActivityController<? extends Activity> screen = driver.controllers.get(driver.controllers.size() - 1);
        screen.pause().stop();
        driver.run(1000);
        screen.restart().resume();
        driver.run(100);
        // One load at the start, one show on the return, then a fresh load after the show.
        assertEquals(Arrays.asList("load: open-resume", "show: open-resume", "load: open-resume"), SplashJobsTest.logs("AppOpenAd"));
        // The video page's ads_layout is hidden by its flag.
        assertEquals(View.GONE, page(main, 0).getView().findViewById(R.id.ads_layout).getVisibility());
        click(main.tabFolder);
        View folderAds = page(main, 1).getView().findViewById(R.id.ads_layout);
        assertEquals(View.VISIBLE, folderAds.getVisibility());
        // The folder page's banner holds an AdView somewhere below ads_layout.
        assertNotNull(find(folderAds, AdView.class));
    }
}
