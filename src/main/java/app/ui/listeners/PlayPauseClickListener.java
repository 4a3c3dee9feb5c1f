/*
 * Toggles playback of the adapter's shared player from a video item's control and swaps the
 * control icon to the opposite action. Starting playback requests audio focus first. A delayed
 * check hides the control after two seconds, but only if playback is still running.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.Video_Player;

public class PlayPauseClickListener implements View.OnClickListener {
    public final Video_Player.VideoAdapter holder;
    public final Video_Player.VideoAdapter.VideoViewHolder item;

    public PlayPauseClickListener(Video_Player.VideoAdapter holder, Video_Player.VideoAdapter.VideoViewHolder item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (holder.videoPlayer.player.isPlaying()) {
            holder.videoPlayer.player.setPlayWhenReady(false);
            item.playbackView.setImageResource(R.drawable.img_play);
        } else {
            holder.videoPlayer.requestAudioFocus();
            holder.videoPlayer.player.setPlayWhenReady(true);
            item.playbackView.setImageResource(R.drawable.pause);
            // Hide the control after two seconds if playback is still running
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The state is tested again when the runnable fires, so a pause within the two
                    // seconds leaves the control visible for the next tap.
                    if(holder.videoPlayer.player.isPlaying()) {
                        item.playbackView.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    }
}
