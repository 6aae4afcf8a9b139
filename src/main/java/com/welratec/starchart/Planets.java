/*
 * Keeps one shared registry over the planet list that PlanetFactory builds, and uses it to update
 * planets each frame, pick one from a tap, look one up by name and build the search list. The
 * constructor initialises the factory and registers itself as the instance, so the static lookups
 * return null until a Planets has been constructed. update3D passes the camera state to every
 * planet, copies the sun's screen position and visibility, then publishes the per-frame draw
 * counters and zeroes them. Tap picking and the search list read the same factory array.
 */
package com.welratec.starchart;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.starchart.components2.ISearchableCollection;
import com.welratec.starchart.components2.Names;
import com.welratec.starchart.components2.PlanetFactory;
import com.welratec.starchart.debug.DebugTextRenderer;

import java.util.ArrayList;
import java.util.Calendar;

public class Planets implements ISearchableCollection {
    public enum SpriteColors {
        Blue,
        Cyan,
        White,
        Beige,
        Yellow,
        Orange,
        Red,
    }

    /**
     * One arc second is 1/3600 of a degree.
     */
    public static final double ARC_SECOND_IN_DEGREES = 0.000277777778;
    public static final int         TOTAL_PLANETS = 11;
    public final static int kiMoonDistanceKM = 384403;

    /**
     * Set by the constructor, so the most recently constructed Planets wins.
     */
    private static Planets instance = null;

    /** Is the sun visible on this screen?*/
    public boolean  sunVisible;
    /** Screen position of sun.*/
    public CGPoint  sunPosition;

    public static Planets getInstance() {
        return instance;
    }

    public Planets(CGRect view) {
        PlanetFactory.InitialisePlanets();
        sunPosition = new CGPoint(0.0f, 0.0f);
        sunVisible = false;

        instance = this;
    }

    public void syncWithPlanetGameObjects() {
        for(Planet p : PlanetFactory.namedObjectArray) {
            p.syncWithPlanetGameObject();
        }
    }

    /** Update planet positions for the new camera matrix.*/
    public void update3D(double[]        projection,
                         double[]        modelview,
                         Vector3DDouble  cameraPos,
                         SelectableObject  selectedNamedObject,
                         CGRect            frustumScreenRect,
                         float             fFOV,
                         boolean           showLabels,
                         boolean           withinSolarSystem) {

        // Runs before the sun's screen position is read below.
        for(Planet p : PlanetFactory.namedObjectArray) {
            p.updateCameraRelativeAttributes(projection, modelview, selectedNamedObject, frustumScreenRect, cameraPos, fFOV, showLabels, withinSolarSystem);
        }

        sunPosition.x = PlanetFactory.sun.screenPosition.x;
        sunPosition.y = PlanetFactory.sun.screenPosition.y;

        PlanetFactory.sun.updateRaDec(0.0);
        // The sun counts as visible only if the sun object reports itself visible and its screen
        // position also lies inside frustumScreenRect.
        sunVisible = PlanetFactory.sun.IsVisible() && frustumScreenRect.containsPoint(sunPosition);

        DebugTextRenderer.UpdateSettingInt("Planet 3D Draw Count: ", Planet.si3DDrawCount);
        DebugTextRenderer.UpdateSettingInt("Planet 2D Draw Count: ", Planet.si2DDrawCount);
        DebugTextRenderer.UpdateSettingInt("Planet Label Count: ",   Planet.siLabelDrawCount);

        // The counters are static on Planet and accumulate between calls, so zeroing them after
        // publishing makes each published value a per-frame count.
        Planet.si3DDrawCount    = 0;
        Planet.si2DDrawCount    = 0;
        Planet.siLabelDrawCount = 0;
    }

