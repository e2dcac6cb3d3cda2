/*
 * Turns locales into language tags, and turns one locale into a fallback list that runs from that
 * locale to its bare language, for the Accept-Language header.
 */
package com.bradatra.api.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Locale formatting for the Accept-Language header.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /**
     * Formats a locale as a language tag, for example "sv-SE".
     */
    public static String formatLocale(Locale locale) {
        return locale.toLanguageTag();
    }

    /**
     * The locale itself and then, when it names a country, its language alone: sv-SE gives
     * [sv-SE, sv].
     */
    public static List<Locale> getPreferredLocales(Locale locale) {
        List<Locale> locales = new ArrayList<>();
        locales.add(locale);
        // A locale without a country, such as sv, gives only itself, so no tag appears twice.
        if (!locale.getCountry().isEmpty()) {
            locales.add(new Locale(locale.getLanguage()));
        }
        return locales;
    }
}
