/*
 * Selects page 1 of the status activity's pager and highlights tvPhoto in black with tvVideo in
 * fadeblack, mirroring StatusFirstTabClickListener, which selects page 0.
 */
package app.ui.listeners;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappStatusActivity;

public final class StatusSecondTabClickListener implements View.OnClickListener {
    public final WhatsappStatusActivity activity;

    @Override
    public final void onClick(View view) {
        activity.tvVideo.setTextColor(activity.getResources().getColor(R.color.fadeblack));
        activity.tvPhoto.setTextColor(activity.getResources().getColor(R.color.black));
        // Page index 1 pairs with the tvPhoto label.
        activity.viewPager.setCurrentItem(1);
    }


    public StatusSecondTabClickListener(WhatsappStatusActivity activity) {
        this.activity = activity;
    }
}
