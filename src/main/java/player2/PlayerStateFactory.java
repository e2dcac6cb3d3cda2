/*
 * Builds a Condition that holds while the given DetailsMeta has a non-null unsupported-content
 * warning. create only delegates to createFor. The check runs again on each holds call, so later
 * changes to details are seen.
 */
package player2;

import conditions.Conditions;

public abstract class PlayerStateFactory {
  public static final Conditions.Condition create(final DetailsMeta details) {
    return createFor(details);
  }

  public static final Conditions.Condition createFor(final DetailsMeta details) {
    return new Conditions.Condition() {

      @Override
      public boolean holds() {
        boolean unsupportedContentWarning = details.getUnsupportedContentWarning() != null;
        return unsupportedContentWarning;
      }
    };
  }
}
