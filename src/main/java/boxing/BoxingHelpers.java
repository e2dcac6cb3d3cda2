/*
 * Static helpers that convert primitives into wrapper objects.
 */
package boxing;

public abstract class BoxingHelpers {
    public static final Boolean boxBoolean(boolean value) {
        // Autoboxing goes through Boolean.valueOf, which hands back the shared TRUE or FALSE
        // instance.
        return value;
    }

    @SuppressWarnings("deprecation")
    public static final Integer boxInt(int value) {
        // The constructor allocates a new object on every call, so compare results with equals,
        // not ==.
        return new Integer(value);
    }

    @SuppressWarnings("deprecation")
    public static final Long boxLong(long value) {
        return new Long(value);
    }

    @SuppressWarnings("deprecation")
    public static final Float boxFloat(float value) {
        return new Float(value);
    }
}
