/*
 * Closes the permission dialog, shows a short "Please Allow a Permission" toast and finishes the
 * permission activity, so declining ends that screen.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsAppPermissionActivity;

public class PermissionDeniedClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final WhatsAppPermissionActivity activity;

    public PermissionDeniedClickListener(WhatsAppPermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before finish keeps the dialog from outliving its activity's window.
        dialog.dismiss();

        Toast.makeText(activity, "Please Allow a Permission", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
