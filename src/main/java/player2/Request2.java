/*
 * Empty abstract base type with no members; subclasses supply all behaviour.
 */
package player2;

public abstract class Request2 {
}
