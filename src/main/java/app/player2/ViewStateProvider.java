/*
 * Read-only access to the player's current PlayerMetadata view state.
 */
package app.player2;

import app.playback.PlayerMetadata;

public interface ViewStateProvider {
    PlayerMetadata getViewState();
}
