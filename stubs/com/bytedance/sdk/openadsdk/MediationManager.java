/*
 * Stand-in, not part of the app: what an ad's getMediationManager returns in the ad SDK stand-in.
 * An ad is ready from its load until it is shown or destroyed; destroy releases the ad.
 */
package com.bytedance.sdk.openadsdk;

public final class MediationManager {
    private final Runnable release;
    private boolean shown;
    private boolean destroyed;

    MediationManager(Runnable release) {
        this.release = release;
    }

    public boolean isReady() {
        return !shown && !destroyed;
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            release.run();
        }
    }

    /** Marks the ad shown; false when it cannot be shown (already shown or destroyed). */
    boolean show() {
        if (!isReady()) return false;
        shown = true;
        return true;
    }
}
