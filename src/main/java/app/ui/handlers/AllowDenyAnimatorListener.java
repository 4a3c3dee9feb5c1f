package app.ui.handlers;

import android.animation.Animator;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.AllowDennyActivity;

import animation.AnimationHelper;

/**
 * Animation callback that asks the activity for storage permissions once the animation reports
 * back.
 */
public class AllowDenyAnimatorListener implements AnimationHelper.AnimationCallback{
    public final AllowDennyActivity activity;

    public AllowDenyAnimatorListener(AllowDennyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Animator animation) {
        AllowDennyActivity allowDennyActivity = activity;
        boolean adLoading = AllowDennyActivity.adLoading;
        allowDennyActivity.requestStoragePermissions();
    }
}
