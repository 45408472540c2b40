/*
 * Runs the player library's ad helpers under Robolectric and checks them from the outside:
 * AdTypeParser reading ad names from JSON and serialising ad lists, AttributeReader's optional
 * values, and AdWebViewController's response to ad events. Each controller gets a real WebView and
 * an AdEventDispatcher. Events are then dispatched, and the test checks the WebView's layer type
 * and the scripts the core helper kept. Two tests change process-wide state, the default locale
 * and Build.VERSION.SDK_INT, and restore it in a finally block so later tests in the same JVM see
 * the original values.
 */
package com.caltelix.misc;

import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.ads.AdTypeParser;
import com.longtailvideo.jwplayer.ads.AdWebViewController;
import com.longtailvideo.jwplayer.ads.AttributeReader;
import com.longtailvideo.jwplayer.ads.JsonSerializable;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.events.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.playback.PlaybackState;
import com.longtailvideo.jwplayer.events.AdBreakEndEvent;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;
import com.longtailvideo.jwplayer.media.ads.AdCompanionType;
import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** The player library's ad helpers (first-commit files under com.longtailvideo.jwplayer.ads). */
@RunWith(RobolectricTestRunner.class)
public class PlayerAdsTest {

    @Test
    public void adTypesDefaultWhenUnsaidAndReadNamesInAnyCaseAndLocale() throws Exception {
        // Saved so the finally block can restore it even when an assertion fails; otherwise later
        // tests would run under Turkish casing rules.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR")); // upper-cases "i" to a dotted capital
        try {
            // An empty client and absent adposition and type keys are not errors: each parser
            // falls back to a default.
            JSONObject none = new JSONObject("{\"client\": \"\"}");
            assertEquals(AdSource.VAST, AdTypeParser.parseSource(none));
            assertEquals(AdPosition.UNKNOWN, AdTypeParser.parsePosition(none));
            assertEquals(AdCompanionType.HTML, AdTypeParser.parseCompanionType(none));

            // Every value holds a lowercase i, so these checks pass only if names are matched
            // independently of the default locale's upper-casing.
            JSONObject ad = new JSONObject("{\"client\": \"googima\", \"adposition\": \"mid\", \"type\": \"iframe\"}");
            assertEquals(AdSource.IMA, AdTypeParser.parseSource(ad));
            assertEquals(AdPosition.MID, AdTypeParser.parsePosition(ad));
            assertEquals(AdCompanionType.IFRAME, AdTypeParser.parseCompanionType(ad));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void unknownAdPositionIsRefused() throws Exception {
        // An unknown name, unlike a missing key, throws IllegalArgumentException; reaching fail
        // means it was accepted, and the empty catch is the passing path.
        try {
            AdTypeParser.parsePosition(new JSONObject("{\"adposition\": \"middle\"}"));
            fail("no such position");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void adListsBecomeJsonArraysInOrder() throws Exception {
        assertNull(AdTypeParser.toJsonArray(null));
        // Each lambda is a JsonSerializable; the second keeps its offset as a number, so the array
        // must hold 30, not "30", with both in list order.
        List<JsonSerializable> ads = Arrays.asList(() -> json("{\"offset\": \"pre\"}"), () -> json("{\"offset\": 30}"));
        JSONArray array = AdTypeParser.toJsonArray(ads);
        assertEquals("[{\"offset\":\"pre\"},{\"offset\":30}]", array.toString());
    }

    @Test
    public void attributesReadAsNullOnlyWhenUnset() {
        int[] attrs = {android.R.attr.enabled, android.R.attr.maxLines, android.R.attr.minLines};
        // obtainStyledAttributes expects attribute ids in ascending order, and binarySearch on the
        // sorted array then gives each attribute's index in the returned TypedArray.
        Arrays.sort(attrs);
        // maxLines is set to 0 and enabled to false, values that look empty, while minLines stays
        // unset: only minLines may read as null, from both readers.
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.maxLines, "0").addAttribute(android.R.attr.enabled, "false").build();
        TypedArray array = RuntimeEnvironment.getApplication().obtainStyledAttributes(set, attrs);
        assertEquals(Integer.valueOf(0), AttributeReader.getIntegerOrNull(array, Arrays.binarySearch(attrs, android.R.attr.maxLines)));
        assertEquals(Boolean.FALSE, AttributeReader.getBooleanOrNull(array, Arrays.binarySearch(attrs, android.R.attr.enabled)));
        assertNull(AttributeReader.getIntegerOrNull(array, Arrays.binarySearch(attrs, android.R.attr.minLines)));
        assertNull(AttributeReader.getBooleanOrNull(array, Arrays.binarySearch(attrs, android.R.attr.minLines)));
        array.recycle();
    }

    @Test
    public void interactiveCreativesPlayOnHardwareLayer() {
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        // Forced to the software layer first so that each switch to hardware and back can be seen.
        web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AdEventDispatcher events = new AdEventDispatcher();
        List<String> prepared = new ArrayList<>();
        // The controller is not kept in a variable and is reached only through the events below;
        // the core's scripts go to a list that is never read.
        new AdWebViewController(web, core(true, new ArrayList<String>()), events, state(prepared));

        // A plain video ad changes nothing; vpaid-js, an interactive creative, turns on the
        // hardware layer and asks the playback state to prepare exactly once.
        events.dispatch(new AdPlayEvent("video/mp4"));
        assertEquals(View.LAYER_TYPE_SOFTWARE, web.getLayerType());
        assertEquals(0, prepared.size());
        events.dispatch(new AdPlayEvent("vpaid-js"));
        assertEquals(View.LAYER_TYPE_HARDWARE, web.getLayerType());
        assertEquals(1, prepared.size());
        // A skip returns to software only for the interactive type; skipping another type leaves
        // hardware on.
        events.dispatch(new AdSkippedEvent("video/mp4"));
        assertEquals(View.LAYER_TYPE_HARDWARE, web.getLayerType());
        events.dispatch(new AdSkippedEvent("vpaid-js"));
        assertEquals(View.LAYER_TYPE_SOFTWARE, web.getLayerType());

        // application/javascript also counts as interactive. A break end switches back only when
        // its source is VAST; an IMA break end keeps hardware.
        events.dispatch(new AdPlayEvent("application/javascript"));
        assertEquals(View.LAYER_TYPE_HARDWARE, web.getLayerType());
        events.dispatch(new AdBreakEndEvent(AdSource.IMA));
        assertEquals(View.LAYER_TYPE_HARDWARE, web.getLayerType());
        events.dispatch(new AdBreakEndEvent(AdSource.VAST));
        assertEquals(View.LAYER_TYPE_SOFTWARE, web.getLayerType());
    }

    @Test
    public void controlsRedrawnAfterAdsOnlyOnOldAndroidWithControls() {
        int sdk = Build.VERSION.SDK_INT;
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        List<String> withControls = new ArrayList<>();
        List<String> withoutControls = new ArrayList<>();
        AdEventDispatcher events = new AdEventDispatcher();
        // Both controllers share one WebView and one dispatcher, so every event reaches both; only
        // the controls flag of their PlayerConfig differs.
        new AdWebViewController(web, core(true, withControls), events, state(new ArrayList<String>()));
        new AdWebViewController(web, core(false, withoutControls), events, state(new ArrayList<String>()));

        // At the runner's own SDK level a completed ad sends no script.
        events.dispatch(new AdCompleteEvent());
        assertEquals(Collections.emptyList(), withControls);
        // SDK_INT is final, so reflection sets it to JELLY_BEAN_MR2; the finally block puts the
        // runner's level back for other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN_MR2);
        try {
            events.dispatch(new AdCompleteEvent());
            events.dispatch(new AdSkippedEvent("video/mp4"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Two events, each giving one false/true pair in that order, make four scripts; the
        // controller without controls gets none at either level.
        List<String> toggle = Arrays.asList("playerInstance.setControls(false);", "playerInstance.setControls(true);");
        List<String> twice = new ArrayList<>(toggle);
        twice.addAll(toggle);
        assertEquals(twice, withControls);
        assertEquals(Collections.emptyList(), withoutControls);
    }

    /**
     * Turns the checked exception of JSONObject's constructor into an AssertionError, so it can be
     * called inside lambdas.
     */
    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A player core that keeps the scripts it is told to run. */
    private static PlayerCore core(boolean controls, final List<String> scripts) {
        return new PlayerCore(new PlayerConfig(controls), null) {
            @Override
            public void runJavascript(String script) {
                scripts.add(script);
            }
        };
    }

    /**
     * Reports item 0 and zero times for every query; only prepareForInteractiveAd has an effect,
     * adding one entry per call so a test can count calls.
     */
    private static PlaybackState state(final List<String> prepared) {
        return new PlaybackState() {
            public int getCurrentItem() {
                return 0;
            }

            public long getPosition() {
                return 0;
            }

            public long getDuration() {
                return 0;
            }

            public long getStartOffset() {
                return 0;
            }

            public void prepareForInteractiveAd() {
                prepared.add("interactive");
            }
        };
    }
}
