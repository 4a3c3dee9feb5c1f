/*
 * Reveals the active holder's playback control whenever the video is touched. It then schedules a
 * two-second check that hides the control again if the player is playing at that moment.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.Video_Player;

public class VideoTouchListener implements View.OnTouchListener {
    public final Video_Player player;

    public VideoTouchListener(Video_Player player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        player.activeHolder.playbackView.setVisibility(View.VISIBLE);
        // Hide the control again after two seconds if playback is running
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(player.player.isPlaying()) {
                    player.activeHolder.playbackView.setVisibility(View.GONE);
                }
            }
        }, 2000);
        // Returning false leaves the event unconsumed, so other handlers still receive it. Every
        // touch event, moves included, posts its own delayed check.
        return false;
    }
}
