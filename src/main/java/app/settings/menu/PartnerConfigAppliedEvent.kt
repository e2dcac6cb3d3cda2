package app.settings.menu

/**
 * Posted each time applyPartnerConfig has applied a partner config.
 */
class PartnerConfigAppliedEvent
