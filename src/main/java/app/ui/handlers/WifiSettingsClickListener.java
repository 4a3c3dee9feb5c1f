/*
 * Closes the offline dialog and opens the system Wi-Fi settings. If no activity handles that
 * action, a long toast reports the failure.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;

public class WifiSettingsClickListener implements View.OnClickListener {
    public final launcherActivity launcherActivity;

    public WifiSettingsClickListener(launcherActivity launcherActivity) {
        this.launcherActivity = launcherActivity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is gone even when the settings screen cannot open.
        launcherActivity.offlineDialog.dismiss();
        Context context = launcherActivity;
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "It cannot open settings!", Toast.LENGTH_LONG).show();
        }
    }
}
