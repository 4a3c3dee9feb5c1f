/*
 * Checks that StackTraceLimiter folds repeated frame cycles through its StackTraceRepeatFolder,
 * and then cuts a still longer trace to its limit from the middle.
 */
package stacktrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StackTraceLimiterTest {
    static StackTraceElement[] trace(int length, int distinct) {
        StackTraceElement[] trace = new StackTraceElement[length];
        // Frame i gets method and line i % distinct, so distinct 2 makes a two-frame cycle and
        // distinct equal to length makes every frame differ.
        for (int i = 0; i < length; i++) trace[i] = new StackTraceElement("C", "m" + i % distinct, "C.java", i % distinct);
        return trace;
    }

    @Test
    public void foldsRepeatedFramesThenCompactsFromTheMiddle() {
        StackTraceLimiter limiter = new StackTraceLimiter(1024, new StackTraceRepeatFolder(10));

        // a two-frame recursion is kept ten times
        assertEquals(20, limiter.filter(trace(1100, 2)).length);
        // and three times under a limit of three
        assertEquals(6, new StackTraceRepeatFolder(3).filter(trace(1100, 2)).length);

        StackTraceElement[] deep = trace(2000, 2000);
        StackTraceElement[] out = limiter.filter(deep);
        assertEquals(1024, out.length);
        assertSame(deep[511], out[511]);
        // Of 2000 frames 976 are dropped and the first and last 512 stay, so out[512] is deep[512
        // + 976] = deep[1488].
        assertSame(deep[1488], out[512]);
        assertSame(deep[1999], out[1023]);
    }
}
