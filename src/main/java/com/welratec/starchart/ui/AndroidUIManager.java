/*
 * Connects the Android activity to the action bar, the main menu and in-app purchase
 * notifications. The constructor stores itself as the static instance, creates a Handler for
 * UI-thread work, wraps a new MainMenuController in a MainMenuThreadManager and registers for IAP
 * changes. Each frame, Update decides whether the action bar may be shown from the app state and
 * AR settings, then updates the bar. If the bar's height has changed, it posts a padding refresh
 * to the UI thread. Back presses, taps and menu selections go to the menu manager, the action bar
 * or the command dispatcher. The static helpers need the constructor to have run first.
 */
package com.welratec.starchart.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.starchart.Button;
import com.welratec.starchart.R;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.iaps.IAPModelChangedListener;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.ui.actionbar.IActionBar;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuController;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuThreadManager;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;
import com.welratec.starchart.ui.mainmenu.mainmenu.IPlatformMenuView;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.CommandStructWrapper;

public class AndroidUIManager implements IAPModelChangedListener{

	/** The singleton instance. */
	private static AndroidUIManager spxInstance;
	
	/**
	 * Retrieves the UIManager instance.
	 * 
	 */
	public static AndroidUIManager GetInstance() {
		// Null until an AndroidUIManager is constructed; each later construction replaces it.
		return spxInstance;
	}
	
	/** Reference to the main activity. */
	private Activity mpxActivity;
	
	/** Main UI Thread handler object, with whom we can sledge code to be run on the UI thread. */
	private Handler mpxUIThreadHandler;
	
	private MainMenuThreadManager mxMainMenuThreadManager = null;
	
	private View mxOpenGLSurfaceView = null;
	
	private IActionBar mxActionBar = null;
	
	private IPlatformMenuView mxMainMenuView;
	
	private CGRect mxScreenRect;

	private IAPModel mxIAPModel;

	/**
	 * Starts at -1, so unless the bar reports -1, the first Update posts a padding refresh.
	 */
	private int miCachedActionBarHeight = -1;

	private UICommandDispatcher mxCommandDispatcher;
	
	/**
	 * When true, OnFirstFrame never registers the notification manager, so purchases raise no
	 * notifications.
	 */
	private boolean mbMuteIAPNotifications;

	private NotificationManager mpxNotificationManager;

	private static final String TAG = "AndroidUIManager";

	/**
	 * Goes through the default branch of OnOptionMenuSelected with a null subcategory; this needs
	 * an instance, or it throws NullPointerException.
	 */
	public static void OpenLocationMenu(){
		spxInstance.OnOptionMenuSelected(MainMenuCategoryEnum.LOCATION_MENU, null);
	}
	
	
	public AndroidUIManager(
			Activity activity,
			UICommandDispatcher xCommandDispatcher,
			IActionBar actionBar,
			IPlatformMenuView menuView,
			IAPModel iapModel,
			LocationModel xLocationModel,
			CGRect screenRect,
			boolean muteIAPPurchasedNotifications){
		mpxActivity = activity;
		// A no-argument Handler binds to the looper of the constructing thread, so construction
		// must happen on the UI thread for later posts to run there.
		mpxUIThreadHandler = new Handler();
		// Published before the menu, the notification manager and the action bar are wired up, so
		// static accessors called during that wiring already see this instance.
		spxInstance = this;
		mxMainMenuView = menuView;
		mxScreenRect = screenRect;
		mbMuteIAPNotifications = muteIAPPurchasedNotifications;
		mxIAPModel = iapModel;
		mxCommandDispatcher = xCommandDispatcher;
		
		MainMenuController xMainMenuController = new MainMenuController(
				mpxActivity,
				xCommandDispatcher,
				menuView,
				iapModel,
				xLocationModel);
		
		// Only the thread manager is kept; all later menu calls go through it, together with the
		// UI handler.
		mxMainMenuThreadManager = new MainMenuThreadManager(xMainMenuController, mpxUIThreadHandler);
		
		mpxNotificationManager = new NotificationManager(mpxActivity, mpxUIThreadHandler);
		
		mxActionBar = actionBar;
		// The bar is assigned before Initialise, so any call back into GetActionBarHeight during
		// initialisation finds it.
		mxActionBar.Initialise(this);
		
		// Registers this manager as a listener, so a purchase closes all menus through
		// OnIAPBought.
		mxIAPModel.RegisterIAPModelChangedListener(this);

		Button.SetScaleFromDPI();
		
	}
	
