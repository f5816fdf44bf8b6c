package scopes;

/**
 * A job that is completed once with its final state; a second completion is refused.
 */
public class ScopedJob {
    private boolean completed;

    /**
     * Takes proposed as the final state and returns it; throws IllegalStateException when the job
     * is already complete.
     */
    public synchronized Object completeOnce(Object proposed) {
        if (completed) {
            throw new IllegalStateException("Job is already complete, but is being completed with " + proposed);
        }
        completed = true;
        return proposed;
    }
}
