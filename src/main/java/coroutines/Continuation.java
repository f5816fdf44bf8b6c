package coroutines;

/**
 * The rest of a suspended computation, resumed with the value it waited for.
 */
public interface Continuation<T> {

    void resumeWith(Object result);
}
