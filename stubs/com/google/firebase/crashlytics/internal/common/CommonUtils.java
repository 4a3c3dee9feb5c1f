// Stand-in for the crash reporter's resource helper (firebase-crashlytics is not served).
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;

public class CommonUtils {
    /** The id of the app's resource with this name and type, or 0 when there is none. */
    public static int getResourcesIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
