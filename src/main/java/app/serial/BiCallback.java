/*
 * Callback that receives a pair of Object values in one accept call.
 */
package app.serial;

public interface BiCallback<T> {

    void accept(Object first, Object second);
}
