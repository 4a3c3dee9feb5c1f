/*
 * Checks two easing curves at fixed fractions, mapped from 0 onto 100.
 */
package app.easing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BounceEaseOutTest {
    @Test
    public void landsThenBouncesToTheEnd() {
        BounceEaseOut easing = new BounceEaseOut(1000f);
        assertEquals(0f, easing.evaluate(0f, 0, 100), 0.01f);
        // Bounce-out first reaches the end at 4/11, since 7.5625 times (4/11)² is 1. At 6/11 it
        // sits at the top of the next bounce, 0.75 of the way, which gives 75.
        assertEquals(100f, easing.evaluate(4f / 11f, 0, 100), 0.01f);
        assertEquals(75f, easing.evaluate(6f / 11f, 0, 100), 0.01f);
        assertEquals(100f, easing.evaluate(1f, 0, 100), 0.01f);
    }

    @Test
    public void backEaseInOutBacksOffThenOvershootsAndSettles() {
        BackEaseInOut easing = new BackEaseInOut(1000f);
        assertEquals(0f, easing.evaluate(0f, 0, 100), 0.01f);
        // Back easing dips below the start early, passes exactly halfway at 0.5, and overshoots
        // the end late before settling at 100.
        assertTrue(easing.evaluate(0.2f, 0, 100) < 0f);
        assertEquals(50f, easing.evaluate(0.5f, 0, 100), 0.01f);
        assertTrue(easing.evaluate(0.8f, 0, 100) > 100f);
        assertEquals(100f, easing.evaluate(1f, 0, 100), 0.01f);
    }
}
