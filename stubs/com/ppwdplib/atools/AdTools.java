/* Stand-in for the ad switch that picks an ad network by mode number; AdMob's 2 unless a test sets another. */
package com.ppwdplib.atools;

public class AdTools {
	public static int bannerMode = 2;
	public static String interstitialMode = "2";
	public static String secondaryInterstitialMode = "2";

	public static int getBannerMode() {
		return bannerMode;
	}

	public static String getInterstitialMode() {
		return interstitialMode;
	}

	public static String getSecondaryInterstitialMode() {
		return secondaryInterstitialMode;
	}
}
