package com.longtailvideo.jwplayer.ads;

import android.content.res.TypedArray;
import android.support.annotation.Nullable;

/**
 * Reads optional attributes from a TypedArray, returning null where no value is set
 */
public final class AttributeReader {
    @Nullable
    public static Integer getIntegerOrNull(final TypedArray typedArray, final int attribute) {
        // The 0 default is never returned; null means the attribute is unset, which differs from
        // an explicit 0.
        return typedArray.hasValue(attribute) ? typedArray.getInteger(attribute, 0) : null;
    }

    @Nullable
    public static Boolean getBooleanOrNull(final TypedArray typedArray, final int attribute) {
        return typedArray.hasValue(attribute) ? typedArray.getBoolean(attribute, false) : null;
    }
}
