// Stand-in for Google Mobile Ads' AdRequest: what loadAd is asked with. No ad server is reached
// here, so the test devices named play no part.
package com.google.android.gms.ads;

public final class AdRequest {
  /** The error code loadAd reports: no ad was there to be served. */
  static final int ERROR_CODE_NO_FILL = 3;

  private AdRequest() {
  }

  public static final class Builder {
    public Builder addTestDevice(String deviceId) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
