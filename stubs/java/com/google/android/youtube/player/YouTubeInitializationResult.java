// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: why a player could
// not be had. Here only a missing developer key stops initialization, which the user cannot fix.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
  DEVELOPER_KEY_INVALID;

  public boolean isUserRecoverableError() {
    return false;
  }

  /** A dialog telling of the error; requestCode would return its fix's result to the activity. */
  public Dialog getErrorDialog(Activity activity, int requestCode) {
    return new AlertDialog.Builder(activity).setMessage(name()).setPositiveButton(android.R.string.ok, null).create();
  }
}
