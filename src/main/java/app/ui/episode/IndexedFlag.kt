/*
 * Holds an enabled flag and an index, which defaults to zero when omitted.
 */
package app.ui.episode

class IndexedFlag(val enabled: Boolean, val index: Int = 0)
