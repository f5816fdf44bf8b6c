/*
 * Shared one-argument predicate that returns true exactly when its argument is null; mapNotNull
 * uses it to drop nulls.
 */
package sequences;

import functions.Func1;
import runtime.Lambda;

public final class IsNullPredicate extends Lambda implements Func1 {

    public static final IsNullPredicate INSTANCE = new IsNullPredicate();

    public IsNullPredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        return p1 == null;
    }
}
