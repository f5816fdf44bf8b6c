package app.update;

/**
 * Launch figures for the rating prompt, filled by TabActivity from the default preferences.
 */
public final class LaunchStats {
    /**
     * Start of the rating window, in epoch ms; 0 until known.
     */
    public static long firstTime;
    public static int launchCount;
}
