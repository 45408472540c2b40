/*
 * Switches an ad WebView's rendering layer and refreshes the player controls in response to ad
 * events. The constructor registers the instance with the dispatcher for four event kinds. Playing
 * an interactive creative prepares the playback state and moves the view to a hardware layer.
 * Skipping such a creative, or ending a VAST break, moves it back to a software layer. Completion
 * and skip also toggle the JavaScript controls on older Android versions to force a redraw.
 */
package com.longtailvideo.jwplayer.ads;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.events.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.playback.PlaybackState;
import com.longtailvideo.jwplayer.events.AdBreakEndEvent;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents;
import com.longtailvideo.jwplayer.media.ads.AdSource;

public final class AdWebViewController implements AdvertisingEvents.OnAdBreakEndListener,
        AdvertisingEvents.OnAdCompleteListener, AdvertisingEvents.OnAdPlayListener,
        AdvertisingEvents.OnAdSkippedListener {

    private final WebView webView;
    private final PlayerCore core;
    private final PlaybackState adController;

    public AdWebViewController(final WebView webView,
                        final PlayerCore core,
                        final AdEventDispatcher adEvents,
                        final PlaybackState adController) {
        this.core = core;
        this.adController = adController;
        this.webView = webView;
        // Each cast selects one addListener overload, so the same object is registered once per
        // listener interface it implements.
        adEvents.addListener((AdvertisingEvents.OnAdBreakEndListener) this);
        adEvents.addListener((AdvertisingEvents.OnAdCompleteListener) this);
        adEvents.addListener((AdvertisingEvents.OnAdSkippedListener) this);
        adEvents.addListener((AdvertisingEvents.OnAdPlayListener) this);
    }

    @Override
    public final void onAdComplete(final AdCompleteEvent event) {
        refreshControls();
    }

    @Override
    public final void onAdSkipped(final AdSkippedEvent event) {
        refreshControls();
        // Only JavaScript or VPAID creatives get the layer reset; other skipped ads leave the
        // layer type unchanged.
        if (isInteractiveCreative(event.getCreativeType())) {
            setSoftwareLayer(true);
        }
    }

    @Override
    public final void onAdBreakEnd(final AdBreakEndEvent event) {
        // Only VAST breaks restore the software layer; breaks from other clients keep whatever
        // layer the last interactive ad set.
        if (event.getClient() == AdSource.VAST) {
            setSoftwareLayer(true);
        }
    }

    @Override
    public final void onAdPlay(final AdPlayEvent event) {
        // Non-interactive creatives leave both the playback state and the layer type untouched.
        if (isInteractiveCreative(event.getCreativeType())) {
            adController.prepareForInteractiveAd();
            setSoftwareLayer(false);
        }
    }

    private void setSoftwareLayer(final boolean useSoftwareLayer) {
        // A null Paint is passed, so the layer uses default paint settings.
        final int layerType = useSoftwareLayer ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE;
        webView.setLayerType(layerType, null);
    }

    // Toggle the controls off and on to redraw them on older Android versions
    private void refreshControls() {
        // This runs only on API level 18 (JELLY_BEAN_MR2) or lower and only when controls are
        // enabled in the config. Calling false then true forces a redraw while leaving the
        // controls on; reversing the order would leave them hidden.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 && core.config.getControls()) {
            core.runJavascript("playerInstance.setControls(false);");
            core.runJavascript("playerInstance.setControls(true);");
        }
    }

    private static boolean isInteractiveCreative(final String creativeType) {
        // Putting the constant first makes a null creative type return false instead of throwing.
        return "application/javascript".equals(creativeType) ||
                "vpaid-js".equals(creativeType);
    }
}
