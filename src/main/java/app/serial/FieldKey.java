package app.serial;

/**
 * Names a field that a ValueBuilder stores a value under.
 */
public final class FieldKey {
    private final String name;

    /**
     * The name is kept as given; null or empty is not rejected here.
     */
    public FieldKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
