/*
 * A numeric keypad view that inflates a layout of eleven PassButtonView keys into itself, makes
 * itself the click listener of each key, and turns each click into a numbered call on its
 * listener. The public listener field starts null, so clicks are ignored until outside code
 * assigns it. Once assigned it must be a PrivateAct, because onClick casts it to that type to call
 * onDigitPressed.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PassButtonView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PrivateAct;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.util.ArrayList;
import java.util.List;

import pinpad.KeypadListener;

public class ButtonKeypadView extends LinearLayout implements View.OnClickListener {
    public KeypadListener listener;
    public Context context;
    public List<PassButtonView> buttons;

    public ButtonKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // Keys are wired in the constructor, so a keypad built from XML is ready as soon as it
        // exists.
        setupButtons();
    }



    public final void setupButtons() {
        // In the layout editor nothing is inflated and buttons stays null.
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With this view as root, inflate attaches the layout's children to this view and
            // returns this view, so the lookups below search its own children.
            ButtonKeypadView buttonKeypadView = (ButtonKeypadView) inflater.inflate(R.layout.keypad_view, this);
            buttons = new ArrayList<PassButtonView>();
            buttons.add((PassButtonView) buttonKeypadView.findViewById(R.id.btn0));
            buttons.add((PassButtonView) buttonKeypadView.findViewById(R.id.btn1));
            buttons.add((PassButtonView) buttonKeypadView.findViewById(R.id.btn2));
            buttons.add((PassButtonView) buttonKeypadView.findViewById(R.id.btn3));
            buttons.add((PassButtonView) buttonKeypadView.findViewById(R.id.btn4));
            buttons.add((PassButtonView) buttonKeypadView.findViewById(R.id.btn5));
            buttons.add((PassButtonView) buttonKeypadView.findViewById(R.id.btn6));
            buttons.add((PassButtonView) buttonKeypadView.findViewById(R.id.btn7));
            buttons.add((PassButtonView) buttonKeypadView.findViewById(R.id.btn8));
            buttons.add((PassButtonView) buttonKeypadView.findViewById(R.id.btn9));
            buttons.add((PassButtonView) buttonKeypadView.findViewById(R.id.btnClear));
            // Every key reports to this view's onClick, which tells the keys apart by view id.
            for (PassButtonView button : buttons) {
                button.setOnClickListener(this);
            }
        }
    }



    @Override
    public void onClick(View v) {
        if (listener == null)
            return;

        int id = v.getId();
        // The value sent is one more than the key's digit: btn0 sends 1, btn5 sends 6, btn9 sends
        // 10 and btnClear sends 11, so the receiver must use the same numbering. An id matching
        // none of these sends nothing.
        if (id == R.id.btn0) {
            ((PrivateAct) listener).onDigitPressed(1);
        } else if (id == R.id.btn1) {
            ((PrivateAct) listener).onDigitPressed(2);
        } else if (id == R.id.btn2) {
            ((PrivateAct) listener).onDigitPressed(3);
        } else if (id == R.id.btn3) {
            ((PrivateAct) listener).onDigitPressed(4);
        } else if (id == R.id.btn4) {
            ((PrivateAct) listener).onDigitPressed(5);
        } else if (id == R.id.btn5) {
            ((PrivateAct) listener).onDigitPressed(6);
        } else if (id == R.id.btn6) {
            ((PrivateAct) listener).onDigitPressed(7);
        } else if (id == R.id.btn7) {
            ((PrivateAct) listener).onDigitPressed(8);
        } else if (id == R.id.btn8) {
            ((PrivateAct) listener).onDigitPressed(9);
        } else if (id == R.id.btn9) {
            ((PrivateAct) listener).onDigitPressed(10);
        } else if (id == R.id.btnClear) {
            ((PrivateAct) listener).onDigitPressed(11);
        }
    }
}
