/*
 * Declares an empty abstract base class that has no members at all.
 */
package pip;

public abstract class BaseCompat {
}
