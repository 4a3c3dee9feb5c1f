package app.ui.handlers;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;

public class LauncherRetryClickListener implements View.OnClickListener {

    public final launcherActivity launcherActivity;

    public LauncherRetryClickListener(launcherActivity launcherActivity) {
        this.launcherActivity = launcherActivity;
    }

    @Override
    public void onClick(View v) {
        // isDialogShown is cleared only after onPermissionReady returns, so that call still sees
        // the previous value.
        launcherActivity.onPermissionReady();
        launcherActivity.isDialogShown = false;
    }
}
