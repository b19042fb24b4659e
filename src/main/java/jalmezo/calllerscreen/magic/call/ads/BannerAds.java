/*
 * Places one banner ad over the activity's content. AdTools.getBannerMode() picks the network, and
 * a numeric position string picks the edge and alignment. The constructor turns the position into
 * a top flag and a column code, then dispatches by mode. Each loader wraps its banner in a
 * RelativeLayout added with addContentView and applies the requested alpha. destroyAdView releases
 * the AdMob view, and removeBannerViews empties the last wrapper. Two static helpers report
 * whether a network's code appears in any of the three mode settings.
 */
package jalmezo.calllerscreen.magic.call.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ppwdplib.atools.AdTools;
import com.startapp.android.publish.banner.Banner;

public class BannerAds {
	private Activity activity = null;
	private AdView adView;
	public BannerAds(Activity activity, String flashPos, String flashAlpha){
		this.activity = activity;
		try{
			// A non-numeric position throws NumberFormatException, which is caught at the end, so
			// no banner is shown.
			int pos = Integer.parseInt(flashPos);
			String top = "";
			String column = "";

			// Positions below 4 go to the top edge. For example, pos 5 gives top "0" and 5%3 = 2,
			// so column "0": bottom and centred.
			if(pos<4){
				top = "1";
			}else{
				top = "0";
			}

			// A negative pos gives a negative remainder. column then stays "", which aligns the
			// banner right.
			switch (pos%3){
			case 0: column = "2";break;
			case 1: column = "1";break;
			case 2: column = "0";break;
			}

			// Mode 9 also calls showFallbackBanner, and any mode not listed falls back to AdMob.
			switch (AdTools.getBannerMode()){
			case 1: 
				showPlaceholder(top,column,flashAlpha);
				break;
			case 2:
				loadAdMobBanner(top,column,flashAlpha);
				break;
			case 9:
				loadStartAppBanner(top,column,flashAlpha);
				showFallbackBanner(top,column,flashAlpha);
				break;
			case 10:
				showFallbackBanner(top,column,flashAlpha);
				break;
			default : loadAdMobBanner(top,column,flashAlpha);
			}
		}catch(NumberFormatException e){
		}
	}
	RelativeLayout bannerLayout;
	@SuppressLint("NewApi")
	private RelativeLayout addBannerToLayout(View banner, String top, String column, String alpha){
		// Stays null when building or attaching the layout throws, since that exception is
		// swallowed.
		RelativeLayout myLayout = null;
		try {
			bannerLayout = new RelativeLayout(activity);
			RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if(top.equals("1")){
				bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			}else {
				bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			// Column "0" centres the banner, "1" aligns it left, and anything else, including "",
			// aligns it right.
			if(column.equals("0")){
				bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} 
			else if(column.equals("1")){
				bannerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				bannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			bannerLayout.addView(banner, bannerParams);

			float alphaFloat = 1f;
			// An alpha that cannot be parsed means fully opaque, and at 1 nothing changes. Below
			// API 11, where View.setAlpha does not exist, a zero-length AlphaAnimation with
			// fillAfter holds the alpha instead.
			try{
				alphaFloat = Float.valueOf(alpha);
			}catch(NumberFormatException e){
				alphaFloat = 1f;
			}
			if(alphaFloat!=1f){
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
					AlphaAnimation alphaAnimation = new AlphaAnimation(alphaFloat, alphaFloat);
					alphaAnimation.setDuration(0);
					alphaAnimation.setFillAfter(true);
					banner.startAnimation(alphaAnimation);
				} else {
					banner.setAlpha(alphaFloat);
				}
			}

			// The wrapper covers the whole window above the existing content; bannerLayout keeps
			// the last wrapper for removeBannerViews.
			activity.addContentView(bannerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			myLayout = bannerLayout;
		} catch (Exception e) {
		}
		return myLayout;
	}
	private void loadAdMobBanner(String top, String column, String alpha){
		adView = new AdView(activity);
		adView.setAdUnitId(AdConfig.bannerUnitId.trim());
		// Any other bannerSize value, in any letter case, gets the fixed standard banner size.
		if(AdConfig.bannerSize.equalsIgnoreCase("smart_true")){
			adView.setAdSize(AdSize.SMART_BANNER);
		} else {
			adView.setAdSize(AdSize.BANNER);
		}
		addBannerToLayout(adView, top, column, alpha);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	public void showFallbackBanner(String top, String column, String alpha){}

	private void showPlaceholder(String top, String column, String alpha){}

	private void loadStartAppBanner(String top, String column, String alpha){
		// Empties the previous wrapper before a new StartApp banner wrapper is added.
		removeBannerViews();
		addBannerToLayout(new Banner(activity),top,column,alpha);
	}



	public void destroyAdView(){
		if(adView != null){
			adView.destroy();
		}
	}

	public void removeBannerViews(){
		if(bannerLayout!=null){
			bannerLayout.removeAllViewsInLayout();
		}
	}

	public static boolean isStartAppSelected(){
		if (AdTools.getBannerMode() == 9 || AdTools.getSecondaryInterstitialMode().equals("9") ||
				AdTools.getInterstitialMode().equals("9")){
			return true;
		}
		return false;
	}
	public static boolean isAdMobSelected(){
		if (AdTools.getBannerMode() == 2 || AdTools.getSecondaryInterstitialMode().equals("2") ||
				AdTools.getInterstitialMode().equals("2")){
			return true;
		}
		return false;
	}
}
