package app.media3;

import android.view.View;

/**
 * Shares the saved status at the position captured at bind time.
 */
class ShareClickListener implements View.OnClickListener {
    final SavedStatusAdapter2 adapter;
    final int position;

    public ShareClickListener(SavedStatusAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    // Plays a bounce animation on the button; the share happens in its callback
    @Override
    public void onClick(View v) {
        // A fresh animation is built and started on the tapped view for every click.
        yb.a.b_2 animationType = yb.a.a(yb.d_2.BounceIn);
        animationType.d = 0L;
        animationType.c = 100L;
        ShareAnimationCallback callback = new ShareAnimationCallback(this);
        animationType.a.add(new yb.b_2(animationType, callback));
        animationType.a(v);

    }
}