    /** Given 2D touch position, determine if any planets were
    *  touched and return one, if so.*/
    public Planet findObjectClosestToPoint(Vector2D tapPos) {
        // If several planets contain the tap, the nearest one is returned.
        Planet closestSeen = null;
        float closestDistanceSqu = Float.MAX_VALUE;

        for(Planet p : PlanetFactory.namedObjectArray) {
            // Only tappable planets in front of the camera are candidates, so a planet behind the
            // viewer never matches.
            if (p.isTappable() && p.isInFront) {
                float fDiffX          = tapPos.x - p.screenPosition.x;
                float fDiffY          = tapPos.y - p.screenPosition.y;
                float fDistanceFromTapSqu = fDiffX*fDiffX + fDiffY*fDiffY;

                // Small planets still get a minimum tap radius
                float distanceThreshold = p.getPixelWidth()/2.0f;
                // Example: a planet drawn 24 pixels wide gives a half-width of 12, which is raised
                // to 20, so a tap up to 20 pixels away still hits it. A 100-pixel planet keeps its
                // threshold of 50.
                if (distanceThreshold < 20.0f) {
                    distanceThreshold = 20.0f;
                }

                // Squared distances are compared, so no square root is taken. Because the test is
                // strict less-than, the earlier planet in the array wins a tie.
                if (fDistanceFromTapSqu < (distanceThreshold*distanceThreshold) && fDistanceFromTapSqu < closestDistanceSqu) {
                    closestSeen         = p;
                    closestDistanceSqu  = fDistanceFromTapSqu;
                }
            }
        }

        return closestSeen;
    }

    /** Return planet object with matching name, or null if not found.*/
    public static Planet getPlanet(String sName) {
        Planet found = null;

        // Without a constructed instance this returns null without searching.
        if (instance != null) {
            for(Planet p : PlanetFactory.namedObjectArray) {
                // An exact, case-sensitive match, and the first match in array order is returned.
                if (p.GetName().equals(sName)) {
                    found = p;
                    break;
                }
            }
        }

        return found;
    }

    public static Planet getPlanetByEnum(Names pNum) {
        Planet found = null;

        if (instance != null) {
            for(Planet p : PlanetFactory.namedObjectArray) {
                if (p.eName.equals(pNum)) {
                    found = p;
                    break;
                }
            }
        }
        return found;
    }

    /** Get alt/az coordinates of sun for given lat, long, and time.*/
    public Vector2D getSunAltAz(float fLatitudeDegrees,
                                       float fLongitudeDegrees,
                                       Calendar time) {
            // Uses whatever RA and Dec the sun object currently holds. The time argument affects
            // only the alt/az conversion, not the sun's coordinates.
            return Coordinates.raDec2AltAz(fLatitudeDegrees,
                    fLongitudeDegrees,
                    time,
                    PlanetFactory.sun.getRa(),
                    PlanetFactory.sun.getDec());
    }

    @Override
    public SelectableObject[] GetSearchableList() {
        // Relies on the factory array being indexed by Names ordinal. The order is entries 0 to
        // Earth, then the Moon, then the entries between Earth and the Moon. Example: if Earth's
        // ordinal were 3 and the Moon's 9, the order would be 0 to 3, Moon, 4 to 8. Entries after
        // the Moon's ordinal are left out.
        ArrayList<Planet> searchItems = new ArrayList<Planet>();

        // Objects up to and including Earth
        for(int i = 0; i <= Names.Earth.ordinal(); i++)
            searchItems.add(PlanetFactory.namedObjectArray.get(i));

        // Moon
        searchItems.add(getPlanetByEnum(Names.Moon));

        // Objects after Earth, up to the Moon
        for(int i = Names.Earth.ordinal()+1; i < Names.Moon.ordinal(); i++)
            searchItems.add(PlanetFactory.namedObjectArray.get(i));

        // The array is sized to the list, so toArray fills it in place.
        Planet[] sarray = new Planet[searchItems.size()];
        searchItems.toArray(sarray);
        return sarray;
    }

    @Override
        public int GetCollectionNameResID() {
            return R.string.Planets;
    }
}
