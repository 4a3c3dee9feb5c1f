/*
 * Vertical ProgressBar: measuring, sizing and drawing swap width and height, and drags set
 * progress from the touch height.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.VideoSubTrack;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

public class LandOrient extends ProgressBar {
    public int height;
    public int oldHeight;
    public int oldWidth;
    public int width;

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public LandOrient(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public synchronized void onMeasure(int i, int i2) {
        // The specs go in swapped and the result is swapped back, so the bar is as tall as
        // ProgressBar would make it wide.
        super.onMeasure(i2, i);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rotating by -90 degrees turns the drawing axis upward, and shifting by -height brings it
        // back into view, so filling starts at the bottom.
        canvas.rotate(-90.0f);
        canvas.translate((float) (-getHeight()), 0.0f);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i2, i, i4, i3);
        this.width = i;
        this.height = i2;
        this.oldWidth = i3;
        this.oldHeight = i4;
    }

    @Override
    public synchronized void setProgress(int i) {
        // Negative values are clamped to 0, then the swapped sizing is rerun with the stored
        // sizes.
        if (i >= 0) {
            super.setProgress(i);
        } else {
            super.setProgress(0);
        }
        onSizeChanged(this.width, this.height, this.oldWidth, this.oldHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        int action = motionEvent.getAction();
        if (action == 0) {
            setSelected(true);
            setPressed(true);
        } else if (action == 1) {
            setSelected(false);
            setPressed(false);
        } else if (action == 2) {
            // The top of the bar gives max and the bottom gives 0. With max 100, height 400 and y
            // 100, progress is 100 - 25 = 75.
            setProgress(getMax() - (int) ((((float) getMax()) * motionEvent.getY()) / ((float) getHeight())));
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        return true;
    }
}
