/*
 * Exposes session state: whether it is active, its settings, a progress value, and a suspend-style
 * refresh. Implementations that have nothing to reload can delegate refresh to
 * StateProviderDefaults.
 */
package session;

import duration.LiveEventImage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface StateProvider {
  Boolean isActive();

  LiveEventImage getSettings();

  Double getProgress();

  Object refresh(Continuation<? super Unit> $completion);

  abstract class StateProviderDefaults {
    // Default refresh does nothing.
    public static Object refresh(StateProvider stateProvider,
        Continuation<? super Unit> $completion) {
      // Returning Unit directly completes the call at once, without suspending or touching the
      // continuation.
      return Unit.INSTANCE;
    }
  }
}
