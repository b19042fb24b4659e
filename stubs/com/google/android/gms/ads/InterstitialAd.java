/* Stand-in for Google Mobile Ads' interstitial: no network and no fill, so it is never loaded. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public String adUnitId;
	public AdListener adListener;
	public int requests;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		requests++;
	}

	/**
	 * Always false, unlike the real ad once loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
