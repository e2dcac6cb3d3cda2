/*
 * Provider that returns the same object on every get.
 */
package inject;

public final class InstanceFactory implements InstanceProvider {
    /**
     * Built directly with null, since of rejects null with a NullPointerException.
     */
    public static final InstanceFactory NULL_INSTANCE = new InstanceFactory(null);
    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }

    public static InstanceProvider of(Object instance) {
        return new InstanceFactory(
                Preconditions.checkNotNull(instance, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return instance;
    }
}
