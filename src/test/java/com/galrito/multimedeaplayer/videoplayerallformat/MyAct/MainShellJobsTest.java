package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.os.Environment;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PrivateAct;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.RecoverQueAct;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappStatusActivity;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads2.AdsConfig;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import fragments.FolderListFragment;
import fragments.VideoListFragment;
import pinlock.AdHelper;
import testsupport.AppDriver;
import mediaprovider.DeleteRequestActivity;
import testsupport.FreshProcess;
import testsupport.TestMedia;
import ui.rating.RatingDialog;

/** Issue 4: the permission screen, the main screen's shell and the ads pacing, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {
    AppDriver driver;

    @Before
    public void newProcess() throws Exception {
        FreshProcess.reset();
    }

    void rationale(boolean show) {
        shadowOf(driver.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, show);
    }

    Intent lastForeignIntent() {
        driver.follow();
        return driver.foreignIntents.get(driver.foreignIntents.size() - 1);
    }

    @Test
    public void permissionScreenAllowRefusedOnceAndRefusedForGood() throws Exception {
        driver = new AppDriver(null, false);
        AllowDennyActivity allow = driver.startUntil(AllowDennyActivity.class);
        rationale(true);
        allow.allowButton.performClick();
        driver.run(300);
        assertTrue(allow.allowPermissionDialog.isShowing());
        // Asked again, refused for good: the dialog that leads to the app's settings.
        rationale(false);
        allow.allowPermissionDialog.findViewById(R.id.tv_ok).performClick();
        driver.run(100);
        assertTrue(allow.permissionDialog.isShowing());
        allow.permissionDialog.findViewById(R.id.tv_go_setting).performClick();
        Intent settings = lastForeignIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + driver.app.getPackageName(), settings.getDataString());
        // Still refused when back from the settings: asked again; granted there: the main screen.
        shadowOf(allow).receiveResult(settings, Activity.RESULT_CANCELED, null);
        driver.grant = true;
        driver.run(100);
        assertNotNull(driver.runUntil(MainActivity.class, 1000));
    }

    @Test
    public void mainScreenAsksItselfWhenContinuedWithoutPermission() throws Exception {
        driver = new AppDriver(null, false);
        AllowDennyActivity allow = driver.startUntil(AllowDennyActivity.class);
        allow.allowButton.performClick();
        driver.run(300);
        allow.permissionDialog.findViewById(R.id.tv_cancel).performClick();
        // MainActivity asks at once, then once more, then shows its own settings dialog.
        MainActivity main = driver.runUntil(MainActivity.class, 1000);
        driver.run(300);
        assertTrue(main.permissionDialog.isShowing());
        assertEquals(2, MainActivity.permissionRetryCount);
        main.permissionDialog.findViewById(R.id.tv_go_setting).performClick();
        Intent settings = lastForeignIntent();
        shadowOf(driver.app).grantPermissions(AppDriver.STORAGE);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("Permission Granted Successfully", ShadowToast.getTextOfLatestToast());
        main.permissionDialog.show();
        main.permissionDialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void twoTabsSwitchPagesAndTheSortButton() throws Exception {
        driver = new AppDriver(null, true);
        MainActivity main = driver.startUntil(MainActivity.class);
        driver.run(500);
        assertTrue(page(main, 0) instanceof VideoListFragment);
        assertEquals(View.GONE, main.sortIcon.getVisibility());
        main.tabFolder.performClick();
        driver.run(300);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(page(main, 1) instanceof FolderListFragment);
        assertEquals(View.VISIBLE, main.sortIcon.getVisibility());
        main.tabVideo.performClick();
        driver.run(300);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(View.GONE, main.sortIcon.getVisibility());
    }

    /** Draws frames for half a second: the drawer slides on the frames' computeScroll, which Robolectric doesn't draw. */
    void frames(MainActivity main) {
        for (int i = 0; i < 25; i++) {
            driver.run(20);
            main.drawerLayout.computeScroll();
        }
    }

    static Fragment page(MainActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void drawerEntries() throws Exception {
        driver = new AppDriver(null, true);
        MainActivity main = driver.startUntil(MainActivity.class);
        main.drawerIcon.performClick();
        frames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        main.drawerIcon.performClick();
        frames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        main.shareLayout.performClick();
        driver.run(300);
        Intent chooser = lastForeignIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=" + driver.app.getPackageName()));
        // Rate: the store app first; without one, the store's web page.
        String web = "http://play.google.com/store/apps/details?id=" + driver.app.getPackageName();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter httpLinks = new IntentFilter(Intent.ACTION_VIEW);
        httpLinks.addCategory(Intent.CATEGORY_DEFAULT);
        httpLinks.addDataScheme("http");
        shadowOf(driver.app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(driver.app.getPackageManager()).addIntentFilterForActivity(browser, httpLinks);
        shadowOf(driver.app).checkActivities(true);
        main.rateLayout.performClick();
        driver.run(300);
        assertEquals(web, lastForeignIntent().getDataString());
        shadowOf(driver.app).checkActivities(false);
        main.rateLayout.performClick();
        driver.run(300);
        assertEquals("market://details?id=" + driver.app.getPackageName(), lastForeignIntent().getDataString());
        main.privacyLayout.performClick();
        driver.run(300);
        assertEquals("https://studio.example/privacy-policy.html", lastForeignIntent().getDataString());
        main.whatsappLayout.performClick();
        assertNotNull(driver.runUntil(WhatsappStatusActivity.class, 500));
        driver.back();
        assertEquals(main, driver.runUntil(MainActivity.class, 500));
        main.wpSaverLayout.performClick();
        assertNotNull(driver.runUntil(SavedStatusActivity.class, 500));
        driver.back();
        assertEquals(main, driver.runUntil(MainActivity.class, 500));
        // The private folder's entries stay hidden; their listeners ask to set a PIN (0), or to unlock once one is set (4).
        assertEquals(View.GONE, main.privateFolderLayout.getVisibility());
        assertEquals(View.GONE, main.privateFolderIcon.getVisibility());
        main.privateFolderLayout.performClick();
        assertEquals(0, driver.runUntil(PrivateAct.class, 500).getIntent().getIntExtra("type", -1));
        driver.back();
        assertEquals(main, driver.runUntil(MainActivity.class, 500));
        AdHelper.getInstance().pinStore.setPin("1234");
        main.privateFolderIcon.performClick();
        PrivateAct unlock = driver.runUntil(PrivateAct.class, 500);
        assertEquals(4, unlock.getIntent().getIntExtra("type", -1));
        // Back leaves the recovery question too.
        unlock.forgotText.performClick();
        assertNotNull(driver.runUntil(RecoverQueAct.class, 500));
        driver.back();
        assertEquals(main, driver.runUntil(MainActivity.class, 500));
    }

    @Test
    public void exitDialogOnBack() throws Exception {
        driver = new AppDriver(null, true);
        MainActivity main = driver.startUntil(MainActivity.class);
        View dialog = main.exitDialogView;
        driver.back();
        assertTrue(main.exitDialog.isShowing());
        dialog.findViewById(R.id.tvNo).performClick();
        assertFalse(main.exitDialog.isShowing());
        driver.back();
        dialog.findViewById(R.id.tvRateUs).performClick();
        assertEquals("market://details?id=" + driver.app.getPackageName(), lastForeignIntent().getDataString());
        assertFalse(main.exitDialog.isShowing());
        driver.back();
        dialog.findViewById(R.id.lottieAnim).performClick();
        assertEquals("market://details?id=" + driver.app.getPackageName(), lastForeignIntent().getDataString());
        driver.back();
        dialog.findViewById(R.id.tvYes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingDialogOnTheSecondStart() throws Exception {
        driver = new AppDriver(null, true);
        driver.startUntil(MainActivity.class);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        driver.startUntil(MainActivity.class);
        driver.run(600);
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.starThree.performClick();
        assertEquals(R.drawable.ic_star_on, shadowOf(rating.starThree.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_star_off, shadowOf(rating.starFour.getDrawable()).getCreatedFromResId());
        rating.shareView.performClick();
        assertEquals(Intent.ACTION_CHOOSER, lastForeignIntent().getAction());
        rating.okView.performClick();
        assertEquals("Thanks For Rating", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/details?id=" + driver.app.getPackageName(), lastForeignIntent().getDataString());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(driver.app).getInt("SubmitClick", 0));
        assertFalse(rating.isShowing());
        rating.show();
        rating.closeView.performClick();
        assertFalse(rating.isShowing());
    }

    @Test
    public void inAppUpdateFlexibleThenRestart() throws Exception {
        driver = new AppDriver(null, true);
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putInt("fake_app_update", 2).commit();
        MainActivity main = driver.startUntil(MainActivity.class);
        driver.run(100);
        FakeAppUpdateManager store = (FakeAppUpdateManager) main.appUpdateManager;
        assertTrue(store.isConfirmationDialogVisible());
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        driver.run(100);
        View restart = find(main.getWindow().getDecorView(), "RESTART");
        assertNotNull(find(main.getWindow().getDecorView(), "App Update Almost Done."));
        restart.performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    static View find(View view, Object textOrType) {
        if (view instanceof TextView && textOrType.equals(((TextView) view).getText().toString()) || textOrType instanceof Class && ((Class<?>) textOrType).isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), textOrType);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the app with the given ads config applied. */
    MainActivity startWith(String config, boolean grant) throws Exception {
        driver = new AppDriver(config, grant);
        driver.launch(Robolectric.buildActivity(launcherActivity.class).setup());
        assertTrue(driver.await(() -> AdsConfig.loaded));
        return driver.runUntil(MainActivity.class, 3000);
    }

    /** Opens the saved statuses from the drawer, presses back there and checks that the screen closed. */
    void backFromSavedStatus(MainActivity main) {
        main.wpSaverLayout.performClick();
        assertNotNull(driver.runUntil(SavedStatusActivity.class, 500));
        driver.back();
        assertEquals(main, driver.top());
    }

    @Test
    public void interstitialPacingOnTheScreensBacks() throws Exception {
        MobileAds.failLoads = true;
        MainActivity main = startWith(SplashJobsTest.config("GOOGLE_INTER", "inter-main", "GOOGLE_INTER_EXTRA", "inter-backup",
                "ginter_max_inter_ads_show", "3", "ginter_gapbetweentwointer", "1", "ginter_CountDownTimer", "5000"), true);
        // The main unit failed to load: the backup unit loads.
        assertEquals(Arrays.asList("load: inter-main", "load: inter-backup"), SplashJobsTest.logs("InterstitialAd"));
        MobileAds.failLoads = false;
        // The saved-statuses screen asks for an interstitial when it opens and on back. Threshold 1: an ad
        // needs two requests skipped since the last one, and no cooldown.
        backFromSavedStatus(main); // open: no ad held, both units load again; back: shown
        driver.run(5100);
        backFromSavedStatus(main); // open: one skipped only; back: shown
        backFromSavedStatus(main); // open and back: skipped during the cooldown
        driver.run(5100);
        backFromSavedStatus(main); // open: shown, the third, the cap
        driver.run(5100);
        backFromSavedStatus(main);
        List<String> shown = new ArrayList<>();
        for (String event : driver.events()) {
            if (event.startsWith("G_Inter_show_")) {
                shown.add(event);
            }
        }
        assertEquals(Arrays.asList("G_Inter_show_DownloadAct_onBack", "G_Inter_show_DownloadAct_onBack",
                "G_Inter_show_SavedStatusAct_onCreate"), shown);
        assertEquals(3, Collections.frequency(SplashJobsTest.logs("InterstitialAd"), "show: inter-main"));
        assertTrue(SplashJobsTest.logs("AppOpenAd").isEmpty()); // Show_Appopen_ads is not yes
    }

    @Test
    public void appOpenAdOnReturnToTheForegroundAndBannersByTheirFlags() throws Exception {
        MainActivity main = startWith(SplashJobsTest.config("Show_Appopen_ads", "yes", "APPOPENADS", "open-resume",
                "show_Video_Banner_Ads", "no", "show_Folder_Banner_Ads", "yes"), true);
        driver.run(500);
        ActivityController<? extends Activity> screen = driver.controllers.get(driver.controllers.size() - 1);
        screen.pause().stop();
        driver.run(1000);
        assertFalse(SplashJobsTest.logs("AppOpenAd").contains("show: open-resume"));
        screen.restart().resume();
        driver.run(100);
        assertEquals(Arrays.asList("load: open-resume", "show: open-resume", "load: open-resume"), SplashJobsTest.logs("AppOpenAd"));
        // Each tab's banner follows its own flag.
        assertEquals(View.GONE, page(main, 0).getView().findViewById(R.id.ads_layout).getVisibility());
        main.tabFolder.performClick();
        driver.run(300);
        View folderAds = page(main, 1).getView().findViewById(R.id.ads_layout);
        assertEquals(View.VISIBLE, folderAds.getVisibility());
        assertTrue(find(folderAds, AdView.class) != null);
    }

    @Test
    public void videosTabDeleteRequestReloadsTheList() throws Exception {
        for (int i = 1; i <= 3; i++) {
            TestMedia.video(new File(Environment.getExternalStorageDirectory(), "Movies/clip" + i + ".mp4"), 1000, i * 100000L);
        }
        driver = new AppDriver(null, true);
        MainActivity main = driver.startUntil(MainActivity.class);
        driver.run(500);
        RecyclerView list = VideoListFragment.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgViewOption).performClick();
        ListView menu = (ListView) find(shadowOf(driver.app).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.action_delete) {
                menu.performItemClick(null, i, i);
            }
        }
        // The system's delete request, answered Delete; its result comes back to the main screen.
        DeleteRequestActivity request = driver.runUntil(DeleteRequestActivity.class, 500);
        request.deleteButton.performClick();
        assertNotNull(driver.runUntil(MainActivity.class, 500));
        shadowOf(main).callOnActivityResult(shadowOf(main).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        driver.run(300);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
    }
}
