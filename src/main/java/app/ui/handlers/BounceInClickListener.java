package app.ui.handlers;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.AllowDennyActivity;

public final class BounceInClickListener implements View.OnClickListener {
    public final AllowDennyActivity activity;

    public BounceInClickListener(AllowDennyActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        AllowDennyActivity m = this.activity;
        // Runs a BounceIn animation on the clicked view with an AllowDenyAnimatorListener for this
        // activity; any follow-up action belongs to that listener.
        yb.a.b_2 composer = yb.a.a(yb.d_2.BounceIn);
        composer.d = 0L;
        composer.c = 100L;
        AllowDenyAnimatorListener listener = new AllowDenyAnimatorListener(m);
        composer.a.add(new yb.b_2(composer, listener));
        composer.a(v);
    }

}
