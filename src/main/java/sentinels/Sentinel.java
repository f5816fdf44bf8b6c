package sentinels;

/**
 * A placeholder value that stands for a callable returning R.
 */
public interface Sentinel<R> {
}
