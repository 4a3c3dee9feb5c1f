/*
 * Root container that the popup's layout is inflated into; touch interception keeps the default
 * FrameLayout behaviour.
 */
package fentadex;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PopupFrameLayout extends FrameLayout {

    public PopupFrameLayout(FentaDex popup, Context context) {
        super(context);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
}
