package app.easing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BounceEaseOutTest {
    @Test
    public void landsThenBouncesToTheEnd() {
        BounceEaseOut easing = new BounceEaseOut(1000f);
        assertEquals(0f, easing.evaluate(0f, 0, 100), 0.01f);
        assertEquals(100f, easing.evaluate(4f / 11f, 0, 100), 0.01f);
        assertEquals(75f, easing.evaluate(6f / 11f, 0, 100), 0.01f);
        assertEquals(100f, easing.evaluate(1f, 0, 100), 0.01f);
    }
}
