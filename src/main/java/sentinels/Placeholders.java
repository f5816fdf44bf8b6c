/*
 * Holds two shared sentinel instances: a wildcard Placeholders and a PlaceholderCallable, which
 * adds nothing to Sentinel.
 */
package sentinels;

public final class Placeholders<R> {

    public static final Placeholders<?> star = new Placeholders<>();

    public static final PlaceholderCallable placeholder = new PlaceholderCallable<>();

    public static final class PlaceholderCallable<R> implements Sentinel<R> {
    }

}
