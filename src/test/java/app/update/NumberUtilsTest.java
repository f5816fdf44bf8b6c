/*
 * Covers NumberUtils: half-up rounding, map capacity sizing, single-entry maps, date part formats,
 * lazy values, and how runSafely treats a block's result.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import coroutines.SuspendState;
import jobs.BoxedState;
import lazyinit.LazyValue;
import org.junit.Test;
import scopes.ScopedJob;

public class NumberUtilsTest {

    @Test
    public void roundsHalfUp() {
        // 2.68 is expected even though the double nearest 2.675 lies just below it, and -1.45
        // going to -1.5 shows that halves round away from zero.
        assertEquals(2.68, NumberUtils.round(2.675, 2), 0);
        assertEquals(-1.5, NumberUtils.round(-1.45, 1), 0);
    }

    @Test
    public void capacityMapAndFormats() {
        // The expected capacities match n / 0.75 + 1 truncated: 2 gives 3 and 12 gives 17, while 1
        // << 30 gives Integer.MAX_VALUE.
        assertEquals(3, NumberUtils.nextCapacity(2));
        assertEquals(17, NumberUtils.nextCapacity(12));
        assertEquals(Integer.MAX_VALUE, NumberUtils.nextCapacity(1 << 30));
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("b", 2);
        map.put("a", 1);
        // Only the first entry in iteration order is kept.
        assertEquals(Collections.singletonMap("b", 2), NumberUtils.singleMap(map));
        NumberUtils formats = new NumberUtils();
        assertEquals("1023/07/12", formats.formatYear(23) + "/" + formats.formatMonth(7) + "/" + formats.formatDay(12));
    }

    @Test
    public void lazyComputesOnce() {
        int[] calls = {0};
        LazyValue lazy = NumberUtils.createLazy(() -> ++calls[0]);
        assertEquals(1, lazy.getValue());
        assertEquals(1, lazy.getValue());
        assertEquals(1, calls[0]);
    }

    @Test
    public void runSafelyReturnsUnwrapsAndRethrows() {
        // A plain result comes back as is, a BoxedState is unwrapped, the suspension marker passes
        // through, and a thrown exception reaches the caller.
        assertEquals("v", NumberUtils.runSafely(new ScopedJob(), "v", (obj, scope) -> obj));
        assertEquals("v", NumberUtils.runSafely(new ScopedJob(), "v", (obj, scope) -> new BoxedState(obj)));
        assertSame(SuspendState.COROUTINE_SUSPENDED,
                NumberUtils.runSafely(new ScopedJob(), "v", (obj, scope) -> SuspendState.COROUTINE_SUSPENDED));
        assertThrows(IllegalArgumentException.class, () -> NumberUtils.runSafely(new ScopedJob(), "v", (obj, scope) -> {
            throw new IllegalArgumentException("x");
        }));
    }
}
