/*
 * Builds an Accept-Language header value by joining locale tags with commas and giving each tag
 * after the first a falling quality weight.
 */
package com.bradatra.api.utils;

import java.util.List;
import java.util.Locale;

/**
 * Builds an Accept-Language value from locales in order of preference.
 */
public final class AcceptLanguageHelper {

    private AcceptLanguageHelper() {
    }

    /**
     * The first locale has no weight, each next one a weight 0.1 lower: [sv-SE, sv] gives
     * "sv-SE,sv;q=0.9".
     */
    public static String getAcceptLanguage(List<Locale> locales) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < locales.size(); i++) {
            if (i > 0) {
                value.append(',');
            }
            value.append(LocaleHelper.formatLocale(locales.get(i)));
            if (i > 0) {
                // The weight never drops below 0.1: from the tenth locale on, every entry gets
                // ;q=0.1. An empty list gives an empty string.
                value.append(";q=0.").append(Math.max(10 - i, 1));
            }
        }
        return value.toString();
    }
}
