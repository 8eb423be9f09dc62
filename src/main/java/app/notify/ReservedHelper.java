/*
 * Holds a single static reset method whose body is empty.
 */
package app.notify;

public abstract class ReservedHelper {

    /** Does nothing. */
    public static void reset() { }
}
