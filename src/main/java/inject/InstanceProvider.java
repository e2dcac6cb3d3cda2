package inject;

import provider.Provider;

/**
 * Marker interface; adds no methods to Provider.
 */
public interface InstanceProvider extends Provider {
}
