/*
 * Joins Named and Annotated under a type parameter T and declares nothing further.
 */
package reflect.api;

public interface TypedElement<T> extends Named, Annotated {

}
