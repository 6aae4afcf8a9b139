/*
 * Works out which sky object is selected. The selection itself lives as a hash in
 * SelectionInterface and is mapped back to an object through SelectableObject's hash table.
 * Outside TourMode, updateSelection first takes an object picked in the search view, and otherwise
 * hit-tests a tap. It moves or frees the camera along the way and writes the new hash, or 0 for
 * none, only when the selection changed. The tap hit test checks meteorites, satellites, comets
 * and planets in that order, and only then weighs the nearest star against the nearest Messier
 * object. The constructor makes the most recently built manager the static instance.
 */
package com.welratec.starchart.ui;

import android.util.Log;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Vector2D;
import com.welratec.starchart.Constellations;
import com.welratec.starchart.Messier;
import com.welratec.starchart.Messiers;
import com.welratec.starchart.Meteorite;
import com.welratec.starchart.Planets;
import com.welratec.starchart.SearchableObject;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.Star;
import com.welratec.starchart.Stars;
import com.welratec.starchart.components2.CometRenderer;
import com.welratec.starchart.components2.SatelliteRenderer;
import com.welratec.starchart.components2.ui.SearchViewController;
import com.welratec.starchart.jniinterface2.CameraInterfaceSCCommon;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.CameraInterface;
import com.welratec.starchart.xplat.input.SelectionInterface;

/**
 * Manages the Selection of objects from the viewport.
 *
 *
 */
public class SelectionManager {

    /**
     * Set by the constructor; the last manager constructed wins, and it is null before any exists.
     */
    private static SelectionManager gpxInstance;

    //Reference to various object managers
    private Stars mpStars;
    private Planets mpPlanets;
    private Messiers mpMessiers;

    /**
     * Package-private; it is read for the search-view pick and cleared once that pick is used.
     */
    SearchViewController mpSearchViewController;

    public void SetMessiers(Messiers inMessiers){
        // May be null, in which case tap selection considers stars only at the last stage.
        mpMessiers = inMessiers;
    }

    /**
     * Returns the current selected object.
     * @return A SelectableObject reference to an item.
     */
    public SelectableObject GetSelectedItem(){
        // Nothing is cached in Java; the hash is read from the native side on every call and
        // resolved through the hash table.
        long hash = SelectionInterface.GetSelectedHash();
        return SelectableObject.GetObjectFromHash(hash);
    }


    public static SelectionManager GetInstance(){
        return gpxInstance;
    }
    public SelectionManager(Stars stars,
                            Planets planets,
                            Constellations constellations,
                            Messiers messiers, //can be null
                            SearchViewController searchViewController){

        // Published before the fields are set.
        gpxInstance = this;

        mpStars = stars;
        mpPlanets = planets;
        mpMessiers = messiers;

        mpSearchViewController = searchViewController;
    }

    /**
     * Called to update the current selection.
     * @return true if the selection has changed.
     */
    public boolean updateSelection(double[] projectionMatrix, double[] modelMatrix, CGPoint tapPosition, boolean tapped) {

        // The candidate new selection; when it is null at the end, the current selection is
        // cleared.
        SelectableObject object = null;
        boolean selectionChanged = false;

        SelectableObject currentSelection = GetSelectedItem();

        if(tapped)
            Log.i("SelectionManager", "Updating Selection...");

        //In TourMode, the selection is left as it is.
        AppStateInterface.AppState appState = AppStateInterface.GetAppState();

        // In TourMode neither a search pick nor a tap is looked at.
        if(appState == AppStateInterface.AppState.TourMode){

        }else{

        //Look for a Selection from the Search View
        SearchableObject searchedObject = mpSearchViewController.GetSelectedObject();

        //Look to see if an object has been selected from the
        //Search View, else, attempt to see if anything has
        //been tapped.
        if(searchedObject != null && searchedObject.isSelectableObject()) {

            Log.i("SelectionManager", "Found object from Search.");

            // isSelectableObject guards this cast.
            object = (SelectableObject) searchedObject;
            // Counted as a change even if the searched object is already the current selection.
            selectionChanged = true;

            //Set the selection as the one found from the Search View
            mpSearchViewController.ClearSelection();
            // The camera moves only when the picked object is not already the camera anchor and AR
            // mode is off; Home zooms in on it, and any other state locks onto it.
            SelectableObject cameraAnchor = CameraInterfaceSCCommon.GetAnchoredObject();
            if(searchedObject != cameraAnchor && !AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting)){
                if(appState == AppStateInterface.AppState.Home){
                    CameraInterface.ZoomOnObject(object.getHash(), true);
                }else{
                    CameraInterface.LockOnObject(object.getHash(), true);
                }
            }

        }

        // A tap is hit-tested only when the search view supplied nothing.
        if (object == null && tapped) {
            float lfOrientation = 0;
            Vector2D tapPos = new Vector2D(tapPosition.x, tapPosition.y);
            object = getSelectionToLockOnToFromTap(projectionMatrix, modelMatrix, tapPos, lfOrientation);

            if (object != null) {

                Log.i("SelectionManager", "Found object.");

                // Tapping the current selection toggles it off: the camera lock is broken and both
                // object and currentSelection become null.
                if (object == currentSelection) {
                    //User has attempted to reselect something they already reselected
                    CameraInterface.BreakLock();
                    object = currentSelection = null;
                    selectionChanged = true;
                } else {
                    Log.d("SelectionManager", "Selected object hash: " + object.getHash());

                    // This lookup only feeds the logs; the lock below happens whether or not the
                    // hash is found.
                    SelectableObject objectFromHashTable = SelectableObject.GetObjectFromHash(object.getHash());

                    if(objectFromHashTable == null){
                        Log.e("SelectionManager", "No object found in hasmap!");
                    }else{
                        Log.d("SelectionManager", "Found object object found in hasmap.");
                    }

                    CameraInterface.LockOnObject(object.getHash(), false);
                    Log.d("SelectionManager", "Back in Java.");



                }
            }
        }

        // If neither search nor tap found anything, for example a tap on empty sky, the existing
        // selection is kept. After a toggle-off, currentSelection is already null, so the result
        // stays null.
        if(object == null){
            //We still don't have a selected object
            object = currentSelection;

        }
        }

