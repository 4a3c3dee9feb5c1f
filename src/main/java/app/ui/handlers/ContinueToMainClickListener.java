/*
 * Closes the permission dialog and opens MainActivity. This listener does not finish the current
 * activity, so that activity remains in the task beneath the new screen.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.AllowDennyActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

public final class ContinueToMainClickListener implements View.OnClickListener {
    public final AllowDennyActivity activity;

    public ContinueToMainClickListener(AllowDennyActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        AllowDennyActivity m = this.activity;
        m.permissionDialog.dismiss();
        Intent mainIntent = new Intent(m, MainActivity.class);
        activity.startActivity(mainIntent);
    }

}
