/*
 * Memoizes a Provider: the first get calls the wrapped factory under a lock, stores the result and
 * drops the factory, and later calls return the stored object without locking.
 */
package inject;

import javax.inject.Provider;

public final class DoubleCheck implements Provider {
    /**
     * Sentinel for "not computed yet", so a null result from the factory is still stored and
     * returned without calling the factory again.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance;
    public volatile Provider factory;

    public DoubleCheck(Provider factory) {
        instance = UNINITIALIZED;
        this.factory = factory;
    }

    public static Provider provide(Provider factory) {
        Preconditions.requireNonNullInstance(factory);
        if (factory instanceof DoubleCheck) {
            return factory;
        }
        return new DoubleCheck(factory);
    }

    /**
     * first differs from UNINITIALIZED only if the factory's get reentered this get on the same
     * thread and stored a value; a different result throws, while an identical one is kept.
     */
    private static Object checkNotRecursive(Object first, Object second) {
        if (first != UNINITIALIZED && first != second) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + first + " & " + second + ". This is likely due to a "
                    + "circular dependency.");
        }
        return second;
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = factory.get();
                    instance = checkNotRecursive(instance, result);
                    factory = null;
                }
            }
        }
        return result;
    }
}
