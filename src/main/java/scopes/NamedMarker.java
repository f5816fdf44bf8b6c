package scopes;

/**
 * A unique marker value, compared by identity; the name is for reading only.
 */
public final class NamedMarker {
    private final String name;

    public NamedMarker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
