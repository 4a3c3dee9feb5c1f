/*
 * Drives the saved statuses screen from the main screen: setup puts two images and two videos in
 * StorageHelper's folders, opens SavedStatusActivity and finds its video and image tabs among the
 * child fragments of its pages. Tests tap list cells, the image viewer and the status player, then
 * check the share intents the driver records, the files left on disk and the rebuilt lists.
 * Deletes go through DeleteRequestActivity, whose result the overridden onFinished hands back to
 * the screen that asked. The static helpers lay views out at a fixed size so RecyclerView and
 * ViewPager create their children before they are read.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import fentadex.StorageHelper;
import fragments.SavedImagesFragment;
import fragments.SavedVideosFragment;
import mediaprovider.DeleteRequestActivity;
import testsupport.AppDriver;
import testsupport.TestMedia;

/** The saved statuses, each job from the main screen's drawer (API 35: deletes through MediaStore requests). */
@RunWith(RobolectricTestRunner.class)
public class SavedStatusTest {
    AppDriver driver;
    MainActivity main;
    SavedStatusActivity saved;
    SavedVideosFragment videos;
    SavedImagesFragment images;

    @Before
    public void start() throws Exception {
        AppDriver.newProcess();
        // In each folder the file given the larger last argument is listed first, as
        // listsShowVideosAndImagesNewestFirst checks.
        TestMedia.video(new File(StorageHelper.imageDir, "old.jpg"), 10, 1_000_000);
        TestMedia.video(new File(StorageHelper.imageDir, "new.jpg"), 10, 2_000_000);
        TestMedia.video(new File(StorageHelper.videoDir, "old.mp4"), 5000, 1_000_000);
        TestMedia.video(new File(StorageHelper.videoDir, "new.mp4"), 5000, 2_000_000);
        // The system's delete-request screen answers the screen that sent it, before that one resumes.
        driver = new AppDriver(null, true) {
            @Override
            protected void onFinished(Activity activity) {
                if (activity instanceof DeleteRequestActivity) {
                    // Runs as an activity finishes; the request code comes from the caller's last
                    // IntentSender request, so its onActivityResult matches the delete it started.
                    ShadowActivity caller = shadowOf(top());
                    caller.callOnActivityResult(caller.getLastIntentSenderRequest().requestCode, shadowOf(activity).getResultCode(), null);
                }
            }
        };
        main = driver.startUntil(MainActivity.class);
        // Taps the main screen's view that starts SavedStatusActivity, then runs up to 1000 ms for
        // it to come up.
        main.findViewById(R.id.llyWPSaver).performClick();
        saved = driver.runUntil(SavedStatusActivity.class, 1000);
        // The tabs are nested: each page in the screen's fragment manager holds them in its child
        // manager, and a tab not found leaves its field null.
        for (Fragment page : saved.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                if (tab instanceof SavedVideosFragment) {
                    videos = (SavedVideosFragment) tab;
                } else if (tab instanceof SavedImagesFragment) {
                    images = (SavedImagesFragment) tab;
                }
            }
        }
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void listsShowVideosAndImagesNewestFirst() {
        assertArrayEquals(new String[]{"new.mp4", "old.mp4"}, names(videos.recyclerView));
        assertArrayEquals(new String[]{"new.jpg", "old.jpg"}, names(images.recyclerView));
        // emptyText is static on the fragment class and stays hidden while the list has items.
        assertEquals(View.GONE, SavedVideosFragment.emptyText.getVisibility());
        saved.findViewById(R.id.tabPhoto).performClick();
        // The photo tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) saved.findViewById(R.id.viewPager1)).getCurrentItem());
    }

