/*
 * Forwards a result from the Activity Result API to the activity's classic onActivityResult. It
 * supplies the request code the activity stored before launching.
 */
package app.ui.handlers;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;

public class LauncherActivityResultCallback implements ActivityResultCallback<ActivityResult> {

    public final launcherActivity launcherActivity;

    public LauncherActivityResultCallback(launcherActivity launcherActivity) {
        this.launcherActivity = launcherActivity;
    }

    @Override
    public void onActivityResult(ActivityResult resultData) {
        launcherActivity.onActivityResult(launcherActivity.pendingRequestCode, resultData.getResultCode(), resultData.getData());
        // The stored code is reset to -1 only after forwarding, so the handler still receives the
        // real code.
        launcherActivity.pendingRequestCode = -1;
    }
}
