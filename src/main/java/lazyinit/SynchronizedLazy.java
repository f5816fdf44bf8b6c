package lazyinit;

import functions.Func0;

/**
 * A lazy value whose initializer runs once, under a lock; other threads wait for its value.
 */
public final class SynchronizedLazy<T> implements LazyValue<T> {
    static final Object UNINITIALIZED = new Object();

    private Func0<? extends T> initializer;
    private volatile Object value = UNINITIALIZED;

    public SynchronizedLazy(Func0<? extends T> initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        Object v = value;
        if (v != UNINITIALIZED) {
            return (T) v;
        }
        synchronized (this) {
            if (value == UNINITIALIZED) {
                value = initializer.invoke();
                initializer = null;
            }
            return (T) value;
        }
    }
}
