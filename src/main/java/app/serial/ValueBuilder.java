/*
 * Chainable builder that puts boolean, object, int or long values under FieldKey keys.
 */
package app.serial;

public interface ValueBuilder {

     ValueBuilder putBoolean(FieldKey key, boolean val);

     ValueBuilder putObject(FieldKey key, Object object);

     ValueBuilder putInt(FieldKey key, int val);

     ValueBuilder putLong(FieldKey key, long val);
}
