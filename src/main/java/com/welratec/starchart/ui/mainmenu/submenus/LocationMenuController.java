/*
 * Runs the location page. Opening it turns off the HUD's time-shift mode, slides in a full-width
 * location layout from the right, and wraps that layout in a LocationMenu whose callbacks write
 * coordinates to the LocationModel. That menu is then registered as a model listener. The
 * coordinates current at opening are cached so that pressing back restores them, while confirming
 * keeps the new ones. Closing slides the page out, unregisters the listener, stops the sensor,
 * queues a return to the Home app state and restores sensor-driven orientation.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;

import com.welratec.starchart.GPSNodes;
import com.welratec.starchart.LocationMenu;
import com.welratec.starchart.Preferences;
import com.welratec.starchart.R;
import com.welratec.starchart.components.ui.HUD;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.ChangeAppStateCommand;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;
import com.welratec.starchart.xplat.AppStateInterface;

public class LocationMenuController extends BasicMenuPage {
	private LocationMenu mpxLocationMenuView = null;
	private UICommandDispatcher mpxCommandDispatcher;
	private LocationModel mpxLocationModel;
	private GPSNodes mxCityNodes = null;
	private View locationMenuView;
	private double mdLatitudeCache;
	private double mdLongitudeCache;
	
	public LocationMenuController(Activity pxActivity, UICommandDispatcher xDispatcher, LocationModel locationModel) {
		super(pxActivity);
		
		mpxCommandDispatcher = xDispatcher;
		mpxLocationModel = locationModel; 
	}

	private static final int LOCATION_LAYOUT = R.layout.locationview;

    protected void OnOpenView() {
		HUD.GetInstance().EnableTimeShiftMode(false);

		// Create and Open
		boolean requestFullScreen = true;
    	locationMenuView = PageViewFactory.OpenViewFromRight(mpxActivity, LOCATION_LAYOUT, requestFullScreen);
    	// The menu is created before loadLocations posts its work, so the posted runnable finds it
    	// non-null and can hand it the city nodes.
    	mpxLocationMenuView = CreateLocationMenu();
    	loadLocations();
    	// Cached for OnBackPressed, which writes these values back to discard any city, GPS or
    	// typed change made while the page was open.
    	mdLatitudeCache = mpxLocationModel.GetLatitude();
    	mdLongitudeCache = mpxLocationModel.GetLongitude();
		mpxLocationMenuView.OnLocationChanged(mdLatitudeCache, mdLongitudeCache);
		
		mpxLocationModel.RegisterListener(mpxLocationMenuView);

    }

	private LocationMenu  CreateLocationMenu() {
		return new LocationMenu(mpxActivity, mpxLocationModel, locationMenuView)
		{
			@Override
			public void OnCitySelected(String selectedCity)
			{    		
	    		// mxCityNodes is only set once the posted load has run, and never when
	    		// Preferences.lowMemory is true.
	    		float latitude = mxCityNodes.getLatitude(selectedCity);
	    		float longitude = mxCityNodes.getLongitude(selectedCity);
	    		
	    		mpxLocationModel.SetLatitudeLongitude(latitude, longitude);
			}

			@Override
			public void OnConfirmCoordinates(double latitude, double longitude)
			{
				mpxLocationModel.SetLatitudeLongitude(latitude, longitude);
	    		
	    		CloseAllMenus();
			}

			@Override
			public void OnCancelGPSButtonPressed()
			{
				mpxLocationModel.StopSensor();
			}

			@Override
			public boolean OnUpdateGPSButtonPressed()
			{
				boolean success;
				
				// Reports false without touching the sensor when no GPS is available; otherwise it
				// returns whatever StartSensor reports.
				if (mpxLocationModel.IsGPSAvailable()) {
					success = mpxLocationModel.StartSensor();				
				} else {
					success = false;
				}

				return success;
			}
		};
	}
    
    private void loadLocations() {
		// Posting defers building GPSNodes to a later pass of the handler's message queue, so
		// OnOpenView returns before the city data is loaded.
		Handler handler = new Handler();
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The city database is not loaded on low-memory devices.
				if (!Preferences.lowMemory) {
					mxCityNodes = new GPSNodes(true);

					if (mpxLocationMenuView != null) {
						mpxLocationMenuView.setGPSNodes(mxCityNodes);
						mpxLocationMenuView.refreshInterface();
					}
				}
			}
		});
	}
   
    protected void OnCloseView() {
		MenuAnimationFactory.AnimateOutFromRight(locationMenuView);
    	// Clearing the field does not stop the slide: the MenuAnimationFactory listener still
    	// holds the view and removes it when the animation ends.
    	locationMenuView = null;
    	
		mpxLocationMenuView.hideKeyboard();
		mpxLocationModel.UnRegisterListener(mpxLocationMenuView);
		mpxLocationModel.StopSensor();
		
    	// Queue Operations    	
    	ChangeAppStateCommand pxChangeAppStateCmd = new ChangeAppStateCommand(AppStateInterface.AppState.Home);
    	mpxCommandDispatcher.QueueCommand(pxChangeAppStateCmd);   
		mpxActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
    
    @Override
    public void OnBackPressed() {
    	mpxLocationModel.StopSensor(); // Stop sensor first.
    	mpxLocationModel.SetLatitudeLongitude(mdLatitudeCache, mdLongitudeCache); // Revert The Changes.
    	
    	super.OnBackPressed();
    }
}
