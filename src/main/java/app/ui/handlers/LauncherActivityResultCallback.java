package app.ui.handlers;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;

public class LauncherActivityResultCallback implements i.b_2 {

    public final launcherActivity launcherActivity;

    public LauncherActivityResultCallback(launcherActivity launcherActivity) {
        this.launcherActivity = launcherActivity;
    }

    @Override
    public void a(Object o) {
        i.a resultData = (i.a) o;
        // Forwards the result under the stored request code, then resets it to -1, so it must be
        // set again before the next launch.
        launcherActivity.onActivityResult(launcherActivity.requestCode, resultData.a_4, resultData.b);
        launcherActivity.requestCode = -1;
    }
}
