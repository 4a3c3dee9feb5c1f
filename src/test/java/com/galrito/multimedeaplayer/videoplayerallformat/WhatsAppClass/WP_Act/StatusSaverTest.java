/*
 * Tests the WhatsApp status saver opened from MainActivity's drawer entry, with storage access
 * given through the system folder picker and a test documents provider. A dialog asks for the
 * statuses folder; continuing sends ACTION_OPEN_DOCUMENT_TREE, and the returned tree URI is stored
 * in preferences and kept as a persisted permission, after which videos and photos are loaded on
 * their own threads into two tabbed fragments. The tests cover refusing and granting access and a
 * revoked grant, the split lists, saving a copy into Download once, sharing, the WhatsApp button,
 * the image viewer and the video player. The helpers chain: openGranted writes the files, open
 * taps the drawer entry, grant answers the picker, and loaded waits for both adapters.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fentadex.StorageHelper;
import lorlerio.PhotosFragment;
import lorlerio.VideosFragment;
import saf.ExternalStorageDocuments;
import testsupport.AppDriver;
import testsupport.TestMedia;

/** The WhatsApp status saver, each job from the main screen's drawer (API 35: folder grant through SAF). */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * A document id: the "primary:" volume prefix followed by the folder's path on that volume.
     */
    static final String FOLDER = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    File statuses;
    /**
     * The tree URI the picker hands back, built from the test provider's authority and that id.
     */
    final Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, FOLDER);
    AppDriver driver;
    MainActivity main;

    @Before
    public void start() throws Exception {
        AppDriver.newProcess();
        // substring(8) drops the eight characters of "primary:", leaving the folder's path under
        // external storage.
        statuses = new File(Environment.getExternalStorageDirectory(), FOLDER.substring(8));
        driver = new AppDriver(null, true);
        // Registers the test documents provider under its authority before MainActivity starts, so
        // the tree URI can be resolved.
        Robolectric.setupContentProvider(ExternalStorageDocuments.class, ExternalStorageDocuments.AUTHORITY);
        main = driver.startUntil(MainActivity.class);
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void folderIsAskedForOnceAndNoCloses() throws Exception {
        WhatsappStatusActivity status = open();
        // Refusing in the folder dialog shows a toast and closes the status screen, leaving
        // MainActivity in front.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        driver.run(100);
        assertEquals("Please Allow a Permission", ShadowToast.getTextOfLatestToast());
        assertSame(main, driver.top());

        status = open();
        grant(status);
        // The granted tree is stored under "path" in preferences named after the package.
        assertEquals(tree.toString(), status.getSharedPreferences(status.getPackageName(), 0).getString("path", ""));
        assertEquals(tree, status.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        // The folder is empty: both lists say so, the loading wheels are gone.
        VideosFragment videos = fragment(status, VideosFragment.class);
        PhotosFragment photos = fragment(status, PhotosFragment.class);
        // An empty folder shows the empty view in both tabs.
        assertEquals(View.VISIBLE, videos.emptyView.getVisibility());
        assertEquals(View.VISIBLE, photos.emptyView.getVisibility());
        assertEquals(View.GONE, videos.progressBar.getVisibility());

        driver.back();
        Dialog asked = ShadowDialog.getLatestDialog();
        status = open();
        // With the grant already held, opening again shows no new dialog and lists the folder
        // directly.
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertSame(status, driver.top());
        loaded(status);

        // The grant revoked: the folder is asked for again, not listed without access.
        driver.back();
        // Releasing the persisted permission removes the access the stored path relied on.
        status.getContentResolver().releasePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        status = open();
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        grant(status);
    }

    @Test
    public void listsSplitVideosAndPhotosInTabs() throws Exception {
        WhatsappStatusActivity status = openGranted();
        // The lists are sorted before the check since they load on threads; .nomedia appears in
        // neither.
        assertEquals(List.of("a.mp4", "b.mp4"), VideosFragment.videoItems.stream().map(v -> v.name).sorted().collect(Collectors.toList()));
        assertEquals(List.of("c.jpg", "d.jpg"), PhotosFragment.photoItems.stream().map(p -> p.name).sorted().collect(Collectors.toList()));
        VideosFragment videos = fragment(status, VideosFragment.class);
        assertEquals(2, ((GridLayoutManager) videos.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, videos.emptyView.getVisibility());
        // a.mp4's position is looked up because the load order is not fixed.
        int a = VideosFragment.videoItems.get(0).name.equals("a.mp4") ? 0 : 1;
        // a.mp4 was written with a length of 65 300, shown as 01:05: 65 s is 1 min 5 s, the
        // remainder dropped.
        assertEquals("01:05", ((TextView) cell(videos.recyclerView, a).findViewById(R.id.txtDuration)).getText().toString());

        int black = status.getResources().getColor(R.color.black);
        // Tapping the photo label moves the pager to page 1 and colours that label black; moving
        // back to page 0 colours the video label.
        status.findViewById(R.id.txtPhoto).performClick();
        assertEquals(1, status.viewPager.getCurrentItem());
        assertEquals(black, status.tvPhoto.getCurrentTextColor());
        status.viewPager.setCurrentItem(0);
        assertEquals(black, status.tvVideo.getCurrentTextColor());
    }

    @Test
    public void savingAStatusCopiesItOnceIntoDownloads() throws Exception {
        WhatsappStatusActivity status = openGranted();
        View cell = cell(fragment(status, VideosFragment.class).recyclerView, 1);
        String name = VideosFragment.videoItems.get(1).name;
        cell.findViewById(R.id.save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.run(600);
        File saved = new File(StorageHelper.videoDir, name);
        // The copy holds the same bytes as the status file.
        assertArrayEquals(Files.readAllBytes(new File(statuses, name).toPath()), Files.readAllBytes(saved.toPath()));
        assertTrue(saved.getParentFile().getPath().endsWith("/Download/" + StorageHelper.appName + "/Video"));

        Dialog asked = ShadowDialog.getLatestDialog();
        // A second save finds the copy, shows a toast and opens no dialog.
        cell.findViewById(R.id.save).performClick();
        assertEquals("Video Already Exist..!", ShadowToast.getTextOfLatestToast());
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    /** The photo is decoded from its content URI and written as an image: native graphics, as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingAPhotoStoresItOnceAsAnImageInDownloads() throws Exception {
        WhatsappStatusActivity status = openGranted();
        try (FileOutputStream out = new FileOutputStream(new File(statuses, "c.jpg"))) {
            // Overwrites c.jpg with a real 8×6 JPEG, since openGranted wrote it as a video file.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        status.findViewById(R.id.txtPhoto).performClick();
        RecyclerView photos = fragment(status, PhotosFragment.class).recyclerView;
        int c = PhotosFragment.photoItems.get(0).name.equals("c.jpg") ? 0 : 1;
        View cell = cell(photos, c);
        cell.findViewById(R.id.save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.run(600);
        Bitmap saved = BitmapFactory.decodeFile(new File(StorageHelper.imageDir, "c.jpg").getPath());
        // The saved image keeps the original's 8×6 size.
        assertEquals(8, saved.getWidth());
        assertEquals(6, saved.getHeight());

        cell.findViewById(R.id.save).performClick();
        assertEquals("Image Already Exist..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAStatusOffersItsContent() throws Exception {
        WhatsappStatusActivity status = openGranted();
        cell(fragment(status, VideosFragment.class).recyclerView, 0).findViewById(R.id.share).performClick();
        driver.run(100);
        Intent send = shared();
        // The share sheet offers the status with a video/mp4 type and its content URI as the
        // stream.
        assertEquals("video/mp4", send.getType());
        assertEquals(VideosFragment.videoItems.get(0).path, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void whatsAppButtonSavesThenSendsToWhatsAppOrItsStorePage() throws Exception {
        WhatsappImageActivity viewer = openPhoto(0);
        // No saved copy yet: confirm the save, then the copy goes on to WhatsApp (absent: its store page).
        viewer.findViewById(R.id.llyWhatsapp).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.run(100);
        // With no WhatsApp installed, the app's store page is opened instead.
        Intent store = driver.foreignIntents.get(driver.foreignIntents.size() - 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", store.getDataString());
        assertEquals(false, StorageHelper.isEnabledFlag);

        // WhatsApp present and the copy saved: it goes straight to WhatsApp as an image.
        ComponentName picker = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(driver.app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(driver.app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        // Puts a copy in the image folder beforehand, so no save dialog comes first.
        File copy = new File(StorageHelper.imageDir, PhotosFragment.photoItems.get(0).name);
        copy.getParentFile().mkdirs();
        Files.copy(new File(statuses, copy.getName()).toPath(), copy.toPath());
        viewer.findViewById(R.id.llyWhatsapp).performClick();
        driver.run(100);
        Intent send = driver.foreignIntents.get(driver.foreignIntents.size() - 1);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/*", send.getType());
        // The intent names the saved copy under the Image folder, not the status file.
        assertTrue(send.getData().toString().endsWith("/Image/" + PhotosFragment.photoItems.get(0).name));
    }

    @Test
    public void imageViewerOpensOnTheTappedPhotoAndSwipes() throws Exception {
        // The viewer opens on the tapped photo; its title follows the page as the pager moves.
        WhatsappImageActivity viewer = openPhoto(1);
        TextView title = viewer.findViewById(R.id.tvTitleName);
        assertEquals(PhotosFragment.photoItems.get(1).name, title.getText().toString());
        viewer.viewPager.setCurrentItem(0);
        assertEquals(PhotosFragment.photoItems.get(0).name, title.getText().toString());
        viewer.findViewById(R.id.llyShare).performClick();
        driver.run(100);
        Intent send = shared();
        assertEquals("image/jpeg", send.getType());
        assertEquals(PhotosFragment.photoItems.get(0).path, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void videoListOpensThePlayerOnTheTappedVideo() throws Exception {
        WhatsappStatusActivity status = openGranted();
        cell(fragment(status, VideosFragment.class).recyclerView, 1).findViewById(R.id.iv_thumbnail).performClick();
        Video_Player player = driver.runUntil(Video_Player.class, 1000);
        // The player's static position is the tapped cell's index, and its list holds the same
        // items as the status list.
        assertEquals(1, Video_Player.currentPosition);
        assertEquals(VideosFragment.videoItems.get(1).name, player.videoList.get(1).name);
        assertEquals(VideosFragment.videoItems.get(1).path, player.videoList.get(1).path);
    }

    /**
     * Waits 100 ms so the tapped entry's screen is in front before it is returned.
     */
    WhatsappStatusActivity open() {
        main.findViewById(R.id.llyWhatsappStatus).performClick();
        driver.run(100);
        return (WhatsappStatusActivity) driver.top();
    }

    /** Two videos, two photos and the .nomedia marker in WhatsApp's folder, granted; the lists loaded. */
    WhatsappStatusActivity openGranted() throws Exception {
        // The .jpg files are written by the same helper; they are split from the videos by name.
        TestMedia.video(new File(statuses, "a.mp4"), 65_300, 1_000_000);
        TestMedia.video(new File(statuses, "b.mp4"), 2000, 2_000_000);
        TestMedia.video(new File(statuses, "c.jpg"), 10, 3_000_000);
        TestMedia.video(new File(statuses, "d.jpg"), 10, 4_000_000);
        // The .nomedia marker sits in the folder and must be left out of both lists.
        new File(statuses, ".nomedia").createNewFile();
        WhatsappStatusActivity status = open();
        grant(status);
        return status;
    }

    /**
     * Switches to the photo tab before the cell is taken from the photos list.
     */
    WhatsappImageActivity openPhoto(int position) throws Exception {
        WhatsappStatusActivity status = openGranted();
        status.findViewById(R.id.txtPhoto).performClick();
        cell(fragment(status, PhotosFragment.class).recyclerView, position).findViewById(R.id.iv_thumbnail).performClick();
        return driver.runUntil(WhatsappImageActivity.class, 1000);
    }

    /** Continue in the folder dialog; the system picker opens at the statuses folder and the user picks it. */
    void grant(WhatsappStatusActivity status) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        driver.run(100);
        // The last intent sent to another app must be the folder picker.
        Intent pick = driver.foreignIntents.get(driver.foreignIntents.size() - 1);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // The picker opens at the statuses folder, whose document id carries a trailing slash.
        assertEquals(FOLDER + "/", DocumentsContract.getDocumentId(pick.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI)));
        // Answers as the picker would: the tree URI with read and persistable grant flags.
        shadowOf(status).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        loaded(status);
    }

    /** Runs until both lists have been loaded on their threads and shown. */
    void loaded(WhatsappStatusActivity status) throws Exception {
        // Polls with the interval given until both fragments exist and have their adapters set.
        assertTrue("status lists not loaded", driver.await(() -> {
            VideosFragment videos = fragment(status, VideosFragment.class);
            PhotosFragment photos = fragment(status, PhotosFragment.class);
            return videos != null && videos.adapter != null && photos != null && photos.adapter != null;
        }, 50));
    }

    /**
     * Returns the first attached fragment of that type, or null when none is attached yet, which
     * loaded relies on.
     */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((WhatsappStatusActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static View cell(RecyclerView list, int position) {
        // Measures and lays out at 1080×1920 so the RecyclerView creates holders; a position not
        // laid out has no holder and the lookup fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The intent the last share sheet offers. */
    Intent shared() {
        // Shares go through a chooser; the intent it wraps is the one offered.
        Intent chooser = driver.foreignIntents.get(driver.foreignIntents.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
