package app.update;

/**
 * Character tests of the text functions.
 */
public final class CharUtils {

    private CharUtils() {
    }

    /**
     * Whether the two chars are equal, or with ignoreCase equal in upper or in lower case.
     */
    public static boolean charsEqual(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    /**
     * Whether the char is whitespace, counting the space separators such as the no-break space.
     */
    public static boolean isWhitespace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }
}
