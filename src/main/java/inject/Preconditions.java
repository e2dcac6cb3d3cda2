/*
 * Static null checks: each one throws on null, and all but checkSet return the argument unchanged.
 */
package inject;

public abstract class Preconditions {
    /**
     * Throws IllegalStateException rather than NullPointerException, naming the class given in
     * spec.
     */
    public static void checkSet(Object object, Class<?> spec) {
        if (object == null) {
            throw new IllegalStateException(spec.getCanonicalName() + " must be set");
        }
    }

    public static Object requireNonNullInstance(Object obj) {
        // The getClass call throws NullPointerException on null without needing a message.
        obj.getClass();
        return obj;
    }

    public static Object checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static Object checkComponentReturn(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return obj;
    }

    public static Object checkProvidesReturn(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return obj;
    }
}
