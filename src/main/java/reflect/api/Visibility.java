package reflect.api;

/**
 * The visibility of a declaration.
 */
public interface Visibility {
}
