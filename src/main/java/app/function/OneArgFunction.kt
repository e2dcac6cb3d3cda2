package app.function

/**
 * A function of one nullable argument.
 */
interface OneArgFunction : (Any?) -> Any?
