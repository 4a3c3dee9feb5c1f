/*
 * Works out once, in the constructor, whether data collection is on by default, and stores the
 * answer in dataCollectionEnabled. A value saved in the preferences file named after fpName wins.
 * Failing that, the app manifest's meta-data entry is used, and failing both, the result is true.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

public class DataCollectionPrefs {
  public final Context context;
  public final SharedPreferences prefs;
  public final Publisher sdkSettings;
  public boolean dataCollectionEnabled;

  public DataCollectionPrefs(Context context, String fpName, Publisher sdkSettings) {
    // Use device-protected storage on API 24 and above
    if (Build.VERSION.SDK_INT >= 24)
    {
      // Device-protected storage can be read before the user unlocks the device, so these prefs
      // stay readable during direct boot.
      context = ContextCompat.createDeviceProtectedStorageContext(context);
    }
    this.context = context;
    this.prefs = context.getSharedPreferences("com.google.firebase.common.prefs:" + fpName, 0);
    this.sdkSettings = sdkSettings;
    boolean enabled = true;
    if (this.prefs.contains("firebase_data_collection_default_enabled")) {
      enabled = this.prefs.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      try {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
          // Flag 128 is GET_META_DATA, which metaData needs in order to be filled. A missing
          // package keeps the default of true.
          ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
          if (applicationInfo != null) {
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
              enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
            }
          }
        }
      }
      catch (PackageManager.NameNotFoundException ignore)
      {
      }
    }
    this.dataCollectionEnabled = enabled;
  }
}
