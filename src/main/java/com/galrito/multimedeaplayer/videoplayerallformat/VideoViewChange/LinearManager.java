/*
 * Linear layout manager that catches IndexOutOfBoundsException during layout and prints its stack
 * trace instead of letting it propagate. It also reports no support for predictive item
 * animations.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.VideoViewChange;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearManager extends LinearLayoutManager {
    /**
     * Defaults to a vertical list that is not reversed.
     */
    public LinearManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public LinearManager(Context context, int i, boolean z) {
        super(context, i, z);
    }

    /**
     * Used when the manager is named in XML, where orientation and related settings are read from
     * attributes.
     */
    public LinearManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
