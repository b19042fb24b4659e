/* Stand-in for Google Mobile Ads' AdRequest: there is no ad network here. */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		/**
		 * Ignores the id, unlike the real builder.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
