/*
 * Moves user settings between Android SharedPreferences and a native app-data store. Two tables
 * pair each SharedPreferences key with an AppDataElementEnum slot and a default value. load reads
 * every key, falling back to its default, into the native store. save writes the native values
 * back out under the same keys. The license counters live in static fields rather than the native
 * store, and load also sets the memory flags from Platform, so load should run before any of these
 * are relied on.
 */
package com.welratec.starchart;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/** User settings.*/
public class Preferences {
    /**
     * Neither load nor save reads or writes this field.
     */
    static public boolean   usingLastKnownLocation = true;
    /** License check failure count, persisted with the preferences.*/
    static public int       siLicenseFailCount;
    /** When true, indicates that the license has been verified.*/
    static public boolean   sbLicenseVerified;
    /** False on devices known to be low on memory.*/
    static public boolean useHighRes;
    /** True on devices known to be low on memory.*/
    static public boolean lowMemory;


    /**
     * One boolean setting: its SharedPreferences key, the native slot it maps to, and the value
     * used when the key is absent.
     */
    private static class PreferenceBool {
        public final String msKey;
        public final AppDataElementEnum meAppDataKey;
        public final boolean mbDefaultValue;
        public PreferenceBool(String key, AppDataElementEnum appDataKey, boolean defaultValue)
        {
            msKey = key;
            meAppDataKey = appDataKey;
            mbDefaultValue = defaultValue;
        }
    }

    /**
     * Same pairing as PreferenceBool, but for float settings.
     */
    private static class PreferenceFloat {
        public final String msKey;
        public final AppDataElementEnum meAppDataKey;
        public final float mfDefaultValue;
        public PreferenceFloat(String key, AppDataElementEnum appDataKey, float defaultValue)
        {
            msKey = key;
            meAppDataKey = appDataKey;
            mfDefaultValue = defaultValue;
        }
    }

    /** @formatter:off*/
    private static final PreferenceBool[] saxBools = new PreferenceBool[] {
        new PreferenceBool("displaygrid",                 AppDataElementEnum.GridSphere_Setting,        false),
        new PreferenceBool("displayatmosphere",           AppDataElementEnum.Atmosphere_Setting,        true),
        new PreferenceBool("displayorbits",               AppDataElementEnum.OrbitLines_Setting,        true),
        new PreferenceBool("displayeclipticplane",        AppDataElementEnum.EclipticPlane_Setting,     true),
        new PreferenceBool("idletours",                   AppDataElementEnum.IdleTours_Setting,         false),
        new PreferenceBool("displayconstellations",       AppDataElementEnum.Constellations_Setting,    true),
        new PreferenceBool("displayconstellationimages",  AppDataElementEnum.ConstellationImages_Setting,       true),
        new PreferenceBool("namesinlatin",                AppDataElementEnum.LatinNames_Setting,        false),
        new PreferenceBool("displaylabels",               AppDataElementEnum.StarLabels_Setting,        true),
        new PreferenceBool("displayplanetlabels",         AppDataElementEnum.PlanetLabels_Setting,      true),
        new PreferenceBool("displayconstellationlabels",  AppDataElementEnum.ConstellationLabels_Setting,       true),
        new PreferenceBool("displaymessierlabels",        AppDataElementEnum.MessierLabels_Setting,     true),
        new PreferenceBool("displaysatellitelabels",      AppDataElementEnum.SatelliteLabels_Setting,   true),
        new PreferenceBool("displaymeteorshowers",        AppDataElementEnum.MeteorLabels_Setting,      true),
        new PreferenceBool("displaycometlabels",          AppDataElementEnum.CometLabels_Setting,       true),
        new PreferenceBool("firstrun",                    AppDataElementEnum.FirstRun_Setting,          true),
        new PreferenceBool("firstrunwithtour",            AppDataElementEnum.FirstRunWithTour_Setting,  true),
        new PreferenceBool("nightmode",                   AppDataElementEnum.NightMode_Setting,         false),
        new PreferenceBool("manualscrolling",             AppDataElementEnum.ARMode_Setting,            true),
        new PreferenceBool("autoar",                      AppDataElementEnum.AutoAR_Setting,            true),
        new PreferenceBool("autonightmode",               AppDataElementEnum.AutoNightMode_Setting,     false),
        new PreferenceBool("usemiles",                    AppDataElementEnum.UseMiles_Setting,          false),
        new PreferenceBool("useparsecs",                  AppDataElementEnum.UseParsecs_Setting,        false),
        new PreferenceBool("useAU",                       AppDataElementEnum.UseAU_Setting,             false),

        // In-app purchase items
        new PreferenceBool("meteorshowersbought",             AppDataElementEnum.MeteorShowers,                false),
        new PreferenceBool("satellitesbought",                AppDataElementEnum.Satellites,                   false),
        new PreferenceBool("cometsbought",                    AppDataElementEnum.Comets_IAP,                   false),
        new PreferenceBool("extendedsolarsystembought",       AppDataElementEnum.ExtendedSolarSystem,          false),
        new PreferenceBool("twomillionstarsbought",           AppDataElementEnum.TwoMStars,                    false),
        new PreferenceBool("basicconstellationimagesbought",  AppDataElementEnum.BasicConstellationImages,     true),
        new PreferenceBool("messierobjectsbought",            AppDataElementEnum.Messiers,                     true),
        new PreferenceBool("exploremodebought",               AppDataElementEnum.ExploreMode,                  true),
    };

