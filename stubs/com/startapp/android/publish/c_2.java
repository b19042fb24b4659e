/* Stand-in for StartApp's load listener: a(ad) when an ad arrives, b(ad) when it fails. Only a test calls it. */
package com.startapp.android.publish;

public interface c_2 {
	void a(a_2 ad);

	void b(a_2 ad);
}
