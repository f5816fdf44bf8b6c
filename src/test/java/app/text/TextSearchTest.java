/*
 * Pins down the text helpers: search for any of several delimiters, forward and backward index
 * search with optional case folding, blank checks, the substring after the last dot, and
 * sub-sequences over a closed range.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import ranges.ClosedIntRange;
import tuples.ValuePair;

public class TextSearchTest {

    /**
     * Search results arrive as a ValuePair of start index and match length.
     */
    private static void assertFound(int index, int length, Object result) {
        ValuePair<?, ?> pair = (ValuePair<?, ?>) result;
        assertEquals(index, pair.first);
        assertEquals(length, pair.second);
    }

    @Test
    public void anyOfSearcherAnswersIndexAndLengthOfFirstDelimiterInListOrder() {
        // The list order decides between delimiters that match at the same index: "a" first gives
        // length 1, "ab" first gives 2. A start of -3 behaves like 0.
        assertFound(1, 1, new AnyOfSearcher(Arrays.asList("a", "ab"), false).invoke("xab", 0));
        assertFound(1, 2, new AnyOfSearcher(Arrays.asList("ab", "a"), false).invoke(new StringBuilder("xab"), -3));
        assertFound(3, 2, new AnyOfSearcher(Arrays.asList("AB"), true).invoke("abxab", 1));
        assertFound(4, 1, new AnyOfSearcher(Arrays.asList("b"), false).invoke("abxab", 2));
        assertNull(new AnyOfSearcher(Arrays.asList("q", "z"), false).invoke("abc", 0));
    }

    @Test
    public void indexSearchForwardsBackwardsAndIgnoringCase() {
        assertEquals(4, IndexSearchKt.indexOfString("abcabc", "bc", 2, false));
        assertEquals(4, IndexSearchKt.indexOfString(new StringBuilder("abcabc"), "BC", 2, true));
        assertEquals(-1, IndexSearchKt.indexOfString("abcabc", "BC", 0, false));
        // Both calls expect 1, the earlier match, rather than 4.
        assertEquals(1, IndexSearchKt.indexOf("abcabc", "bc", 3, 2));
        assertEquals(1, IndexSearchKt.indexOfInternal("abcabc", "bc", 3, 0, false, true));
        // A backward start far past the end still finds the last match, at 4.
        assertEquals(4, IndexSearchKt.indexOfInternal(new StringBuilder("abcabc"), "bc", 99, 0, false, true));
        // An empty pattern still matches at the end.
        assertEquals(3, IndexSearchKt.indexOfString("abc", "", 3, true));
    }

    @Test
    public void blankSubstringAfterLastAndSubSequence() {
        assertTrue(StringUtilsKt.isBlank(""));
        assertTrue(StringUtilsKt.isBlank(" \t\u00A0"));
        assertFalse(StringUtilsKt.isBlank("  a "));
        assertEquals("c", IndexSearchKt.substringAfterLast("a.b.c"));
        assertEquals("", IndexSearchKt.substringAfterLast("a."));
        assertEquals("abc", IndexSearchKt.substringAfterLast("abc"));
        // The range includes both ends, so 1..3 takes three characters.
        assertEquals("ell", new SubSequenceMapper("hello").invoke(new ClosedIntRange(1, 3)));
    }

    @Test
    public void nullParameterIsNamed() {
        // The null check's message ends with the parameter's name.
        NullPointerException e = assertThrows(NullPointerException.class, () -> IdentityLineMapper.instance.invoke(null));
        assertTrue(e.getMessage().endsWith("line"));
    }
}
