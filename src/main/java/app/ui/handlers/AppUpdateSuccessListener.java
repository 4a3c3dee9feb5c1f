/*
 * Handles the result of an app update check. When Play reports an available update that allows
 * either an immediate or a flexible install, it starts a flexible update flow through the
 * activity's AppUpdateManager. It passes the activity's request code, so the outcome comes back to
 * that activity.
 */
package app.ui.handlers;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class AppUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public AppUpdateSuccessListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        MainActivity m = this.activity;
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // Either allowed type leads to the same flexible flow below; an update that allows
            // neither is ignored.
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    AppUpdateManager updateManager = m.appUpdateManager;
                    // Asset pack deletion is allowed, so the update may free space by removing
                    // asset packs.
                    AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).setAllowAssetPackDeletion(true).build();
                    updateManager.startUpdateFlowForResult(appUpdateInfo, m, options, m.requestCode);
                } catch (IntentSender.SendIntentException e) {
                    String msg = "appUpdateInfoTask:::::11111:::::::: " + e;
                    e.printStackTrace();
                }
            }
        }
    }
}
