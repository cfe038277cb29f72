package j7

import app.factory.c_2

/**
 * Adds arity to the members of c_2.
 */
public interface f_2<out R> : c_2<R> {
    /**
     * Returns the arity of this function.
     */
    public val arity: Int
}
