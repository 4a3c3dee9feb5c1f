/*
 * Forwards a click to the status activity's onBackPressed, so the clicked view acts the same as
 * the system Back key.
 */
package app.ui.listeners;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappStatusActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final WhatsappStatusActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public BackPressClickListener(WhatsappStatusActivity activity) {
        this.activity = activity;
    }
}
