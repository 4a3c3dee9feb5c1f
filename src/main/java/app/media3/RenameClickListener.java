/*
 * Handles a tap on the rename dialog's OK button by playing a 100 ms BounceIn animation on it with
 * no delay. The rename starts only when the animation ends, through RenameAnimatorListener, which
 * reads nameInput and menuListener from this object.
 */
package app.media3;

import android.view.View;
import android.widget.EditText;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class RenameClickListener implements View.OnClickListener {
    public final VideoMenuListener menuListener;
    public final EditText nameInput;

    public RenameClickListener(VideoMenuListener menuListener, EditText nameInput) {
        this.menuListener = menuListener;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View view) {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceIn);
        composer.delay(0L);
        composer.duration(100L);
        composer.onEnd(new RenameAnimatorListener(this));
        composer.playOn(view);
    }
}
