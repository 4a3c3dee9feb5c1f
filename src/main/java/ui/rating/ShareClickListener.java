/*
 * Opens a share chooser with a plain-text message made of the sahreEmail string, a blank line and
 * the app's store listing address built from its package name, with the appName string as the
 * subject.
 */
package ui.rating;

import android.content.Intent;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

public class ShareClickListener implements View.OnClickListener {
    public final RatingDialog dialog;

    public ShareClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        String shareBody = dialog.context.getResources().getString(R.string.sahreEmail) +"\n\n"+
                "https://play.google.com/store/apps/details?id=" + dialog.context.getPackageName();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, dialog.context.getResources().getString(R.string.appName));
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.setType("text/plain");
        // Wrapping the intent in a chooser shows the app picker, titled Share, on every tap.
        dialog.context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
