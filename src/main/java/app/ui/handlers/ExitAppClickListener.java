/*
 * Closes the permission dialog, then calls finishAffinity, which finishes this activity and those
 * below it in the task that share its affinity.
 */
package app.ui.handlers;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class ExitAppClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitAppClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        MainActivity m = this.activity;
        m.permissionDialog.dismiss();
        m.finishAffinity();
    }

}
