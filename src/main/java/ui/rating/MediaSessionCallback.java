/*
 * Forwards media session transport controls to the popup player by calling handleAction on the
 * shared MyApplication.videoLibrary.fentaDex, with one action string per control. Stop is ignored,
 * and raw media button intents go to MediaButtonReceiver together with the owning service.
 */
package ui.rating;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import app.media.MediaButtonReceiver;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoService;

/**
 * Maps media session transport controls to app-wide action strings handled by the popup player
 * (FentaDex.handleAction).
 */
public class MediaSessionCallback extends MediaSessionCompat.Callback {

    /**
     * Only onMediaButtonEvent uses the service.
     */
    public final VideoService mService;


    public MediaSessionCallback(VideoService service) {
        this.mService =service;
    }

    @Override
    public void onPause() {
        // The pause and play strings use a different prefix from previous and next, so the handler
        // must match each string exactly.
        MyApplication.videoLibrary.fentaDex.handleAction("com.demo.VP_VideoLoader.playerpause");

    }

    @Override
    public void onPlay() {
        MyApplication.videoLibrary.fentaDex.handleAction("com.demo.VP_VideoLoader.playerplay");
    }

    @Override
    public void onSkipToPrevious() {
        MyApplication.videoLibrary.fentaDex.handleAction("com.galrito.multimedeaplayer.videoplayerallformat.previous");
    }

    @Override
    public void onSkipToNext() {
        MyApplication.videoLibrary.fentaDex.handleAction("com.galrito.multimedeaplayer.videoplayerallformat.next");
    }

    /**
     * Left empty, so a stop request leaves playback as it is.
     */
    @Override
    public void onStop() {
    }

    /**
     * The superclass handler is not called; the returned value reports whether handleMediaButton
     * consumed the event.
     */
    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        return MediaButtonReceiver.handleMediaButton(mService, mediaButtonEvent);
    }
}
