/* Stand-in for Google Mobile Ads' AdListener: only a test calls it, as the ad network would. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
