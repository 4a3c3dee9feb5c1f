/*
 * Launches the whole app under Robolectric with four videos on external storage, then checks the
 * Folders tab and the folder screen. The tests cover rows and counts, sharing, opening and
 * playing, the per-video menu, multi-select, deletes answered through the delete request, rename
 * through a granted storage tree, and receiver bookkeeping. Each test gets a fresh driver. Intents
 * the app sends outside itself, such as share choosers, are read back from driver.foreignIntents.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import fentadex.StorageHelper;
import fragments.VideosTabTest;
import playback.PlaybackState;
import saf.ExternalStorageDocuments;
import testsupport.AppDriver;
import testsupport.TestMedia;

/** The Folders tab and the folder screen, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FolderScreenTest {
    /**
     * These fields are set afresh in start before each test.
     */
    AppDriver driver;
    MainActivity main;
    File root;

    /** Movies holds a (newest), b and d; Trips holds c. Starts on the Folders tab. */
    @Before
    public void start() throws Exception {
        AppDriver.newProcess();
        root = Environment.getExternalStorageDirectory();
        // Sorted newest first, the videos run a, c, b, d. Grouped by parent folder in order of
        // first appearance, that gives Movies (a, b, d) and then Trips (c), the order the tests
        // expect. The middle argument comes back in Properties as the length: 2000 shows as 00:02.
        TestMedia.video(new File(root, "Movies/a.mp4"), 1000, 1_700_000_000_000L);
        TestMedia.video(new File(root, "Trips/c.mp4"), 1000, 1_650_000_000_000L);
        TestMedia.video(new File(root, "Movies/b.mp4"), 2000, 1_600_000_000_000L);
        TestMedia.video(new File(root, "Movies/d.mp4"), 3000, 1_550_000_000_000L);
        // true grants the storage permission, as start.permission=granted does when AppStart
        // builds its driver.
        driver = new AppDriver(null, true);
        main = driver.startUntil(MainActivity.class);
        main.tabFolder.performClick();
        // The 1100 ms run gives the tab's fragment time to fill its folder list before tests read
        // the rows.
        driver.run(1100);
    }

    @After
    public void stop() {
        driver.stop();
    }

    RecyclerView folders() {
        // The Folders tab's fragment is tagged f1. The children of its list are the laid-out row
        // views, in adapter order.
        return main.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.recyclerView);
    }

    FoldVideoActivity open(int folder) {
        folders().getChildAt(folder).performClick();
        // Tapping a folder row starts FoldVideoActivity, and runUntil waits up to 1000 ms for it.
        return driver.runUntil(FoldVideoActivity.class, 1000);
    }

    static RecyclerView videos(FoldVideoActivity screen) {
        return screen.findViewById(R.id.fragment_container).findViewById(R.id.recyclerView);
    }

    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first text in each row is the video's file name.
            out.add(AppDriver.texts(list.getChildAt(i)).get(0));
        }
        return out;
    }

    List<String> shared(int index) {
        List<String> out = new ArrayList<>();
        // A share is sent as a chooser intent that wraps the send intent in EXTRA_INTENT. One
        // video goes as a single EXTRA_STREAM URI, several as a list under ACTION_SEND_MULTIPLE,
        // and both forms are read into one list here.
        Intent send = driver.foreignIntents.get(index).getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = send.getAction().equals(Intent.ACTION_SEND_MULTIPLE) ? send.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
                : new ArrayList<>(Arrays.asList(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM)));
        for (Uri uri : streams) {
            // Only each URI's last segment is kept, and the tests compare it with file names.
            out.add(uri.getLastPathSegment());
        }
        return out;
    }

    static String title(FoldVideoActivity screen) {
        return screen.getSupportActionBar().getTitle().toString();
    }

    static Menu menu(FoldVideoActivity screen) {
        // The menu is read from the screen's toolbar. findItem gives null for the delete action
        // once selection mode ends.
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void listsEachFolderWithItsNamePathAndCount() {
        // Each folder row shows its name, full path and count. The count reads 1 Videos for a
        // single video.
        assertEquals(2, folders().getChildCount());
        assertEquals(Arrays.asList("Movies", new File(root, "Movies").getPath(), "3 Videos"), AppDriver.texts(folders().getChildAt(0)));
        assertEquals(Arrays.asList("Trips", new File(root, "Trips").getPath(), "1 Videos"), AppDriver.texts(folders().getChildAt(1)));
    }

    @Test
    public void sharingAFolderSendsAllItsVideos() {
        // The folder row's option button opens a popup that holds only Share. Picking it sends the
        // folder's three videos in list order.
        folders().getChildAt(0).findViewById(R.id.imageViewOption).performClick();
        assertEquals(Arrays.asList("Share"), AppDriver.popup(main, "Share"));
        driver.run(100);
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "d.mp4"), shared(0));
    }

    @Test
    public void openingAFolderListsItsVideosAndPlaysThemFromTheTappedOne() {
        FoldVideoActivity screen = open(0);
        assertEquals("Movies", title(screen));
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "d.mp4"), names(videos(screen)));
        // Tapping the second row starts the player at b while the whole folder is queued.
        videos(screen).getChildAt(1).performClick();
        assertTrue(driver.runUntil(VideoPlayerActivity.class, 1000) != null);
        // The player starts on PlaybackState.videos at StorageHelper.startIndex.
        List<String> queue = new ArrayList<>();
        for (VideoModel video : PlaybackState.videos) {
            queue.add(video.getStrTitleVideo());
        }
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "d.mp4"), queue);
        assertEquals(1, StorageHelper.startIndex);
        // The headset buttons and the popup move through the same list.
        queue.clear();
        // The app-wide queue must match the player's list, so the headset buttons and the popup
        // step through the same videos.
        for (VideoModel video : MyApplication.videoLibrary.videoQueue) {
            queue.add(video.getStrTitleVideo());
        }
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "d.mp4"), queue);
    }

    @Test
    public void videoMenuSharesShowsPropertiesAndDeletesThroughTheRequest() {
        FoldVideoActivity screen = open(0);
        videos(screen).getChildAt(1).findViewById(R.id.imgViewOption).performClick();
        // The per-video popup offers Share, Properties and Delete in that order, and Share sends
        // just the tapped video.
        assertEquals(Arrays.asList("Share", "Properties", "Delete"), AppDriver.popup(screen, "Share"));
        driver.run(100);
        assertEquals(Arrays.asList("b.mp4"), shared(0));
        videos(screen).getChildAt(1).findViewById(R.id.imgViewOption).performClick();
        AppDriver.popup(screen, "Properties");
        // Properties shows the name, the full path and the length.
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("b.mp4", new File(root, "Movies/b.mp4").getPath(), "00:02")));
        ShadowDialog.getLatestDialog().dismiss();
        videos(screen).getChildAt(1).findViewById(R.id.imgViewOption).performClick();
        AppDriver.popup(screen, "Delete");
        driver.run(100);
        // true lets the delete request through. The file is then gone and the list drops its row.
        driver.answerDeleteRequest(screen, true);
        assertFalse(new File(root, "Movies/b.mp4").exists());
        assertEquals(Arrays.asList("a.mp4", "d.mp4"), names(videos(screen)));
    }

    @Test
    public void multiSelectCountsSharesAndDeletesTheSelectionAndUpOrBackClearsIt() {
        FoldVideoActivity screen = open(0);
        RecyclerView list = videos(screen);
        // A long press starts the selection (the tap that ends it keeps it); taps toggle.
        list.getChildAt(1).performLongClick();
        list.getChildAt(1).performClick();
        driver.run(100);
        // While selecting, the title counts the selected videos and the delete action is shown.
        assertEquals("1 Video", title(screen));
        assertTrue(menu(screen).findItem(R.id.action_delete).isVisible());
        // Starting from b, tapping d and then a adds both, and tapping a again removes it, which
        // leaves b and d.
        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        driver.run(100);
        assertEquals("2 Video", title(screen));

        // The first ImageButton in the toolbar is the Up arrow. Pressing it ends selection mode
        // but keeps the screen open.
        AppDriver.find(screen.findViewById(R.id.toolbar), ImageButton.class).performClick();
        driver.run(100);
        assertEquals("Movies", title(screen));
        assertEquals(null, menu(screen).findItem(R.id.action_delete));
        // No row may keep a colored highlight. A ColorDrawable with color 0 is transparent and
        // counts as clear.
        for (int i = 0; i < list.getChildCount(); i++) {
            Drawable background = list.getChildAt(i).getBackground();
            assertFalse(background instanceof ColorDrawable && ((ColorDrawable) background).getColor() != 0);
        }
        list.getChildAt(1).performLongClick();
        list.getChildAt(1).performClick();
        // Back while selecting only clears the selection, and the screen stays on top.
        driver.back();
        assertEquals("Movies", title(screen));
        assertEquals(screen, driver.top());

        // a's delete is cancelled: the next delete request leaves it out.
        list.getChildAt(0).performLongClick();
        list.getChildAt(0).performClick();
        driver.run(100);
        menu(screen).performIdentifierAction(R.id.action_delete, 0);
        driver.run(100);
        // false refuses the request, and back then ends that selection before the next one starts.
        driver.answerDeleteRequest(screen, false);
        driver.back();

        list.getChildAt(1).performLongClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        driver.run(100);
        menu(screen).performIdentifierAction(R.id.action_share, 0);
        driver.run(100);
        // The selected videos are shared in list order.
        assertEquals(Arrays.asList("b.mp4", "d.mp4"), shared(0));
        menu(screen).performIdentifierAction(R.id.action_delete, 0);
        driver.run(100);
        driver.answerDeleteRequest(screen, true);
        // Only b and d are deleted. a, whose earlier request was refused, survives as the only
        // row, and selection mode ends with the delete.
        assertFalse(new File(root, "Movies/b.mp4").exists() || new File(root, "Movies/d.mp4").exists());
        assertTrue(new File(root, "Movies/a.mp4").exists());
        assertEquals(Arrays.asList("a.mp4"), names(videos(screen)));
        assertEquals("Movies", title(screen));
        assertEquals(null, menu(screen).findItem(R.id.action_delete));
    }

    int refreshReceivers() {
        // Reads the private action map of LocalBroadcastManager by reflection and counts the
        // receivers registered for the refresh action, 0 when none are.
        Map<String, List<?>> actions = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(main.getApplicationContext()), "mActions");
        return actions.containsKey("TAG_REFRESH_Delete_second") ? actions.get("TAG_REFRESH_Delete_second").size() : 0;
    }

    @Test
    public void deletingAFoldersLastVideoClosesItsScreenAndEachResumeRegistersOneReceiver() throws Exception {
        // The receivers of earlier tests' screens stay in the process-wide manager.
        int before = refreshReceivers();
        FoldVideoActivity screen = open(1);
        ActivityController<?> controller = driver.controllers.get(driver.controllers.size() - 1);
        // Two pause-and-resume cycles must add just one receiver in all, which the count then
        // checks.
        controller.pause().resume().pause().resume();
        assertEquals(before + 1, refreshReceivers());
        // Rotation: the framework recreates the screen's fragment before the screen puts in its own.
        controller.recreate();
        // recreate builds a new activity instance, so the screen is read again from the
        // controller.
        screen = (FoldVideoActivity) controller.get();
        driver.run(100);
        assertEquals(Arrays.asList("c.mp4"), names(videos(screen)));

        // Twenty refreshes of the list must leave fewer than ten more threads than were active
        // before.
        int threads = Thread.activeCount();
        for (int i = 0; i < 20; i++) {
            videos(screen).getAdapter().notifyDataSetChanged();
            driver.run(50);
        }
        assertTrue(driver.await(() -> Thread.activeCount() < threads + 10, 0));

        // Renamed through a granted storage tree (rename is hidden from API 30 on: picked as the menu would).
        Robolectric.setupContentProvider(ExternalStorageDocuments.class, ExternalStorageDocuments.AUTHORITY);
        // pref_default_uri holds the granted tree, here the root of the primary volume, served by
        // the content provider set up above.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("pref_default_uri",
                DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, "primary:").toString()).commit();
        videos(screen).getChildAt(0).findViewById(R.id.imgViewOption).performClick();
        VideosTabTest.pick(R.id.action_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etVideoName)).setText("clip");
        dialog.findViewById(R.id.btnRename).performClick();
        // The typed name keeps the old extension, so clip becomes clip.mp4 in the same folder.
        driver.run(500);
        assertTrue(new File(root, "Trips/clip.mp4").exists() && !new File(root, "Trips/c.mp4").exists());
        assertEquals(Arrays.asList("clip.mp4"), names(videos(screen)));

        videos(screen).getChildAt(0).findViewById(R.id.imgViewOption).performClick();
        AppDriver.popup(screen, "Delete");
        driver.run(100);
        driver.answerDeleteRequest(screen, true);
        // Deleting Trips' only video closes its screen and leaves main on top.
        driver.run(300);
        // Trips is gone: its screen closes and the library holds the other videos.
        assertEquals(main, driver.top());
        // Closing the screen must unregister its receiver, which brings the count back to its
        // starting value.
        assertEquals(before, refreshReceivers());
        // The library keeps a, b and d, all in the one remaining folder.
        assertEquals(3, MyApplication.videoLibrary.videos.size());
        assertEquals(1, MyApplication.videoLibrary.folders.size());
    }
}
