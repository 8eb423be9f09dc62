/*
 * Factory that returns a new InterruptedByTimeoutException on each call, with no cause attached.
 */
package smb.operation;

import java.nio.channels.InterruptedByTimeoutException;

public abstract class TimeoutUtil {

    public static InterruptedByTimeoutException newTimeoutException() {
        return new InterruptedByTimeoutException();
    }
}
