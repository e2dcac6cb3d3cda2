/*
 * An empty Gson TypeToken subclass that captures Object as its type argument.
 */
package com.bradatra.android.mamo.common.extensions;

import com.google.gson.reflect.TypeToken;

public final class CommonExtensionsKt$fromJson$1 extends TypeToken<Object> {
}
