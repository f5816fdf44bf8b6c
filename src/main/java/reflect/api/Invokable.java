/*
 * Describes an invokable member: call it positionally or through a parameter map, and query its
 * parameters, return type, type parameters, visibility and modifiers.
 */
package reflect.api;

import java.util.List;
import java.util.Map;

public interface Invokable<R> extends Annotated {

    R call(Object... paramArgs);

    R callBy(Map<Object, ? extends Object> paramMap);

    List<Object> getParameters();

    TypeRef getReturnType();

    List<Object> getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
