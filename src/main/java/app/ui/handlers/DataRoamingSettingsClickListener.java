/*
 * Closes the offline dialog and sends the user to the system data roaming settings. The launching
 * activity serves as the context for both the intent and the error toast.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;

public class DataRoamingSettingsClickListener implements View.OnClickListener {

    public final launcherActivity launcherActivity;

    public DataRoamingSettingsClickListener(launcherActivity launcherActivity) {
        this.launcherActivity = launcherActivity;
    }

    @Override
    public void onClick(View v) {
        launcherActivity.offlineDialog.dismiss();
        Context context = launcherActivity;
        try {
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "It cannot open settings!", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(context, "It cannot open settings!", Toast.LENGTH_LONG).show();
        }
    }
}
