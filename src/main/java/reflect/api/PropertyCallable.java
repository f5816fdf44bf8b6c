/*
 * Marker type for an Invokable that yields V; it adds no members of its own.
 */
package reflect.api;

public interface PropertyCallable<V> extends Invokable<V> {


}
