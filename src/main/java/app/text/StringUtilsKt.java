/*
 * Basic string predicates: a blank test that walks every index, and a region comparison that lines
 * up the start of one string against an offset in another.
 */
package app.text;

import app.update.CharUtils;

import iterators.IntValueIterator;

import java.util.Collection;
import java.util.Iterator;

import ranges.ClosedIntRange;
import runtime.NullChecks;

public class StringUtilsKt extends StringBaseKt {
    /**
     * Returns `true` if this char sequence is empty (contains no characters) or consists solely of
     * whitespace characters.
     */
    public static final boolean isBlank(CharSequence charSequence) {
        NullChecks.checkParameter(charSequence, "<this>");
        int length = charSequence.length();
        // An empty sequence skips the scan and counts as blank.
        if (length != 0) {
            Iterable<Integer> iterable = new ClosedIntRange(0, charSequence.length() - 1);
            if (!(iterable instanceof Collection) || !((Collection<Integer>) iterable).isEmpty()) {
                Iterator<Integer> iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    // Returns false at the first non-whitespace character, so "  a " stops at
                    // index 2. The cast assumes the range's iterator is an IntValueIterator, which
                    // yields indices through nextInt.
                    if (!CharUtils.isWhitespace(charSequence.charAt(((IntValueIterator) iterator).nextInt()))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static final boolean regionMatches(String receiver, String other, int startIndex, int length, boolean ignoreCase) {
        NullChecks.checkParameter(receiver, "<this>");
        NullChecks.checkParameter(other, "other");
        // The receiver is always read from 0. For example, regionMatches("lo", "hello", 3, 2,
        // false) is true.
        if (!ignoreCase) {
            return receiver.regionMatches(0, other, startIndex, length);
        }
        return receiver.regionMatches(ignoreCase, 0, other, startIndex, length);
    }
}
