/*
 * Holds the observer's location in the native app-data store and tells registered listeners when
 * it changes. Reads come from the manual latitude and longitude settings. Every write, whether
 * from the UI setters or from the LocationSensor this model creates, goes through
 * SetLatitudeLongitude. That method updates both the manual and the sensor settings, saves
 * preferences and notifies listeners. The sensor methods just delegate.
 */
package com.welratec.starchart.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.welratec.starchart.preferences.PreferencesLoader;
import com.welratec.starchart.xplat.AppDataNativeInterface;

import java.util.ArrayList;

public class LocationModel {
	private static String TAG = "LocationModel";

	private ArrayList<ILocationListener> mpxLocationListeners;
	private LocationSensor mpxGPSSensor;
	private Activity mpxActivity;

	public LocationModel(Activity pxActivity)
	{
		mpxActivity = pxActivity;
		mpxLocationListeners = new ArrayList<ILocationListener>();
		mpxGPSSensor = new LocationSensor(this, (LocationManager) mpxActivity.getSystemService(Context.LOCATION_SERVICE));
	}

    public double GetLatitude() {
        return AppDataNativeInterface.GetAppDataFloat(AppDataNativeInterface.AppDataElementEnum.GPSManualLatitude_Setting);
    }
    public double GetLongitude() {
        return AppDataNativeInterface.GetAppDataFloat(AppDataNativeInterface.AppDataElementEnum.GPSManualLongitude_Setting);
    }
    /**
     * Each single-coordinate setter rewrites both coordinates, so every call saves preferences and
     * notifies listeners.
     */
    public void SetLatitude(double dLatitude) {
        SetLatitudeLongitude(dLatitude, GetLongitude());
    }
    public void SetLongitude(double dLongitude) {
        SetLatitudeLongitude(GetLatitude(), dLongitude);
    }

    public void SetLatitudeLongitude(double dLatitude, double dLongitude) {
        // Values are narrowed to float, so NotifyListeners reads back and passes on the rounded
        // stored values, not the exact doubles given here.
        AppDataNativeInterface.SetAppDataFloat(AppDataNativeInterface.AppDataElementEnum.GPSManualLatitude_Setting, (float)dLatitude);
        AppDataNativeInterface.SetAppDataFloat(AppDataNativeInterface.AppDataElementEnum.GPSManualLongitude_Setting, (float)dLongitude);
        AppDataNativeInterface.SetAppDataFloat(AppDataNativeInterface.AppDataElementEnum.GPSSensorLatitude_Setting, (float)dLatitude);
        AppDataNativeInterface.SetAppDataFloat(AppDataNativeInterface.AppDataElementEnum.GPSSensorLongitude_Setting, (float)dLongitude);
        PreferencesLoader.SavePreferences();
        NotifyListeners();
    }

	public boolean IsGPSAvailable() {
		return mpxGPSSensor.isGPSEnabled();
	}

	public boolean StartSensor() {
        return mpxGPSSensor.startLookingForLocation();
	}

	public void StopSensor() {
		mpxGPSSensor.stopLookingForLocation();
	}

	public boolean isUpdatingGPS() { return mpxGPSSensor.isLookingForGPS(); }

    /**
     * Duplicates are kept, so a listener registered twice is notified twice and needs two
     * removals.
     */
    public void RegisterListener(ILocationListener xListener){
		mpxLocationListeners.add(xListener);
	}

	public void UnRegisterListener(ILocationListener xListener) {
		mpxLocationListeners.remove(xListener);
	}

	private void NotifyListeners() {
        double dLatitude = GetLatitude();
        double dLongitude = GetLongitude();
		// Listeners must not register or unregister inside OnLocationChanged, because changing the
		// list during this loop throws ConcurrentModificationException.
		for(ILocationListener xListener: mpxLocationListeners){
			xListener.OnLocationChanged(dLatitude,dLongitude);
		}
	}
}
