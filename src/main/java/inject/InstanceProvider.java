/*
 * Marker subtype of Provider that adds no members; InstanceFactory implements it.
 */
package inject;

import javax.inject.Provider;

public interface InstanceProvider extends Provider {
}
