/*
 * Uses the platform LocationManager to get a single fix from the GPS or network provider and pass
 * it to LocationModel. The first onLocationChanged removes all requests, writes the coordinates to
 * the model and rebuilds the GeomagneticField used by getTrueNorthDelta. Provider callbacks only
 * refresh the cached availability flag and a status string. GetInstance returns the most recently
 * constructed instance.
 */
package com.welratec.starchart.location;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

public class LocationSensor implements LocationListener {
	private LocationManager mpxLocationManager;
	private LocationModel mpxLocationModel;
	private static LocationSensor sLocationSensor = null;

	public LocationSensor(LocationModel xModel, LocationManager xManager) {
		super();
		mpxLocationModel = xModel;
		mpxLocationManager = xManager;
		// Availability is read here so that startLookingForLocation has a value before any
		// provider callback arrives.
		refreshAvailability();
		sLocationSensor = this;
	}

	public static LocationSensor GetInstance() {
		return sLocationSensor;
	}

	private String currentStatus = "N/A";
	public String getCurrentStatus(){
		return currentStatus;
	}

	public void onLocationChanged(Location location) {
		lookingForGPS = false;
		// Updates are removed before the model is written, so the model's listener calls run after
		// this sensor has stopped requesting fixes.
		stopLookingForLocation();
		currentStatus = "Location changed: "+location.toString();
		mpxLocationModel.SetLatitudeLongitude(location.getLatitude(), location.getLongitude());
		updateGeomagneticField(location);
	}

	public void onProviderDisabled(String provider) {
		currentStatus = "Provider disabled";
		refreshAvailability();
	}

	public void onProviderEnabled(String provider) {
		currentStatus = "Provider enabled";
		refreshAvailability();
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		String value = "n/a";
		switch(status){
		case LocationProvider.OUT_OF_SERVICE:
			value = "Out of service";
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			value = "Temporarily Unavailable";
			break;
		case LocationProvider.AVAILABLE:
			value = "Available";
			break;
		}
		currentStatus = "Status changed: "+value;
		refreshAvailability();
	}

	/**
	 * Both providers are requested with a minimum interval of 360000 ms and a minimum distance of
	 * 1000 m.
	 */
	private final static int kiMinGPSdistance = 1000;
	private final static int kiGPSupdateFrequency = 1000*360; // once every six minutes

	private boolean lookingForGPS = false;

	public boolean startLookingForLocation(){
		currentStatus = "Started looking for location";
		// mbGPSEnabled comes from the last refresh, but each provider is checked again so that
		// only currently enabled ones are requested. A request to either provider sets the result
		// to true.
		if(mbGPSEnabled){
			if (mpxLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				mpxLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, kiGPSupdateFrequency, kiMinGPSdistance, this);
				lookingForGPS = true;
			}
			if (mpxLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				mpxLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, kiGPSupdateFrequency, kiMinGPSdistance, this);
				lookingForGPS = true;
			}
		}
		return lookingForGPS;
	}

	public void stopLookingForLocation(){
		lookingForGPS = false;
		mpxLocationManager.removeUpdates(this);
	}

	public boolean isLookingForGPS() {
		return lookingForGPS;
	}

	/**
	 * Only the GPS provider's cached fix is used, so this can be null even when a network fix
	 * exists.
	 */
	public Location getLastKnownLocation() {
		return mpxLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	private boolean mbGPSEnabled = false;
	public boolean isGPSEnabled() {
		refreshAvailability();
		return mbGPSEnabled;
	}
	private void refreshAvailability() {
		mbGPSEnabled = mpxLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| mpxLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}


	private GeomagneticField mGeomagneticField;

	/**
	 * GeomagneticField takes altitude in metres and time in milliseconds since the epoch, both of
	 * which Location supplies in those units.
	 */
	private void updateGeomagneticField(Location xLocation) {
		mGeomagneticField = new GeomagneticField(
				(float) xLocation.getLatitude(), (float) xLocation.getLongitude(),
				(float) xLocation.getAltitude(), xLocation.getTime());
	}

	// magnetic declination in degrees at the last known location, 0 if no location yet
	public float getTrueNorthDelta() {
		return mGeomagneticField != null ? mGeomagneticField.getDeclination() : 0f;
	}

}
