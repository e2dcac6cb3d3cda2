/*
 * Empty abstract base type with no fields or methods to inherit.
 */
package analytics.beacon;

public abstract class BaseModel {
}
