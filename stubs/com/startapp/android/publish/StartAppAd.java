/* Stand-in for StartApp's interstitial: no network and no fill, it keeps the listener of its load. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public AdEventListener listener;
	public int shows;

	public StartAppAd(Context context) {
	}

	/**
	 * Keeps the listener; never calls it, unlike StartApp.
	 */
	public void loadAd(AdEventListener listener) {
		this.listener = listener;
	}

	public void showAd(Context context) {
		shows++;
	}
}
