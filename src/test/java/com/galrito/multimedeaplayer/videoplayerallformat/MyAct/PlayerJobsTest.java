/*
 * Runs the two video players through a real app launch. start writes test videos to storage and
 * opens MainActivity; open taps a Videos item and waits until VideoPlayerActivity's player is
 * ready. Tests then press buttons, drag over the player view and feed audio focus changes. The
 * ready list, filled by the listener that listen adds, records the duration at each STATE_READY,
 * so a test can wait for a given video to load. Waits go through driver.await with a step limit,
 * and stop stops the driver only if the test built one.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.media.SettingsManager;
import app.media3.SavedStatusAdapter2;
import fentadex.PrefsManager;
import fentadex.StorageHelper;
import fragments.VideoListFragment;
import testsupport.AppDriver;
import testsupport.TestMedia;

/**
 * The players' jobs (the video player and the saved-video player), each run from a list screen:
 * the Videos tab lists a.mp4, b.mp4, c.mp4 newest first (c, b, a), the saved-status list likewise.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    /** The videos' lengths (TestMedia's play in the looper's time, which the tests move). */
    static final int A_MS = 100_000, B_MS = 110_000, C_MS = 120_000;
    /**
     * Built by start in each test that uses it.
     */
    AppDriver driver;
    /**
     * Set by tap to the player screen that opened; tests read its views and its player directly.
     */
    VideoPlayerActivity player;
    /** The duration at each STATE_READY the player reported, in order. */
    final List<Long> ready = new ArrayList<>();

    /** Writes the videos (oldest first) into dir (absolute, or under external storage) and starts the app. */
    MainActivity start(String dir, int... ms) throws Exception {
        // A new process first, since start is every test's first step here.
        AppDriver.newProcess();
        Path storage = Environment.getExternalStorageDirectory().toPath();
        // Modification times step back 10 s for each later file: with three videos, a is at now
        // minus 30 s, b minus 20 s and c minus 10 s, so c is the newest.
        long now = System.currentTimeMillis();
        for (int i = 0; i < ms.length; i++) {
            // 'a' + i is an int; the char cast keeps it a letter in the file name rather than a
            // number.
            TestMedia.video(new File(storage.resolve(dir).toFile(), (char) ('a' + i) + ".mp4"), ms[i], now - 10000L * (ms.length - i));
        }
        driver = new AppDriver(null, true);
        return driver.startUntil(MainActivity.class);
    }

    /** Taps the Videos tab's item at index and pauses the player there until it is ready. */
    VideoPlayerActivity open(int index, int... ms) throws Exception {
        start("Movies", ms);
        // 500 ms lets the Videos list bind its items before the tap.
        driver.run(500);
        tap(index);
        // Paused straight after opening, so the test starts from a stopped player on the tapped
        // video; the wait then runs until its media is prepared.
        player.pauseButton.performClick();
        waitFor(() -> player.player.getPlaybackState() == Player.STATE_READY);
        return player;
    }

    void tap(int index) {
        // VideoListFragment's recyclerView is static; the holder is null if that position was not
        // laid out.
        VideoListFragment.recyclerView.findViewHolderForAdapterPosition(index).itemView.performClick();
        player = driver.runUntil(VideoPlayerActivity.class, 1000);
        // The listener is added only after the player opens, so ready states reported before this
        // are not recorded; open waits on the playback state instead.
        listen(player.player);
    }

    /** Records the duration at each later ready state. */
    void listen(Player p) {
        // Cleared so that durations from an earlier player cannot satisfy a later wait.
        ready.clear();
        p.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    // The duration is read at the moment of readiness; the three test lengths
                    // differ, so it tells which video became ready.
                    ready.add(p.getDuration());
                }
            }
        });
    }

    /** Runs the app until done; the media loader's threads need real time as well. */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        // 10 is the step limit passed to driver.await.
        assertTrue(driver.await(done, 10));
    }

    /** Plays on, a second of the looper's time a step, until done. */
    void playUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 one-second steps, far more than the 330 s the three videos play together.
        assertTrue(driver.await(done, 1000));
    }

    void waitReady(long duration) throws InterruptedException {
        // Passes once any ready state has reported this exact duration; tests clear ready first so
        // that an older entry cannot match.
        playUntil(() -> ready.contains(duration));
    }

    /** A finger drag over the player view, from and to fractions of its size. */
    static void drag(PlayerView view, float x0, float y0, float x1, float y1) {
        // All events share the down time t. Moves come 10 ms apart, with the up at 60 ms.
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth(), h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
        for (int i = 1; i <= 5; i++) {
            // Each move is a fifth further along, given as fractions times the view's size: from
            // 0.2 to 0.7 of the width, each step is a tenth of the width.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, (x0 + (x1 - x0) * i / 5) * w, (y0 + (y1 - y0) * i / 5) * h, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
    }

    /** The file shared through the last chooser, checked to go as video/* through the app's FileProvider. */
    String shared() {
        // The last foreign intent has to be the chooser the share button sent.
        Intent chooser = driver.foreignIntents.get(driver.foreignIntents.size() - 1);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        String uri = String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The uri is the failure message, so a wrong provider shows what was sent.
        assertTrue(uri, uri.startsWith("content://" + driver.app.getPackageName() + ".provider/"));
        // Only the last path segment, the file name, is returned.
        return uri.substring(uri.lastIndexOf('/') + 1);
    }

    int volume() {
        // The music stream is the one the right-edge drags change.
        return driver.app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @After
    public void stop() {
        // A test that failed before start leaves driver null.
        if (driver != null) {
            driver.stop();
        }
    }

    @Test
    public void playsTheTappedVideoThenTheRestAndClosesAfterTheLast() throws Exception {
        // The list is newest first (c, b, a), so index 1 opens b.
        open(1, A_MS, B_MS, C_MS);
        assertEquals(B_MS, player.player.getDuration());
        assertEquals("b.mp4", player.titleText.getText().toString());
        player.playButton.performClick();
        waitReady(A_MS);
        assertEquals("a.mp4", player.titleText.getText().toString());
        // Playing on reaches a, the next item, and after a ends the player closes back to
        // MainActivity; c, which comes before b, is never played.
        playUntil(() -> driver.top() instanceof MainActivity);
        assertTrue(player.isFinishing());
        assertFalse(ready.contains((long) C_MS));
    }

    @Test
    public void playPauseNextPrevious() throws Exception {
        open(1, A_MS, B_MS, C_MS);
        assertFalse(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        // Cleared before Next, so the wait below accepts only a's readiness after the move.
        ready.clear();
        player.nextButton.performClick();
        // Pausing straight after Next keeps the new item stopped once it is ready.
        player.pauseButton.performClick();
        assertEquals("a.mp4", player.titleText.getText().toString());
        waitReady(A_MS);
        ready.clear();
        player.previousButton.performClick();
        player.pauseButton.performClick();
        assertEquals("b.mp4", player.titleText.getText().toString());
        waitReady(B_MS);
        player.playButton.performClick();
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.pauseButton.getVisibility());
    }

    @Test
    public void dragsSeekChangeVolumeAndBrightness() throws Exception {
        open(0, A_MS);
        player.player.seekTo(0); // from the start, whatever Robolectric's AudioTrack took (see A_MS)
        // Half the width, over five move events: one seek by half of 100 s from where the drag began.
        drag(player.playerView, 0.2f, 0.5f, 0.7f, 0.5f);
        long position = player.player.getCurrentPosition();
        assertEquals(50_000, position);
        assertEquals("+50s", player.fastForwardText.getText().toString());
        assertEquals(player.formatTime(position) + "/", player.seekTargetText.getText().toString());
        // The 100 s total is shown as minutes and seconds.
        assertEquals("01:40", player.totalDurationText.getText().toString());

        int start = volume();
        // The right edge dragged upward, from 80% to 30% of the height, raises the volume.
        drag(player.playerView, 0.9f, 0.8f, 0.9f, 0.3f);
        assertTrue(volume() > start);
        // The label is the volume as a whole-number percentage of maxVolume, using the same
        // integer division as this check.
        assertEquals(100 * volume() / player.maxVolume + "%", player.volumeText.getText().toString());
        // Dragging down most of the height takes the volume to 0 and shows the mute icon.
        drag(player.playerView, 0.9f, 0.1f, 0.9f, 0.95f);
        assertEquals(0, volume());
        assertEquals(R.drawable.off_mute, shadowOf(player.volumeIcon.getDrawable()).getCreatedFromResId());

        float before = player.getWindow().getAttributes().screenBrightness;
        // The window starts at the saved last_brightness, or 0.5 when none was saved.
        assertEquals(PrefsManager.getInstance(player).prefs.getFloat("last_brightness", 0.5f), before, 0f);
        // The left edge dragged down by 30% of the height lowers brightness by 0.3 and saves the
        // new value, leaving volume alone.
        drag(player.playerView, 0.1f, 0.5f, 0.1f, 0.8f);
        float brightness = player.getWindow().getAttributes().screenBrightness;
        assertEquals(before - 0.3f, brightness, 0.01f);
        assertEquals(brightness, PrefsManager.getInstance(player).prefs.getFloat("last_brightness", -1), 0f);
        assertEquals(0, volume());
    }

    /** Tells the player that last asked for audio focus that a call has taken it for a while. */
    void callComesIn() {
        // Uses the listener of the last focus request on the shadow AudioManager, so it reaches
        // whichever player asked for focus last.
        shadowOf(driver.app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    }

    @Test
    public void aShortPauseKeepsThePlaceAndACallPauses() throws Exception {
        open(0, A_MS);
        player.player.seekTo(30_000);
        // A dialog or split screen pauses the screen without saving its state.
        driver.controllers.get(driver.controllers.size() - 1).pause().resume();
        // Position unchanged: a pause and resume with no stop leaves the player where it was.
        assertEquals(30_000, player.player.getCurrentPosition());
        player.playButton.performClick();
        callComesIn();
        // A transient loss pauses playback and brings the play button back.
        assertFalse(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
    }

    @Test
    public void rotateResizeLockAndUnlock() throws Exception {
        open(0, A_MS);
        @SuppressWarnings("unchecked")
        ActivityController<Activity> screen = (ActivityController<Activity>) driver.controllers.get(driver.controllers.size() - 1);
        player.rotateButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        // The qualifiers switch to landscape and the change is delivered, after which the next
        // rotate press asks for portrait.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        player.rotateButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        // Each crop press moves on to the next mode: zoom, fit, then fill.
        player.cropButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, player.playerView.getResizeMode());
        player.cropButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, player.playerView.getResizeMode());
        player.cropButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, player.playerView.getResizeMode());

        // Lock turns off the controller and hides the controls, leaving only unlock; unlock brings
        // both back.
        player.lockButton.performClick();
        assertFalse(player.playerView.getUseController());
        assertEquals(View.GONE, player.controlRoot.getVisibility());
        assertEquals(View.VISIBLE, player.unlockButton.getVisibility());
        player.unlockButton.performClick();
        assertTrue(player.playerView.getUseController());
        assertEquals(View.VISIBLE, player.controlRoot.getVisibility());
        assertEquals(View.GONE, player.unlockButton.getVisibility());
    }

    @Test
    public void trackButtonPausesAndTheChosenTrackIsApplied() throws Exception {
        open(0, A_MS);
        player.playButton.performClick();
        // The audio button is shown while playing; pressing it pauses before the track dialog
        // opens.
        assertEquals(View.VISIBLE, player.audioButton.getVisibility());
        player.audioButton.performClick();
        assertFalse(player.player.getPlayWhenReady());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The test media's audio track is one no renderer here takes, so the choice offered is "None".
        ViewGroup tracks = dialog.findViewById(com.google.android.exoplayer2.ui.R.id.exo_track_selection_view);
        // Every child whose text reads None is clicked.
        for (int i = 0; i < tracks.getChildCount(); i++) {
            View choice = tracks.getChildAt(i);
            if (choice instanceof TextView && ((TextView) choice).getText().toString().equals("None")) {
                choice.performClick();
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handler apply the new parameters.
        shadowOf(Looper.getMainLooper()).idle();
        // The audio button's tag holds the renderer index whose disabled state is checked.
        assertTrue(player.trackSelector.getParameters().getRendererDisabled((Integer) player.audioButton.getTag()));
    }

    @Test
    public void sharesTheCurrentVideo() throws Exception {
        open(1, A_MS, B_MS, C_MS);
        // From b, Next moves to a, and share then sends a's file.
        player.nextButton.performClick();
        player.shareButton.performClick();
        driver.run(100);
        assertEquals("a.mp4", shared());
        // a is the last: Next has nothing to move to, and a is still the one shared.
        player.nextButton.performClick();
        player.shareButton.performClick();
        driver.run(100);
        assertEquals("a.mp4", shared());
    }

    @Test
    public void backButtonAndSystemBackClose() throws Exception {
        open(1, A_MS, B_MS, C_MS);
        // The on-screen back finishes the player. Tapping index 0 then opens c, the newest, and
        // system back finishes that player too.
        player.backButton.performClick();
        driver.run(100);
        assertTrue(player.isFinishing());
        assertTrue(driver.top() instanceof MainActivity);
        tap(0);
        assertEquals("c.mp4", player.titleText.getText().toString());
        driver.back();
        assertTrue(player.isFinishing());
        assertTrue(driver.top() instanceof MainActivity);
    }

    @Test
    public void withBackgroundAudioThePlayerTakesOverFromTheService() throws Exception {
        start("Movies", A_MS);
        // BACKGROUND_AUDIO is committed to the settings preferences before the service is built.
        SettingsManager.getInstance(driver.app).mPreferences.edit().putBoolean("BACKGROUND_AUDIO", true).commit();
        VideoService service = Robolectric.buildService(VideoService.class).create().get();
        // The service is built directly and put in the foreground, which posts one notification.
        service.startForeground(service.notificationId, service.getNotification());
        NotificationManager notifications = driver.app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        driver.run(500);
        // Opening the player takes the service out of the foreground, and its notification goes.
        tap(0);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void savedVideoPlayerFromTheSavedStatusList() throws Exception {
        // Videos written to StorageHelper.videoDir fill the saved-status list, newest first.
        MainActivity main = start(StorageHelper.videoDir, A_MS, B_MS, C_MS);
        main.findViewById(R.id.llyWPSaver).performClick();
        SavedStatusActivity saved = driver.runUntil(SavedStatusActivity.class, 2000);
        driver.run(500);
        RecyclerView list = saved.findViewById(R.id.recyclerViewSaveImage);
        ((SavedStatusAdapter2.SavedStatusViewHolder) list.findViewHolderForAdapterPosition(1)).rootLayout.performClick();
        WhatsappPlayerActivity status = driver.runUntil(WhatsappPlayerActivity.class, 1000);
        listen(status.player);
        // Paused at once, as open does for the video player.
        status.pauseButton.performClick();
        assertEquals("b.mp4", status.titleText.getText().toString());
        waitFor(() -> status.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(B_MS, status.player.getDuration());
        ready.clear();
        status.nextButton.performClick();
        status.pauseButton.performClick();
        assertEquals("a.mp4", status.titleText.getText().toString());
        waitReady(A_MS);
        status.player.seekTo(0);
        // The same half-width drag as for the video player: a 50 s seek into a from 0.
        drag(status.playerView, 0.2f, 0.5f, 0.7f, 0.5f);
        assertEquals(50_000, status.player.getCurrentPosition());
        assertEquals("+50s", status.fastForwardText.getText().toString());

        int before = volume();
        float brightness = status.getWindow().getAttributes().screenBrightness;
        // The left edge dragged up by 30% of the height raises brightness by 0.3 and leaves volume
        // unchanged.
        drag(status.playerView, 0.1f, 0.8f, 0.1f, 0.5f);
        assertEquals(before, volume());
        assertEquals(brightness + 0.3f, status.getWindow().getAttributes().screenBrightness, 0.01f);
        // The right edge dragged up raises the volume, as in the video player.
        drag(status.playerView, 0.9f, 0.8f, 0.9f, 0.3f);
        assertTrue(volume() > before);

        status.playButton.performClick();
        callComesIn();
        assertFalse(status.player.getPlayWhenReady());
        // A new intent (after a pause, as Android delivers it) drops the player; resuming builds it again.
        driver.controllers.get(driver.controllers.size() - 1).pause().newIntent(new Intent(status.getIntent())).resume();
        // The rebuilt player loads a again, the item that was current.
        waitFor(() -> status.player.getDuration() == A_MS);

        status.shareButton.performClick();
        driver.run(100);
        assertEquals("a.mp4", shared());
        // Next on the last has nothing to move to; Previous then plays the one before it.
        status.nextButton.performClick();
        assertFalse(status.nextButton.isEnabled());
        status.previousButton.performClick();
        assertEquals("b.mp4", status.titleText.getText().toString());
        // System back finishes this player and returns to the very same saved-list screen
        // instance.
        driver.back();
        assertTrue(status.isFinishing());
        assertSame(saved, driver.top());
    }
}
