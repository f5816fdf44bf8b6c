/*
 * Static index-search helpers over char sequences. indexOf and indexOfString choose between
 * String.indexOf and the general scanner indexOfInternal, which walks a clamped range forward or
 * backward and tests each position with a region match. regionMatchesChars supplies that
 * comparison for sequences that are not Strings.
 */
package app.text;

import app.update.CharUtils;

import ranges.ClosedIntRange;
import ranges.Progression;
import runtime.NullChecks;

public class IndexSearchKt extends StringUtilsKt {
    public static String substringAfterLast(String receiver) {
        NullChecks.checkParameter(receiver, "<this>");
        NullChecks.checkParameter(receiver, "missingDelimiterValue");
        // Searches backward from the last index for '.', the only delimiter handled. For example,
        // "a.b.c" gives "c", "abc." gives an empty string, and "abc" is returned whole.
        int index = receiver.lastIndexOf('.', getLastIndex(receiver));
        if (index == -1) {
            return receiver;
        }
        int startIndex = index + 1;
        int endIndex = receiver.length();
        receiver = receiver.substring(startIndex, endIndex);
        NullChecks.checkExpression(receiver, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return receiver;
    }

    /**
     * Returns the first position in the scanned range where string occurs, or -1. Forward scans
     * run from max(startIndex, 0) to min(endIndex, length) inclusive. Backward scans run from
     * min(startIndex, lastIndex) down to max(endIndex, 0).
     */
    public static final int indexOfInternal(CharSequence receiver, CharSequence string, int startIndex, int endIndex, boolean ignoreCase, boolean searchBackWards) {
        int from, to;
        Progression range;
        if (!searchBackWards) {
            from = (startIndex < 0) ? 0 : startIndex;
            to = receiver.length();
            to = (endIndex > to) ? to : endIndex;
            range = new ClosedIntRange(from, to);
        } else {
            // Example: length 5, startIndex 10, endIndex -3 gives from 4 and to 0, so positions 4,
            // 3, 2, 1, 0 are tried in that order.
            from = getLastIndex(receiver);
            from = (startIndex > from) ? from : startIndex;
            to = (endIndex < 0) ? 0 : endIndex;
            range = new Progression(from, to, -1);
        }
        if ((receiver instanceof String) && (string instanceof String)) {
            int index = range.first;
            int last = range.last;
            int step = range.step;
            // An empty range, such as a forward start past the end, skips the loop and falls
            // through to -1.
            if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                while (true) {
                    // The needle is matched from its own offset 0 against the receiver at index.
                    // For example, "lo" in "hello" scanned forward from -2 is found at 3.
                    if (!StringUtilsKt.regionMatches((String) string, (String) receiver, index, string.length(), ignoreCase)) {
                        if (index != last) {
                            index += step;
                        } else {
                            return -1;
                        }
                    } else {
                        return index;
                    }
                }
            }
        } else {
            int index = range.first;
            int last = range.last;
            int step = range.step;
            if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                while (true) {
                    if (!IndexSearchKt.regionMatchesChars(string, receiver, index, string.length(), ignoreCase)) {
                        if (index != last) {
                            index += step;
                        } else {
                            return -1;
                        }
                    } else {
                        return index;
                    }
                }
            }
        }
        return -1;
    }

    public static final int getLastIndex(CharSequence receiver) {
        NullChecks.checkParameter(receiver, "<this>");
        return receiver.length() - 1;
    }

    public static final int indexOfString(CharSequence receiver, String string, int startIndex, boolean ignoreCase) {
        NullChecks.checkParameter(receiver, "<this>");
        NullChecks.checkParameter(string, "string");
        // The case-sensitive String search delegates to String.indexOf. Other cases scan forward
        // up to the receiver's length.
        if (!ignoreCase && (receiver instanceof String)) {
            return ((String) receiver).indexOf(string, startIndex);
        }
        return indexOfInternal(receiver, string, startIndex, receiver.length(), ignoreCase, false);
    }

    public static int indexOf(CharSequence receiver, String string, int startIndex, int mask) {
        // Bit 2 of the mask means the start index was not given
        if ((mask & 2) != 0) {
            // Example: a mask of 4 keeps the caller's start index, while a mask of 6 replaces it
            // with 0.
            startIndex = 0;
        }
        return indexOfString(receiver, string, startIndex, false);
    }

    public static final boolean regionMatchesChars(CharSequence receiver, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        NullChecks.checkParameter(receiver, "<this>");
        NullChecks.checkParameter(other, "other");
        // otherOffset indexes into other, while the receiver is read from 0. Both must hold length
        // characters from those points, or the result is false.
        if (otherOffset >= 0 && receiver.length() - length >= 0 && otherOffset <= other.length() - length) {
            for (int index = 0; index < length; index++) {
                if (!CharUtils.charsEqual(
                        receiver.charAt(index),
                        other.charAt(otherOffset + index),
                        ignoreCase))
                    return false;
            }
            return true;
        }
        return false;
    }
}
