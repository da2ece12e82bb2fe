/* Stand-in for the Facebook Audience Network ad service, which is not rebuilt here: it loads no ad. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A plain grey view; loadAd tells the listener onError, as no ad can be had. */
public class AdView extends View implements Ad {

	private AdListener listener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onError(this, new AdError());
		}
	}

	public void destroy() {
		listener = null;
	}
}
