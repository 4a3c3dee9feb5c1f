/*
 * One keypad key that inflates a button layout into itself and, from XML attributes, shows either
 * a text label or an icon and can hide its ripple layer. It also handles every touch meant for its
 * children so that the key itself reacts to presses.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PassButtonView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

import ui.rating.RatingStyleIds;

public class PassButtonView extends RelativeLayout {

    public TextView textView;
    public LinearLayout rippleLayout;
    public Context context;

    public PassButtonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // With null attrs or in the layout editor nothing is inflated, so textView and
        // rippleLayout stay null.
        if (attrs != null) {
            if (isInEditMode())
                return;
            TypedArray a = this.context.getTheme().obtainStyledAttributes(
                    attrs,
                    RatingStyleIds.STAR_ATTRS,
                    0, 0);
            // The indices follow STAR_ATTRS: 2 is the label, 0 the icon, and 1 the ripple flag,
            // which defaults to true when absent.
            String text = a.getString(2);
            Drawable icon = a.getDrawable(0);
            boolean ripple = a.getBoolean(1, true);
            a.recycle();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout buttonView = (RelativeLayout) inflater.inflate(R.layout.keypad_button_view, this);
            textView = (TextView) buttonView.findViewById(R.id.tvButtonViewPass);
            ImageView imageView = (ImageView) buttonView.findViewById(R.id.keyboard_button_imageview);
            if (text != null && textView != null) {
                textView.setText(text);
                imageView.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
            }

            // This runs after the text branch, so when both a label and an icon are given, the
            // icon wins and the text is hidden.
            if (icon != null && imageView != null) {
                imageView.setImageDrawable(icon);
                imageView.setVisibility(VISIBLE);
                textView.setVisibility(GONE);
            }

            rippleLayout = (LinearLayout) buttonView.findViewById(R.id.pin_code_keyboard_button_ripple);
            // INVISIBLE rather than GONE keeps the ripple layer's space in the layout.
            if (rippleLayout != null && !ripple) {
                rippleLayout.setVisibility(INVISIBLE);
            }

        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each event goes through this view's own touch handling, and returning false still lets
        // the children receive it.
        onTouchEvent(event);
        return false;
    }
}
