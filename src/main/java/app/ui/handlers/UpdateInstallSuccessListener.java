/*
 * Checks a fetched AppUpdateInfo for two cases. An update this app started that is still in
 * progress gets the immediate update flow relaunched. A download that has already finished makes
 * the activity show its update snackbar.
 */
package app.ui.handlers;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class UpdateInstallSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateInstallSuccessListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        MainActivity m = this.activity;
        // This status means an update started by the app itself has not yet finished.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                // This overload takes the update type directly instead of AppUpdateOptions, and
                // the result returns to the activity under its request code.
                m.appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        m,
                        m.requestCode
                );
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        // This check is separate from the first, so both branches can run for the same info.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            m.showUpdateSnackbar();
        }
    }
}
