package com.bradatra.android.mamo.api;

public final class R {
    private R() {}
}
