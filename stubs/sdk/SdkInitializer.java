// Stand-in for an unidentified outside SDK's initializer (served by no registry) that MyApplication starts:
// it records the settings it is given and logs them; it does nothing else.
package sdk;

import android.app.Application;
import android.util.Log;

public class SdkInitializer {
    public static int Apptheme;
    public static int AppNeutralImagePath;
    public static String appKey;

    public static void init(Application app) {
        Log.i("SdkInitializer", "init: theme " + Apptheme + ", neutral image " + AppNeutralImagePath);
    }

    public static void setAppKey(String key) {
        appKey = key;
    }
}
