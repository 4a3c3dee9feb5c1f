/*
 * A row of dots that shows how many password characters have been entered. setPasswordSize builds
 * one dot per character in the inflated container, and setFilled marks the first dots full and the
 * rest empty. Both rely on the container and dot list, which the constructor creates only when
 * attrs is non-null outside edit mode. The dot list stays empty until setPasswordSize is first
 * called.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PassButtonView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.util.ArrayList;
import java.util.List;

import ui.rating.RatingStyleIds;

public class PrivatePasswordView extends RelativeLayout {

    public Context context;
    public ViewGroup container;
    public List<ImageView> dots;
    public Drawable emptyDrawable;
    public Drawable fullDrawable;

    public PrivatePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        if (attrs != null) {
            if (isInEditMode())
                return;
            TypedArray a = this.context.getTheme().obtainStyledAttributes(
                    attrs,
                    RatingStyleIds.BUTTON_ATTRS,
                    0, 0);
            // Index 0 of BUTTON_ATTRS gives the empty dot and index 1 the full dot, and each falls
            // back to a bundled drawable when missing.
            this.emptyDrawable = a.getDrawable(0);
            if (this.emptyDrawable == null) {
                this.emptyDrawable = this.getResources().getDrawable(R.drawable.empty_round);
            }

            this.fullDrawable = a.getDrawable(1);
            if (this.fullDrawable == null) {
                this.fullDrawable = this.getResources().getDrawable(R.drawable.full_pass);
            }

            a.recycle();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout buttonView = (RelativeLayout) inflater.inflate(R.layout.round_password, this);
            this.container = (ViewGroup) buttonView.findViewById(R.id.round_container);
            this.dots = new ArrayList();
        }
    }


    public void setFilled(int length) {
        for (int i = 0; i < this.dots.size(); ++i) {
            // Dot i is full when i < length. With four dots and length 2, dots 0 and 1 are full
            // and dots 2 and 3 are empty. A length of 0 empties all of them, and any length at
            // least the dot count fills all of them.
            if (length - 1 >= i) {
                ((ImageView) this.dots.get(i)).setImageDrawable(this.fullDrawable);
            } else {
                ((ImageView) this.dots.get(i)).setImageDrawable(this.emptyDrawable);
            }
        }

    }

    public void setPasswordSize(int size) {
        LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing first lets the reused dots be added again without already having a parent.
        this.container.removeAllViews();
        List<ImageView> newList = new ArrayList(size);

        // Reuse existing dots and inflate only the missing ones
        for (int i = 0; i < size; ++i) {
            ImageView imageView;
            if (i < this.dots.size()) {
                imageView = (ImageView) this.dots.get(i);
            } else {
                // The new dot is not attached here because addView below attaches it. Going from 4
                // to 6 dots keeps indices 0 to 3 and inflates 4 and 5, while going from 6 to 4
                // drops the last two.
                imageView = (ImageView) li.inflate(R.layout.round_view, this.container, false);
            }

            this.container.addView(imageView);
            newList.add(imageView);
        }

        this.dots.clear();
        this.dots.addAll(newList);
        // Resizing always resets every dot to empty.
        this.setFilled(0);
    }
}
