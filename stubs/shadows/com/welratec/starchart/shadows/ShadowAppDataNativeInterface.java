package com.welratec.starchart.shadows;

import com.welratec.starchart.preferences.PreferenceChangeListener;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native engine libscxplat: AppDataNativeInterface. It stores the bool and the
 * float of each element id as it is given them (false and 0 until then). Once
 * InitialiseListeners has run, a value that changes calls the matching PreferenceChangeListener
 * method.
 */
@Implements(AppDataNativeInterface.class)
public class ShadowAppDataNativeInterface
{
	private static final int ELEMENT_COUNT = AppDataElementEnum.values().length;

	public static boolean[] sabBools = new boolean[ELEMENT_COUNT];
	public static float[] safFloats = new float[ELEMENT_COUNT];
	public static boolean sbListenersInitialised = false;

	public static void reset()
	{
		sabBools = new boolean[ELEMENT_COUNT];
		safFloats = new float[ELEMENT_COUNT];
		sbListenersInitialised = false;
	}

	@Implementation
	protected static void InitialiseListeners()
	{
		sbListenersInitialised = true;
	}

	@Implementation
	protected static void SetAppDataBool(int elementId, boolean set)
	{
		if (elementId < 0 || elementId >= ELEMENT_COUNT) return;
		boolean changed = sabBools[elementId] != set;
		sabBools[elementId] = set;
		if (changed) NotifyListener(elementId);
	}

	@Implementation
	protected static boolean GetAppDataBool(int elementId)
	{
		return elementId >= 0 && elementId < ELEMENT_COUNT && sabBools[elementId];
	}

	@Implementation
	protected static void SetAppDataFloat(int elementId, float value)
	{
		if (elementId < 0 || elementId >= ELEMENT_COUNT) return;
		boolean changed = Float.compare(safFloats[elementId], value) != 0;
		safFloats[elementId] = value;
		if (changed) NotifyListener(elementId);
	}

	@Implementation
	protected static float GetAppDataFloat(int elementId)
	{
		return (elementId >= 0 && elementId < ELEMENT_COUNT) ? safFloats[elementId] : 0;
	}

	static boolean GetBool(AppDataElementEnum element)
	{
		return sabBools[element.ordinal()];
	}

	static void SetBool(AppDataElementEnum element, boolean set)
	{
		SetAppDataBool(element.ordinal(), set);
	}

	static float GetFloat(AppDataElementEnum element)
	{
		return safFloats[element.ordinal()];
	}

	/**
	 * The listener is looked up at each change: InitialiseListeners runs inside its constructor,
	 * before GetInstance returns it.
	 */
	private static void NotifyListener(int elementId)
	{
		PreferenceChangeListener listener = PreferenceChangeListener.GetInstance();
		if (!sbListenersInitialised || listener == null) return;

		switch (AppDataElementEnum.values()[elementId])
		{
		case GridSphere_Setting:			listener.OnGridSphereChanged(); break;
		case Atmosphere_Setting:			listener.OnAtmosphereChanged(); break;
		case OrbitLines_Setting:			listener.OnOrbitLinesChanged(); break;
		case EclipticPlane_Setting:			listener.OnEclipticPlaneChanged(); break;
		case Show3DUI_Setting:				listener.OnShow3DUIChanged(); break;
		case Compass_Setting:				listener.OnShowCompassChanged(); break;
		case Constellations_Setting:		listener.OnConstellationsChanged(); break;
		case ConstellationImages_Setting:	listener.OnConstellationImagesChanged(); break;
		case MeteorShowers_Setting:			listener.OnMeteorShowersChanged(); break;
		case StarLabels_Setting:			listener.OnStarLabelsChanged(); break;
		case PlanetLabels_Setting:			listener.OnPlanetLabelsChanged(); break;
		case ConstellationLabels_Setting:	listener.OnConstellationLabelsChanged(); break;
		case LatinNames_Setting:			listener.OnLatinNamesChanged(); break;
		case MessierLabels_Setting:			listener.OnMessierLabelsChanged(); break;
		case MeteorLabels_Setting:			listener.OnMeteorLabelsChanged(); break;
		case SatelliteLabels_Setting:		listener.OnSatelliteLabelsChanged(); break;
		case ARMode_Setting:				listener.OnARModeChanged(); break;
		case AutoAR_Setting:				listener.OnAutoARChanged(); break;
		case NightMode_Setting:				listener.OnNightModeChanged(); break;
		case AutoNightMode_Setting:			listener.OnAutoNightModeChanged(); break;
		case IdleTours_Setting:				listener.OnIdleToursChanged(); break;
		case UseGPS_Setting:				listener.OnUseGPSChanged(); break;
		case UseParsecs_Setting:			listener.OnUseParsecsChanged(); break;
		case UseMiles_Setting:				listener.OnUseMilesChanged(); break;
		case UseAU_Setting:					listener.OnUseAUChanged(); break;
		case HasRated_Setting:				listener.OnHasRatedChanged(); break;
		case FirstRun_Setting:				listener.OnFirstRunChanged(); break;
		case FirstRunWithTour_Setting:		listener.OnFirstRunWithTourChanged(); break;
		case ARAvailable_Setting:			listener.OnARAvailableChanged(); break;
		case ExtendedSolarSystem:			listener.OnExtendedSolarSystemBought(); break;
		case MeteorShowers:					listener.OnMeteorShowersBought(); break;
		case TwoMStars:						listener.OnTwoMStarsBought(); break;
		case HiResMessiers:					listener.OnHiResMessiersBought(); break;
		case HiResConstellations:			listener.OnHiResConstellationsBought(); break;
		case Satellites:					listener.OnSatellitesBought(); break;
		case GPSSensorLatitude_Setting:		listener.OnGPSSensorLatitudeChanged(); break;
		case GPSSensorLongitude_Setting:	listener.OnGPSSensorLongitudeChanged(); break;
		case GPSManualLatitude_Setting:		listener.OnGPSManualLatitudeChanged(); break;
		case GPSManualLongitude_Setting:	listener.OnGPSManualLongitudeChanged(); break;
		default:
			// LensEffects, CometLabels, Notification, HasProvidedFeedback, Comets_IAP,
			// BasicConstellationImages, Messiers, ExploreMode, RunCount and DisplaySettingCount have
			// no listener method.
			break;
		}
	}
}
