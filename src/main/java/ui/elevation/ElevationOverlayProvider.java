/*
 * Snapshots, at construction, the theme's elevation-overlay flag, its overlay and accent colours,
 * the surface colour and the screen density from a Context. Each attribute is read through a
 * CryptoUtils helper that is given a fallback of false or Color.TRANSPARENT. The fields are final,
 * so a later theme or configuration change needs a new instance.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

import utils.CryptoUtils;

/**
 * Reads the theme's elevation overlay attributes and the display density.
 */
public class ElevationOverlayProvider {
    /**
     * Math.round of this double yields 5, fixed at class initialisation.
     */
    public static final int ROUNDED_VALUE = (int) Math.round(5.1000000000000005);
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int elevationOverlayAccentColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        this.elevationOverlayEnabled =
                CryptoUtils.getBooleanAttr(context, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor = CryptoUtils.getColorAttr(context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
        this.elevationOverlayAccentColor =
                CryptoUtils.getColorAttr(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT);
        this.surfaceColor = CryptoUtils.getColorAttr(context, R.attr.colorSurface, Color.TRANSPARENT);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
