package cast.session;

/**
 * Marker type passed to {@link SessionProviderAdapter}'s constructor.
 */
public abstract class CastHelper {
}
