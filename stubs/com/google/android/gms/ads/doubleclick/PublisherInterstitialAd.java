// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only a field's type.
package com.google.android.gms.ads.doubleclick;

public class PublisherInterstitialAd {
}
