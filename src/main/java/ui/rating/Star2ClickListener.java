/*
 * Shows a two-star rating by resetting all stars and lighting the first two, so picking two after
 * picking four clears stars three and four.
 */
package ui.rating;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

public class Star2ClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public Star2ClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.resetStars();
        dialog.starOne.setImageResource(R.drawable.ic_star_on);
        dialog.starTwo.setImageResource(R.drawable.ic_star_on);
    }
}
