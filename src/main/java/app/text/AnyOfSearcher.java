/*
 * Searches a char sequence for the earliest position, at or after a start index, where any listed
 * delimiter begins. A case-sensitive search with exactly one delimiter goes through
 * IndexSearchKt.indexOf. Every other case walks positions upward and, at each one, tries the
 * delimiters in list order, so an earlier listed delimiter wins when several start at the same
 * place. String receivers are compared with StringUtilsKt.regionMatches and other sequences with
 * IndexSearchKt.regionMatchesChars.
 */
package app.text;

import functions.BinaryFunction;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import ranges.ClosedIntRange;
import ranges.Progression;
import runtime.ArityLambda;
import runtime.NullChecks;
import tuples.ValuePair;

/**
 * Finds the first of the delimiters at or after the start index and returns the pair
 * (index, delimiter length), or null when none occurs.
 */
public final class AnyOfSearcher extends ArityLambda implements BinaryFunction {
    /**
     * Order matters: at a given position the first delimiter in this list that matches is the one
     * reported.
     */
    public final List<String> delimiters;
    public final boolean ignoreCase;

    public AnyOfSearcher(List<String> delimiters, boolean ignoreCase) {
        super(2);
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public final Object invoke(Object receiver, Object startIndex) {
        CharSequence sequence = (CharSequence) receiver;
        // Arguments arrive untyped through BinaryFunction, so the receiver is cast to CharSequence
        // and the boxed start index is unboxed here.
        int index = ((Number) startIndex).intValue();
        NullChecks.checkParameter(sequence, "$this$$receiver");
        ValuePair pair = null;
        ValuePair found;
        search: {
            if (!ignoreCase && delimiters.size() == 1) {
                int size = delimiters.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String delimiter = delimiters.get(0);
                // Mask 4 leaves bit 2 clear, so indexOf keeps the given start index instead of
                // resetting it to 0.
                int position = IndexSearchKt.indexOf(sequence, delimiter, index, 4);
                if (position >= 0) {
                    found = new ValuePair<>(position, delimiter);
                } else {
                    found = null;
                }
            } else {
                // A negative start is clamped to 0 before scanning. The scan ends at
                // sequence.length() itself, a position where only an empty delimiter can match. A
                // start beyond the length skips the loop and yields null.
                Progression range = new ClosedIntRange(index = index < 0 ? 0 : index, sequence.length());
                if (sequence instanceof String) {
                    int last = range.last;
                    if (index <= last) {
                        while (true) {
                            Iterator<String> iterator = delimiters.iterator();
                            String match = null;
                            while (iterator.hasNext()) {
                                String delimiter = iterator.next();
                                // The delimiter is compared from its own offset 0 against the
                                // sequence at index, over the delimiter's full length. For
                                // example, delimiters ["ab", "a"] on "xab" match "ab" first at
                                // index 1.
                                if (StringUtilsKt.regionMatches(delimiter, (String) sequence, index, delimiter.length(), ignoreCase)) {
                                    match = delimiter;
                                    break;
                                }
                            }
                            if (match != null) {
                                found = new ValuePair<>(index, match);
                                break search;
                            }
                            // Stops once the last position has been tried. Checking before the
                            // increment keeps index from ever stepping past last.
                            if (index == last) {
                                break;
                            }
                            index++;
                        }
                        found = null;
                    } else {
                        found = null;
                    }
                } else {
                    int last = range.last;
                    if (index <= last) {
                        while (true) {
                            Iterator<String> iterator = delimiters.iterator();
                            String match = null;
                            while (iterator.hasNext()) {
                                String delimiter = iterator.next();
                                // Same scan as the String branch, but character by character
                                // through CharUtils.charsEqual, for sequences that are not
                                // Strings.
                                if (IndexSearchKt.regionMatchesChars(delimiter, sequence, index, delimiter.length(), ignoreCase)) {
                                    match = delimiter;
                                    break;
                                }
                            }
                            if (match != null) {
                                found = new ValuePair<>(index, match);
                                break search;
                            }
                            if (index == last) {
                                break;
                            }
                            index++;
                        }
                        found = null;
                    } else {
                        found = null;
                    }
                }
            }
        }

        if (found != null) {
            // Only the delimiter's length is kept, not its text. For example, a match of ", " at
            // index 4 becomes (4, 2).
            pair = new ValuePair<>(found.first, ((String) found.second).length());
        }
        return pair;
    }

}
