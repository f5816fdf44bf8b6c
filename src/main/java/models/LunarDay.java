package models;

/**
 * One row of the lunar day screen: what the fact is and its value for the shown day.
 */
public final class LunarDay {

    public final String title;
    public final String subtitle;

    public LunarDay(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
