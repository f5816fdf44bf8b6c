package jobs;

/**
 * A job's final state held in a box, so that it is told apart from the job's own markers.
 */
public final class BoxedState {
    public final Object state;

    public BoxedState(Object state) {
        this.state = state;
    }
}
