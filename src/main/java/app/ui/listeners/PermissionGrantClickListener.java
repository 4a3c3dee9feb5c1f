/*
 * Handles the allow tap of the permission dialog and goes to the status screen once access exists.
 * From API 29, access means a persisted read grant on a folder whose URI is remembered under the
 * "path" key, in preferences named after the package. Below 29 it means the WRITE_EXTERNAL_STORAGE
 * runtime permission. In this file openStatusActivity runs only after one of these checks passes.
 */
package app.ui.listeners;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsAppPermissionActivity;

import java.util.List;

public class PermissionGrantClickListener implements View.OnClickListener {
    public final WhatsAppPermissionActivity activity;
    public final Dialog dialog;

    public PermissionGrantClickListener(WhatsAppPermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if(Build.VERSION.SDK_INT>=29){
            int defaultValue = WhatsAppPermissionActivity.defaultValue;
            String prefsPackageName = activity.getPackageName();

            // PermissionResultListener and StatusPermissionResultListener write this same
            // preferences file and "path" key after a result comes back.
            SharedPreferences prefrences = activity.getSharedPreferences(prefsPackageName, Context.MODE_PRIVATE);

            String path =  prefrences.getString("path","");
            List<UriPermission> perList = activity.getContentResolver().getPersistedUriPermissions();

            // Look for a persisted read permission on the saved folder (the picked tree)
            boolean isHasPermision = false;
            // Scans the persisted grants for read access on the saved folder.
            for (int i = 0; i < perList.size(); i++) {
                UriPermission per = perList.get(i);
                // Uri equality compares the full string form, so the saved URI must match the
                // persisted grant's URI exactly.
                if (per.getUri().equals(Uri.parse(path)) && per.isReadPermission()) {
                    isHasPermision = true;
                    break;
                }
            }
            // With such a grant and a saved path, the saved URI is reused and the picker is
            // skipped. Otherwise the picker opens.
            if(isHasPermision && path.length()!=0){
                activity.uri = Uri.parse(prefrences.getString("path",""));
                activity.uri.toString();
                activity.openStatusActivity();
                return;
            }
            // The same external-storage document URI, built from activity.statusFolderPath,
            // becomes activity.uri and also the picker's starting folder via INITIAL_URI, so the
            // tree picker opens at it.
            activity.uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", activity.statusFolderPath);
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            activity.permissionLauncher.launch(intent.putExtra("android.provider.extra.INITIAL_URI",
                    DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", activity. statusFolderPath)), null);

        }else{
            // Below API 29 no folder is picked. A granted storage permission goes straight to the
            // status screen; otherwise the system prompt is shown with request code 45, and its
            // outcome arrives in the activity's permission result callback.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                int defaultValue = WhatsAppPermissionActivity.defaultValue;
                activity.openStatusActivity();
            }else{
                ActivityCompat.requestPermissions(activity,new String[]{(Manifest.permission.WRITE_EXTERNAL_STORAGE)},45);
            }
        }
    }
}
