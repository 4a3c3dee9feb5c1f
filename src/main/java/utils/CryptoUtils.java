package utils;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Shared helpers.
 */
public class CryptoUtils {
    /** The color that the context's theme gives the attribute, or defaultValue when it gives none. */
    public static int getColorAttr(Context context, int attr, int defaultValue) {
        return MaterialColors.getColor(context, attr, defaultValue);
    }

    /** The boolean that the context's theme gives the attribute, or defaultValue when it gives none. */
    public static boolean getBooleanAttr(Context context, int attr, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }
}
