/*
 * Handles an activity result for the status screen. On RESULT_OK (-1) it replaces the static
 * WhatsappStatusActivity.folderUri with the returned URI and takes a persistable read grant on it.
 * It then stores the URI string under "path" and rebuilds the pager through setupPager; other
 * result codes change nothing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappStatusActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Objects;

public final class StatusPermissionResultListener implements ActivityResultCallback {
    public final WhatsappStatusActivity activity;

    @Override
    public final void onActivityResult(Object obj) {
        Intent intent;
        ActivityResult result = (ActivityResult) obj;
        Objects.requireNonNull(this.activity);
        if(result.getResultCode() == -1){
            intent = result.getData();
            // folderUri is static, so every user of the class sees the new folder. If the data
            // intent is missing, requireNonNull throws after folderUri has been cleared, leaving
            // it null.
            WhatsappStatusActivity.folderUri = null;
            Objects.requireNonNull(intent);
            WhatsappStatusActivity.folderUri = intent.getData();
            activity.getContentResolver().takePersistableUriPermission(WhatsappStatusActivity.folderUri, 1);

            WhatsappStatusActivity.folderUri.toString();
            SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), 0).edit();
            // PermissionGrantClickListener reads this same preferences file and "path" key to skip
            // the picker next time.
            editor.putString("path", WhatsappStatusActivity.folderUri.toString());
            editor.apply();
            activity.setupPager();
        }
    }

    public StatusPermissionResultListener(WhatsappStatusActivity activity) {
        this.activity = activity;
    }
}
