/*
 * Opens PrivateAct with a "type" extra chosen from stored state. The extra is 4 when the passKey
 * preference is true, or when the lock manager's pin store exists and reports locked; otherwise it
 * is 0. Unlike the drawer entry, it leaves the drawer alone.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PrivateAct;
import fentadex.StorageHelper;

public final class PrivateFolderOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PrivateFolderOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        MainActivity m = this.activity;
        // The static isLoading flag is set on every click, before the branch, whichever type is
        // chosen.
        MainActivity.isLoading = true;
        Intent privacy_act = new Intent(m.context, PrivateAct.class);
        // Preferences are read again on each click, defaulting to false if passKey was never
        // written.
        StorageHelper.isSharing = StorageHelper.prefs.getBoolean("passKey", false);
        if (StorageHelper.isSharing) {
            privacy_act.putExtra("type", 4);
            m.startActivity(privacy_act);
        } else {
            // A null pin store skips this check and the screen opens with type 0.
            if (m.lockManager.pinStore != null && m.lockManager.pinStore.isLocked()) {
                privacy_act.putExtra("type", 4);
                m.startActivity(privacy_act);
                return;
            }
            privacy_act.putExtra("type", 0);
            m.context.startActivity(privacy_act);
        }
    }

}
