/*
 * Groups static helpers for lazy values, hash map sizing, decimal rounding and running a
 * suspending block, alongside instance methods that format date picker numbers as text. The
 * helpers share no state except the public cachedInstance, which getInstance rebuilds on demand.
 * runSafely hands a block's outcome to its ScopedJob and converts the job's answer into a return
 * value, the suspension marker or a thrown cause.
 */
package app.update;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import coroutines.SuspendState;

import functions.NoArgFunction;
import functions.TwoArgFunction;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import jobs.BoxedState;
import jobs.FailedState;

import lazyinit.LazyValue;
import lazyinit.NoBranchMatchedException;
import lazyinit.PublicationLazy;
import lazyinit.SynchronizedLazy;
import lazyinit.UnsafeLazy;

import runtime.NullChecks;
import runtime.TypeChecks;

import scopes.NamedMarker;
import scopes.ScopedJob;

import shared.SharedInstance;

public class NumberUtils implements DateFormatter, WheelFormatter {
    /**
     * Created eagerly but public and mutable; getInstance rebuilds it if it has been set to null.
     */
    public static SharedInstance cachedInstance = new SharedInstance();

    public static final LazyValue createLazy(NoArgFunction initializer) {
        // The mode is held as its ordinal + 1: 3 is the unsafe mode.
        int mode = 3;
        NullChecks.checkParameter(initializer, "initializer");
        // With mode fixed at 3, mode - 1 is 2 and the UnsafeLazy branch is the one taken.
        switch (mode - 1) {
            case 0:
                return new SynchronizedLazy<Object>(initializer);
            case 1:
                return new PublicationLazy<Object>(initializer);
            case 2:
                return new UnsafeLazy<Object>(initializer);
            default:
                throw new NoBranchMatchedException();
        }
    }

    /**
     * Capacity that keeps expectedSize entries under a 0.75 load factor: below 3 add one; up to 2^30
     * divide by 0.75 and add 1, so 12 becomes 17; above that Integer.MAX_VALUE. Negative input is
     * returned unchanged.
     */
    public static final int nextCapacity(int expectedSize) {
        return expectedSize >= 0 ? (expectedSize < 3 ? expectedSize + 1 : (expectedSize < 1073741824 ? (int) (expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE)) : expectedSize;
    }

    /**
     * Going through Double.toString rounds the decimal text the double prints as, so 2.675 with 2
     * digits gives 2.68 rather than the 2.67 an exact binary BigDecimal would give; negative
     * digits round left of the point, so 1234.5 with -2 gives 1200.0, and NaN or infinity throw
     * NumberFormatException.
     */
    public static double round(double number, int digits) {
        return new BigDecimal(Double.toString(number)).setScale(digits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Keeps only the first entry the map's iterator yields, in an immutable singleton map; an
     * empty map makes next() throw NoSuchElementException.
     */
    public static final Map singleMap(Map map) {
        Iterator iterator = map.entrySet().iterator();
        Map.Entry entry = (Map.Entry) iterator.next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        NullChecks.checkExpression(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * Hands out the shared instance, creating a new one only when the public field has been
     * cleared to null.
     */
    public static SharedInstance getInstance() {
        if (cachedInstance == null) {
            return cachedInstance = new SharedInstance();
        }
        return cachedInstance;
    }

    @Override
    public String formatMonth(int number) {
        // Pads single digits to two characters: 7 gives "07", 12 gives "12".
        return (number < 10 ? "0" : "") + number;
    }

    @Override
    public String formatYear(int number) {
        // Values below 1000 are shifted up by 1000, so 24 becomes "1024" while 1500 stays "1500".
        return "" + (number < 1000 ? 1000 + number : number);
    }

    @Override
    public String formatDay(int number) {
        return (number < 10 ? "0" : "") + number;
    }

    /**
     * Runs block with receiver and scope. Returns COROUTINE_SUSPENDED while completion is pending;
     * otherwise returns the completed value, unwrapping a BoxedState, or rethrows a failure.
     */
    public static final Object runSafely(ScopedJob scope, Object receiver, TwoArgFunction block) {
        BoxedState box;
        Object state;
        try {
            Object result;
            try {
                TypeChecks.checkArity(block, 2);
                result = block.invoke(receiver, scope);
            } catch (Throwable th) {
                // A throw from block becomes a FailedState, so it goes through completeOnce like a
                // normal result.
                result = new FailedState(th);
            }
            // A suspended block skips completeOnce; a WAITING answer from completeOnce also ends
            // up as COROUTINE_SUSPENDED below.
            if (result != SuspendState.COROUTINE_SUSPENDED && (state = scope.completeOnce(result)) != JobMarkers.WAITING) {
                if (state instanceof FailedState) {
                    throw ((FailedState) state).cause;
                }
                if (state instanceof BoxedState) {
                    box = (BoxedState) state;
                } else {
                    box = null;
                }
                if (box == null) {
                    return state;
                }
                // A BoxedState with a null state is returned as the box itself rather than
                // unwrapped.
                if (box.state != null) {
                    return box.state;
                }
                return state;
            }
            return SuspendState.COROUTINE_SUSPENDED;
        } catch (Throwable th) {
            // Everything thrown above, including a failure's cause, leaves through rethrow as the
            // same object, without wrapping.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at run time, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }

    public static final NamedMarker noDecision = new NamedMarker("NO_DECISION");
}
