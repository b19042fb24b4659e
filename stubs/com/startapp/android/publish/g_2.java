/* Stand-in for StartApp's interstitial: no network and no fill, it keeps the listener of its load. */
package com.startapp.android.publish;

import android.content.Context;

public class g_2 {
	public c_2 listener;
	public int shows;

	public g_2(Context context) {
	}

	public void a(c_2 listener) {
		this.listener = listener;
	}

	public void b(Context context) {
		shows++;
	}
}
