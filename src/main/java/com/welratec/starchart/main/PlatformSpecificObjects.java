/*
 * Builds the objects whose implementation depends on the device or the distribution store, for the
 * activity passed in. The layout, action bar and main menu view are picked by one test: whether
 * Platform.SupportsSDKVersion accepts ICE_CREAM_SANDWICH. The license checker and the in-app
 * purchase bridge are picked by the two store types given at construction. Each getter creates a
 * new object on every call. The license and store getters log an error and return null for types
 * they do not handle.
 */
package com.welratec.starchart.main;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.welratec.starchart.Platform;
import com.welratec.starchart.R;
import com.welratec.starchart.iaps.IStoreBridge;
import com.welratec.starchart.iaps.StoreType;
import com.welratec.starchart.iaps.amazon.IAPAmazonBridge;
import com.welratec.starchart.iaps.dummy.IAPDummyStoreBridge;
import com.welratec.starchart.iaps.google.IAPGoogleBillingBridge;
import com.welratec.starchart.iaps.googleeducation.IAPGoogleEdStoreBridge;
import com.welratec.starchart.iaps.samsung.IAPSamsungStoreBridge;
import com.welratec.starchart.licensechecker.GooglePlayLicenseChecker;
import com.welratec.starchart.licensechecker.SCLicenseChecker;
import com.welratec.starchart.licensechecker.SamsungAppsLicenseChecker;
import com.welratec.starchart.ui.actionbar.ActionBarGB;
import com.welratec.starchart.ui.actionbar.ActionBarICS;
import com.welratec.starchart.ui.actionbar.IActionBar;
import com.welratec.starchart.ui.mainmenu.mainmenu.IPlatformMenuView;
import com.welratec.starchart.ui.mainmenu.mainmenu.MainMenuViewGB;
import com.welratec.starchart.ui.mainmenu.mainmenu.MainMenuViewICS;

public class PlatformSpecificObjects
{   
	private static final String TAG = "PlatformSpecificObjects";
	
	private Activity mxActivity;
	private StoreType meStoreType;
	/**
	 * Kept apart from meStoreType, so licensing can use a different store from purchases.
	 */
	private StoreType meLicenseType;
	
	public PlatformSpecificObjects( Activity xActivity, StoreType eStoreType, StoreType eLicenseListenerType )
	{
		mxActivity  = xActivity;
		meStoreType = eStoreType;
		meLicenseType = eLicenseListenerType;
	}
	
	/**
	 * Uses the same SDK test as GetActionBar and GetMainMenuView, so the layout, bar and menu
	 * always come from the same ICS or GB family.
	 */
	public int GetContentViewResID()
	{
		int layoutID;
		if( Platform.SupportsSDKVersion( Build.VERSION_CODES.ICE_CREAM_SANDWICH ) )
		{
			layoutID = R.layout.starchart_ics;
		}
		else
		{
			layoutID = R.layout.starchart_gb;
		}
		
		return layoutID;
	}

	public IActionBar GetActionBar()
	{
		IActionBar xBar;
		if( Platform.SupportsSDKVersion( Build.VERSION_CODES.ICE_CREAM_SANDWICH ) )
		{
			xBar = new ActionBarICS( mxActivity );
		}
		else
		{
			// The GB bar is the only platform object here built without the activity.
			xBar = new ActionBarGB();
		}
		
		return xBar;
	}
	
	public IPlatformMenuView GetMainMenuView()
	{
		IPlatformMenuView xMenu;
		if( Platform.SupportsSDKVersion( Build.VERSION_CODES.ICE_CREAM_SANDWICH ) )
		{
			xMenu = new MainMenuViewICS( mxActivity );
		}
		else
		{
			xMenu = new MainMenuViewGB( mxActivity );
		}
		
		return xMenu;
	}
	
	/** 
	 * Gets the license checker for the configured license type
	 * @return license checker, or null if there is none for this type
	 */
	public SCLicenseChecker GetLicenseChecker()
	{
		SCLicenseChecker xLicenseChecker;
		
		//What type of license checker do we need?
		switch(meLicenseType)
		{
		case GOOGLE:
			xLicenseChecker = new GooglePlayLicenseChecker(mxActivity);
			break;
		case SAMSUNG:
			xLicenseChecker = new SamsungAppsLicenseChecker(mxActivity);
			break;
		// SAMSUNG and GOOGLE are the only license types handled, so AMAZON, DUMMY,
		// GOOGLE_EDUCATION and any other type return null and callers must check for it. A null
		// meLicenseType throws NullPointerException at the switch and never reaches this branch.
		default:
			xLicenseChecker = null;
			Log.e("StarChartBase", "No license checker found for this store type!");
			break;
		}
		
		return xLicenseChecker;
	}
	
	/** 
	 * Gets the IAP store bridge for the configured store type
	 * @return IAP store bridge, or null if there is no store
	 */
	public IStoreBridge GetStoreBridge()
	{
		IStoreBridge xStoreBridge;
		
		//What type of store bridge do we need?
		switch(meStoreType)
		{
		case GOOGLE:
			xStoreBridge = new IAPGoogleBillingBridge(mxActivity);
			break;
		case SAMSUNG:
			xStoreBridge = new IAPSamsungStoreBridge(mxActivity);
			break;
		case AMAZON:
			xStoreBridge = new IAPAmazonBridge(mxActivity);
			break;
		case DUMMY:
			xStoreBridge = new IAPDummyStoreBridge();
			break;
		// The education bridge, like the dummy one, is built without the activity.
		case GOOGLE_EDUCATION:
			Log.d(TAG,"Building Google Ed store...");
			xStoreBridge = new IAPGoogleEdStoreBridge();
			break;

		// Any store type not listed above gives a null bridge after logging.
		default:
			xStoreBridge = null;
			Log.e("IAPModel", "Store not yet implemented in this class yet...");
			break;
		}
		
		return xStoreBridge;
	}
	
	/**
	 * Whether IAP notifications should be muted for the current store.
	 */
	public boolean shouldMuteIAPNotifications(){
		// Returns true only for GOOGLE_EDUCATION and AMAZON; every other store, including DUMMY,
		// keeps its notifications.
		return (meStoreType == StoreType.GOOGLE_EDUCATION || 
				meStoreType == StoreType.AMAZON);
	}
}
