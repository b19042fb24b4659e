/*
 * Holds ad settings as public static fields: an on/off flag, the banner size mode, placement and
 * slot values, ad unit ids, client ids, a preferences key and an encoded value. The banner and
 * interstitial classes read the size mode and unit ids.
 */
package jalmezo.calllerscreen.magic.call.ads;

public class AdConfig {

	public static boolean adsEnabled = false;
	public static String bannerSize = "smart_true";
	public static String adPlacement = "1";
	public static String slotId = "1396";

	public static String prefsKey = "ms_sMagicCallScreenLove";
	public static String admobAppId = "ca-app-pub-0000000000000000~0000000000";
	public static String bannerUnitId = "ca-app-pub-0000000000000000/0000000001";
	public static String interstitialUnitId = "ca-app-pub-0000000000000000/0000000002";
	public static String nativeUnitId = "ca-app-pub-0000000000000000/0000000003";
	public static String clientId = "000000000 ";
	public static String secondaryId = "000000000";
	public static String encodedPayload = "727e7d7e6361797e7f743f72707d7d7d746362726374747f3f7c707678723f72707d7d";
}
