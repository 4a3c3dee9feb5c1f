/*
 * Lets the user drag the floating window by its control area and shows the hidden controls on each
 * touch. It keeps the window's origin and the finger's screen position from the down event and
 * moves the window by the finger's offset on each move.
 */
package fentadex;

import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {
    /**
     * Window position taken at touch down; each move adds the finger's offset to it.
     */
    public int startX;
    public int startY;
    /**
     * Raw screen coordinates at touch down, so the reference point stays fixed while the window
     * itself moves.
     */
    public float downX;
    public float downY;

    public final FentaDex popup;

    public DragTouchListener(FentaDex popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true on down is what keeps the following move and up events coming to this
        // listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startX = popup.layoutParams.x;
                this.startY = popup.layoutParams.y;
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                popup.lastTouchTime = System.currentTimeMillis();
                if (popup.playPauseButton != null) popup.playPauseButton.setVisibility(View.VISIBLE);
                if (popup.topControls != null) popup.topControls.setVisibility(View.VISIBLE);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: with the window at (10, 20) and the finger down at (100, 200), a move
                // to (130, 260) gives an offset of (30, 60) and puts the window at (40, 80).
                int newX = (int) (event.getRawX() - downX);
                int newY = (int) (event.getRawY() - downY);
                popup.layoutParams.x = startX + newX;
                popup.layoutParams.y = startY + newY;
                if (popup.popupView != null)
                    popup.windowManager.updateViewLayout(popup.popupView, popup.layoutParams);
                return true;
            case MotionEvent.ACTION_UP:
                // The touch's click, once, at its end; the window stays where the last move put it.
                v.performClick();
                return true;
            default:
                // Cancel is not handled, so the window stays where the last move put it.
                return false;
        }
    }
}