    @Test
    public void imageViewerSwipesSharesAndDeletes() {
        cell(images.recyclerView, 0).findViewById(R.id.imgImage).performClick();
        DownImageActivity viewer = driver.runUntil(DownImageActivity.class, 1000);
        TextView title = viewer.findViewById(R.id.tvSaveImageTitle);
        // The viewer opens on the tapped cell, the first and newest image.
        assertEquals("new.jpg", title.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.vpPager)).setCurrentItem(1);
        // The title follows the pager's page.
        assertEquals("old.jpg", title.getText().toString());
        viewer.findViewById(R.id.imgShare).performClick();
        driver.run(400);
        // Sharing offers the image shown after the swipe.
        assertShared("image/*", "Image/old.jpg");
        viewer.findViewById(R.id.imgWhatsapp).performClick();
        driver.run(100);
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", lastIntent().getDataString());

        // Delete: the system asks, then the list comes back without the image.
        viewer.findViewById(R.id.imgDelete).performClick();
        // The delete goes through DeleteRequestActivity; confirming finishes that screen, and
        // onFinished passes the result back.
        driver.run(100);
        ((DeleteRequestActivity) driver.top()).deleteButton.performClick();
        driver.run(200);
        // The viewer has closed and the saved screen is on top again.
        assertEquals(saved, driver.top());
        assertArrayEquals(new String[]{"new.jpg"}, new File(StorageHelper.imageDir).list());
        assertArrayEquals(new String[]{"new.jpg"}, names(images.recyclerView));

        // The page's own delete button: confirm, then the list is empty and says so.
        cell(images.recyclerView, 0).findViewById(R.id.imgImage).performClick();
        viewer = driver.runUntil(DownImageActivity.class, 1000);
        ViewPager pager = viewer.findViewById(R.id.vpPager);
        // Laid out so the pager's first page view exists to be clicked.
        layout(pager);
        pager.getChildAt(0).findViewById(R.id.imgShareSaveImage).performClick();
        driver.run(100);
        assertShared("image/*", "Image/new.jpg");
        pager.getChildAt(0).findViewById(R.id.imgDeleteBtnDow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.run(200);
        assertEquals(saved, driver.top());
        assertArrayEquals(new String[0], new File(StorageHelper.imageDir).list());
        assertEquals(0, images.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, SavedImagesFragment.emptyText.getVisibility());
    }

    @Test
    public void videoOpensThePlayerOnItAndSharesIt() {
        cell(videos.recyclerView, 1).findViewById(R.id.rlyLayout).performClick();
        WhatsappPlayerActivity player = driver.runUntil(WhatsappPlayerActivity.class, 1000);
        // The player starts at the tapped index, 1, the older video.
        assertEquals(1, player.currentIndex);
        assertEquals("old.mp4", ((TextView) player.findViewById(R.id.tvName)).getText().toString());
        player.findViewById(R.id.btnShare).performClick();
        driver.run(100);
        assertShared("video/*", "Video/old.mp4");
    }

    @Test
    public void listsShareWithTheirTypes() {
        cell(videos.recyclerView, 0).findViewById(R.id.imgShareBtnDowmload).performClick();
        driver.run(300);
        assertShared("video/*", "Video/new.mp4");
        // The image cell's more button sends a share directly.
        cell(images.recyclerView, 1).findViewById(R.id.imgMoreSavedImage).performClick();
        driver.run(100);
        assertShared("image/*", "Image/old.jpg");
    }

    @Test
    public void listsDeleteThroughTheSystemAndRefresh() {
        // A row's delete also goes through DeleteRequestActivity, then both the folder and the
        // list lose the file.
        cell(videos.recyclerView, 0).findViewById(R.id.imgDeleteBtnDow).performClick();
        driver.run(100);
        ((DeleteRequestActivity) driver.top()).deleteButton.performClick();
        driver.run(500);
        assertArrayEquals(new String[]{"old.mp4"}, new File(StorageHelper.videoDir).list());
        assertArrayEquals(new String[]{"old.mp4"}, names(videos.recyclerView));
        // The main screen's videos are loaded again without it.
        assertEquals(1, MyApplication.videoLibrary.videos.size());

        cell(images.recyclerView, 1).findViewById(R.id.imgDeleteSaveImage).performClick();
        driver.run(100);
        ((DeleteRequestActivity) driver.top()).deleteButton.performClick();
        driver.run(200);
        assertArrayEquals(new String[]{"new.jpg"}, new File(StorageHelper.imageDir).list());
        assertArrayEquals(new String[]{"new.jpg"}, names(images.recyclerView));
    }

