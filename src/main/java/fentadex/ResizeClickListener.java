/*
 * Cycles the floating window to its next size while keeping its current position. It falls back to
 * the top-left corner when no layout exists yet, then applies the new size to the shown window.
 */
package fentadex;

import android.view.View;
import android.view.WindowManager;

public class ResizeClickListener implements View.OnClickListener {

    public final FentaDex popup;

    public ResizeClickListener(FentaDex popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        FentaDex popup = this.popup;
        WindowManager.LayoutParams params = popup.layoutParams;
        if (params != null) {
            popup.updateLayoutParams(params.x, params.y);
        } else {
            popup.updateLayoutParams(0, 0);
        }
        popup.windowManager.updateViewLayout(popup.popupView, popup.layoutParams);
    }
}
