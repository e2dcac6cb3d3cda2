package exception

/**
 * A VAST response that gives no ad; code is the VAST error code, -1 when the response never came.
 */
class VastException(val code: Int) : Exception("VAST error $code")
