package com.galrito.multimedeaplayer.videoplayerallformat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;

import fentadex.FentaDex;
import ui.rating.MediaSessionCallback;

/**
 * Foreground service behind the popup player (FentaDex): it opens the popup, keeps the playback
 * notification and the media session, and hands the commands it is started with (the headset
 * buttons, through MediaButtonReceiver; action ...video_service_blutooth, extra "command") to
 * FentaDex.handleAction.
 */
public class VideoService extends Service {
    public static final String CHANNEL_ID = "video_playback";

    public int notificationId = 1;
    public NotificationManagerCompat notificationManager;
    public MediaSessionCompat mediaSession;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = NotificationManagerCompat.from(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.appName), NotificationManager.IMPORTANCE_LOW));
        }
        mediaSession = new MediaSessionCompat(this, "VideoService");
        mediaSession.setCallback(new MediaSessionCallback(this));
        mediaSession.setActive(true);
        MyApplication.videoLibrary.videoService = this;
    }

    /**
     * The ongoing notification that keeps the service in the foreground, titled with the current
     * video.
     */
    public Notification getNotification() {
        VideoModel video = MyApplication.videoLibrary.currentVideo;
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.img_play)
                .setContentTitle(video != null ? video.getStrTitleVideo() : getString(R.string.appName))
                .setOngoing(true)
                .build();
    }

    /**
     * Goes to the foreground at once (startForegroundService requires it), then: "stop" closes the
     * popup and ends the service; any other start opens the popup and runs the command, if any.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(notificationId, getNotification());
        FentaDex popup = MyApplication.videoLibrary.fentaDex;
        String command = intent != null ? intent.getStringExtra("command") : null;
        if ("com.galrito.multimedeaplayer.videoplayerallformat.stop".equals(command)) {
            popup.handleAction("com.galrito.multimedeaplayer.videoplayerallformat.close");
            stopSelf();
        } else {
            // The popup's one opener: show(true) builds its window over other apps.
            popup.show(true);
            popup.handleAction(command);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mediaSession.release();
        stopForeground(true);
        if (MyApplication.videoLibrary.videoService == this) {
            MyApplication.videoLibrary.videoService = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
