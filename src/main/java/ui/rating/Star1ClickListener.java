/*
 * Shows a one-star rating: resetStars turns all five stars off, then only the first is switched
 * on; nothing is stored.
 */
package ui.rating;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

public class Star1ClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public Star1ClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.resetStars();
        dialog.starOne.setImageResource(R.drawable.ic_star_on);
    }
}
