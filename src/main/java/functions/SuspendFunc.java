package functions;

import coroutines.Continuation;

/**
 * A suspending block with a receiver. It returns its result, or
 * {@link coroutines.SuspendState#COROUTINE_SUSPENDED} when it has handed a continuation on and will
 * go on once that continuation is resumed; completion takes the block's final result.
 */
public interface SuspendFunc {

    Object invoke(Object receiver, Continuation completion);
}
