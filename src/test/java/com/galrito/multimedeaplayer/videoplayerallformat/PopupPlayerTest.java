package com.galrito.multimedeaplayer.videoplayerallformat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager.RemoteUserInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoPlayerActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.media.MediaButtonReceiver;
import fentadex.FentaDex;
import fentadex.VideoLibrary;
import fragments.VideoListFragment;
import testsupport.AppDriver;
import testsupport.TestMedia;

/**
 * The service, the headset buttons, the media session and the popup player, run as the app joins them. The
 * queue is filled as the app fills it (the Videos tab lists three videos, newest first; tapping the 2nd opens the player,
 * back returns); a headset press then starts VideoService through the registered receiver, and the service opens the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupPlayerTest {
    AppDriver driver;
    ServiceController<VideoService> service;
    VideoLibrary library;
    List<String> queue;

    @Before
    public void fillQueue() throws Exception {
        // Each test is a new start of the app: the statics a new process would start with
        AppDriver.newProcess();
        MediaButtonReceiver.clickCount = 0;
        MediaButtonReceiver.lastClickTime = 0;
        for (int i = 0; i < 3; i++) {
            TestMedia.video(new File(Environment.getExternalStorageDirectory(), "Movies/clip" + i + ".mp4"), 1000, 1_600_000_000_000L + i * 1000);
        }
        driver = new AppDriver(null, true);
        driver.startUntil(MainActivity.class);
        driver.run(500);
        VideoListFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        driver.runUntil(VideoPlayerActivity.class, 2000);
        driver.back();
        library = MyApplication.videoLibrary;
        queue = library.videoQueue.stream().map(v -> v.getStrPath()).collect(java.util.stream.Collectors.toList());
        assertEquals(3, queue.size());
        assertEquals(queue.get(1), current());
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopServer() {
        driver.stop();
    }

    String current() {
        return library.currentVideo.getStrPath();
    }

    Intent key(int action, int keyCode) {
        long t = SystemClock.uptimeMillis();
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(t, t, action, keyCode, 0));
    }

    /** Presses a headset key (down, then up): the MEDIA_BUTTON broadcast that the registered receiver takes. */
    void press(int keyCode) {
        driver.app.sendBroadcast(key(KeyEvent.ACTION_DOWN, keyCode));
        driver.app.sendBroadcast(key(KeyEvent.ACTION_UP, keyCode));
        driver.run(100);
    }

    /** Clicks the headset button n times within the click window, then runs the service through what it was sent. */
    void click(int n) {
        for (int i = 0; i < n; i++) {
            press(KeyEvent.KEYCODE_HEADSETHOOK);
        }
        driver.run(400);
        runService();
    }

    /** Android's part: creates the service on its first start and hands it each start the app asked for. */
    boolean runService() {
        Intent start = shadowOf(driver.app).getNextStartedService();
        boolean started = start != null;
        for (; start != null; start = shadowOf(driver.app).getNextStartedService()) {
            if (service == null) {
                service = Robolectric.buildService(VideoService.class, start).create();
            }
            service.withIntent(start).startCommand(0, 1);
        }
        driver.run(50);
        return started;
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** What the system does when a controller (lock screen, Bluetooth, assistant) uses the service's media session. */
    void session(String dispatch, Object... args) {
        MediaSession session = (MediaSession) service.get().mediaSession.getMediaSession();
        ClassParameter<?>[] params = new ClassParameter<?>[args.length + 1];
        params[0] = ClassParameter.from(RemoteUserInfo.class, new RemoteUserInfo("com.android.systemui", 1, 1000));
        for (int i = 0; i < args.length; i++) {
            params[i + 1] = ClassParameter.from(args[i].getClass(), args[i]);
        }
        ReflectionHelpers.callInstanceMethod(session, dispatch, params);
        driver.run(50);
    }

    @Test
    public void serviceRunsInForegroundWithSessionAndStops() {
        click(1);
        VideoService running = service.get();
        assertSame(running, library.videoService);
        Notification shown = shadowOf(running).getLastForegroundNotification();
        assertEquals("clip1.mp4", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, notifications().size());

        session("dispatchNext");
        assertEquals(queue.get(2), current());
        assertEquals("clip0.mp4", shadowOf(running).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        session("dispatchPrevious");
        assertEquals(queue.get(1), current());
        session("dispatchPlay");
        assertFalse(library.fentaDex.paused);
        session("dispatchPause");
        assertTrue(library.fentaDex.paused);
        // Keys reach the session while it is active; it hands them to the receiver's handling.
        session("dispatchMediaButton", key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        assertTrue(runService());
        assertEquals(queue.get(2), current());

        press(KeyEvent.KEYCODE_MEDIA_STOP);
        runService();
        assertTrue(shadowOf(running).isStoppedBySelf());
        assertFalse(library.isPlayerReady());
        assertEquals(0, notifications().size());
        service.destroy();
        assertNull(library.videoService);
    }

    @Test
    public void headsetButtons() {
        click(1);
        assertTrue(library.fentaDex.paused);
        click(2);
        assertEquals(queue.get(2), current());
        click(2);
        assertEquals(queue.get(0), current());
        click(3);
        assertEquals(queue.get(2), current());
        click(1);
        assertFalse(library.fentaDex.paused);

        // next, previous and play-pause act at once, without waiting for more clicks
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(runService());
        assertEquals(queue.get(0), current());
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertTrue(runService());
        assertEquals(queue.get(2), current());
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(runService());
        assertTrue(library.fentaDex.paused);

        // a play or pause key press is one click however long ago the last one was
        for (int keyCode : new int[] {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE}) {
            boolean paused = library.fentaDex.paused;
            press(keyCode);
            driver.run(1000);
            runService();
            assertEquals(!paused, library.fentaDex.paused);
            assertEquals(queue.get(2), current());
        }
    }

    /** A new process, where no video has been played yet: headset presses open the popup each time. */
    @Test
    public void headsetBeforeAnyVideo() throws Exception {
        driver.stop();
        AppDriver.newProcess();
        driver.app.onCreate();
        driver = new AppDriver(null, true);
        driver.startUntil(MainActivity.class);
        library = MyApplication.videoLibrary;
        assertNull(library.currentVideo);
        click(1);
        click(1);
        assertTrue(library.fentaDex.popupView.isAttachedToWindow());
    }

    void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** The popup times its controls by the wall clock, which the looper's clock does not move. */
    void waitReal(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            driver.run(50);
        }
    }

    Bitmap icon(FentaDex popup) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        popup.playPauseIcon.setBounds(0, 0, 48, 48);
        popup.playPauseIcon.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void popupWindow() throws Exception {
        FentaDex popup = library.fentaDex;
        ShadowSettings.setCanDrawOverlays(false);
        click(1);
        assertNotNull(service);
        assertFalse(library.isPlayerReady());

        ShadowSettings.setCanDrawOverlays(true);
        click(1);
        assertTrue(popup.popupView.isAttachedToWindow());

        touch(popup.controlsContainer, MotionEvent.ACTION_DOWN, 10, 100);
        touch(popup.controlsContainer, MotionEvent.ACTION_MOVE, 60, 180);
        assertEquals(50, popup.layoutParams.x);
        assertEquals(80, popup.layoutParams.y);

        int[] widths = new int[4];
        for (int i = 0; i < 4; i++) {
            widths[i] = popup.layoutParams.width;
            assertEquals(50, popup.layoutParams.x);
            popup.resizeButton.performClick();
        }
        assertTrue(widths[0] < widths[1] && widths[2] < widths[0]);
        assertEquals(widths[0], widths[3]);

        waitReal(3000);
        assertEquals(View.VISIBLE, popup.playPauseButton.getVisibility());
        waitReal(2000);
        assertEquals(View.GONE, popup.playPauseButton.getVisibility());
        assertEquals(View.GONE, popup.topControls.getVisibility());
        touch(popup.controlsContainer, MotionEvent.ACTION_DOWN, 10, 100);
        assertEquals(View.VISIBLE, popup.playPauseButton.getVisibility());

        AudioManager audio = (AudioManager) driver.app.getSystemService(Context.AUDIO_SERVICE);
        Bitmap before = icon(popup);
        popup.playPauseButton.performClick();
        assertTrue(popup.paused);
        assertSame(popup, shadowOf(audio).getLastAbandonedAudioFocusListener());
        assertFalse(before.sameAs(icon(popup)));
        popup.playPauseButton.performClick();
        assertFalse(popup.paused);
        assertSame(popup, shadowOf(audio).getLastAudioFocusRequest().listener);
        assertTrue(before.sameAs(icon(popup)));

        popup.closeButton.performClick();
        assertFalse(library.isPlayerReady());
        assertEquals(0, notifications().size());

        click(1);
        click(2);
        String now = current();
        popup.popupView.findViewById(R.id.btnFullScreenMode).performClick();
        VideoPlayerActivity player = driver.runUntil(VideoPlayerActivity.class, 2000);
        assertEquals(now, player.videoList.get(player.currentIndex).getStrPath());
        assertFalse(library.isPlayerReady());
        assertEquals(0, notifications().size());
    }
}
