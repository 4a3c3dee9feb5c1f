/*
 * Bridges a YoYo animation callback to AllowDennyActivity, so the animation event starts the
 * storage-permission request.
 */
package app.ui.handlers;

import android.animation.Animator;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.AllowDennyActivity;

import com.daimajia.androidanimations.library.YoYo;

public class AllowDenyAnimatorListener implements YoYo.AnimatorCallback {
    public final AllowDennyActivity activity;

    public AllowDenyAnimatorListener(AllowDennyActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when YoYo fires this callback and asks the held activity to request storage
     * permissions.
     */
    @Override
    public void call(Animator animation) {
        AllowDennyActivity allowDennyActivity = activity;
        boolean adLoading = AllowDennyActivity.adLoading;
        allowDennyActivity.requestStoragePermissions();
    }
}