    /**
     * Both cached coordinates default to 0.010 when no saved value exists. Because load and save
     * both iterate these tables, adding an entry here is enough to persist a new setting.
     */
    private static final PreferenceFloat[] saxFloats = new PreferenceFloat[] {
        new PreferenceFloat("latitudecached",   AppDataElementEnum.GPSManualLatitude_Setting,   0.010f),
        new PreferenceFloat("longitudecached",  AppDataElementEnum.GPSManualLongitude_Setting,  0.010f),
    };
    /** @formatter:on*/

    public static void save(SharedPreferences sharedPreferences) {
        // All values are staged in one Editor and written together by the commit at the end.
        Editor editor = sharedPreferences.edit();
        for (PreferenceBool prefItem : saxBools) {
            // Each value is taken from the native store, so every table entry is rewritten on each
            // save, whether or not it changed.
            editor.putBoolean(prefItem.msKey, AppDataNativeInterface.GetAppDataBool(prefItem.meAppDataKey));
        }
        for (PreferenceFloat prefItem : saxFloats) {
            editor.putFloat(prefItem.msKey, AppDataNativeInterface.GetAppDataFloat(prefItem.meAppDataKey));
        }

        // These two keys sit outside the tables, so save and load handle them directly.
        editor.putInt("licenseFailCount", siLicenseFailCount);
        editor.putBoolean("licenseVerified", sbLicenseVerified);

        // commit writes synchronously before returning.
        editor.commit();
    }

    public static void load(SharedPreferences sharedPreferences) {
        // A key that has never been saved gets its table default. On a fresh install, for example,
        // "displaygrid" loads as false and "firstrun" as true.
        for (PreferenceBool prefItem : saxBools) {
            AppDataNativeInterface.SetAppDataBool(prefItem.meAppDataKey, sharedPreferences.getBoolean(prefItem.msKey, prefItem.mbDefaultValue));
        }
        for (PreferenceFloat prefItem : saxFloats) {
            AppDataNativeInterface.SetAppDataFloat(prefItem.meAppDataKey, sharedPreferences.getFloat(prefItem.msKey, prefItem.mfDefaultValue));
        }

        // These default to 0 and false when nothing has been saved.
        siLicenseFailCount      = sharedPreferences.getInt("licenseFailCount", 0);
        sbLicenseVerified       = sharedPreferences.getBoolean("licenseVerified", false);

        // Both flags come from the same device check, so after load they are always opposites.
        // Neither is persisted.
        useHighRes              = !Platform.isLackOfMemoryDevice();
        lowMemory               = Platform.isLackOfMemoryDevice();
    }
}
