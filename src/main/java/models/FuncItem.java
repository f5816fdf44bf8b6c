package models;

/**
 * One tool in the Tools tab grid: its icon, its title and the type that picks the screen it opens.
 */
public final class FuncItem {

    public final int iconRes;
    public final int titleRes;
    public final int type;

    public FuncItem(int iconRes, int titleRes, int type) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.type = type;
    }
}
