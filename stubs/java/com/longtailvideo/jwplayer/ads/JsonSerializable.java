// Stand-in for JW Player's JsonSerializable: an object that writes itself as JSON.
package com.longtailvideo.jwplayer.ads;

import org.json.JSONObject;

public interface JsonSerializable {
  JSONObject toJson();
}
