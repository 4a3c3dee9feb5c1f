/*
 * Runs a floating overlay player for the shared video queue and keeps its play/pause state, audio
 * focus and service notification in step. show() asks for audio focus, records the current video
 * and, only when forced and no window exists, inflates the layout, wires the button and touch
 * listeners and adds the window. handleAction() takes the next, previous, toggle, close and
 * external play/pause actions and then refreshes the service's foreground notification.
 * updateLayoutParams() both builds the window's size and advances sizeMode, so each call moves to
 * the next size.
 */
package fentadex;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoService;

import java.util.HashMap;

import app.media.SettingsManager;
import gb.PlayPauseDrawable;
import m4.PlaybackHolder;

/**
 * Overlay window that plays the current video. Queue and current video are read from
 * MyApplication.videoLibrary, not kept here.
 */
@SuppressLint("WrongConstant")
public class FentaDex implements AudioManager.OnAudioFocusChangeListener {

    public Context context;
    public VideoModel lastPlayed = new VideoModel();
    /**
     * Its background-audio setting decides, in the close and full-screen listeners, whether the
     * window is only removed or the popup is closed in full.
     */
    public SettingsManager controller;
    public AudioManager audioManager;
    public IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    public int sizeMode = 2; // 1 = small, 2 = medium, 3 = large; advances on each resize

    public WindowManager windowManager;

    /**
     * Must be set before updateLayoutParams runs, because every LayoutParams it builds takes this
     * type.
     */
    public int windowType;

    public FrameLayout popupView;

    public RelativeLayout topControls;

    public ImageButton playPauseButton;

    /**
     * Replaced with a new object on every size change; DragTouchListener changes its x and y in
     * place.
     */
    public WindowManager.LayoutParams layoutParams;

    public PlayPauseDrawable playPauseIcon = new PlayPauseDrawable();
    public boolean paused; // shown by playPauseIcon: showPause while paused, showPlay while playing

    /**
     * Set on touch down and on toggle; HideControlsTask hides the controls once more than 4
     * seconds have passed since it was set.
     */
    public long lastTouchTime;

    public View controlsContainer;
    public PlayerView playerView;

