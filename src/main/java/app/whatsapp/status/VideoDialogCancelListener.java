/*
 * A negative-button handler for the video save dialog: it only cancels the dialog and keeps no
 * reference to the adapter it is given.
 */
package app.whatsapp.status;

import android.content.DialogInterface;

public class VideoDialogCancelListener implements DialogInterface.OnClickListener {
    public VideoDialogCancelListener(VideoAdapter videoAdapter) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
