// Stand-in for JW Player's JWPlayerFragment: a framework Fragment (used as <fragment> in a layout)
// whose view is the JWPlayerView it creates.
package com.longtailvideo.jwplayer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class JWPlayerFragment extends Fragment {
  private JWPlayerView player;
  private boolean fullscreenOnDeviceRotate;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    player = new JWPlayerView(getActivity());
    return player;
  }

  /** The player of this fragment's view; null before the view is created. */
  public JWPlayerView getPlayer() {
    return player;
  }

  public void setFullscreenOnDeviceRotate(boolean fullscreenOnDeviceRotate) {
    this.fullscreenOnDeviceRotate = fullscreenOnDeviceRotate;
  }
}
