package util;

import coroutines.Continuation;
import coroutines.SuspendState;
import functions.SuspendFunc;
import lang.Unit;

import java.util.Collections;
import java.util.List;

/**
 * Read-only list views and the start of a coroutine block.
 */
public final class Lists {

    private Lists() {
    }

    /**
     * A view of list that refuses every change.
     */
    public static <T> List<T> readOnly(List<T> list) {
        return Collections.unmodifiableList(list);
    }

    /**
     * Creates a coroutine of block over receiver, not yet running: resuming the returned
     * continuation runs block with completion as its continuation, and a result that block
     * returns without suspending goes on to completion.
     */
    public static Continuation<Unit> startCoroutine(final SuspendFunc block, final Object receiver, final Continuation completion) {
        return new Continuation<Unit>() {
            @Override
            public void resumeWith(Object result) {
                Object outcome = block.invoke(receiver, completion);
                if (outcome != SuspendState.COROUTINE_SUSPENDED) {
                    completion.resumeWith(outcome);
                }
            }
        };
    }
}
