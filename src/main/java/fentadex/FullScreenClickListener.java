/*
 * Leaves the popup and opens the full-screen player on the same queue and video. It first removes
 * the window or closes the popup, following the background-audio setting, and then hands the queue
 * and current index to the player activity through static fields.
 */
package fentadex;

import android.content.Intent;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoPlayerActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;

import playback.PlaybackState;

public class FullScreenClickListener implements View.OnClickListener {
    public final FentaDex popup;

    public FullScreenClickListener(FentaDex popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        FentaDex popup = this.popup;
        if (popup.controller.isBackgroundAudioEnabled()) {
            popup.removePopup();
        } else {
            popup.handleAction("com.galrito.multimedeaplayer.videoplayerallformat.close");
        }

        // The player reads its list and start index here: the popup's queue and current video.
        PlaybackState.videos = MyApplication.videoLibrary.videoQueue;
        // Reads the index after the window is gone; getCurrentIndex uses only the shared queue, so
        // closing does not change it.
        StorageHelper.startIndex = this.popup.getCurrentIndex();
        Intent intent = new Intent(this.popup.context, VideoPlayerActivity.class);
        // The popup's context need not be an activity, so NEW_TASK is set to allow the start;
        // REORDER_TO_FRONT brings an existing player activity forward instead of stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.popup.context.startActivity(intent);
    }
}
