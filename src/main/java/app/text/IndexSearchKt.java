package app.text;

import app.update.CharUtils;

import ranges.ClosedIntRange;
import ranges.Progression;
import runtime.NullChecks;

public class IndexSearchKt extends StringUtilsKt {
    public static String substringAfterLast(String substringAfterLast) {
        NullChecks.checkParameter(substringAfterLast, "<this>");
        NullChecks.checkParameter(substringAfterLast, "missingDelimiterValue");
        // Searches from the last index for the final '.'. "a.b.c" gives "c", "a." gives "", and a
        // string with no dot comes back whole.
        int index = substringAfterLast.lastIndexOf('.', getLastIndex(substringAfterLast));
        if (index == -1) {
            return substringAfterLast;
        }
        int startIndex = index + 1;
        int endIndex = substringAfterLast.length();
        substringAfterLast = substringAfterLast.substring(startIndex, endIndex);
        NullChecks.checkExpression(substringAfterLast, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substringAfterLast;
    }

    /**
     * Scans an inclusive range of start positions and returns the first position where string
     * matches, or -1.
     */
    public static final int indexOfInternal(CharSequence $this$indexOfInternal, CharSequence string, int startIndex, int endIndex, boolean ignoreCase, boolean searchBackWards) {
        int a, b;
        Progression range;
        if (!searchBackWards) {
            // Forward: start clamped up to 0 and end clamped down to length. Index length is still
            // tried, so an empty pattern matches there.
            a = (startIndex < 0) ? 0 : startIndex;
            b = $this$indexOfInternal.length();
            b = (endIndex > b) ? b : endIndex;
            range = new ClosedIntRange(a, b);
        } else {
            // Backward: start clamped down to the last index and end clamped up to 0, stepping -1.
            a = getLastIndex($this$indexOfInternal);
            a = (startIndex > a) ? a : startIndex;
            b = (endIndex < 0) ? 0 : endIndex;
            range = new Progression(a, b, -1);
        }
        if (($this$indexOfInternal instanceof String) && (string instanceof String)) {
            int index = range.first;
            int last = range.last;
            int step = range.step;
            // An empty range, in either direction, skips the loop and returns -1.
            if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                while (true) {
                    if (!StringUtilsKt.regionMatches((String) string, (String) $this$indexOfInternal, index, string.length(), ignoreCase)) {
                        // Stops after testing last itself, so both ends of the range are checked.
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
                    if (!IndexSearchKt.regionMatchesChars(string, $this$indexOfInternal, index, string.length(), ignoreCase)) {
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

    public static final int getLastIndex(CharSequence $this$lastIndex) {
        NullChecks.checkParameter($this$lastIndex, "<this>");
        // Gives -1 for an empty sequence.
        return $this$lastIndex.length() - 1;
    }

    public static final int indexOfString(CharSequence $this$indexOf, String string, int startIndex, boolean ignoreCase) {
        NullChecks.checkParameter($this$indexOf, "<this>");
        NullChecks.checkParameter(string, "string");
        // Case-sensitive String receivers use String.indexOf directly. Everything else scans up to
        // length.
        if (!ignoreCase && ($this$indexOf instanceof String)) {
            return ((String) $this$indexOf).indexOf(string, startIndex);
        }
        return indexOfInternal($this$indexOf, string, startIndex, $this$indexOf.length(), ignoreCase, false);
    }

    public static int indexOf2(CharSequence $this$indexOf2, String string, int startIndex, int t) {
        // Bit 2 of the mask means the start index was not given
        if ((t & 2) != 0) {
            startIndex = 0;
        }
        // Always case-sensitive. AnyOfSearcher passes 4, so its start index is kept.
        return indexOfString($this$indexOf2, string, startIndex, false);
    }

    public static final boolean regionMatchesChars(CharSequence $this$regionMatchesChars, CharSequence other, int thisOffset, int length, boolean ignoreCase) {
        NullChecks.checkParameter($this$regionMatchesChars, "<this>");
        NullChecks.checkParameter(other, "other");
        // thisOffset indexes into other, while the receiver is read from 0. Both must hold length
        // characters from those points, or the result is false.
        if (thisOffset >= 0 && $this$regionMatchesChars.length() - length >= 0 && thisOffset <= other.length() - length) {
            for (int index = 0; index < length; index++) {
                if (!CharUtils.charsEqual(
                        $this$regionMatchesChars.charAt(index),
                        other.charAt(thisOffset + index),
                        ignoreCase))
                    return false;
            }
            return true;
        }
        return false;
    }
}
