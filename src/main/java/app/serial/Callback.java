/*
 * Callback whose accept receives an agent object and an args object.
 */
package app.serial;

public interface Callback<T> {

    void accept(Object agent, Object args);
}
