// Stand-in for JW Player's AdCompanionType: how a companion ad is given ("type": html, iframe or
// static).
package com.longtailvideo.jwplayer.media.ads;

public enum AdCompanionType {
  HTML, IFRAME, STATIC
}
