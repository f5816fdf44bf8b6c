package util;

import java.util.Arrays;

/**
 * Hash codes of several values together.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /**
     * Combines the hash codes of values in order; equal values give equal hashes.
     */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
