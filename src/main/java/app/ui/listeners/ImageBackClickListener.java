/*
 * Forwards a click to the image viewer activity's onBackPressed, so the clicked view acts the same
 * as the system Back key.
 */
package app.ui.listeners;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappImageActivity;

public class ImageBackClickListener implements View.OnClickListener {
    public final WhatsappImageActivity activity;

    public ImageBackClickListener(WhatsappImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
