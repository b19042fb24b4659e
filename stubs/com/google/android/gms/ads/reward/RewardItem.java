/* Stand-in for Google Mobile Ads' reward: a test hands one to onRewarded, as the ad network would. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
	String getType();

	int getAmount();
}
