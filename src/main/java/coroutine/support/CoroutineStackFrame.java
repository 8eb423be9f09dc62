/*
 * Exposes, from a coroutine stack frame, the frame of its caller.
 */
package coroutine.support;

public interface CoroutineStackFrame {
    CoroutineStackFrame getCallerFrame();
}
