/* Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: it loads no ad. */
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
