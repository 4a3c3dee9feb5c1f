package views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Press feedback for the app's buttons and tappable layouts. */
public class ViewUtils {

    /** Dims the view while a finger is on it; the touch still reaches its click listener. */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyClickEffect(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        });
    }
}
