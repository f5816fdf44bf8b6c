/*
 * Adds external, infix, inline and operator flag queries to an invokable member that is also a
 * Function.
 */
package reflect.api;

import lang.Function;

public interface FunctionMember<R> extends Invokable<R>, Function<R> {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();

}
