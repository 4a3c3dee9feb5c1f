/*
 * Drives the Videos tab of MainActivity under Robolectric, from an app start on external storage
 * seeded with three mp4 files. The @Before hook and start give each test a fresh AppDriver, and
 * stop ends it afterwards. start must come after any setting of config or shared preferences,
 * because the driver takes config when it is built. Helpers read row texts, video titles, popup
 * menus and AdView log lines, so tests can compare whole orders at once.
 * MyApplication.videoLibrary and PlaybackState expose the app's shared video list to the
 * assertions.
 */
package fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoPlayerActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import fentadex.StorageHelper;
import playback.PlaybackState;
import saf.ExternalStorageDocuments;
import testsupport.AppDriver;
import testsupport.TestMedia;

/** The Videos tab: list, sort (from the Folders tab), the video menu, play; run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class VideosTabTest {
    AppDriver driver;
    MainActivity main;
    File root;
    /**
     * Stays null unless a test sets it before start; only the banner test does.
     */
    String config;

    @Before
    public void newProcess() throws Exception {
        AppDriver.newProcess();
        root = Environment.getExternalStorageDirectory();
    }

    /** c: newest, 640x360, smallest; a: 1 s; b: oldest, 3 s, biggest. Folders Trips (c) and Movies (a, b). */
    void start(boolean videos) throws Exception {
        // With false, the storage stays empty, which the empty-text test relies on.
        if (videos) {
            // Only c is written with explicit dimensions; a and b show as 0x0 in the rows. The
            // last arguments make c newest, then a, then b.
            TestMedia.mp4(new File(root, "Trips/c.mp4"), 2000, 640, 360, 1_700_000_000_000L);
            TestMedia.video(new File(root, "Movies/a.mp4"), 1000, 1_650_000_000_000L);
            TestMedia.video(new File(root, "Movies/b.mp4"), 3000, 1_600_000_000_000L);
        }
        driver = new AppDriver(config, true);
        main = driver.startUntil(MainActivity.class);
        driver.run(300);
    }

    @After
    public void stop() {
        driver.stop();
    }

    RecyclerView list() {
        // f0 is the first tab's fragment (Videos) and f1 the second (Folders), as the tests use
        // them.
        return main.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.recyclerView);
    }

    /**
     * Keeps the library order, so a whole sort result compares as one joined string.
     */
    static List<String> names(List<VideoModel> videos) {
        List<String> out = new ArrayList<>();
        for (VideoModel video : videos) {
            out.add(video.getStrTitleVideo());
        }
        return out;
    }

    @Test
    public void listsEachVideoWithNameDurationAndResolutionSize() throws Exception {
        start(true);
        RecyclerView list = list();
        assertEquals(3, list.getChildCount());
        // The default order is newest first: c (1.70e12), a (1.65e12), b (1.60e12). The third text
        // joins the resolution and the size in Kb.
        assertEquals(Arrays.asList("c.mp4", "00:02", "640x360 | 0.21 Kb"), AppDriver.texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("a.mp4", "00:01", "0x0 | 7.86 Kb"), AppDriver.texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("b.mp4", "00:03", "0x0 | 23.48 Kb"), AppDriver.texts(list.getChildAt(2)));
        // With videos present, the empty text stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tvVideo).getVisibility());
    }

    @Test
    public void anEmptyDeviceShowsTheEmptyText() throws Exception {
        start(false);
        assertEquals(View.GONE, list().getVisibility());
        TextView empty = ((View) list().getParent()).findViewById(R.id.tvVideo);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No videos found", empty.getText().toString());
    }

    @Test
    public void sortsByEachKeyInBothOrdersFromTheFoldersTab() throws Exception {
        start(true);
        main.tabFolder.performClick();
        driver.run(100);
        // Each row holds the sort key id, the order radio id, the expected video order and the
        // first folder in the Folders tab. The same two radio ids serve as the two directions of
        // every key. For size, rdNewToOld gives the biggest first: b 23.48, a 7.86, c 0.21 Kb.
        String[][] cases = {
                {"sortByName", "rdOldToNew", "a.mp4 b.mp4 c.mp4", "Movies"}, {"sortByName", "rdNewToOld", "c.mp4 b.mp4 a.mp4", "Trips"},
                {"sortByDate", "rdOldToNew", "b.mp4 a.mp4 c.mp4", "Movies"}, {"sortByDate", "rdNewToOld", "c.mp4 a.mp4 b.mp4", "Trips"},
                {"sortBySize", "rdNewToOld", "b.mp4 a.mp4 c.mp4", "Movies"}, {"sortBySize", "rdOldToNew", "c.mp4 a.mp4 b.mp4", "Trips"},
                {"sortByLength", "rdOldToNew", "a.mp4 c.mp4 b.mp4", "Movies"}, {"sortByLength", "rdNewToOld", "b.mp4 c.mp4 a.mp4", "Movies"}};
        RecyclerView folders = main.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.recyclerView);
        for (String[] c : cases) {
            main.sortIcon.performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // getIdentifier turns the id names in the table into resource ids at runtime, so each
            // case can stay a plain string.
            dialog.findViewById(main.getResources().getIdentifier(c[0], "id", main.getPackageName())).performClick();
            dialog.findViewById(main.getResources().getIdentifier(c[1], "id", main.getPackageName())).performClick();
            dialog.findViewById(R.id.tvOk).performClick();
            driver.run(1100);
            // OK must close the sort dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The case names prefix the message, so a failure shows which key and order broke.
            assertEquals(c[0] + " " + c[1], c[2], String.join(" ", names(MyApplication.videoLibrary.videos)));
            // Folders are reordered as well; for length, Movies comes first in both directions.
            assertEquals(c[0] + " " + c[1], c[3], AppDriver.texts(folders.getChildAt(0)).get(0));
        }
        // The last choice is stored: the dialog opens on it.
        main.sortIcon.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The loop ended on sortByLength with rdNewToOld, so that pair must come back checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.sortByLength)).isChecked());
        RadioButton longToShort = dialog.findViewById(R.id.rdNewToOld);
        assertTrue(longToShort.isChecked());
        // Under the length key, the rdNewToOld button is labelled Long to Short.
        assertEquals("Long to Short", longToShort.getText().toString());
    }

    @Test
    public void videoMenuSharesShowsPropertiesAndDeletesThroughTheRequest() throws Exception {
        start(true);
        // Row 0 is c, the newest video in the default order.
        list().getChildAt(0).findViewById(R.id.imgViewOption).performClick();
        // Rename is hidden from API 30 on, and lock at every level.
        assertEquals(Arrays.asList("Share", "Properties", "Delete"), AppDriver.popup(main, "Share"));
        driver.run(100);
        // The foreign intent is a chooser, and the send intent it wraps sits in its EXTRA_INTENT.
        Intent send = driver.foreignIntents.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        // The stream is a content URI from the app's own provider, not a file path.
        assertEquals("content://" + main.getPackageName() + ".provider/external/Trips/c.mp4", send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());

        list().getChildAt(0).findViewById(R.id.imgViewOption).performClick();
        AppDriver.popup(main, "Properties");
        Dialog properties = ShadowDialog.getLatestDialog();
        List<String> shown = AppDriver.texts(properties.getWindow().getDecorView());
        // containsAll ignores the order in which the dialog shows name, full path, duration, size
        // and resolution.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("c.mp4", new File(root, "Trips/c.mp4").getPath(), "00:02", "0.21 Kb", "640x360")));
        properties.dismiss();

        // Cancelled, the video stays; confirmed, it goes from the disk and the reloaded list.
        list().getChildAt(0).findViewById(R.id.imgViewOption).performClick();
        AppDriver.popup(main, "Delete");
        driver.run(100);
        // A declined request must leave all three rows.
        driver.answerDeleteRequest(main, false);
        assertEquals(3, list().getChildCount());
        list().getChildAt(0).findViewById(R.id.imgViewOption).performClick();
        AppDriver.popup(main, "Delete");
        driver.run(100);
        driver.answerDeleteRequest(main, true);
        assertFalse(new File(root, "Trips/c.mp4").exists());
        // After the confirmed delete, the reloaded library keeps the default date order for the
        // two left.
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), names(MyApplication.videoLibrary.videos));
        assertEquals(2, list().getChildCount());
    }

    @Test
    public void tappingTheSecondVideoPlaysTheListFromIt() throws Exception {
        start(true);
        // Row 1 is a.mp4 in the default order.
        list().getChildAt(1).performClick();
        assertTrue(driver.runUntil(VideoPlayerActivity.class, 1000) != null);
        // The player starts on PlaybackState.videos at StorageHelper.startIndex.
        assertEquals(MyApplication.videoLibrary.videos, PlaybackState.videos);
        // The start index is the tapped row's position, not 0.
        assertEquals(1, StorageHelper.startIndex);
    }

    /** Picks a menu item of the popup last shown as a tap would, hidden items included. */
    public static void pick(int item) {
        View view = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListAdapter adapter = AppDriver.find(view, ListView.class).getAdapter();
        // A ListView with headers or footers wraps its adapter, so the menu adapter is unwrapped
        // first.
        adapter = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        MenuBuilder menu = ((MenuAdapter) adapter).getAdapterMenu();
        // performItemAction runs the item through the menu, so it works even on an item the popup
        // hides.
        menu.performItemAction(menu.findItem(item), 0);
    }

    @Test
    public void renameGoesThroughAGrantedStorageTreeAndRowsRebindWithoutLeavingThreads() throws Exception {
        // Registers the documents provider under its authority, so the tree URI stored next
        // resolves in the test.
        Robolectric.setupContentProvider(ExternalStorageDocuments.class, ExternalStorageDocuments.AUTHORITY);
        // The default tree is the root of primary storage, so the rename goes through the granted
        // tree and not a direct file call.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_default_uri",
                DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, "primary:").toString()).commit();
        start(true);
        list().getChildAt(1).findViewById(R.id.imgViewOption).performClick();
        // Rename is hidden from API 30 on: picked as the menu would.
        pick(R.id.action_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.etVideoName);
        // The dialog offers the name without its extension: a.mp4 shows as a.
        assertEquals("a", input.getText().toString());
        input.setText("holiday");
        dialog.findViewById(R.id.btnRename).performClick();
        driver.run(500);
        assertFalse(dialog.isShowing());
        assertTrue(new File(root, "Movies/holiday.mp4").exists() && !new File(root, "Movies/a.mp4").exists());
        // Position 1 still holds the renamed video.
        assertEquals("holiday.mp4", MyApplication.videoLibrary.videos.get(1).getStrTitleVideo());

        // Baseline for the rebind loop: 20 rebinds may add at most 9 live threads.
        int threads = Thread.activeCount();
        for (int i = 0; i < 20; i++) {
            list().getAdapter().notifyDataSetChanged();
            driver.run(50);
        }
        assertTrue(driver.await(() -> Thread.activeCount() < threads + 10, 0));
    }

    /**
     * Counts the AdView log lines that begin with "banner " plus the given word, such as load or
     * destroy.
     */
    static int banners(String what) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdView")) {
            n += item.msg.startsWith("banner " + what) ? 1 : 0;
        }
        return n;
    }

    /** Pauses and resumes the screen in front: each banner loaded anew replaces one, which is destroyed. */
    void resumeDestroysReplacedBanners() {
        int loads = banners("load"), destroys = banners("destroy");
        driver.controllers.get(driver.controllers.size() - 1).pause().resume();
        driver.run(100);
        // A resume must load at least one new banner.
        assertTrue(banners("load") > loads);
        // Each new load is matched by exactly one destroy; for example, 2 loads need 2 destroys.
        assertEquals(banners("load") - loads, banners("destroy") - destroys);
    }

    @Test
    public void eachBannerReplacedOnResumeIsDestroyedAndTheTabOutlivesRecreation() throws Exception {
        // Inserts two entries before each "]}]}" in the example config, turning on both the video
        // and the folder banner flags.
        config = new String(Files.readAllBytes(Paths.get("stubs/adskey/example-config.json")), StandardCharsets.UTF_8).replace("]}]}",
                ", {\"key\": \"show_Video_Banner_Ads\", \"value\": \"yes\"}, {\"key\": \"show_Folder_Banner_Ads\", \"value\": \"yes\"}]}]}");
        start(true);
        // The Videos tab, the Folders tab, a folder screen.
        resumeDestroysReplacedBanners();
        main.tabFolder.performClick();
        driver.run(1100);
        resumeDestroysReplacedBanners();
        RecyclerView folders = main.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.recyclerView);
        folders.getChildAt(0).performClick();
        // The first folder row opens a folder screen, the third screen checked.
        assertTrue(driver.runUntil(com.galrito.multimedeaplayer.videoplayerallformat.MyAct.FoldVideoActivity.class, 1000) != null);
        resumeDestroysReplacedBanners();
        // Returns to MainActivity and its Videos tab before the recreate.
        driver.back();
        main.tabVideo.performClick();
        driver.run(300);

        // Rotation: the framework recreates the tab's fragment.
        ActivityController<?> controller = driver.controllers.get(driver.controllers.size() - 1);
        // recreate replaces the activity instance, so main is fetched again before the list is
        // read.
        controller.recreate();
        main = (MainActivity) controller.get();
        driver.run(300);
        // The recreated tab must show all three videos again.
        assertEquals(3, list().getChildCount());
    }
}
