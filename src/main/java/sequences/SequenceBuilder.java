/*
 * Abstract receiver for generator blocks: yieldValue hands out one value and yieldAll a whole
 * iterator, each taking the caller's continuation.
 */
package sequences;

import java.util.Iterator;

import coroutines.Continuation;
import lang.Unit;

public abstract class SequenceBuilder<T> {

    public abstract void yieldValue(Object value, Continuation continuation);

    public abstract Object yieldAll(Iterator<? extends T> iterator, Continuation<? super Unit> continuation);

}
