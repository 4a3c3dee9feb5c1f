/*
 * Tracks the install state of an app update and asks the activity to show its update snackbar once
 * the download has finished.
 */
package app.ui.handlers;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onStateUpdate(InstallState installState) {
        MainActivity m = this.activity;
        // Each check reads the status afresh.
        if (installState.installStatus() == InstallStatus.DOWNLOADING) {
            installState.bytesDownloaded();
            installState.totalBytesToDownload();
        }
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            // The package is downloaded but not yet installed; RefreshClickListener calls
            // completeUpdate to finish the install.
            m.showUpdateSnackbar();
        }
    }
}
