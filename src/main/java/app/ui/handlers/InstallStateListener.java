package app.ui.handlers;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onStateUpdate(InstallState installState) {
        MainActivity m = this.activity;
        // Downloading (2) reads the byte counts; downloaded (11) shows the update snackbar. Each
        // check reads the status afresh.
        if (installState.installStatus() == 2) {
            installState.bytesDownloaded();
            installState.totalBytesToDownload();
        }
        if (installState.installStatus() == 11) {
            m.showUpdateSnackbar();
        }
    }
}
