/*
 * Converts ad-related JSON into the player's ad enums and turns lists of ad objects back into
 * JSON. Each parse method reads one string key with optString, returns a class-level default when
 * that key is missing or empty, and otherwise maps the string to an enum constant.
 */
package com.longtailvideo.jwplayer.ads;

import android.text.TextUtils;

import com.longtailvideo.jwplayer.media.ads.AdCompanionType;
import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Utility class to parse ad types
 */

public final class AdTypeParser {
    public static final AdSource DEFAULT_SOURCE = AdSource.VAST;
    public static final AdPosition DEFAULT_POSITION = AdPosition.UNKNOWN;
    public static final AdCompanionType DEFAULT_COMPANION = AdCompanionType.HTML;

    /**
     * A null list gives null rather than an empty array, so callers can tell no list from an empty
     * one; each element's toJson result is appended in list order.
     */
    public static JSONArray toJsonArray(final List<? extends JsonSerializable> objs) {
        if (objs == null) return null;

        final JSONArray array = new JSONArray();
        for (final JsonSerializable obj : objs) {
            array.put(obj.toJson());
        }
        return array;
    }

    public static AdSource parseSource(final JSONObject adObject) {
        final String client = adObject.optString("client");
        // optString returns an empty string for a missing key, so an absent "client" yields VAST.
        if (TextUtils.isEmpty(client)) return DEFAULT_SOURCE;
        return AdSource.valueByName(client);
    }

    public static AdPosition parsePosition(final JSONObject adObject) {
        final String adposition = adObject.optString("adposition");
        if (adposition.isEmpty()) return DEFAULT_POSITION;
        // Upper-casing with Locale.US makes the lookup independent of the device locale, so
        // lower-case input matches an upper-case constant name. A string that names no constant
        // makes valueOf throw IllegalArgumentException.
        return AdPosition.valueOf(adposition.toUpperCase(Locale.US));
    }

    public static AdCompanionType parseCompanionType(final JSONObject adObject) {
        final String type = adObject.optString("type");
        if (type.isEmpty()) return DEFAULT_COMPANION;
        return AdCompanionType.valueOf(type.toUpperCase(Locale.US));
    }
}
