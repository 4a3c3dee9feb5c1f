/*
 * Handles an activity result for the permission screen. On RESULT_OK (-1) it keeps the returned
 * URI as activity.uri, persists a read grant on it, saves its string under "path" and opens the
 * status screen. Any other result code leaves everything unchanged.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsAppPermissionActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Objects;

public final class PermissionResultListener implements ActivityResultCallback {
    public final WhatsAppPermissionActivity activity;

    @Override
    public final void onActivityResult(Object o) {
        Intent intent;
        ActivityResult result = (ActivityResult) o;
        Objects.requireNonNull(this.activity);
        if(result.getResultCode() == -1){
            intent = result.getData();
            activity.uri = null;
            // A RESULT_OK result with no data intent throws NullPointerException here.
            Objects.requireNonNull(intent);
            activity.uri = intent.getData();
            // Flag 1 asks for a persistable read grant. This keeps access across restarts, and it
            // is the grant PermissionGrantClickListener later looks for with isReadPermission.
            activity.getContentResolver().takePersistableUriPermission(activity.uri, 1);
            activity.uri.toString();
            SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), 0).edit();
            editor.putString("path", activity.uri.toString());
            editor.apply();
            activity.openStatusActivity();
        }
    }

    public PermissionResultListener(WhatsAppPermissionActivity activity) {
        this.activity = activity;
    }
}
