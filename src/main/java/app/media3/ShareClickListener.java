/*
 * Share-button listener that plays a 100 ms BounceIn animation on the tapped view and leaves the
 * share itself to ShareAnimationCallback, which runs when the animation ends.
 */
package app.media3;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class ShareClickListener implements View.OnClickListener {
    final SavedStatusAdapter2 adapter;
    /**
     * Captured at bind time and read by ShareAnimationCallback when the animation ends.
     */
    final int position;

    public ShareClickListener(SavedStatusAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    // Plays a bounce animation on the button; the share happens in its callback
    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceIn);
        composer.delay(0L);
        composer.duration(100L);
        ShareAnimationCallback callback = new ShareAnimationCallback(this);
        composer.onEnd(callback);
        composer.playOn(v);

    }
}
