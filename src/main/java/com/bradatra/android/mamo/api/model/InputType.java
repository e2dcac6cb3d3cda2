/*
 * Kinds of input field, such as email, confirmation fields, numbers, pickers and checkboxes, with
 * the values cached as Kotlin EnumEntries.
 */
package com.bradatra.android.mamo.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InputType {
    EMAIL,
    DEFAULT,
    EMAILCONFIRMATION,
    PASSWORDCONFIRMATION,
    NUMBER,
    PICKER,
    CHECKBOX,
    ;

    public static EnumEntries<InputType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