    /**
     * Gets the settings singleton and the audio manager that show and handleAction both use, so it
     * must run before either of them.
     */
    public FentaDex(Context context) {
        BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null && intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                }
            }
        };

        this.context = context;
        Util.getUserAgent(context, context.getString(R.string.appName));
        new HashMap<>();
        context.getApplicationContext();
        controller = SettingsManager.getInstance(context);
        NotificationManagerCompat.from(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        context.registerReceiver(noisyReceiver, noisyFilter);
    }


    /**
     * Returns -1 for an empty queue, else the last queue index whose path equals the current
     * video's path. If nothing matches it returns 0; for example, with paths a, b, a and the
     * current video at a, the result is 2.
     */
    public int getCurrentIndex() {

        if (MyApplication.videoLibrary.videoQueue.size() == 0)
            return -1;
        int currentVideoIndex = 0;
        for (int i = 0; i < MyApplication.videoLibrary.videoQueue.size(); i++) {
            if (MyApplication.videoLibrary.currentVideo.getStrPath().equals(MyApplication.videoLibrary.videoQueue.get(i).getStrPath()))
                currentVideoIndex = i;
        }

        return currentVideoIndex;
    }

    /**
     * Wraps around the end of the queue: with 3 videos and the current one at 2 this gives 0. An
     * empty queue gives -1 + 1 = 0.
     */
    public final int getNextIndex() {
        int index = getCurrentIndex() + 1;
        return index >= MyApplication.videoLibrary.videoQueue.size() ? 0 : index;
    }

    /**
     * Returns null for an empty queue; otherwise the video after the current one, wrapping to the
     * first.
     */
    public final VideoModel getNextVideo() {
        if (MyApplication.videoLibrary.videoQueue.size() == 0) return null;

        if (!(getNextIndex() > -1 && getNextIndex() < MyApplication.videoLibrary.videoQueue.size()))
            return null;

        return MyApplication.videoLibrary.videoQueue.get(getNextIndex());
    }

    /**
     * Null or unknown actions change no play state, but every non-null action except close still
     * reaches the notification refresh at the end.
     */
    public void handleAction(String action) {
        if (action != null) {
            if (action.equals("com.galrito.multimedeaplayer.videoplayerallformat.next")) {
                if (getNextVideo() != null) {
                    MyApplication.videoLibrary.currentVideo = getNextVideo();
                    show(false);
                }
            } else if (action.equals("com.galrito.multimedeaplayer.videoplayerallformat.previous")) {
                // Going back from index 0 wraps to the last video; with an empty queue the index
                // becomes -1 and no video is chosen, so nothing changes.
                int currentVideoIndex = getCurrentIndex() - 1;
                VideoModel prevVideo;
                if (currentVideoIndex < 0) {
                    currentVideoIndex = MyApplication.videoLibrary.videoQueue.size() - 1;
                    prevVideo = (MyApplication.videoLibrary.videoQueue.size() == 0
                            || currentVideoIndex == -1) ? null : MyApplication.videoLibrary.videoQueue.get(currentVideoIndex);
                } else
                    prevVideo = (MyApplication.videoLibrary.videoQueue.size() == 0
                            || currentVideoIndex == -1) ? null : MyApplication.videoLibrary.videoQueue.get(currentVideoIndex);

                if (prevVideo != null) {
                    MyApplication.videoLibrary.currentVideo = prevVideo;
                    show(false);
                }
            } else if (action.equals("com.galrito.multimedeaplayer.videoplayerallformat.togglepause")) {
                // Pausing gives up audio focus and playing asks for it again; the request
                // result is not checked here.
                paused = !paused;
                if (paused) audioManager.abandonAudioFocus(this);
                else audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                lastTouchTime = System.currentTimeMillis();
                if (popupView != null)
                    if (paused) playPauseIcon.showPause(false); else playPauseIcon.showPlay(false);
            } else if (action.equals("com.galrito.multimedeaplayer.videoplayerallformat.close")) {
                // Takes the service out of the foreground and cancels its notification before
                // releasing the window, then returns early so the notification is not posted
                // again.
                VideoService service = MyApplication.videoLibrary.videoService;
                if (service != null && service.notificationManager != null) {
                    service.stopForeground(true);
                    NotificationManagerCompat helper = service.notificationManager;
                    int notificationId = service.notificationId;
                    helper.cancel(null, notificationId);
                }
                release();
                return;
            } else if (action.equals("com.demo.VP_VideoLoader.playerpause")) {
                // Unlike the toggle, this keeps audio focus; onAudioFocusChange gives focus up
                // itself before sending this action.
                paused = true;
                playPauseIcon.showPause(false);
            } else if (action.equals("com.demo.VP_VideoLoader.playerplay")) {
                paused = false;
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, 1);
                playPauseIcon.showPlay(false);
            }

            // Puts the service back in the foreground with its current notification so it matches
            // the new state.
            VideoService service = MyApplication.videoLibrary.videoService;
            if (service != null && service.getNotification() != null)
                service.startForeground(service.notificationId, service.getNotification());
        }
    }

    /**
     * Does nothing unless audio focus is granted. Without forceSwitch, or with a window already
     * shown, it only records the current video, which is how next and previous use it.
     */
    public void show(boolean forceSwitch) {
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // When the current video's path is not part of lastPlayed's path, the current video
            // becomes lastPlayed and the icon is animated to its pause shape.
            if (!lastPlayed.getStrPath().contains(
                    MyApplication.videoLibrary.currentVideo != null
                            ? MyApplication.videoLibrary.currentVideo.getStrPath()
                            : "77777777777")
            ) {
                if (MyApplication.videoLibrary.currentVideo != null) lastPlayed = MyApplication.videoLibrary.currentVideo;
                Object playbackInstance = PlaybackHolder.instance;
                playPauseIcon.showPause(true);
            }
            if (forceSwitch && popupView == null) {
                // Overlay permission is needed only above API 22; on older versions the window is
                // added without checking.
                boolean hasPermission = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1
                        || Settings.canDrawOverlays(context));
                if (hasPermission) {
                    removePopup();
                    popupView = new PopupFrameLayout(this, context);
                    View root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.activity_popup_video, popupView);
                    playerView = root.findViewById(R.id.player_view);
                    playerView.setPlayer(null);
                    controlsContainer = root.findViewById(R.id.layout_all_control_container);
                    topControls = root.findViewById(R.id.layout_control_top);

                    root.findViewById(R.id.btnFullScreenMode).setOnClickListener(new FullScreenClickListener(this));
                    closeButton = root.findViewById(R.id.closePopup);
                    resizeButton = root.findViewById(R.id.btnScreenResize);
                    playPauseButton = root.findViewById(R.id.btnPauPlay);

                    closeButton.setOnClickListener(new ClosePopupClickListener(this));
                    resizeButton.setOnClickListener(new ResizeClickListener(this));
                    playPauseButton.setImageDrawable(playPauseIcon);
                    playPauseIcon.showPlay(false);
                    playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
                    // The window type is chosen before updateLayoutParams because the new
                    // LayoutParams carry it.
                    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    // 2038 = TYPE_APPLICATION_OVERLAY, 2002 = TYPE_PHONE
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        windowType = 2038;
                    else
                        windowType = 2002;

                    // The first build keeps the current sizeMode; starting from 2 it gives the
                    // medium size and sets sizeMode to 3.
                    updateLayoutParams(0, 0);

                    windowManager.addView(popupView, layoutParams);
                    popupView.setVisibility(View.GONE);

                    controlsContainer.setOnTouchListener(new DragTouchListener(this));
                    // The first check runs after 500 ms; the task then posts itself again every
                    // second.
                    controlsContainer.postDelayed(new HideControlsTask(this), 500);

                    if (popupView != null)
                        popupView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Detaches the player view before removing the window, so a later show(true) starts from an
     * empty popup.
     */
    public void release() {
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }
        removePopup();
    }

    /**
     * Clearing popupView makes repeated calls do nothing and lets show(true) build a new window.
     */
    public final void removePopup() {
        if (windowManager != null && popupView != null) {
            windowManager.removeView(popupView);
            popupView = null;
        }
    }

    /**
     * Picks a 3:2 size from sizeMode and stores the next mode. With a base of 1080 pixels, mode 2
     * gives 675x450 and sets 3, mode 3 gives 830x553 and sets 1, and mode 1 gives 540x360 and sets
     * 2. The base is the display height in landscape and the width otherwise.
     */
    public final void updateLayoutParams(int x, int y) {
        int base = Resources.getSystem().getDisplayMetrics().widthPixels;

        boolean isLand = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLand) {
            base = Resources.getSystem().getDisplayMetrics().heightPixels;
        }

        if (sizeMode == 1) {
            sizeMode = 2;
            layoutParams = new WindowManager.LayoutParams(
                    base/2,
                    base/3,
                    windowType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.x = x;
            layoutParams.y = y;
        } else if (sizeMode == 2) {
            sizeMode = 3;
            layoutParams = new WindowManager.LayoutParams(
                    (int) (base / 1.6),
                    (int) (base / 2.4000000000000004),
                    windowType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.x = x;
            layoutParams.y = y;
        } else if (sizeMode == 3) {
            sizeMode = 1;
            layoutParams = new WindowManager.LayoutParams(
                    (int) (base / 1.3),
                    (int) (base / 1.9500000000000002),
                    windowType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.x = x;
            layoutParams.y = y;
        }
    }

    @Override
    public void onAudioFocusChange(int i) {
        // Transient losses (-2, -3) and gains are ignored; only a permanent loss (-1) gives up
        // focus and pauses.
        if (i != -3 && i != -2) {
            if (i == -1) {
                audioManager.abandonAudioFocus(this);
                handleAction("com.demo.VP_VideoLoader.playerpause");
            }
        }
    }

    /**
     * Both buttons are found and wired only while show builds the window.
     */
    public ImageView resizeButton;
    public ImageView closeButton;
}
