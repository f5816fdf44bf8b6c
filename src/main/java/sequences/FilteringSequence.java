/*
 * Lazy filtered view of another sequence: nothing is evaluated until iteration, and each
 * iterator() call starts a new FilteringIterator over a new source iterator.
 */
package sequences;

import java.util.Iterator;

import functions.Func1;

public final class FilteringSequence<T> implements Sequence<T> {

    public final Sequence<T> sequence;
    public final boolean inverted;
    public final Func1<T, Boolean> predicate;

    public FilteringSequence(Sequence sequence, Func1 predicate) {
        this.sequence = sequence;
        // Always false here, so iteration keeps the elements for which the predicate returns
        // false.
        this.inverted = false;
        this.predicate = predicate;
    }

    @Override
    public Iterator<T> iterator() {
        return new FilteringIterator<>(this);
    }
}