	public CGRect GetScreenRect(){
		return mxScreenRect;
	}
	

	
	public void addGLView(View glView){
		mxOpenGLSurfaceView = glView;
		
		// Index 0 puts the GL surface first among the layout's children, so Android draws it
		// beneath the views added after it.
		ViewGroup fLayout = (ViewGroup) mpxActivity.findViewById(R.id.content_layout);
		fLayout.addView(mxOpenGLSurfaceView, 0);
	}
	
	public static int GetUIYOffset(){
		// The UI's vertical offset is simply the current action bar height.
		return GetActionBarHeight();
	}
	
	/**
	 * Calculates the size that a font should be on this device,
	 * scaled by the display's scaled density.
	 * 
	 * @param desired Targeted font size before scaling.
	 */
	public static float getActualFontSize(int desired){
		// Scales by scaledDensity and then by 1.5, with a floor of 10. For example, desired 12
		// with scaledDensity 2.0 gives 36. Desired 4 with scaledDensity 1.0 gives 6, which is
		// raised to 10.
		double actual = desired;

		DisplayMetrics lMetrics = StarChartBase.getContext().getResources().getDisplayMetrics();
		actual *= lMetrics.scaledDensity;
		actual *= 1.5;

		//Keep text readable on low density displays
		final double MIN_FONT_SIZE = 10.0;
		if(actual < MIN_FONT_SIZE){ actual = MIN_FONT_SIZE; }

		return (float)actual;
	}

	public static int GetActionBarHeight() {
		// Static access through the singleton, so it fails before construction.
		return spxInstance.mxActionBar.GetActionBarHeight();
	}
	public void OnFirstFrame(){
		if(!mbMuteIAPNotifications){
			// Registration waits until the first frame, so IAP changes before then reach this
			// manager but not the notification manager.
			mxIAPModel.RegisterIAPModelChangedListener(mpxNotificationManager);
		}

	}
	
	public void Update(float frameTime){
		/**
		 * If the app has left the states which contain the action bar
		 * from view, then it needs to be hidden.
		 */
		
		UpdateActionBarVisibility();
		
		// Runs after the show or hide decision, so the bar updates in its new visibility state.
		mxActionBar.Update();
		
		UpdateMenuViewPadding();
	}


