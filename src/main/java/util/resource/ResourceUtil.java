/*
 * Closes a resource without losing a pending exception. When suppressed is non-null, a failure
 * from close is attached to it through ThrowableUtil. Otherwise close errors propagate, and a null
 * resource is ignored.
 */
package util.resource;

import util.exception.ThrowableUtil;

public abstract class ResourceUtil {
    public static final void closeWithSuppressed(AutoCloseable resource, Throwable suppressed) throws Exception {
        if (resource != null) {
            if (suppressed == null) {
                resource.close();
            } else {
                try {
                    resource.close();
                } catch (Throwable suppressed2) {
                    ThrowableUtil.addSuppressed(suppressed, suppressed2);
                }
            }
        }

    }
}
