/*
 * Lazy view that applies the transformer to each element of the source sequence as it is pulled.
 * Each iterator() call wraps a new source iterator. hasNext delegates directly, and next
 * transforms exactly one source element per call, so the transformer runs once per element per
 * pass and never ahead of demand.
 */
package sequences;

import java.util.Iterator;

import functions.Func1;
import runtime.Preconditions;

public final class MappingSequence<T, R> implements Sequence<R> {

    public final Sequence<T> sequence;
    public final Func1<T, R> transformer;

    public MappingSequence(Sequence<? extends T> sequence, Func1<? super T, ? extends R> transformer) {
        Preconditions.checkParam(transformer, "transformer");
        // These unchecked casts hold for reading: elements of a sequence of some subtype of T are
        // Ts, and a function accepting a supertype of T accepts T.
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Func1<T, R>) transformer;
    }

    @Override
    public Iterator<R> iterator() {
        return new Iterator<R>() {

            public final Iterator<T> iterator = MappingSequence.this.sequence.iterator();

            @Override
            public R next() {
                // Any exception from the source's next, or from the transformer, passes straight
                // to the caller.
                return transformer.invoke(iterator.next());
            }

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public void remove() {
                // Removal is refused because the view is read-only and has no backing element to
                // delete.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
