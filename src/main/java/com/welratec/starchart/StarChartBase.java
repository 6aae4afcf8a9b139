/*
 * Abstract Android activity that boots the star chart and routes the platform lifecycle and input
 * to it. Subclasses call the three-argument onCreate, which sets up the window and then builds, in
 * order, the voice interface, the engine, the cross-platform layer, preferences, location,
 * purchases, the UI manager, the renderer and its GL surface view. Later lifecycle callbacks
 * forward to the purchase model, UI manager, renderer and surface view. While the renderer reports
 * loading, most menu, key and back handling falls back to the default Activity behaviour. The
 * static instance, application context and screen density are published for code that holds no
 * activity reference.
 */
package com.welratec.starchart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.BlissSurfaceView;
import com.welratec.android.opengl.CGRect;
import com.welratec.engine.Engine;
import com.welratec.engine.device.ScreenPropertiesInterface;
import com.welratec.starchart.debug.DebugFlags;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.iaps.StoreType;
import com.welratec.starchart.input.InputProcessor;
import com.welratec.starchart.input2.InputReceiver;
import com.welratec.starchart.licensechecker.SCLicenseChecker;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.main.PlatformSpecificObjects;
import com.welratec.starchart.notifications.ScheduledNotificationManager;
import com.welratec.starchart.preferences.PreferencesLoader;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.UIManagerXPlatAdapter;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.StarChartXPlat;
import com.welratec.starchart.xplat.VoiceInterface;

import java.util.ArrayList;

public abstract class StarChartBase extends Activity {
	
    private static final String TAG = "StarChartBase";
    
    
	
    /**
     * Set at the start of onCreate and cleared in onDestroy only if it still points at the
     * activity being destroyed.
     */
    private static StarChartBase sxInstance = null;
	protected SCLicenseChecker mxLicenseChecker = null;
	
    private StoreType meStoreType;
    
    /**
     * Holds the application context, not the activity, so it stays valid after the activity is
     * destroyed.
     */
    private static Context CONTEXT;
    
    private IAPModel mxIAPModel = null;
    
    private BlissSurfaceView surfaceView;
  
    private AndroidUIManager mpxUIManager = null;
    protected ScheduledNotificationManager mScheduledNotificationManager = null;
    
    public static boolean resizingText = false;
    
    private StarChartRenderer mRenderer;
   
    public static StarChartBase GetInstance() {
    	
    	return sxInstance;
    	
    }
    
    /**
     * Maps action bar item ids to main menu categories; onOptionsItemSelected turns any id missing
     * here into NULL_COMMAND.
     */
    private static final SparseArray<MainMenuCategoryEnum> menuCommandMap;
    static {
	  SparseArray<MainMenuCategoryEnum> aMap = new SparseArray<MainMenuCategoryEnum>();
	  aMap.put(android.R.id.home, MainMenuCategoryEnum.HOME_MENU); // Action bar icon --> "Home" command
	  aMap.put(R.id.search, MainMenuCategoryEnum.SEARCH_MENU);
	  aMap.put(R.id.share, MainMenuCategoryEnum.SHARE_SCREENSHOT_MENU);
	  aMap.put(R.id.timeshift, MainMenuCategoryEnum.TIME_SHIFT_MENU);
	  menuCommandMap   = aMap;
    }
    
	public static Context getContext() {
		return CONTEXT;
	}
    
    public StarChartRenderer getRenderer() {
		return mRenderer;
	}
    
    /**
     * Taken from DisplayMetrics.density in onCreate, so it reads 0 until the first onCreate runs.
     */
    private static float screenDensity;

