/* Stand-in for Google Mobile Ads' rewarded video: no network and no fill, it keeps what it was given. */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	public String adUnitId;
	public int requests;
	public RewardedVideoAdListener listener;

	/**
	 * Always false, unlike the real ad once loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void loadAd(String adUnitId, AdRequest adRequest) {
		this.adUnitId = adUnitId;
		requests++;
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void show() {
	}
}
