/*
 * Shared base for the app's activities. It reports lifecycle steps to YandexMetrica, queues
 * storage-permission requests in FileUtils2.selectedItems, and can open the overlay-permission
 * screen. StoragePermissionCallback.checkPermissions files a SessionId under a request code.
 * onRequestPermissionsResult finds that entry by code, then either re-runs the check or finishes
 * the activity, and removes the entry. FileUtils2.appContext and preferences must be set before
 * any result arrives.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.yandex.metrica.YandexMetrica;

import app.media.FileUtils2;
import fentadex.SessionId;
import analytics.Analytics;

import cb.SessionOwner;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * One callback per activity, bound to it; checkPermissions reads this field back as the owner
     * it files with each request.
     */
    public final SessionOwner permissionCallback = new StoragePermissionCallback(this);
    /**
     * Request code for the overlay-permission screen, so its result returns to onActivityResult
     * under 1.
     */
    public int overlayRequestCode = 1;

    // Requests write access to external storage while it is still missing.
    public static class StoragePermissionCallback implements SessionOwner {
        public final BaseActivity baseActivity;

        StoragePermissionCallback(BaseActivity baseActivity) {
            this.baseActivity = baseActivity;
        }

        @Override
        public void checkPermissions() {
            // Acts only on API 23+ and only while write access is missing. Example: read denied
            // but write granted makes the last clause false, so nothing is requested.
            if (Build.VERSION.SDK_INT >= 23 && (!FileUtils2.hasPermission("android.permission.READ_EXTERNAL_STORAGE")
                    || !FileUtils2.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE"))
                    && !FileUtils2.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                BaseActivity activity = baseActivity;
                SessionOwner callback = activity.permissionCallback;
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                if (callback != null) {
                    boolean allPermissionsGranted = true;
                    for (String permission : permissions) {
                        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false;
                            break;
                        }
                    }
                    // Nothing left to ask for, so it re-runs checkPermissions on the callback and
                    // returns without filing a request.
                    if (allPermissionsGranted) {
                        ((StoragePermissionCallback) callback).checkPermissions();
                        return;
                    }
                    // The entry is queued before requestPermissions so the result handler can find
                    // it by request.id.
                    SessionId request = new SessionId(new ArrayList<String>(Arrays.asList(permissions)), callback);
                    FileUtils2.selectedItems.add(request);
                    activity.requestPermissions(permissions, request.id);
                    return;
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();  // Go back to the previous activity
        return true;
    }
    /**
     * Opens the system screen only when z is true, on API 23+, and while overlay drawing is not
     * allowed. The URI is "package:" plus this app's package name, e.g. "package:com.example.app".
     */
    public void requestOverlayPermission(Context context, boolean z) {
        if (Build.VERSION.SDK_INT > 22 && !Settings.canDrawOverlays(context) && z) {
            startActivityForResult(new Intent(
                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse(Analytics.stringBuilder("package:")
                            .append(context.getPackageName())
                            .toString())
            ), this.overlayRequestCode);
        }
    }
    /**
     * No-op hooks for subclasses to override.
     */
    public void refresh() {  }

    public void onPermissionReady() {  }

    public void updateVideos(ArrayList<VideoModel> arrayList) {  }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int overlayCode = this.overlayRequestCode;
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        YandexMetrica.reportEvent("Base_Act_onBack");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YandexMetrica.reportEvent("Base_Act_onDestroy");
    }

    @Override
    public void onStart() {
        super.onStart();
        YandexMetrica.reportEvent("Base_Act_onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        YandexMetrica.reportEvent("Base_Act_onResume");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
        YandexMetrica.reportEvent("Base_Act_onCreate");
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check if the Android version is Marshmallow or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A SessionId built from the code alone is the lookup key; contains and indexOf match
            // it to the queued entry through SessionId equality.
            SessionId tempPermissionItem = new SessionId(requestCode);

            // Handle permissions for items stored in FileUtils2
            if (FileUtils2.selectedItems.contains(tempPermissionItem)) {
                SessionId permissionItem = FileUtils2.selectedItems.get(FileUtils2.selectedItems.indexOf(tempPermissionItem));

                boolean allPermissionsGranted = true;
                // An empty grantResults, which the platform delivers for a cancelled request,
                // leaves allPermissionsGranted true.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }
                // The owner is cast to StoragePermissionCallback, so an entry with another owner
                // type throws ClassCastException. A grant re-runs the check; any denial finishes
                // the owning activity.
                if (allPermissionsGranted) {
                    ((StoragePermissionCallback) permissionItem.owner).checkPermissions();
                } else {
                    ((StoragePermissionCallback) permissionItem.owner).baseActivity.finish();
                }
                // Removed after handling, so a repeated result with the same code skips this
                // branch.
                FileUtils2.selectedItems.remove(tempPermissionItem);
            }
            // Check if appContext is null
            if (FileUtils2.appContext == null) {
                // Reached on every API 23+ result, even one with no queued entry.
                throw new RuntimeException("Must call init() earlier");
            }

            // Create lists for checking and tracking permissions
            ArrayList<String> permissionsToCheck = new ArrayList<>();
            ArrayList<String> grantedPermissions = new ArrayList<>();

            // Check common permissions
            permissionsToCheck.add("android.permission.READ_EXTERNAL_STORAGE");
            permissionsToCheck.add("android.permission.WRITE_EXTERNAL_STORAGE");

            // Check which permissions are granted
            for (String permission : permissionsToCheck) {
                if (FileUtils2.appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permission);
                }
            }


            // Get and save the granted permissions to shared preferences
            HashSet<String> permissionSet = new HashSet<>();
            for (String s : grantedPermissions) {
                permissionSet.add(s);
            }
            // Overwrites "previous_permissions" with the granted subset, read through
            // FileUtils2.appContext. Example: only read granted stores {READ_EXTERNAL_STORAGE},
            // and none granted stores an empty set.
            FileUtils2.preferences.edit().putStringSet("previous_permissions", permissionSet).apply();
        }
    }

}
