/*
 * Decides what the popup's close button does: with background audio enabled it only removes the
 * window, and otherwise it sends the close action, which also stops the service's foreground
 * notification and releases the player.
 */
package fentadex;

import android.view.View;

public class ClosePopupClickListener implements View.OnClickListener {
    public final FentaDex popup;

    public ClosePopupClickListener(FentaDex popup) {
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
    }
}
