package app.ui.handlers;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class UpdateInstallSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateInstallSuccessListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        MainActivity m = this.activity;
        // An update already in progress (3) resumes the immediate (1) flow with the stored request
        // code. A downloaded update (11) shows the update snackbar, checked independently.
        if (appUpdateInfo.updateAvailability() == 3) {
            try {
                m.appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        1,
                        m,
                        m.requestCode
                );
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        if (appUpdateInfo.installStatus() == 11) {
            m.showUpdateSnackbar();
        }
    }
}
