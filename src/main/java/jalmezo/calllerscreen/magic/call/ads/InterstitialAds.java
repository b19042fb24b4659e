/*
 * Loads and shows full-screen interstitial ads from one network. The network is picked by a
 * numeric mode, read once in the constructor from either the primary or the secondary interstitial
 * setting in AdTools. Mode 2 uses an AdMob InterstitialAd that loads a new ad through adListener
 * after each close. Mode 9 uses a StartAppAd whose readiness is tracked in startAppLoaded, and it
 * loads the next ad right after showing one. Modes 1 and 10 load and show nothing.
 */
package jalmezo.calllerscreen.magic.call.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ppwdplib.atools.AdTools;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class InterstitialAds {
	InterstitialAd interstitialAd;
	StartAppAd startAppAd;
	Activity activity;
	/**
	 * Only modes 1, 2, 9 and 10 are named in the switch statements.
	 */
	public final int modeFirst = 1;
	public final int modeSecond = 2;
	public final int modeThird = 3;
	public final int modeFourth = 4;
	public final int modeFifth = 5;
	public final int modeSixth = 6;
	public final int modeSeventh = 7;
	public final int modeEighth = 8;
	public final int modeNinth = 9;
	public final int modeTenth = 10;
	boolean useSecondaryKey = false;
	int adMode;
	private boolean startAppLoaded;

	public InterstitialAds(Activity activity, boolean useSecondary){
		this.activity = activity;
		this.useSecondaryKey = useSecondary;
		startAppAd = new StartAppAd(activity);
		startAppLoaded = false;

		if(!useSecondaryKey){
			String adModeString = AdTools.getInterstitialMode();
			try{
				// A non-numeric setting becomes -1, which matches no case, so nothing loads and
				// showInterstitial does nothing.
				adMode = Integer.parseInt(adModeString);
			} catch(NumberFormatException e){adMode = -1;}
		} else {
			String adModeString = AdTools.getSecondaryInterstitialMode();
			try{
				adMode = Integer.parseInt(adModeString);
			} catch(NumberFormatException e){adMode = -1;}
		}

		switch(adMode){
		case modeFirst: break;
		case modeSecond:	loadAdMobInterstitial(); break;
		case modeNinth: loadStartAppInterstitial(); break;
		case modeTenth: setupNoAds(); break;
		default: break;
		}
	}

	public void showInterstitial(){
		switch(adMode){
		case modeFirst: 
			break;
		case modeSecond: 
			// Shows only once a load has finished; otherwise the call does nothing.
			if(interstitialAd != null && interstitialAd.isLoaded()){ 
				interstitialAd.show(); }
			break;
		case modeNinth:
			// Mode 9 shows through resetStartAppAd, which also starts loading the next ad.
			resetStartAppAd();
			break;
		case modeTenth:
			break;
		}
	}

	public boolean isInterstitialReady(){
		boolean isReady = false;

		switch(adMode){
		case modeSecond: isReady = interstitialAd.isLoaded(); break;
		case modeNinth: isReady = startAppLoaded; break;
		// For other modes, readiness is false unless an AdMob ad exists and has loaded.
		default : isReady = interstitialAd != null && interstitialAd.isLoaded();
		}
		return isReady;
	}
	public void logMessage(String message){
	}

	public AdListener adListener = new AdListener(){
		@Override
		public void onAdLoaded(){
			logMessage("Load thanh cong !!!!!!!!1");
			if(interstitialAd != null){}
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			logMessage("Load bi loi errorCode : " + errorCode);
		}

		@Override
		public void onAdClosed(){

			// Requests a new ad after each close, so the next showInterstitial can find one
			// loaded.
			reloadAdMob();

		}
	};

	private void reloadAdMob(){

		if(interstitialAd != null){

			AdRequest adRequest=new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
			interstitialAd.loadAd(adRequest);

		}
	}

	private void setupNoAds(){}

	private void loadAdMobInterstitial(){
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(AdConfig.interstitialUnitId.trim());
		// adListener is what triggers reloadAdMob after each close.
		interstitialAd.setAdListener(adListener);
		AdRequest adRequest=new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Marks the ad not ready until the load callback onReceiveAd sets the flag.
	 */
	private void loadStartAppInterstitial(){ startAppLoaded = false;
		// A fresh StartAppAd replaces the previous one each time; startAppLoaded becomes true only
		// in onReceiveAd and stays false if the load fails.
		startAppAd = new StartAppAd(activity);
		startAppAd.loadAd(new AdEventListener(){
			@Override
			public void onReceiveAd(Ad ad) {
				startAppLoaded = true;
			}
			@Override
			public void onFailedToReceiveAd(Ad ad) {
			}

		});
	}

	public void resetStartAppAd(){
		if(startAppAd != null){
			startAppAd.showAd(activity);
			loadStartAppInterstitial();
		}
	}

}
