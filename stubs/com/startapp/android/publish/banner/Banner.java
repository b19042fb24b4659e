/* Stand-in for StartApp's banner view: there is no ad network here, so it stays empty. */
package com.startapp.android.publish.banner;

import android.app.Activity;
import android.view.View;

public class Banner extends View {
	/**
	 * Stays empty; the real banner loads an ad.
	 */
	public Banner(Activity activity) {
		super(activity);
	}
}
