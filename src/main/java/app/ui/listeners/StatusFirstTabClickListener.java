/*
 * Selects the first page of the status activity's pager and highlights its label: tvVideo turns
 * black and tvPhoto fadeblack, the reverse of StatusSecondTabClickListener.
 */
package app.ui.listeners;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappStatusActivity;

public final class StatusFirstTabClickListener implements View.OnClickListener {
    public final WhatsappStatusActivity activity;

    @Override
    public final void onClick(View view) {
        activity.tvVideo.setTextColor(activity.getResources().getColor(R.color.black));
        activity.tvPhoto.setTextColor(activity.getResources().getColor(R.color.fadeblack));
        // Page index 0 pairs with the tvVideo label.
        activity.viewPager.setCurrentItem(0);
    }

    public StatusFirstTabClickListener(WhatsappStatusActivity activity) {
        this.activity = activity;
    }
}
