package j7

/**
 * Adds arity to the members of Function.
 */
public interface FunctionBase<out R> : Function<R> {
    /**
     * Returns the arity of this function.
     */
    public val arity: Int
}
