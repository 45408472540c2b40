/*
 * Builds the plugin version string by joining the fixed plugin version and the release build value
 * with a plus sign, so the result reads "3.3.0+" followed by the build.
 */
package com.longtailvideo.jwplayer.ads;

import com.longtailvideo.jwplayer.ReleaseInfo;

/**
 * Utility class that provides version information
 */
public final class VersionInfo {
    private static final String PLUGIN_VERSION = "3.3.0";

    public static String getVersion() {
        return PLUGIN_VERSION + '+' + ReleaseInfo.BUILD;
    }
}
