/*
 * Runs a generator block lazily for an iterator. The block runs only when hasNext needs a value,
 * and each yield stores what it produced along with the step that continues the block. hasNext,
 * next, the yield methods and resumeWith all share state, nextValue, nextIterator and nextStep.
 */
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import coroutines.Continuation;
import coroutines.SuspendState;
import lang.Unit;

/**
 * The iterator of a {@link GeneratorSequence}: each hasNext() resumes the block's nextStep until
 * it yields a value or a run of values, and the block's completion ends the iteration.
 */
public final class SequenceBuilderImpl<T> extends SequenceBuilder<T> implements Iterator<T>, Continuation<Unit> {
    /**
     * READY holds one value in nextValue. MANY_NOT_READY and MANY_READY hold a run in
     * nextIterator, before and after its hasNext returned true. FAILED marks a block that is
     * running.
     */
    private static final int NOT_READY = 0;
    private static final int MANY_NOT_READY = 1;
    private static final int MANY_READY = 2;
    private static final int READY = 3;
    private static final int DONE = 4;
    private static final int FAILED = 5;

    private int state = NOT_READY;
    private T nextValue;
    private Iterator<? extends T> nextIterator;
    /** What runs the block on to its next yield or its end. */
    public Continuation nextStep;

    /**
     * Example: a block that yields 1, then all of [2, 3], then ends gives READY, then MANY_READY
     * for 2 and again for 3, and finally DONE once hasNext finds the run empty and resumes the
     * block to its end.
     */
    @Override
    public boolean hasNext() {
        while (true) {
            switch (state) {
                case NOT_READY:
                    break;
                case MANY_NOT_READY:
                    if (nextIterator.hasNext()) {
                        state = MANY_READY;
                        return true;
                    }
                    nextIterator = null;
                    break;
                case DONE:
                    return false;
                case READY:
                case MANY_READY:
                    return true;
                default:
                    throw exceptionalState();
            }
            // Stays FAILED if the block returns or throws without yielding or completing.
            state = FAILED;
            // nextStep is cleared before resuming, so each stored step runs once and a yield
            // during the run can store the next one.
            Continuation step = nextStep;
            nextStep = null;
            step.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public T next() {
        switch (state) {
            case NOT_READY:
            case MANY_NOT_READY:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Recurses once at most, because after hasNext returns true the state is READY or
                // MANY_READY, and those return directly.
                return next();
            case MANY_READY:
                state = MANY_NOT_READY;
                return nextIterator.next();
            case READY:
                state = NOT_READY;
                T result = nextValue;
                nextValue = null;
                return result;
            default:
                throw exceptionalState();
        }
    }

    private RuntimeException exceptionalState() {
        if (state == DONE) {
            return new NoSuchElementException();
        }
        if (state == FAILED) {
            return new IllegalStateException("Iterator has failed.");
        }
        return new IllegalStateException("Unexpected state of the iterator: " + state);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void yieldValue(Object value, Continuation continuation) {
        nextValue = (T) value;
        state = READY;
        nextStep = continuation;
    }

    @Override
    public Object yieldAll(Iterator<? extends T> iterator, Continuation<? super Unit> continuation) {
        // An empty run suspends nothing: the block goes on within the same step and the state
        // stays as it was.
        if (!iterator.hasNext()) {
            return Unit.INSTANCE;
        }
        nextIterator = iterator;
        state = MANY_NOT_READY;
        nextStep = continuation;
        return SuspendState.COROUTINE_SUSPENDED;
    }

    /**
     * The block's completion: the iteration ends.
     */
    @Override
    public void resumeWith(Object result) {
        state = DONE;
    }
}
