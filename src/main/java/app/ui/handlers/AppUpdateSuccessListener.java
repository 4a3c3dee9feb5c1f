package app.ui.handlers;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class AppUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public AppUpdateSuccessListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        MainActivity m = this.activity;
        // Acts only when an update is available (2) and an immediate (1) or flexible (0) update is
        // allowed; any other result is ignored. The flow started is the flexible one.
        if (appUpdateInfo.updateAvailability() == 2) {
            if (appUpdateInfo.isUpdateTypeAllowed(1) || appUpdateInfo.isUpdateTypeAllowed(0)) {
                try {
                    AppUpdateManager updateManager = m.appUpdateManager;
                    AppUpdateOptions options = AppUpdateOptions.newBuilder(0).setAllowAssetPackDeletion(true).build();
                    updateManager.startUpdateFlowForResult(appUpdateInfo, m, options, m.requestCode);
                } catch (IntentSender.SendIntentException e) {
                    String msg = "appUpdateInfoTask:::::11111:::::::: " + e;
                    e.printStackTrace();
                }
            }
        }
    }
}
