package reflect.api;

/**
 * An element with a name.
 */
public interface Named {
}
