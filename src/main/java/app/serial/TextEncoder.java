/*
 * Turns an object into text, written to a Writer or returned.
 */
package app.serial;

import java.io.Writer;

public interface TextEncoder {

    void write(Object value, Writer writer);

    String encode(Object value);
}
