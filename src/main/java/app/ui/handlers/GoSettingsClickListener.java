package app.ui.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.AllowDennyActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

/**
 * "Go to settings" of the storage-permission dialog: closes the dialog and opens this app's
 * settings page. The screen checks the permission again in onActivityResult under request code
 * 101.
 */
public final class GoSettingsClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public GoSettingsClickListener(AllowDennyActivity activity) {
        this(activity, activity.permissionDialog);
    }

    public GoSettingsClickListener(MainActivity activity) {
        this(activity, activity.permissionDialog);
    }

    GoSettingsClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 101);
    }
}
