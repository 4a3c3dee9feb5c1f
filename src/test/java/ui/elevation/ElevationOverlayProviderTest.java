/*
 * Checks that ElevationOverlayProvider, given a context themed with Theme.MaterialComponents,
 * takes its overlay switch, overlay colour, accent colour and surface colour from that theme.
 */
package ui.elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayProviderTest {
    @Test
    public void readsTheOverlayAttributesOfTheTheme() {
        // The Robolectric runner lets the style's attributes resolve, and the provider reads them
        // from this wrapped application context.
        ElevationOverlayProvider provider = new ElevationOverlayProvider(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents));
        assertTrue(provider.elevationOverlayEnabled);
        assertEquals(Color.WHITE, provider.elevationOverlayColor);
        assertEquals(Color.TRANSPARENT, provider.elevationOverlayAccentColor);
        assertEquals(0xFF121212, provider.surfaceColor);
    }
}
