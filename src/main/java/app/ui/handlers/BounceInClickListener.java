/*
 * Plays a 100 ms bounce-in animation on the clicked view, starting at once. When the animation
 * ends, an AllowDenyAnimatorListener built for the same activity is notified, so its follow-up
 * action waits for the animation to finish.
 */
package app.ui.handlers;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.AllowDennyActivity;

public final class BounceInClickListener implements View.OnClickListener {
    public final AllowDennyActivity activity;

    public BounceInClickListener(AllowDennyActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        AllowDennyActivity m = this.activity;
        YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceIn);
        composer.delay(0L);
        composer.duration(100L);
        AllowDenyAnimatorListener listener = new AllowDenyAnimatorListener(m);
        composer.onEnd(listener);
        composer.playOn(v);
    }

}
