/*
 * Polls once a second on the control container and hides the play/pause button and the top
 * controls once the last touch is more than 4 seconds old. DragTouchListener shows them again on
 * the next touch down.
 */
package fentadex;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class HideControlsTask implements Runnable {
    public final FentaDex popup;

    public HideControlsTask(FentaDex popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        FentaDex popup = this.popup;
        // Hide the controls after 4 seconds without touch
        if (currentTimeMillis - popup.lastTouchTime > 4000L) {
            ImageButton playPauseButton = popup.playPauseButton;
            if (playPauseButton != null) {
                playPauseButton.setVisibility(View.GONE);
            }

            RelativeLayout topControls = popup.topControls;
            if (topControls != null) {
                topControls.setVisibility(View.GONE);
            }
        }

        // Posted again on every run, whether or not anything was hidden, so the check keeps
        // repeating at one-second intervals.
        this.popup.controlsContainer.postDelayed(this, 1000L);
    }
}
