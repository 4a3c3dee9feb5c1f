/*
 * Requests storage permissions again and closes the allow dialog, but only while permissions are
 * still missing. When they are already granted, the click does nothing and the dialog stays open.
 */
package app.ui.handlers;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.AllowDennyActivity;

public final class RetryPermissionClickListener implements View.OnClickListener {
    public final AllowDennyActivity activity;

    public RetryPermissionClickListener(AllowDennyActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        AllowDennyActivity m = this.activity;
        if (!m.hasStoragePermissions()) {

            m.requestStoragePermissions();
            m.allowPermissionDialog.dismiss();
        }
    }

}
