/*
 * Chainable builder that appends a string or a boolean flag.
 */
package app.serial;

public interface FlagBuilder {

     FlagBuilder putString(String value);

     FlagBuilder putFlag(boolean flag);
}
