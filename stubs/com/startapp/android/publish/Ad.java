/* Stand-in for StartApp's ad object: there is no ad network here. */
package com.startapp.android.publish;

public class Ad {
}