    /** Each return from the image viewer leaves one refresh receiver per list; closing the screen leaves none. */
    @Test
    public void refreshReceiversDoNotPileUp() throws Exception {
        // Counted from here: the broadcast manager outlives each test's screens.
        int images1 = receivers("TAG_REFRESH1"), videos1 = receivers("TAG_REFRESH");
        // Three round trips to the viewer; each return must replace, not add to, the refresh
        // receivers.
        for (int i = 0; i < 3; i++) {
            cell(images.recyclerView, 0).findViewById(R.id.imgImage).performClick();
            driver.runUntil(DownImageActivity.class, 1000).finish();
            driver.run(100);
        }
        assertEquals(images1, receivers("TAG_REFRESH1"));
        assertEquals(videos1, receivers("TAG_REFRESH"));
        // Closing the saved screen unregisters one receiver for each action, dropping below the
        // baseline.
        driver.back();
        assertEquals(images1 - 1, receivers("TAG_REFRESH1"));
        assertEquals(videos1 - 1, receivers("TAG_REFRESH"));
    }

    /** Saved folders that exist but cannot be listed (here files in their place) show empty lists. */
    @Test
    public void unlistableFoldersShowEmptyLists() throws Exception {
        // Leaves the saved screen so it is built again from the altered folders.
        driver.back();
        for (String dir : new String[]{StorageHelper.videoDir, StorageHelper.imageDir}) {
            // listFiles is not null here because setup filled both folders.
            for (File file : new File(dir).listFiles()) {
                file.delete();
            }
            new File(dir).delete();
            // A plain file takes the folder's path, so the path exists but cannot be listed.
            new File(dir).createNewFile();
        }
        main.findViewById(R.id.llyWPSaver).performClick();
        driver.runUntil(SavedStatusActivity.class, 1000);
        assertEquals(View.VISIBLE, SavedVideosFragment.emptyText.getVisibility());
        assertEquals(View.VISIBLE, SavedImagesFragment.emptyText.getVisibility());
    }

    int receivers(String action) throws Exception {
        // Reads LocalBroadcastManager's private mActions map, from action to registrations,
        // through reflection.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> registered = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(main))).get(action);
        // An action never registered has no entry and counts as zero.
        return registered == null ? 0 : registered.size();
    }

    static String[] names(RecyclerView list) {
        // Titles are read from bound holders, so every row must fit the laid-out height; a row
        // outside it has no holder and fails.
        layout(list);
        String[] names = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < names.length; i++) {
            View cell = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = cell.findViewById(R.id.downloadViTitle);
            // Video cells carry downloadViTitle and image cells tvImageTitle; the first one found
            // is used.
            names[i] = (title != null ? title : (TextView) cell.findViewById(R.id.tvImageTitle)).getText().toString();
        }
        return names;
    }

    static View cell(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layout(View view) {
        // An exact 1080 by 1920 size lays the view out without a window, so its children get
        // created.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    Intent lastIntent() {
        // The most recent intent the driver recorded going outside the app; throws if none was
        // sent.
        return driver.foreignIntents.get(driver.foreignIntents.size() - 1);
    }

    /** The last share sheet offers the saved file (through the app's FileProvider) with the given type. */
    void assertShared(String type, String file) {
        assertEquals(Intent.ACTION_CHOOSER, lastIntent().getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = lastIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must come from the app's FileProvider, whose authority is the package name
        // plus ".provider".
        assertEquals(main.getPackageName() + ".provider", stream.getAuthority());
        // file is the subfolder and name under the app's Download folder, such as Image/old.jpg.
        assertTrue(stream.getPath(), stream.getPath().endsWith("/Download/" + StorageHelper.appName + "/" + file));
    }
}
