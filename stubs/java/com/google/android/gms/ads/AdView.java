// Stand-in for Google Mobile Ads' AdView: a banner's place in a layout. No ad is ever served, so
// after loadAd the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
  private String adUnitId;
  private AdSize adSize;

  public AdView(Context context) {
    super(context);
  }

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void loadAd(AdRequest request) {
    Log.d("AdView", "no ad to serve for unit " + adUnitId);
  }

  /** Ends the banner: it holds no ad, so only its views go. */
  public void destroy() {
    removeAllViews();
  }
}
