/* Stand-in for StartApp's load listener: onReceiveAd when an ad arrives, onFailedToReceiveAd when it fails. Only a test calls it. */
package com.startapp.android.publish;

public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
