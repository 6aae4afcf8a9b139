/*
 * Callback for objects that want the coordinates each time LocationModel stores a new location.
 */
package com.welratec.starchart.location;

public interface ILocationListener {
    public void OnLocationChanged(double dLatitude, double dLongitude);
}
