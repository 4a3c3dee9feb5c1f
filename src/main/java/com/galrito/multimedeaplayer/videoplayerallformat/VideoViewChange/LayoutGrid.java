/*
 * Grid layout manager, built with a span count, that catches IndexOutOfBoundsException thrown
 * during layout and skips that pass instead of throwing. It also turns off predictive item
 * animations.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.VideoViewChange;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutGrid extends GridLayoutManager {
    public LayoutGrid(Context context, int i) {
        super(context, i);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException unused) {
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
