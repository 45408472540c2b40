// Stand-in for Google Mobile Ads' AdSize: the size of a banner; SMART_BANNER spans the screen's width.
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize SMART_BANNER = new AdSize();

  private AdSize() {
  }
}
