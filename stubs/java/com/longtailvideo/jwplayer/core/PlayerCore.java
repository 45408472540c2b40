// Stand-in for JW Player's PlayerCore: the player's setup and the web view its script runs in.
package com.longtailvideo.jwplayer.core;

import android.webkit.WebView;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;

public class PlayerCore {
  public final PlayerConfig config;
  private final WebView webView;

  public PlayerCore(PlayerConfig config, WebView webView) {
    this.config = config;
    this.webView = webView;
  }

  /** Runs the script in the player's web view. */
  public void runJavascript(String script) {
    webView.evaluateJavascript(script, null);
  }
}
