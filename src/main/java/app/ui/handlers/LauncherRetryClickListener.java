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
        // offlineDialogDismissed is cleared only after dismissOfflineDialog returns, so that call still sees
        // the previous value.
        launcherActivity.dismissOfflineDialog();
        launcherActivity.offlineDialogDismissed = false;
    }
}
