/*
 * Declares a static method with an empty body, so calling it has no effect.
 */
package app.locale;

public abstract class Stubs {
    public static void noop() {
    }
}
