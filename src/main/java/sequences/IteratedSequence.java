package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import functions.Func0;
import functions.Func1;

/**
 * The sequence of the initial value, then nextValue of each value in turn, ending before the
 * first null.
 */
public final class IteratedSequence<T> implements Sequence<T> {
    private final Func0<? extends T> initialValue;
    private final Func1<? super T, ? extends T> nextValue;

    public IteratedSequence(Func0<? extends T> initialValue, Func1<? super T, ? extends T> nextValue) {
        this.initialValue = initialValue;
        this.nextValue = nextValue;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            // -2 before the first value, -1 when the next is not yet computed, 0 at the end, 1
            // when nextItem is ready.
            private int state = -2;
            private T nextItem;

            private void calcNext() {
                nextItem = state == -2 ? initialValue.invoke() : nextValue.invoke(nextItem);
                state = nextItem == null ? 0 : 1;
            }

            @Override
            public boolean hasNext() {
                if (state < 0) {
                    calcNext();
                }
                return state == 1;
            }

            @Override
            public T next() {
                if (state < 0) {
                    calcNext();
                }
                if (state == 0) {
                    throw new NoSuchElementException();
                }
                state = -1;
                return nextItem;
            }
        };
    }
}
