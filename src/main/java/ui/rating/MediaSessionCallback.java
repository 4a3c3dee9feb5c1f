package ui.rating;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import app.media.MediaButtonHandler;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoService;

/**
 * Maps media session transport controls to app-wide action strings sent through the application
 * instance.
 */
public class MediaSessionCallback extends MediaSessionCompat.Callback {

    public final VideoService mService;


    public MediaSessionCallback(VideoService service) {
        this.mService =service;
    }

    @Override
    public void onPause() {
        MyApplication.instance.actionSender.send("com.demo.VP_VideoLoader.playerpause");

    }

    @Override
    public void onPlay() {
        MyApplication.instance.actionSender.send("com.demo.VP_VideoLoader.playerplay");
    }

    @Override
    public void onSkipToPrevious() {
        MyApplication.instance.actionSender.send("com.galrito.multimedeaplayer.videoplayerallformat.previous");
    }

    @Override
    public void onSkipToNext() {
        MyApplication.instance.actionSender.send("com.galrito.multimedeaplayer.videoplayerallformat.next");
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        // Media button handling is delegated. The returned boolean tells the session whether the
        // event was handled.
        return MediaButtonHandler.handleMediaButton(mService, mediaButtonEvent);
    }
}
