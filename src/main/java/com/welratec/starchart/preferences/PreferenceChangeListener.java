/*
 * Listens for preference and purchase changes through a single instance that exists only after
 * Initialise has been called, and whose constructor asks the native app-data layer to set up its
 * listeners. Nearly every callback is empty. Only the three purchase handlers for the extended
 * solar system, meteor showers and satellites act. Each reads its purchase flag back from app data
 * and, only when it is true, prepares any extra content and then saves preferences.
 */
package com.welratec.starchart.preferences;

import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.components2.PlanetFactory;
import com.welratec.starchart.components2.SatelliteRenderer;
import com.welratec.starchart.xplat.AppDataNativeInterface;

/**
 * Sits in the background and listens out for changed preference
 *
 */
public class PreferenceChangeListener {

    /**
     * Null until Initialise runs, so GetInstance returns null before that.
     */
    private static PreferenceChangeListener spxInstance;

    public static PreferenceChangeListener GetInstance(){
        return spxInstance;
    }

    /**
     * Each call builds a new instance, which replaces the old one and runs the native listener
     * setup again.
     */
    public static void Initialise(){
        spxInstance = new PreferenceChangeListener();
    }

    private PreferenceChangeListener(){
        AppDataNativeInterface.InitialiseListeners();
    }

    public void OnGridSphereChanged(){
    }

    public void OnAtmosphereChanged(){
    }

    public void OnOrbitLinesChanged(){
    }

    public void OnEclipticPlaneChanged(){
    }

    public void OnShow3DUIChanged(){
    }

    public void OnShowCompassChanged(){
    }

    public void OnConstellationsChanged(){
    }

    public void OnConstellationImagesChanged(){
    }

    public void OnMeteorShowersChanged(){
    }

    public void OnStarLabelsChanged(){
    }

    public void OnPlanetLabelsChanged(){
    }

    public void OnConstellationLabelsChanged(){
    }

    public void OnLatinNamesChanged(){
    }

    public void OnMessierLabelsChanged(){
    }

    public void OnMeteorLabelsChanged(){
    }

    public void OnSatelliteLabelsChanged(){
    }

    public void OnARModeChanged(){
    }

    public void OnAutoARChanged(){
    }

    public void OnNightModeChanged(){
    }

    public void OnAutoNightModeChanged(){
    }

    public void OnIdleToursChanged(){
    }

    public void OnUseGPSChanged(){
    }

    public void OnUseParsecsChanged(){
    }

    public void OnUseMilesChanged(){
    }

    public void OnUseAUChanged(){
    }

    public void OnHasRatedChanged(){
    }

    public void OnFirstRunChanged(){
    }

    public void OnFirstRunWithTourChanged(){
    }

    public void OnARAvailableChanged(){
    }

    public void OnGPSSensorLatitudeChanged(){
    }

    public void OnGPSSensorLongitudeChanged(){
    }

    public void OnGPSManualLatitudeChanged(){
    }

    public void OnGPSManualLongitudeChanged(){
    }

    public void OnExtendedSolarSystemBought(){
        // The flag is read back from app data rather than assumed, so this does nothing while the
        // stored value is false; the planets are initialised before preferences are saved.
        if(AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ExtendedSolarSystem)){
            PlanetFactory.Initialise_Uninitialised_Planets();
            PreferencesLoader.SavePreferences();
        }
    }

    public void OnMeteorShowersBought(){
        if(AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorShowers)){
            // Unlike the other two purchase handlers, nothing is initialised here; only the
            // preferences are saved.
            PreferencesLoader.SavePreferences();
        }
    }
    public void OnSatellitesBought(){
        if(AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Satellites)){
           // Needs the StarChartBase instance and its renderer to exist, because the renderer's
           // mbEnableBattleSchool value is passed through to the satellite setup.
           SatelliteRenderer.Initialise(StarChartBase.GetInstance().getRenderer().mbEnableBattleSchool);
            PreferencesLoader.SavePreferences();
        }
    }
    public void OnTwoMStarsBought(){
    }
    public void OnHiResMessiersBought(){
    }
    public void OnHiResConstellationsBought(){
    }
}
