/*
 * Lazily created single holder for the private "USER PREFS" preferences. It is built from the
 * application context, so the instance does not keep the caller's context.
 */
package fentadex;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    public static PrefsManager instance;
    public PrefsManager(Context ctx) {
        prefs = ctx.getSharedPreferences("USER PREFS", Context.MODE_PRIVATE);
        prefs.edit();
    }

    public SharedPreferences prefs;
    public static PrefsManager getInstance(Context context) {
        if (instance == null)
            instance = new PrefsManager(context.getApplicationContext());
        return instance;
    }
}
