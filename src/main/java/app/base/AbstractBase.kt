package app.base

/**
 * Empty marker base with no members to override.
 */
abstract class AbstractBase
