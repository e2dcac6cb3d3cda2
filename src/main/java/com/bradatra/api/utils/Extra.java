/*
 * Holds a tracking event's extra as a Pair, with the name first and the value second.
 */
package com.bradatra.api.utils;

import android.util.Pair;

/**
 * A name/value pair sent along with a tracking event.
 */
public class Extra extends Pair<String, String> {

    public Extra(String name, String value) {
        super(name, value);
    }
}