	/**
	 * The bar is allowed only in Home, Explore3D or Location_Menu, and not when AutoAR and ARMode
	 * are both on. For example, Home with AutoAR on and ARMode off shows the bar, while Explore3D
	 * with both on hides it.
	 */
	private void UpdateActionBarVisibility() {
		boolean appStatePermission;
		
		//ActionBar should only exist on Home, Explore3D, Location Select GUI.

		if(AppStateInterface.GetAppState() == AppStateInterface.AppState.Home
				|| AppStateInterface.GetAppState() == AppStateInterface.AppState.Explore3D
				|| AppStateInterface.GetAppState() == AppStateInterface.AppState.Location_Menu){
			appStatePermission = true;
		}else{
			appStatePermission = false;
		}
		
		boolean arModePermission;
		if(AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoAR_Setting)
				&& AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting)){
			arModePermission = false; //AutoAR ON, ARMODE ON
		}else{
			arModePermission = true;
		}
		
		int actionBarPermission;
		if(appStatePermission && arModePermission){
			actionBarPermission = 1;
		}else{
			actionBarPermission = 0;
		}
		
		//Show or hide the action bar accordingly.
		if(mxActionBar.isActionBarShowing() && actionBarPermission == 0){
			mxActionBar.hideActionBar();
		}
		if((!mxActionBar.isActionBarShowing()) && actionBarPermission != 0){
			mxActionBar.showActionBar();
		}
	}

	private void UpdateMenuViewPadding() {
		// The cache is updated at once on this thread, so each height change posts exactly one
		// runnable. That runnable reads the height again when it runs, so it applies the value
		// current at that time.
		if(miCachedActionBarHeight != mxActionBar.GetActionBarHeight()){
			mpxUIThreadHandler.post(new Runnable(){
				@Override
				public void run() {
					int actionBarHeight = GetActionBarHeight();
					PageViewFactory.RefreshMenuViewPadding(mpxActivity, actionBarHeight);
					mxMainMenuView.RefreshTopMargin(actionBarHeight);
				}
			});
			
			miCachedActionBarHeight = mxActionBar.GetActionBarHeight();
		}
	}

	public void Draw(float fViewportWidth, float fViewportHeight){
		// Viewport sizes are truncated to int for the bar.
		mxActionBar.Draw((int)fViewportWidth, (int)fViewportHeight);
	}

	public boolean OnScreenTapped(CGPoint tapPos){
		// Returns whether the action bar consumed the tap.
		return mxActionBar.HandleTap(tapPos);
	}

	/**
	 * An open menu takes priority and is closed. With no menu open, Explore3D queues a GoHome
	 * command, and every other state moves the whole task to the background.
	 */
	public void OnBackPressed() {
		
		//If a menu is open, then close it.
		if(mxMainMenuThreadManager.IsMenuOpen()){
			mxMainMenuThreadManager.OnBackPressed();
		}else{
			//Tell the core that we're heading back home.
			if(AppStateInterface.GetAppState() == AppStateInterface.AppState.Explore3D){
				mxCommandDispatcher.QueueCommand(new CommandStructWrapper(CommandID.GoHome));
				
			}else{
				//Otherwise we were on home, so hide our app properly.
				mpxActivity.moveTaskToBack(true);
			}
		}
	}

	public void OnAppResume() {
		// Shown unconditionally on resume; the next Update hides it again if the state or AR
		// settings do not allow it.
		mxActionBar.showActionBar();
	}
	



	//marshaling for main menu
	public void OnOptionMenuSelected(MainMenuCategoryEnum mainCat, MainMenuSubCategoryEnum subCat) {
		// HOME_MENU toggles the main menu: when it is open everything closes, otherwise any open
		// pages close before the main menu opens. Every other category opens its page directly,
		// passing subCat through.
		switch(mainCat){
		case HOME_MENU:
			//Toggle the main menu.
			if(mxMainMenuThreadManager.IsMainMenuOpen()){
				//Close all menus if the main menu is currently open
				CloseAllMenus();				
			}else{
				CloseAllMenus();
				mxMainMenuThreadManager.OpenMenu();
			}
			break;
		default:
			mxMainMenuThreadManager.OpenPage(mainCat, subCat);
			break;
		}
		
	}

	public void CloseAllMenus(){
		mxMainMenuThreadManager.CloseAllMenus();
	}

	public void onCreateOptionsMenu(Menu menu) {
		mxActionBar.onCreateOptionsMenu(menu);
	}

	public void onConfigurationChanged(Configuration inConfig){
		mxMainMenuThreadManager.onConfigurationChanged(inConfig);
	}

	@Override
	public void OnIAPModelChanged() {
	}

	@Override
	public void OnIAPBought(AppDataNativeInterface.AppDataElementEnum iapValue) {
		// Any purchase closes every open menu, whichever item was bought.
		CloseAllMenus();
	}

	public IAPModel getIAPModel() {
		return mxIAPModel;
	}



}
