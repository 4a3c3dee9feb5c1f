/*
 * Shows a four-star rating by resetting all stars and lighting the first four. Resetting first
 * matters when moving down from five, which would otherwise leave star five lit.
 */
package ui.rating;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

public class Star4ClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public Star4ClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.resetStars();
        dialog.starOne.setImageResource(R.drawable.ic_star_on);
        dialog.starTwo.setImageResource(R.drawable.ic_star_on);
        dialog.starThree.setImageResource(R.drawable.ic_star_on);
        dialog.starFour.setImageResource(R.drawable.ic_star_on);
    }
}
