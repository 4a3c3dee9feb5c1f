package app.ui.handlers;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class RefreshClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        MainActivity m = this.activity;
        // Completes the downloaded update (the app restarts); nothing else in this activity changes
        // here.
        m.appUpdateManager.completeUpdate();
    }

}
