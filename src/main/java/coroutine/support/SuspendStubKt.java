/*
 * returnNull ignores its argument and always returns null.
 */
package coroutine.support;

public abstract class SuspendStubKt {
    public static final Object returnNull(Object obj) {
        return null;
    }
}
