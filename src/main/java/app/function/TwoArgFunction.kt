package app.function

/**
 * A function of two nullable arguments.
 */
interface TwoArgFunction : (Any?, Any?) -> Any?
