/*
 * Turns an int id and format arguments into a String.
 */
package app.localization;

public interface StringResolver {
    String format(int id, Object... args);
}
