package sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import functions.Func1;
import runtime.Preconditions;
import util.Lists;

public class SequencesKt extends SequencesBase {

    /**
     * Returns a sequence of the results of applying the given function to each element
     * that are not null.
     *
     * @param sequence the sequence to transform.
     * @param transform function to transform elements of the received sequence.
     */
    public static <T, R> Sequence<R> mapNotNull(Sequence<? extends T> sequence, Func1<? super T, ? extends R> transform) {
        Preconditions.checkParam(transform, "transform");
        // Null results of transform are dropped because FilteringIterator keeps elements whose
        // predicate result is false. For example, results 1, null, 3 become 1, 3.
        Sequence<R> mapSequence = new MappingSequence<>(sequence, transform);
        IsNullPredicate predicate = IsNullPredicate.INSTANCE;
        Preconditions.checkParam(predicate, "predicate");
        return new FilteringSequence<>(mapSequence, predicate);
    }

    /**
     * Returns the first element of a filtering sequence, or `null` if there are no elements.
     */
    public static <T> T firstOrNull(Sequence<? extends T> sequence) {
        // The sequence must be a FilteringSequence, otherwise this cast throws ClassCastException.
        // Builds its own iterator rather than calling sequence.iterator().
        FilteringSequence filtering = (FilteringSequence) sequence;
        FilteringIterator iterator = new FilteringIterator(filtering);
        if (!iterator.hasNext())
            return null;
        return (T) iterator.next();
    }

    /**
     * Returns a [List] containing all elements.
     */
    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        List<T> result = new ArrayList<>();
        for (Iterator<? extends T> iterator = sequence.iterator(); iterator.hasNext(); )
            result.add(iterator.next());
        // An empty sequence gives an empty read-only list.
        return Lists.readOnly(result);
    }
}
