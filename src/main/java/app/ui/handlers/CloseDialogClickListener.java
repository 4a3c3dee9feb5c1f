/*
 * Dismisses the activity's permission dialog, then asks for storage permission again if it is
 * still missing.
 */
package app.ui.handlers;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CloseDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        MainActivity m = this.activity;
        m.allowPermissionDialog.dismiss();
        // If the permission is already held, the click only closes the dialog.
        if (!m.hasStoragePermission()) {
            m.requestStoragePermission();
        }
    }

}
