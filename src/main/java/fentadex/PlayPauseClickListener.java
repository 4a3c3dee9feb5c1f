/*
 * Sends the toggle action from the play/pause button, which flips paused, audio focus and the
 * button's icon together.
 */
package fentadex;

import android.view.View;

public class PlayPauseClickListener implements View.OnClickListener {
    public final FentaDex popup;

    public PlayPauseClickListener(FentaDex popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.handleAction("com.galrito.multimedeaplayer.videoplayerallformat.togglepause");
    }
}
