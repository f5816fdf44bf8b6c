package reflect.api;

/**
 * A reference to a type.
 */
public interface TypeRef {
}
