/*
 * Closes the rating dialog on tap without touching the stored submit counter.
 */
package ui.rating;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public CloseClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
