// Stand-in for the Facebook Audience Network SDK: there is no ad network here; a load reports an
// error to its listener and no ad is ever loaded.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
