/*
 * Gson-mapped localization payload: one resources object holds a list of named strings and a list
 * of named plurals, and each plural holds items told apart by a quantity value. The "@" and
 * "#text" keys are mapped onto plain Java fields through SerializedName.
 */
package com.bradatra.api.service.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
public final class LocalizationResponse {
    PartnerResources resources;

    @Getter
    @Setter
    @ToString
    public static final class PartnerResources {
        /**
         * Both lists start empty, so a payload that lacks these keys still gives non-null lists.
         */
        List<LocalizedString> string = new ArrayList<>();
        List<LocalizedPlural> plurals = new ArrayList<>();
    }

    @Getter
    @Setter
    @ToString
    public static final class LocalizedString {
        @SerializedName("@name")
        String name;
        @SerializedName("#text")
        String text;
    }

    @Getter
    @Setter
    @ToString
    public static final class LocalizedPlural {
        @SerializedName("@name")
        String name;
        /**
         * Unlike the resource lists, this list has no initializer and stays null when the key is
         * absent.
         */
        List<PluralItem> item;
    }

    @Getter
    @Setter
    @ToString
    public static final class PluralItem {
        @SerializedName("@quantity")
        String quantity;
        @SerializedName("#text")
        String text;
    }
}
