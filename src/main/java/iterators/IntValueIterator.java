package iterators;

import java.util.Iterator;

/**
 * An iterator over int values that hands them out unboxed through {@link #nextInt()}.
 */
public abstract class IntValueIterator implements Iterator<Integer> {

    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }
}