        // For example, a toggle-off leaves object null with the flag set, so 0 is written. A tap
        // on a new star differs from currentSelection, so its hash is written.
        if(selectionChanged || object != currentSelection){
            selectionChanged = true;
        }else{
            selectionChanged = false;
        }

        if(selectionChanged){
            if(object != null){
                SelectionInterface.SetSelectedHash(object.getHash());
            }else{
                SelectionInterface.SetSelectedHash(0L);
            }
        }

        return selectionChanged;
    }

    /**
     * The first category that returns a hit wins, so a meteorite near the tap beats any planet or
     * star there.
     */
    public SelectableObject getSelectionToLockOnToFromTap(double[]
                                                                  projectionMatrix, double[] modelMatrix, Vector2D tapPos, float orientation)
    {
        SelectableObject objectToSelect = null;

        //check for Meteorite
        objectToSelect = Meteorite.findClosestObjectToPoint(tapPos);

        if (objectToSelect == null)
        {
            objectToSelect = SatelliteRenderer.findObjectClosestToPoint(tapPos);
        }

        if(objectToSelect == null){
            objectToSelect = CometRenderer.findObjectClosestToPoint(tapPos);
        }

        if(objectToSelect == null){
            objectToSelect = mpPlanets.findObjectClosestToPoint(tapPos);

        }

        if(objectToSelect == null){

            //Stars and messiers both locate the clostest object to the tap, and
            //the nearest is returned.
            Star star = mpStars.findObjectClosestToPoint(projectionMatrix, modelMatrix, tapPos);

            Messier messier = null;
            if(mpMessiers != null){
                messier = mpMessiers.findObjectClosestToPoint(tapPos);
            }

            if (star != null) {
                if(messier != null){

                    objectToSelect = messier;

                    CGSize viewSize = Graphics.getViewportSize();

                    //Don't pick distant bright galaxies over nearby dim stars.
                    final float SIZE_DIVISOR = 0.05f;
                    // Large Messier objects give way to a close star. With a 1000 px wide viewport
                    // the size threshold is 50 px. A Messier object 80 px across loses to a star
                    // whose pixelsFromTouch is 15, because 15 is below 20. It keeps the selection
                    // if that value is 25.
                    if(messier.getPixelSize() > viewSize.width * SIZE_DIVISOR && Star.pixelsFromTouch < messier.getPixelSize() * 0.25f){
                        objectToSelect = star;
                    }


                }else{
                    //No messier found, lock onto the star
                    objectToSelect = star;
                }
            }
            else if (messier != null)
            {
                objectToSelect = messier;
            }

        }


        return objectToSelect;
    }

    /**
     * Deselect any object that is currently selected
     */
    public void deselectItem() {
        // Breaks the camera lock and clears the stored hash directly, without reporting the change
        // the way updateSelection does.
        CameraInterface.BreakLock();
        SelectionInterface.SetSelectedHash(0L);
    }

}
