package jalmezo.calllerscreen.magic.call;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class MainPagerAdapter extends FragmentStatePagerAdapter{
	private Context appContext;
	
	public MainPagerAdapter(FragmentManager fragmentManager, Context appContext) {
		super(fragmentManager);
		// Save the context in a member variable
		this.appContext = appContext;
	}

	/**
	 * Positions outside 0 to 2 return null. They must stay in step with getCount.
	 */
	@Override
	public Fragment getItem(int position) {
		//No fragment for an unknown position
		Fragment fragment = null;
		
		//Select fragment class by position
		switch(position){
		case 0: fragment = new CallScreenFragment(); break;
		case 1: fragment = new FlashFragment(); break;
		case 2: fragment = new CallSettingFragment(); break;
		}
		
		return fragment;
	}

	@Override
	public int getCount() {
		// Must match the number of cases in getItem and getPageTitle.
		return 3;
	}
	
	//Method use to set title for tab
	@Override
	public CharSequence getPageTitle(int position){
		// Unknown positions get an empty title.
		String title ="";
		switch(position){
		case 0: title = appContext.getResources().getString(R.string.screen); break;
		case 1: title = appContext.getResources().getString(R.string.flash); break;
		case 2: title = appContext.getResources().getString(R.string.setting); break;
		}
		return title;
	}
	

}
