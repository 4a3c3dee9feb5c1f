package app.ui.handlers;

import android.content.IntentSender;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class UpdateInstallSuccessListener implements o8.b_2 {
    public final MainActivity activity;

    public UpdateInstallSuccessListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSuccess(Object o) {
        MainActivity m = this.activity;
        f8.a appUpdateInfo = (f8.a) o;
        // Field a equal to 3 resends the request with 1 and the stored request code. Field b equal
        // to 11 shows the update snackbar, checked independently of the first test.
        if (appUpdateInfo.a == 3) {
            try {
                m.consentInfo.f(
                        appUpdateInfo,
                        1,
                        m,
                        m.requestCode
                );
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        if (appUpdateInfo.b == 11) {
            m.showUpdateSnackbar();
        }
    }
}
