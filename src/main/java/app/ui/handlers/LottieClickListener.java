package app.ui.handlers;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

/**
 * The exit dialog's animation, which asks for a rating: does what the dialog's "Rate us" button does.
 */
public final class LottieClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LottieClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.findViewById(R.id.tvRateUs).performClick();
    }
}
