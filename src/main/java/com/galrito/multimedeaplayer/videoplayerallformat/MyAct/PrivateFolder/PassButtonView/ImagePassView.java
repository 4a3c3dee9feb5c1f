/*
 * An image view that keeps itself square by shrinking to the smaller of its measured width and
 * height after the normal measure pass.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PassButtonView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImagePassView extends AppCompatImageView {
    public ImagePassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // For example, 200 wide by 120 high becomes 120 by 120, and equal sides keep their size.
        if (height > width)
            setMeasuredDimension(width, width);
        else
            setMeasuredDimension(height, height);
    }
}
