/*
 * Shows a five-star rating: after resetStars sets every star off, all five are switched on again.
 * The chosen count is not passed to SubmitRatingClickListener, which opens the store page whatever
 * stars are lit.
 */
package ui.rating;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

public class Star5ClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public Star5ClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.resetStars();

        dialog.starOne.setImageResource(R.drawable.ic_star_on);
        dialog.starTwo.setImageResource(R.drawable.ic_star_on);
        dialog.starThree.setImageResource(R.drawable.ic_star_on);
        dialog.starFour.setImageResource(R.drawable.ic_star_on);
        dialog.starFive.setImageResource(R.drawable.ic_star_on);
    }
}