	//Creation
	protected void onCreate(Bundle savedInstanceState, StoreType inStoreType, StoreType engagementStoreGroup) {
				
		// The instance is published before super.onCreate, so GetInstance returns the most
		// recently created activity. It returns null until the first onCreate runs, and again once
		// that activity is destroyed.
		sxInstance = this;
		
		CONTEXT = getApplicationContext();	
		
		
        super.onCreate(savedInstanceState);
        
        Window lWindow = getWindow();
        lWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        lWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Window features must be requested before setContentView below, or Android throws.
        if (Platform.SupportsSDKVersion(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            //newer devices...
            requestWindowFeature(Window.FEATURE_ACTION_BAR);

            // Let the action bar overlay the content.
            requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        } else {
            //on older devices, turn the title-bar off
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
		
        
	// Supplies the store-specific pieces used further down: content layout id, store bridge,
	// action bar, main menu view, license checker and the IAP-notification mute flag.
	PlatformSpecificObjects lxPlatformObjs = new PlatformSpecificObjects(this,inStoreType,engagementStoreGroup);
	meStoreType = inStoreType;
	
		setContentView(lxPlatformObjs.GetContentViewResID());
			
		//init voice interface
		VoiceInterface.initialise(this);
		
        //initialiseTestNoArgs engine
        Engine.initialiseTestNoArgs();
        Engine.initialise(this, getAssets());
        
        
        
  
                
         // SET SCREEN PROPERTIES
        
    	Display lChartDisplay = getWindowManager().getDefaultDisplay();
        
		// Width and height are raw pixels, and the screen rect starts at the origin; for example a
		// 1080x1920 display at density 3.0 gives rect (0, 0, 1080, 1920), screenDensity 3.0 and
		// densityDpi 480.
		DisplayMetrics lChartDisplayMetrics = new DisplayMetrics();
		lChartDisplay.getMetrics(lChartDisplayMetrics);
		
		float lfDeviceWidth = lChartDisplayMetrics.widthPixels;
		float lfDeviceHeight = lChartDisplayMetrics.heightPixels;
		float lfDensity = lChartDisplayMetrics.density;	
		final CGRect lrXplatScreenRect = new CGRect(0, 0, lfDeviceWidth, lfDeviceHeight);
		
		screenDensity=lfDensity;
		int lDPI = lChartDisplayMetrics.densityDpi;	
		
		ScreenPropertiesInterface.SetDPI(lDPI);
        
        SensorManager lManager = (SensorManager) this.getSystemService(
        		Context.SENSOR_SERVICE);
                        
    	//Managers required to launch
    	OrientationManager lOrientationManager = new OrientationManager(lManager);

    	
    	// The same processor goes to the input receiver and to the renderer, so input received by
    	// one is processed for the other.
    	InputProcessor pxInputProcessor = new InputProcessor();
        
        InputReceiver pxInputReceiver = new InputReceiver(pxInputProcessor, lOrientationManager);
              
        UIManagerXPlatAdapter lxUIAdapter = new UIManagerXPlatAdapter(lrXplatScreenRect);
        
        Log.d(TAG, "Calling SCXPlat onLaunch...");

        // onLaunch runs before the UI manager exists; the adapter is given the manager afterwards
        // by SetUIManager.
        StarChartXPlat.onLaunch(pxInputReceiver, lxUIAdapter);
        
        Log.d(TAG, "Calling SCXPlat onLaunch... done.");
        
        PreferencesLoader.LoadPreferences();
        LocationModel lxGeoLocationModel = new LocationModel(this);
        
        UICommandDispatcher lUICommandDispatcher = new UICommandDispatcher();
        mxIAPModel = new IAPModel(lxPlatformObjs.GetStoreBridge());
        mpxUIManager = new AndroidUIManager(this, lUICommandDispatcher, lxPlatformObjs.GetActionBar(), lxPlatformObjs.GetMainMenuView(), mxIAPModel, lxGeoLocationModel, lrXplatScreenRect,lxPlatformObjs.shouldMuteIAPNotifications());
        lxUIAdapter.SetUIManager(mpxUIManager);
        
        // Launch URI from a deep link, if any
        Intent lIntent = getIntent();
		// Data of the launching intent, which is null when the activity is not opened from a link;
		// later links arrive through onNewIntent.
		Uri lUri = lIntent.getData();
        
        mRenderer = new StarChartRenderer(mpxUIManager, lxGeoLocationModel, mxIAPModel, lUICommandDispatcher, pxInputProcessor, lOrientationManager, lUri);
        surfaceView = new BlissSurfaceView(this, mRenderer, lfDensity, true, false, false, false);
        // Fine scrolling is turned off on devices without multi-touch support.
        if (!Bliss.supportsMultiTouch()) {
        	surfaceView.setFineScrolling(false);
        }

        mpxUIManager.addGLView(surfaceView);
        
    	mScheduledNotificationManager = new ScheduledNotificationManager(CONTEXT);
    	// The checker is only created when the debug flag enables it; otherwise it stays null and
    	// onDestroy skips it.
    	mxLicenseChecker = DebugFlags.ENABLE_CHECK_LICENSE ? lxPlatformObjs.GetLicenseChecker() : null;
    	if (mxLicenseChecker != null) {
    		mxLicenseChecker.onCreate();
    		mxLicenseChecker.checkLicense();
    	}
    }
    
    
	@Override
	protected void onNewIntent(Intent lIntent) {
	
		// Intents that arrive before onCreate has built the renderer are dropped; a null data URI
		// is passed on as is.
		if (mRenderer != null) {
			Uri lUri = lIntent.getData();
			mRenderer.setNewLaunchUri(lUri);
		}
	}
	
    @Override
    protected void onStart() {
    	Log.v("Lifecycle", "onStart");
        super.onStart();                
        mxIAPModel.OnAppStart();
        // The EGL context preservation call is only made on SDK version 11 or newer.
        if (Platform.SDKVersion >= 11) {
        	surfaceView.setPreserveEGLContextOnPause(true);
        }
        mScheduledNotificationManager.scheduleCalendarEvents();
    }
    
    @Override
    protected void onResume() {
  		Log.v("Lifecycle", "onResume");
        super.onResume();

        surfaceView.onResume();
        mRenderer.OnAppResume();
        // While loading, the UI manager and purchase model are not resumed; only the surface view
        // and renderer are.
        if (!mRenderer.isLoading()) {
        	mpxUIManager.OnAppResume();
        	mxIAPModel.OnAppResume();
        }
        
    }
    
    @Override
    protected void onPause() {
    	Log.v("Lifecycle", "onPause");
    	// Menus are closed only once loading is done, but preferences are saved on every pause.
    	if (!mRenderer.isLoading()) {
    		mpxUIManager.CloseAllMenus();
    	}
    	PreferencesLoader.SavePreferences();
    	
		surfaceView.onPause();
        mRenderer.OnAppPause();
        
        super.onPause();
    }
 
    
    @Override
    protected void onStop() {
    	Log.v("Lifecycle", "onStop");
    	// Below SDK version 11 the process exits at stop, so super.onStop is only reached on newer
    	// versions.
    	if (Platform.SDKVersion < 11) {
    		System.exit(0);
    	}
    	
        super.onStop();
    }

    
    @Override
    protected void onDestroy() {
    	Log.v("Lifecycle", "onDestroy");
    	// While still loading, skip the shutdown process.
		
    	if (mRenderer.isLoading()) {
    		super.onDestroy();
    	} else {
	    	mxIAPModel.OnAppDestroy();
	        super.onDestroy();
	        
	        StarChartXPlat.shutdown();
	        Engine.shutdown();
	        
	        if(mxLicenseChecker != null)
	        {
	        	mxLicenseChecker.onDestroy();
	        }
    	}
    	// The check keeps a newer activity, already published by its own onCreate, from being
    	// cleared by an older one's destruction.
    	if (sxInstance == this) {
    		sxInstance = null;
    	}
    }
    
    public void ScheduleMeteorShowerNotifications(ArrayList<Meteorite> laMeteorites) {
    	mScheduledNotificationManager.ScheduleMeteorShowerNotifications(laMeteorites);
    }
    
    public StoreType GetStoreType() {
    	return meStoreType;
    }
	
	
	@Override
    public void onConfigurationChanged(Configuration inConfig) {
        // Ignore the sensor orientation while loading
		if (mRenderer.isLoading()) {
			// During loading the requested orientation is switched to ignore the sensor before the
			// change is passed on.
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
		
        super.onConfigurationChanged(inConfig);
               
        // The device rotation is only refreshed when the AR mode setting is on.
        if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting)) {
        	Bliss.updateDeviceRotation(CONTEXT);
        }
        
        Log.d(TAG, "On config changed");
        
        mpxUIManager.onConfigurationChanged(inConfig);
        
    }
	
	// Back is interpreted as menu back once loading is done
	@Override
	public void onBackPressed() {
		// Called when the hardware typical "back" button is pressed
		if (mRenderer.isLoading()) {
			super.onBackPressed();
		} else {
			mpxUIManager.OnBackPressed();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Keys handled here return true to consume the event; while loading every key goes to the
		// default handling.
		boolean lReturnVal = true;
		
	     if(mRenderer.isLoading()) {
	    	 lReturnVal = super.onKeyUp(keyCode, event);
	     } else {
		    switch (keyCode)
		    {		
		    	case KeyEvent.KEYCODE_SEARCH:
		    	{
		    		// The search key opens the search menu, the menu key the home menu, and space
		    		// toggles the selected item in the renderer.
		    		mpxUIManager.OnOptionMenuSelected(MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY);
		    		break;
		    	}
		    	case KeyEvent.KEYCODE_MENU:
		    	{
		    		mpxUIManager.OnOptionMenuSelected(MainMenuCategoryEnum.HOME_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY);
		    		break;
		    	}
		    	case KeyEvent.KEYCODE_SPACE:
		    	{
		    		mRenderer.toggleSelectedItem();
		    		break;
		    	}
		    	default:
		    	{
		    		lReturnVal = super.onKeyUp(keyCode, event);
		    		break;
		    	}
		    }
	     }
	     return lReturnVal;
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent aEvent) {

		// Unlike onKeyUp there is no loading check here, so D-pad keys zoom at any time.
		boolean lReturnVal = true;
		

	    switch (keyCode)
	    {
	    	case KeyEvent.KEYCODE_DPAD_UP:
	    	case KeyEvent.KEYCODE_DPAD_RIGHT:
	    	{
	    		mRenderer.zoomIn();
	    		break;
	    	}
	    	case KeyEvent.KEYCODE_DPAD_DOWN:
	    	case KeyEvent.KEYCODE_DPAD_LEFT:
	    	{
	    		mRenderer.zoomOut();
	    		break;
	    	}
	    	case KeyEvent.KEYCODE_VOLUME_DOWN:
	    	{
	    		// Returning false for the volume keys leaves the event unconsumed so the system
	    		// still adjusts the volume.
	    		lReturnVal = false;
	    		break;
	    	}
	    	case KeyEvent.KEYCODE_VOLUME_UP:
	    	{
	    		lReturnVal = false;
	    		break;
	    	}
	    	default:
	    	{
	    		lReturnVal = super.onKeyDown(keyCode, aEvent);
	    		break;
	    	}

	    }
	        
		return lReturnVal;
	}
    
    public static float getScreenDensity()
    {
    	return screenDensity;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Speech results are handled first, then the purchase model gets a chance; only results
    	// neither claims reach the default handling.
    	if (requestCode == VoiceInterface.ActivityResultSpeech) {
    		VoiceInterface.onActivityResult(resultCode, data);
    		
    	} else if(!mxIAPModel.handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
    	

    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean retVal = true;
    	if (!mRenderer.isLoading()) {
	        // For example the search item id maps to SEARCH_MENU, while an unknown id gives
	        // NULL_COMMAND; while loading the method returns false so the selection is not
	        // consumed.
	        MainMenuCategoryEnum lCatID = menuCommandMap.get(item.getItemId(), MainMenuCategoryEnum.NULL_COMMAND);
	        mpxUIManager.OnOptionMenuSelected(lCatID, MainMenuSubCategoryEnum.NULL_SUBCATEGORY);
    	} else {
    		retVal = false;
    	}
        return retVal;
    }    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// The UI manager fills the menu before the default implementation decides its return value.
	mpxUIManager.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    
}
