package app.update;

import scopes.NamedMarker;

/**
 * Markers that a job's completion answers instead of a final state.
 */
public final class JobMarkers {
    /** The job is not complete yet: it still waits for its children. */
    public static final NamedMarker WAITING = new NamedMarker("COMPLETING_WAITING_CHILDREN");

    private JobMarkers() {
    }
}
