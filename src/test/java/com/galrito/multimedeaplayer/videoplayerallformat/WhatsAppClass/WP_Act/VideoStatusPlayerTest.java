package com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.google.android.exoplayer2.Player;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fentadex.StorageHelper;
import saf.ExternalStorageDocuments;
import testsupport.AppDriver;
import testsupport.TestMedia;

/**
 * The status video player's mechanics, opened as the status list opens it: with the statuses folder
 * granted on an earlier visit, the Videos tab lists three statuses and a tap on the first plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoStatusPlayerTest {
    AppDriver driver;

    @After
    public void stopServer() {
        driver.stop();
    }

    /** Runs the app with the wall clock moving too: the status loader and ExoPlayer work on their own threads. */
    void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        assertTrue(driver.await(done, 50));
    }

    @Test
    public void playsSwipesSavesSharesAndCloses() throws Exception {
        AppDriver.newProcess();
        String folder = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
        for (int i = 0; i < 3; i++) {
            TestMedia.video(new File(Environment.getExternalStorageDirectory(), folder + "/status" + i + ".mp4"), 3000, 1_600_000_000_000L + i);
        }
        driver = new AppDriver(null, true);
        Robolectric.setupContentProvider(ExternalStorageDocuments.class, ExternalStorageDocuments.AUTHORITY);
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, "primary:" + folder);
        driver.app.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        driver.app.getSharedPreferences(driver.app.getPackageName(), 0).edit().putString("path", tree.toString()).commit();
        driver.launch(Robolectric.buildActivity(WhatsappStatusActivity.class).setup());
        RecyclerView list = driver.top().findViewById(R.id.rv_videos);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumbnail).performClick();
        Video_Player screen = driver.runUntil(Video_Player.class, 1000);

        // one video per page, the tapped one playing
        RecyclerView pages = screen.recyclerView;
        await(() -> screen.player != null && screen.player.isPlaying());
        assertEquals(0, Video_Player.currentPosition);
        assertEquals(pages.getHeight(), pages.getChildAt(0).getHeight());
        assertSame(screen.player, screen.activeHolder.playerView.getPlayer());
        assertEquals(screen.videoList.get(0).path, screen.activeHolder.videoUrl);

        // a tap pauses, another plays
        screen.activeHolder.playbackView.performClick();
        assertFalse(screen.player.getPlayWhenReady());
        screen.activeHolder.playbackView.performClick();
        assertTrue(screen.player.getPlayWhenReady());

        // save through MediaSaver, then it exists
        screen.findViewById(R.id.iv_down).performClick();
        screen.saveDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.run(50);
        String name = screen.videoList.get(0).name;
        assertEquals(new File(Environment.getExternalStorageDirectory(), folder + "/" + name).length(), new File(StorageHelper.videoDir, name).length());
        screen.findViewById(R.id.iv_down).performClick();
        assertEquals("Video Already Exist..!", ShadowToast.getTextOfLatestToast());

        // share: the chooser gets the status; share to WhatsApp sends the saved copy to it (here absent: its store page)
        screen.findViewById(R.id.iv_share).performClick();
        driver.run(50);
        Intent chooser = driver.foreignIntents.remove(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(screen.videoList.get(0).path), share.getParcelableExtra(Intent.EXTRA_STREAM));
        screen.findViewById(R.id.iv_wp_share).performClick();
        driver.run(50);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"), driver.foreignIntents.remove(0).getData());

        // a swipe moves to the next page and plays it
        Player first = screen.player;
        pages.scrollBy(0, pages.getHeight());
        await(() -> screen.player != first && screen.player.isPlaying());
        assertEquals(1, Video_Player.currentPosition);
        assertEquals(screen.videoList.get(1).path, screen.activeHolder.videoUrl);

        // each video plays on into the next; the last one closes the player
        await(() -> Video_Player.currentPosition == 2);
        await(screen::isFinishing);
        // closed: its last player is released, not left paused
        await(screen::isDestroyed);
        assertEquals(Player.STATE_IDLE, screen.player.getPlaybackState());
    }
}
