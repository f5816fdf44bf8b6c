package app;

/**
 * Checks of typed-in coordinates.
 */
public final class CoordinateUtils {

    /**
     * True for a latitude within -90..90 and a longitude within -180..180 degrees; NaN is refused.
     */
    public static boolean isValid(double lat, double lon) {
        return lat >= -90 && lat <= 90 && lon >= -180 && lon <= 180;
    }
}
