package jalmezo.calllerscreen.magic.call;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import jalmezo.calllerscreen.magic.call.ads.AdConfig;
import jalmezo.calllerscreen.magic.call.ads.BannerAds;
import jalmezo.calllerscreen.magic.call.ads.InterstitialAds;

/**
 * The start: three tabs (screen, flash, setting) in a ViewPager, with the banner and the
 * interstitial when ads are enabled.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The rewarded video of the Flash tab's ad view. It is the same instance CallScreenFragment
     * listens to.
     */
    private static RewardedVideoAd rewardedAd;
    BannerAds bannerAds;
    InterstitialAds interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), this));

        // This is fetched before the ads check, so loadRewardedAd also works with ads off. It must
        // run before any call to loadRewardedAd, which reads this field.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        if (AdConfig.adsEnabled) {
            // When ads are off these fields stay null, which is why onBackPressed and onDestroy
            // check them.
            bannerAds = new BannerAds(this, AdConfig.adPlacement, "1");
            interstitialAds = new InterstitialAds(this, false);
        }
    }

    // Shows the rewarded video if it is loaded, else requests one
    public static void loadRewardedAd() {
        // A loaded ad is shown, not requested again. Otherwise a tap only requests an ad, with
        // nativeUnitId, and shows nothing yet.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        } else {
            rewardedAd.loadAd(AdConfig.nativeUnitId, new AdRequest.Builder().build());
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown as the user leaves.
        if (interstitialAds != null && interstitialAds.isInterstitialReady()) {
            interstitialAds.showInterstitial();
        }
        // Back is handled whether or not the interstitial was shown.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (bannerAds != null) {
            bannerAds.destroyAdView();
        }
        super.onDestroy();
    }
}
