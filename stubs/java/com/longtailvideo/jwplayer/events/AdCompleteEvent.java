// Stand-in for JW Player's AdCompleteEvent: told to the ad listeners when an ad has played out.
package com.longtailvideo.jwplayer.events;

public class AdCompleteEvent {
}
