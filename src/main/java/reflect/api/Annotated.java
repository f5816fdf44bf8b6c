package reflect.api;

/**
 * An element that can carry annotations.
 */
public interface Annotated {
}
