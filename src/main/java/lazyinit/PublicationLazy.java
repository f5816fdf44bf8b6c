package lazyinit;

import functions.Func0;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A lazy value whose initializer may run on several threads at once; the first value published
 * is kept and every caller gets it.
 */
public final class PublicationLazy<T> implements LazyValue<T> {
    private volatile Func0<? extends T> initializer;
    private final AtomicReference<Object> value = new AtomicReference<>(SynchronizedLazy.UNINITIALIZED);

    public PublicationLazy(Func0<? extends T> initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        Func0<? extends T> init = initializer;
        if (value.get() == SynchronizedLazy.UNINITIALIZED && init != null) {
            if (value.compareAndSet(SynchronizedLazy.UNINITIALIZED, init.invoke())) {
                initializer = null;
            }
        }
        return (T) value.get();
    }
}
