package app.function

/**
 * A function of no arguments.
 */
interface ComposeNodeFactory : () -> Any?
