package ranges;

import iterators.IntValueIterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The ints from first to last, both included, going by step (negative to count down). Empty when
 * last lies before first in the direction of step.
 */
public class Progression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public Progression(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntValueIterator() {
            private boolean hasNext = step > 0 ? first <= last : first >= last;
            private int next = first;

            @Override
            public boolean hasNext() {
                return hasNext;
            }

            @Override
            public int nextInt() {
                if (!hasNext) {
                    throw new NoSuchElementException();
                }
                int value = next;
                // Stops before stepping past last, so the int cannot overflow.
                if (step > 0 ? (long) last - value < step : (long) value - last < -(long) step) {
                    hasNext = false;
                } else {
                    next += step;
                }
                return value;
            }
        };
    }
}
