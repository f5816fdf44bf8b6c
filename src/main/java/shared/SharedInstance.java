package shared;

/**
 * The object that NumberUtils.getInstance shares; it holds no state.
 */
public final class SharedInstance {
}
