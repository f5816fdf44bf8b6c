package runtime;

import functions.BinaryFunction;
import functions.Func0;
import functions.Func1;

/**
 * Checks that a function object takes the number of arguments it is about to be called with.
 */
public final class TypeChecks {

    private TypeChecks() {
    }

    /**
     * Throws ClassCastException when function is not null and its arity is not arity. A
     * {@link Lambda} tells its own arity; the plain function interfaces have 0, 1 and 2.
     */
    public static void checkArity(Object function, int arity) {
        if (function == null) {
            return;
        }
        int actual = function instanceof Lambda ? ((Lambda<?>) function).getArity()
                : function instanceof Func0 ? 0
                : function instanceof Func1 ? 1
                : function instanceof BinaryFunction ? 2 : -1;
        if (actual != arity) {
            throw new ClassCastException(function.getClass().getName() + " cannot be cast to a function of arity " + arity);
        }
    }
}
