/*
 * Tests the Java-facing sequence helpers. mapNotNull with toList and firstOrNull, the one-shot
 * sequence built over an iterator, and generateSequence are each checked against a small input.
 * The last test drives GeneratorSequence with a continuation-passing block that yields values and
 * resumes its continuation.
 */
package sequences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import coroutines.SuspendState;
import org.junit.Test;

public class SequencesTest {

    @Test
    public void mapNotNullDropsNullsAndToListIsReadOnly() {
        // Even numbers map to null and are dropped: 1 gives 10, 2 is skipped and 3 gives 30.
        Sequence<Integer> odd = SequencesKt.mapNotNull(SequenceBuilderKt.asSequence(Arrays.asList(1, 2, 3).iterator()),
                (Integer n) -> n % 2 == 0 ? null : n * 10);
        List<Integer> list = SequencesKt.toList(odd);
        assertEquals(Arrays.asList(10, 30), list);
        // The list returned by toList rejects changes.
        assertThrows(UnsupportedOperationException.class, () -> list.add(1));
    }

    @Test
    public void firstOrNullSkipsNullsAndAnswersNullWhenEmpty() {
        // The empty string maps to null and is skipped, so the first element kept is "b". An empty
        // sequence answers null.
        assertEquals("b", SequencesKt.firstOrNull(SequencesKt.mapNotNull(
                SequenceBuilderKt.asSequence(Arrays.asList("", "b", "c").iterator()), (String s) -> s.isEmpty() ? null : s)));
        assertNull(SequencesKt.firstOrNull(SequencesKt.mapNotNull(EmptySequence.INSTANCE, (Object o) -> o)));
    }

    @Test
    public void asSequenceIteratesOnce() {
        Sequence<Integer> once = SequenceBuilderKt.asSequence(Arrays.asList(1).iterator());
        once.iterator();
        // A sequence over an iterator can be iterated only once, so asking for a second iterator
        // throws IllegalStateException.
        assertThrows(IllegalStateException.class, once::iterator);
    }

    @Test
    public void generateSequenceStopsAtNull() {
        // Seeded with 1, the next value is n + 1 while n is below 3, and then null ends the
        // sequence: 1, 2, 3. A null seed gives an empty sequence.
        assertEquals(Arrays.asList(1, 2, 3), SequencesKt.toList(SequenceBuilderKt.generateSequence(1, (Integer n) -> n < 3 ? n + 1 : null)));
        assertEquals(0, SequencesKt.toList(SequenceBuilderKt.generateSequence(null, (Object o) -> o)).size());
    }

    @Test
    public void generatorYieldsInOrderOnEachIteration() {
        // The block yields "a", and its continuation then yields "b" and "c" through yieldAll. If
        // yieldAll finishes without suspending, the block resumes done itself. Returning
        // COROUTINE_SUSPENDED tells the generator that the block paused at its first yield.
        GeneratorSequence generator = new GeneratorSequence((scope, done) -> {
            SequenceBuilder<Object> builder = (SequenceBuilder<Object>) scope;
            builder.yieldValue("a", result -> {
                if (builder.yieldAll(Arrays.asList("b", "c").iterator(), done) != SuspendState.COROUTINE_SUSPENDED) {
                    done.resumeWith(result);
                }
            });
            return SuspendState.COROUTINE_SUSPENDED;
        });
        assertEquals(Arrays.asList("a", "b", "c"), SequencesKt.toList(generator));
        // Collecting a second time gives the same three values, so each iteration runs the block
        // afresh.
        assertEquals(Arrays.asList("a", "b", "c"), SequencesKt.toList(generator));
    }
}
