package coroutines;

/**
 * Markers of a suspending call; COROUTINE_SUSPENDED means the call has not finished and will go on
 * through its continuation.
 */
public enum SuspendState {
    COROUTINE_SUSPENDED
}
