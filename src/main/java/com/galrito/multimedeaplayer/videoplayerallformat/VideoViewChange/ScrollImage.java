/*
 * Material icon view that returns false from requestRectangleOnScreen, so it does not ask its
 * parents to scroll it into view.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.VideoViewChange;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class ScrollImage extends MaterialIconView {
    @Override
    public boolean requestRectangleOnScreen(Rect rect, boolean z) {
        return false;
    }

    public ScrollImage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
