/*
 * Handles the OK tap: it bumps the stored SubmitClick counter while the counter is below 2, shows
 * a thanks toast, opens the app's store page through an ACTION_VIEW intent and dismisses the
 * dialog.
 */
package ui.rating;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class SubmitRatingClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public SubmitRatingClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {

        int submitClickCount = dialog.submitClickCount;
        // The counter caps at 2: a stored 0 becomes 1, 1 becomes 2, and at 2 nothing is written.
        // The dialog field itself is not updated.
        if (submitClickCount < 2){
            submitClickCount ++;
            SharedPreferences.Editor editor = dialog.prefs.edit();
            editor.putInt("SubmitClick", submitClickCount);
            // commit writes synchronously, so the new count is saved before the store page opens.
            editor.commit();
        }

        Toast.makeText(dialog.context, "Thanks For Rating", Toast.LENGTH_SHORT).show();


        Intent rate = new Intent(Intent.ACTION_VIEW);
        rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + dialog.context.getPackageName()));
        dialog.context.startActivity(rate);

        dialog.dismiss();
    }
}
