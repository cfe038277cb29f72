package util.strings;

/**
 * Common base of the string function entry points.
 */
public class StringFunctions {
    /**
     * Protected: only subclasses and this package can create one.
     */
    protected StringFunctions() {
    }
}
