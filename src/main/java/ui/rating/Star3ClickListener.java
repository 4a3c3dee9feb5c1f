/*
 * Shows a three-star rating: resetStars clears all five, then stars one to three are lit; the
 * reset is what turns off stars four and five after a higher pick.
 */
package ui.rating;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

public class Star3ClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public Star3ClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.resetStars();
        dialog.starOne.setImageResource(R.drawable.ic_star_on);
        dialog.starTwo.setImageResource(R.drawable.ic_star_on);
        dialog.starThree.setImageResource(R.drawable.ic_star_on);
    }
}
