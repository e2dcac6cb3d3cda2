package heartbeat

/**
 * The heartbeat's answer that playback must stop (error code 552), with the backend's message
 * for the user.
 */
class FatalPlaybackException(message: String?) : Exception(message)
