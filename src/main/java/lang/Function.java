package lang;

/**
 * A value that can be called, returning R.
 */
public interface Function<R> {
}
