/*
 * Computes the value on the first getValue call and returns it afterwards, without
 * synchronization.
 */
package lazyinit;

import functions.Func0;

/**
 * A lazy value for one thread only: no locking.
 */
public final class UnsafeLazy<T> implements LazyValue<T> {
    private Func0<? extends T> initializer;
    private Object value = SynchronizedLazy.UNINITIALIZED;

    public UnsafeLazy(Func0<? extends T> initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        // Comparing against the shared sentinel rather than null means a null result is also kept
        // and never recomputed.
        if (value == SynchronizedLazy.UNINITIALIZED) {
            value = initializer.invoke();
            initializer = null;
        }
        return (T) value;
    }
}
