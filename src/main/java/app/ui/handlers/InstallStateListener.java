package app.ui.handlers;

import com.google.android.play.core.install.InstallState;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class InstallStateListener implements m8.a {
    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void a(Object o) {
        MainActivity m = this.activity;
        InstallState installState = (InstallState) o;
        // State 2 calls a() and e() on the state; state 11 shows the update snackbar. Each check
        // reads c() afresh.
        if (installState.c() == 2) {
            installState.a();
            installState.e();
        }
        if (installState.c() == 11) {
            m.showUpdateSnackbar();
        }
    }
}
