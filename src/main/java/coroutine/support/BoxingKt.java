/*
 * Boxes primitives: the boolean by autoboxing, the double and long through constructors that
 * always allocate a new object.
 */
package coroutine.support;

public abstract class BoxingKt {
    public static final Boolean boxBoolean(boolean bl) {
        return bl;
    }

    public static final Double boxDouble(double d) {
        return new Double(d);
    }

    public static final Long boxLong(long l) {
        return new Long(l);
    }
}
