/*
 * Checks BannerAds and InterstitialAds against the ad classes on the classpath, which record unit
 * ids, sizes, load requests, listeners and shows in public fields. The static AdConfig fields and
 * AdTools modes pick the units and networks and are shared by all tests. Each test therefore sets
 * what it needs, and restore() puts the starting values back afterwards.
 */
package jalmezo.calllerscreen.magic.call.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ppwdplib.atools.AdTools;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

import jalmezo.calllerscreen.magic.call.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Read once at class load, before any test changes them, so restore() can put the starting
     * AdConfig values back.
     */
    private static final String BANNER_UNIT = AdConfig.bannerUnitId;
    private static final String INTERSTITIAL_UNIT = AdConfig.interstitialUnitId;
    private static final String BANNER_SIZE = AdConfig.bannerSize;
    private static final int[] RULES = {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_BOTTOM,
            RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_HORIZONTAL};
    private static final String[] RULE_NAMES = {"top", "bottom", "left", "right", "centre"};

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void restore() {
        // Ads are left off for the next test, and the three AdTools modes go back to 2, their
        // starting values.
        AdConfig.adsEnabled = false;
        AdConfig.bannerUnitId = BANNER_UNIT;
        AdConfig.interstitialUnitId = INTERSTITIAL_UNIT;
        AdConfig.bannerSize = BANNER_SIZE;
        AdTools.bannerMode = 2;
        AdTools.interstitialMode = "2";
        AdTools.secondaryInterstitialMode = "2";
    }

    private ViewGroup content(Activity host) {
        return host.findViewById(android.R.id.content);
    }

    // The one view of a new banner layout, checked to be in the activity's content
    private View banner(String pos, String alpha) {
        // Constructing BannerAds adds its layout to the activity's content view at once, with the
        // banner as its single child.
        RelativeLayout layout = new BannerAds(activity, pos, alpha).bannerLayout;
        assertSame(content(activity), layout.getParent());
        assertEquals(1, layout.getChildCount());
        return layout.getChildAt(0);
    }

    // The RelativeLayout rules of a banner as words, e.g. "top left"
    private static String place(View banner) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        StringBuilder place = new StringBuilder();
        for (int i = 0; i < RULES.length; i++) {
            // getRule gives 0 for a rule that is not set, so any other value counts; with
            // ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT set, the result is "top left".
            if (params.getRule(RULES[i]) != 0) place.append(place.length() > 0 ? " " : "").append(RULE_NAMES[i]);
        }
        return place.toString();
    }

    private static String selected(int bannerMode, String interstitialMode, String secondaryMode) {
        AdTools.bannerMode = bannerMode;
        AdTools.interstitialMode = interstitialMode;
        AdTools.secondaryInterstitialMode = secondaryMode;
        return (BannerAds.isAdMobSelected() ? "AdMob" : "") + (BannerAds.isStartAppSelected() ? "StartApp" : "");
    }

    private static String loading(InterstitialAds ads) {
        // A non-null interstitialAd means the AdMob path was taken; a StartApp ad only gets a
        // listener once loadAd is called on it.
        return (ads.interstitialAd != null ? "AdMob" : "") + (ads.startAppAd.listener != null ? "StartApp" : "");
    }

    @Test
    public void mainActivityWithAdsShowsTopLeftBannerAndDestroysIt() {
        AdConfig.adsEnabled = true;
        AdConfig.bannerUnitId = " banner-unit ";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup content = content(main.get());
        AdView banner = (AdView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertEquals("top left", place(banner));
        // The unit id is trimmed of its surrounding spaces, and the banner is asked to load
        // exactly once during setup.
        assertEquals("banner-unit", banner.adUnitId);
        assertEquals(1, banner.requests);
        assertFalse(banner.destroyed);
        // Destroying the activity must destroy the banner too.
        main.destroy();
        assertTrue(banner.destroyed);
    }

    @Test
    public void bannerRowAndColumnFollowPosition() {
        // Position strings map to places: "3" is top right, "4" bottom left, "5" bottom centre,
        // and "-1" the same as "3".
        assertEquals("top right", place(banner("3", "1")));
        assertEquals("bottom left", place(banner("4", "1")));
        assertEquals("bottom centre", place(banner("5", "1")));
        assertEquals("top right", place(banner("-1", "1"))); // negative remainder
    }

    @Test
    public void bannerTakesAlphaUnlessUnparseable() {
        assertEquals(0.5f, banner("1", "0.5").getAlpha(), 0f);
        // An alpha that does not parse as a float leaves the banner fully opaque at 1.
        assertEquals(1f, banner("1", "half").getAlpha(), 0f);
    }

    @Test
    public void bannerViewFollowsBannerMode() {
        assertSame(AdSize.SMART_BANNER, ((AdView) banner("1", "1")).adSize);
        AdTools.bannerMode = 9;
        assertTrue(banner("1", "1") instanceof Banner);
        AdTools.bannerMode = 7; // unknown modes fall back to AdMob
        // "small" swaps the SMART_BANNER size for the plain BANNER size on the AdMob view.
        AdConfig.bannerSize = "small";
        assertSame(AdSize.BANNER, ((AdView) banner("1", "1")).adSize);
    }

    @Test
    public void nonNumericPositionAndModes1And10ShowNothing() {
        // The child count before the three attempts shows that none of them added a layout to the
        // content view.
        int views = content(activity).getChildCount();
        assertNull(new BannerAds(activity, "top", "1").bannerLayout);
        AdTools.bannerMode = 1;
        assertNull(new BannerAds(activity, "1", "1").bannerLayout);
        AdTools.bannerMode = 10;
        assertNull(new BannerAds(activity, "1", "1").bannerLayout);
        assertEquals(views, content(activity).getChildCount());
    }

    @Test
    public void removeBannerViewsEmptiesLayout() {
        BannerAds ads = new BannerAds(activity, "1", "1");
        ads.removeBannerViews();
        assertEquals(0, ads.bannerLayout.getChildCount());
    }

    @Test
    public void adMobAndStartAppSelectedByAnyMode() {
        // Each row puts 2 and 9 in different slots, and each still selects both networks; three 1s
        // select neither.
        assertEquals("AdMobStartApp", selected(9, "2", "1"));
        assertEquals("AdMobStartApp", selected(2, "1", "9"));
        assertEquals("AdMobStartApp", selected(1, "9", "2"));
        assertEquals("", selected(1, "1", "1"));
    }

    @Test
    public void interstitialModeComesFromPrimaryOrSecondaryString() {
        AdTools.secondaryInterstitialMode = "9";
        // With secondaryInterstitialMode at "9", false reads the primary "2" and loads AdMob,
        // while true reads the secondary "9" and loads StartApp.
        assertEquals("AdMob", loading(new InterstitialAds(activity, false)));
        assertEquals("StartApp", loading(new InterstitialAds(activity, true)));
        // A mode that is not a number loads nothing, and such an object does not report ready.
        AdTools.interstitialMode = "x";
        InterstitialAds none = new InterstitialAds(activity, false);
        assertEquals("", loading(none));
        assertFalse(none.isInterstitialReady());
        AdTools.interstitialMode = "2";
        AdTools.secondaryInterstitialMode = "x";
        assertEquals("", loading(new InterstitialAds(activity, true)));
    }

    @Test
    public void adMobInterstitialLoadsTrimmedUnitAndReloadsAfterClose() {
        AdConfig.interstitialUnitId = " interstitial-unit ";
        InterstitialAds ads = new InterstitialAds(activity, false);
        assertEquals("interstitial-unit", ads.interstitialAd.adUnitId);
        assertEquals(1, ads.interstitialAd.requests);
        assertSame(ads.adListener, ads.interstitialAd.adListener);
        // Closing the ad asks for the next one at once, so a second request follows the one made
        // in the constructor.
        ads.adListener.onAdClosed();
        assertEquals(2, ads.interstitialAd.requests);
    }

    @Test
    public void startAppInterstitialIsReadyAfterLoadAndReloadsWhenShown() {
        AdTools.interstitialMode = "9";
        InterstitialAds ads = new InterstitialAds(activity, false);
        // A StartApp interstitial is ready only after onReceiveAd; it is not ready before that,
        // nor after a failed load.
        assertFalse(ads.isInterstitialReady());
        ads.startAppAd.listener.onFailedToReceiveAd(new Ad()); // failed load
        assertFalse(ads.isInterstitialReady());
        ads.startAppAd.listener.onReceiveAd(new Ad());
        assertTrue(ads.isInterstitialReady());
        StartAppAd shown = ads.startAppAd;
        // Showing the ready ad shows it once. Then a new StartAppAd is swapped in, already loading
        // with a listener, and it is not ready until it receives an ad.
        ads.showInterstitial();
        assertEquals(1, shown.shows);
        assertNotSame(shown, ads.startAppAd);
        assertNotNull(ads.startAppAd.listener);
        assertFalse(ads.isInterstitialReady());
    }
}
