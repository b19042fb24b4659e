/* Stand-in for Google Mobile Ads' banner view: no network and no fill, it keeps what it was given. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public String adUnitId;
	public AdSize adSize;
	public int requests;
	public boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * Only counts; the real one fetches an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		requests++;
	}

	public void destroy() {
		destroyed = true;
	}
}
