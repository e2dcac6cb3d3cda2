package app.text

/**
 * Class to wrap whether or not an item is playable.
 *
 * @property playable If the item is playable.
 * @property playableInFuture The future playability of the item, if any.
 */
data class Playability(
    val playable: Boolean,
    val playableInFuture: FuturePlayability?
)
