package app.ui.handlers;

import android.content.IntentSender;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class AppUpdateSuccessListener implements o8.b_2 {
    public final MainActivity activity;

    public AppUpdateSuccessListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSuccess(Object o) {
        MainActivity m = this.activity;
        f8.a appUpdateInfo = (f8.a) o;
        // Acts only when field a equals 2 and a(1) or a(0) returns true; any other result is
        // ignored.
        if (appUpdateInfo.a == 2) {
            if (appUpdateInfo.a(1) || appUpdateInfo.a(0)) {
                try {
                    f8.b_2 updateManager = m.consentInfo;
                    f8.w_2 optionsBuilder = (f8.w_2) f8.c_2.c(0);
                    optionsBuilder.b = true;
                    optionsBuilder.c |= 2;
                    updateManager.b(appUpdateInfo, m, optionsBuilder.a(), m.requestCode);
                } catch (IntentSender.SendIntentException e) {
                    String msg = "appUpdateInfoTask:::::11111:::::::: " + e;
                    e.printStackTrace();
                }
            }
        }
    }
}
