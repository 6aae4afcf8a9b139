package com.welratec.starchart;

import android.content.Context;
import android.graphics.Typeface;
import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Entity;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Light;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.Quaternion3D;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.starchart.components2.LabelRenderer;
import com.welratec.starchart.components2.Names;
import com.welratec.starchart.components2.Planet3D;
import com.welratec.starchart.components2.PlanetFactory;
import com.welratec.starchart.jniinterface2.CameraInterfaceSCCommon;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.utilities.GlobalVariables;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.CelestialObjectInterface;
import com.welratec.starchart.xplat.PlanetInterface;
import com.welratec.starchart.xplat.WorldScaleInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Planet extends SelectableObject
{

	/**
	 * Number of Astronomical Units per Parsec.
	 */
	protected static final double AU_IN_PARSEC = 206264.8062;

	public static final int PLANET_MESH_RESOLUTION = 20;

	public static final float EARTH_RADIUS = 6371;

	public Names eName;

	public double app_diameter;

	// Defined as the apparent diameter at 1AU.
	private float appDiameterAt1AU;

	private PlanetType planetType;

	private Planets.SpriteColors spriteColor;

	public static int si3DDrawCount = 0;
	public static int si2DDrawCount = 0;
	/**
	 * Shared by every planet: each projection overwrites it, and the result is copied into
	 * screenPosition right away.
	 */
	protected static float[] screenPositionArray = new float[3];

	private float magnitude;
	public static int siLabelDrawCount = 0;
	private float mfLabelOpacity = 0;
	private boolean mbDrawLabel;

	private boolean mbDrawMesh = false;

	protected float pixelWidth;
	private float renderDistanceFromCamera;
	private float realDistanceFromCamera;
	String msDistanceFromEarth ;

	private static final String TAG = "Planet";

	// Planet 3D object.
	private Planet3D mpxPlanet3DObject = null;

	private Light light;

	protected int miIconResId;

	protected Texture2D image; // Base Planet image.

	protected Texture2D coronaTexture; // Star corona.

	private Typeface typeface;

	private Vector3DDouble planetPosition; // Position of Planet in double
											// precision.

	public static final double kdKMinAU = 149597870.691;

	private Entity baryCenter;
	private Entity pivot;

	// Constructor for planets.
	public Planet(
		Names inEName,
		int imageID,
		Planets.SpriteColors inSpriteColor,
		int dataImageID,
		PlanetType planetType,
		long hash)
	{
		// spxContext is static and must already be set before any Planet is built, because the
		// name is resolved before the superclass exists.
		super(GetLocalisedName(spxContext, hash), null, hash);

		eName = inEName;
		this.planetType = planetType;
		this.spriteColor = inSpriteColor;

		GetLabel().blue = 0.3f; //Make a light-blue type color

		// -1 means no data image.
		if (dataImageID != -1)
		{
			dataImage = new Texture2D(dataImageID);
			hasDataImage = true;
		}

		image = new Texture2D(imageID);
		hasThumbnail = true;
		planetPosition = new Vector3DDouble();

		miIconResId = imageID;

		// Angular size in arcseconds seen from 1 AU: atan(diameter km / km per AU), in degrees,
		// times 3600. For a 12742 km diameter: 12742 / 1.496e8 = 8.52e-5 rad = 0.00488 degrees =
		// 17.6 arcsec.
		appDiameterAt1AU = (float)(Math.toDegrees(Math.atan(PlanetInterface.GetEqDiameter(mlHash)/kdAUtoKilometers))*3600F);
	}

	private static String GetLocalisedName(Context context, long hash)
	{
		String sServerName, sLocalisedName, sResourceName;
		int iResID;

		sServerName = PlanetInterface.GetName(hash);

		// Resource names cannot contain spaces, so spaces become underscores before the string
		// lookup.
		sResourceName = sServerName.replace(' ', '_');

		iResID = context.getResources().getIdentifier(sResourceName, "string", context.getPackageName());

		if (iResID == 0)
		{
			sLocalisedName = sServerName;
		}
		else
		{
			sLocalisedName = context.getString(iResID);
		}

		// Falls back to the raw name when there is no resource or the resource string is empty.
		if (sLocalisedName == null || sLocalisedName.length() <= 0)
		{
			sLocalisedName = sServerName;
		}

		return sLocalisedName;
	}

	/**
	 * Create the 3D objects required for the Planet/Star.
	 *
	 * @param planet3DObject The Planet3D object used to draw the 3D objects
	 */
	public void setup3D(Planet3D planet3DObject)
	{
		// baryCenter is a root entity, and pivot is its child at the origin. Moving baryCenter
		// moves the pivot and, for the Sun, the light.
		baryCenter = new Entity(null);
		baryCenter.setName(GetName() + " baryCenter");

		pivot = new Entity(Vector3D.ZERO(), Vector3D.ZERO(), Vector3D.ONE(), baryCenter);
		pivot.setName(GetName() + " pivot");

		if (eName == Names.Sun)
		{
			// Set up the lighting. Only the Sun produces light.
			Light.setupLights();
			light = new Light(Vector3D.ZERO(), Vector3D.ZERO(), Light.LightType.OMNI);
			light.setParent(baryCenter, false);
			light.setName("Light1");
		}

		mpxPlanet3DObject = planet3DObject;
	}

	// For when the camera is on Earth.
	private float calculateFV(Vector3DDouble camPos, boolean isOnEarth)
	{
		float result;
		if (isOnEarth && eName == Names.Moon)
		{
			// Fixed 1.0 radian for the Moon seen from Earth. In calculateMagnitude this gives
			// phase (1 + cos 1) / 2 = 0.770 and magnitude -(2.5 + 10.4 * 0.770) = -10.51.
			result = 1.0f;
		}
		else
		{
			// Get reference to the Sun.
			Planet sun = Planets.getPlanetByEnum(Names.Sun);

			// Get vector from Sun to Planet.
			Vector3DDouble sunToPlanet = planetPosition.copy();
			sunToPlanet.subtract(sun.getDoublePrecisionPosition());
			sunToPlanet.normalize();

			Vector3DDouble cameraToPlanet = planetPosition.copy();
			cameraToPlanet.subtract(camPos);
			cameraToPlanet.normalize();

			// Angle in radians in the range 0 to pi, since acos of a unit dot product is in 0 to
			// pi. Parallel Sun-to-planet and camera-to-planet directions give pi; opposite
			// directions give 0.
			result = (float) (Math.PI - Math.acos(Vector3DDouble.dotProduct(sunToPlanet, cameraToPlanet)));
		}
		return result;
	}

	/**
	 * Calculates the real-world distance from this planet to the given planet.
	  * Note that the simulated world-scale is not taken into account, so really this method
	 *		should only be called with the Earth parameter, if we really want the real-world
	 *		distance from this planet to Earth, and we're not currently anchored to Earth.
	 * Otherwise, this method could be used to calculate the distance between two planets.
	 *
	 * @param eName - planet enum of target object
	 * @return Distance in AU
	 */
	private double calculateRealDistanceToObject(Names eName)
	{
		// The parameter eName shadows the field, so it names the target object, not this planet.
		// The render-space length is divided by the world scale to give real distance.
		final double kdWorldScale = WorldScaleInterface.GetWorldScale();

		// Get vector from object to planet.
		Vector3DDouble objToPlanet = planetPosition.copy();

		Planet obj = Planets.getPlanetByEnum(eName);
		Vector3DDouble objPos = obj.getDoublePrecisionPosition();

		objToPlanet.subtract(objPos);
		return objToPlanet.length() / kdWorldScale;
	}

	/**
	 * Calculates the apparent magnitude of a planet, given its absolute
	 * magnitude and its distance from other bodies in the system.
	 * @param camPos Position of camera.
	 * @param isOnEarth Is the camera on the Earth?
	 * @return The apparent magnitude of the planet, from the current vantage point.
	 */
	private float calculateMagnitude(Vector3DDouble camPos,	boolean isOnEarth)
	{
		double realDistanceFromEarth, realDistanceFromSun;

		// calculate distance from planet to Earth and Sun
		realDistanceFromEarth = calculateRealDistanceToObject(Names.Earth);
		realDistanceFromSun = calculateRealDistanceToObject(Names.Sun);

		// realDistanceFromCamera is read from the field set by updateCameraRelativeAttributes, so
		// that must run first. While the field is still 0, log10(0) is -Infinity and the magnitude
		// is -Infinity.
		float FV = calculateFV(camPos, isOnEarth);
		float retValue =  PlanetInterface.GetAbsMag(mlHash);

		switch (eName) {
		case Sun:
			// AU divided by 206264.8062 gives parsecs. At 1 AU that is 4.85e-6 pc, so log10 is
			// -5.31 and m = M + 5(-5.31 - 1) = M - 31.57.
			float distanceInParsecs = (float) (realDistanceFromEarth/AU_IN_PARSEC);

			//  m = M + 5 (log_10(d) - 1),
			// This formula really only works for objects at least ~1 parsec away,
			// which the Sun is from Earth. Any other planet or satellite
			// will use a more traditional method.
			retValue = (float) (retValue +
					5.0f * (Math.log10(distanceInParsecs) - 1.0));
			break;
			
		case Mercury:
			retValue += (float) (
					5.0f * Math.log10(realDistanceFromCamera * realDistanceFromSun)
					+ 0.027 * FV + 2.2e-13 * Math.pow(FV, 6));
			break;

		case Venus:
			retValue += (float) (
					5.0f * Math.log10(realDistanceFromCamera * realDistanceFromSun)
					+ 0.013 * FV + 4.2e-7 * Math.pow(FV, 3));
			break;

		case Earth:
			retValue += (float) (
					5.0f * Math.log10(realDistanceFromCamera * realDistanceFromSun));
			break;

		case Mars:
			retValue += (float) (
					5.0f * Math.log10(realDistanceFromCamera * realDistanceFromSun)
					+ 0.016 * FV);
			break;

		case Jupiter:
			retValue += (float) (
					5.0f * Math.log10(realDistanceFromCamera * realDistanceFromSun)
					+ 0.014 * FV);
			break;

		case Saturn:
			//ring_magn is calculated assuming i = B = 0
			//TODO Calculate an appropriate ring_magn.
			double ring_magn = 0;
			retValue += (float) (
					5.0f * Math.log10(realDistanceFromCamera * realDistanceFromSun)
					+ 0.044 * FV + ring_magn);
			break;

		case Uranus:
		case Neptune:
		case Pluto:
			retValue += (float) (
					5.0f * Math.log10(realDistanceFromCamera * realDistanceFromSun)
					+ 0.001 * FV);
			break;

		case Moon:
			if(!isOnEarth){
				retValue += (float) (
						5.0f * Math.log10(realDistanceFromCamera * realDistanceFromSun));
			} else {
				float phase = (float)((1 + Math.cos(FV)) / 2);
				retValue = (float) -(2.5 + 10.4 * phase);
			}
			break;


		default:
			break;
		}

		//TODO adapt every moon's formula appropriately. For lack of a better way, use the outer planets' formula for now.
		if(isAMoon(eName) && eName != Names.Moon){
			retValue = (float) (retValue +
					(5.0f * Math.log10(realDistanceFromCamera * realDistanceFromSun)
					+ 0.001f * FV));
		}
		return retValue;
	}

	/**
	 * Makes all of the data box entries for this Planet, except for the ones that involve touch events.
	 * @param dataLines 	- the list the data box entries are added to
	 * @param context 		- Android context
	 * @param displayAsParsecs - unused
	 * @param displayKMAsMiles - display distances in KM as miles instead of KM
	 * @param displayAUasKMorMiles - display distances in AU as KM or miles instead
	 * @return the size for the data box
	 */
	@Override
	public CGSize makeDataBox(ArrayList<DataDisplay> dataLines, Context context, boolean displayAsParsecs, boolean displayKMAsMiles, boolean displayAUasKMorMiles)
	{
		// Refreshes ra and dec from the current position before the RA/Dec lines below; the
		// argument is ignored.
		updateRaDec(0.0);
		boolean onEarth = AppStateInterface.GetAppState() == AppStateInterface.AppState.Home;
		DistanceUnits eUnit;

		final SelectableObject anchorObject = CameraInterfaceSCCommon.GetAnchoredObject();

		final float fFontSize = AndroidUIManager.getActualFontSize(8);
		// Negative line height, so each added line moves further down.
		int lineHeight = (int)-fFontSize;
		int accumY = lineHeight;   // y offset for next line of data box (also used to calculate total panel height) (see below)
		if (dataImage != null)
		{
			accumY -= dataImage.height;
		}
		Vector2D acc = new Vector2D(0, -AndroidUIManager.getActualFontSize(10));
		dataLines.add(new DataDisplay(GetName(), acc, typeface));
		dataLines.get(0).lineType = DataDisplay.LineType.TITLE;

		if (planetType != PlanetType.STAR)
		{
			accumY += lineHeight;
			dataLines.add(new DataDisplay(
					context.getString(R.string.Type_of_Planet),
					context.getString(planetType.typeStringId),
					new Vector2D(0, accumY),
					typeface));
		}

		if (eName == Names.Moon)
		{
			eUnit = displayKMAsMiles? DistanceUnits.Miles : DistanceUnits.KM;
			// The Moon shows a fixed 384403 km; it is not computed from positions.
			msDistanceFromEarth = super.distanceFormatted(Planets.kiMoonDistanceKM, DistanceUnits.KM, eUnit, context);
			accumY += lineHeight;
			dataLines.add(new DataDisplay(
				context.getString(R.string.Distance_From_Earth_),
				msDistanceFromEarth,
				new Vector2D(0, accumY),
				typeface));
		}
		else
		{
			accumY += lineHeight;
			//  calculate distance between planet and Earth and Sun.
			dataLines.add(new DataDisplay(context.getString(R.string.Distance_), null, new Vector2D(0, accumY), typeface));
			if(displayAUasKMorMiles){
				eUnit = displayKMAsMiles? DistanceUnits.Miles : DistanceUnits.KM;
			}else{
				eUnit = DistanceUnits.AU;
			}

			if (eName != Names.Earth)
			{
				msDistanceFromEarth = super.distanceFormatted((float)calculateRealDistanceToObject(Names.Earth), DistanceUnits.AU, eUnit, context);
				accumY += lineHeight;
				DataDisplay distanceFromEarth = new DataDisplay(
					"  " + context.getString(R.string.From_Earth),
					msDistanceFromEarth,
					new Vector2D(0, accumY),
					typeface);
				dataLines.add(distanceFromEarth);
			}

			if (eName != Names.Sun)
			{
				String sunDistance = super.distanceFormatted((float)calculateRealDistanceToObject(Names.Sun), DistanceUnits.AU, eUnit, context);
				accumY += lineHeight;
				dataLines.add(new DataDisplay(
					"  " + context.getString(R.string.From_Sun),
					sunDistance,
					new Vector2D(0, accumY),
					typeface));
			}
		}

		if(displayKMAsMiles)
		{
			eUnit = DistanceUnits.Miles;
		}
		else
		{
			eUnit = DistanceUnits.KM;
		}

		final float dia = PlanetInterface.GetEqDiameter(mlHash);
		final String lsDiameter = super.distanceFormatted(dia, DistanceUnits.KM, eUnit, context);
		accumY += lineHeight;
		final DataDisplay diameter = new DataDisplay(
			context.getString(R.string.Diameter),
			lsDiameter,
			new Vector2D(0, accumY),
			typeface);
		dataLines.add(diameter);

		final DecimalFormat decimal1DPFormat = new DecimalFormat("#0.0");
		final DecimalFormat decimal2DPFormat = new DecimalFormat("#0.00");

		if (planetType == PlanetType.STAR)
		{
			accumY += lineHeight;
			dataLines.add(new DataDisplay(
				context.getString(R.string.Absolute_Magnitude),
				decimal1DPFormat.format(PlanetInterface.GetAbsMag(mlHash)),
				new Vector2D(0,accumY),
				typeface));
		}

		// Skipped while the camera is anchored to this object. When computed, the value is also
		// stored in the magnitude field.
		if (anchorObject != this)
		{
			final Vector3DDouble cameraPosition = StarChartRenderer.GetInstance().mxCameraPositionGlobal;
			magnitude = calculateMagnitude(cameraPosition, onEarth);
            accumY += lineHeight;
            dataLines.add(new DataDisplay(
					context.getString(R.string.Apparent_Magnitude),
					decimal1DPFormat.format(magnitude),
					new Vector2D(0,accumY),
					typeface));
		}

		if (planetType!=PlanetType.STAR)
		{
			final double OrbPer = PlanetInterface.GetOrbitalPeriod(mlHash);
			accumY += lineHeight;
			dataLines.add(new DataDisplay(
				context.getString(R.string.Orbital_Period),
				decimal2DPFormat.format(OrbPer) + " " + context.getString(R.string.Days),
				new Vector2D(0,accumY),
				typeface));
		}

		final double RotPer = PlanetInterface.GetRotationalPeriod(mlHash);
		accumY += lineHeight;
		dataLines.add(new DataDisplay(
			context.getString(R.string.Rotational_Period),
			decimal2DPFormat.format(RotPer) + " " + context.getString(R.string.Days),
			new Vector2D(0,accumY),
			typeface));

		if (planetType!=PlanetType.STAR)
		{
			int numberOfMoons = PlanetInterface.GetSatelliteCount(mlHash);
			if(numberOfMoons > 0){
				accumY += lineHeight;
				dataLines.add(new DataDisplay(
						context.getString(R.string.Planetary_Satellites),
						numberOfMoons + "",
						new Vector2D(0,accumY),
						typeface));
			}

			final double ObliquE = PlanetInterface.GetAxialTilt(mlHash);
			accumY += lineHeight;
			dataLines.add(new DataDisplay(
				context.getString(R.string.Axial_Tilt),
				decimal2DPFormat.format(ObliquE) + "\u00b0" ,
				new Vector2D(0, accumY),
				typeface));
		}

		final double SurfGrav = PlanetInterface.GetSurfaceGravity(mlHash);
		accumY += lineHeight;
		dataLines.add(new DataDisplay(
			context.getString(R.string.Surface_Gravity),
			decimal2DPFormat.format(SurfGrav) + " G",
			new Vector2D(0,accumY),
			typeface));

		final float TempDay = PlanetInterface.GetTemperatureDay(mlHash);
		final float TempNight = PlanetInterface.GetTemperatureNight(mlHash);

		if (planetType != PlanetType.STAR)
		{
			//if the night temperature is 0K, only display a single "average" value
			int tempHeading = R.string.Daytime_Temperature;
			// A night temperature of exactly 0 means only one value is known, shown as the
			// average.
			if (TempNight == 0) tempHeading = R.string.Average_Temperature;

			accumY += lineHeight;
			dataLines.add(new DataDisplay(
				context.getString(tempHeading),
				TempDay + "\u00b0K",
				new Vector2D(0,accumY),
				typeface));

			if (TempNight != 0)
			{
				accumY += lineHeight;
				dataLines.add(new DataDisplay(
					context.getString(R.string.Nighttime_Temperature),
					TempNight + "\u00b0K",
					new Vector2D(0,accumY),
					typeface));
			}
		}
		else
		{
			// Stars have a core temperature and a surface temperature.
			// Here, TempDay is used as the core temperature
			// and TempNight is treated as the surface temperature.
			accumY += lineHeight;
			dataLines.add(new DataDisplay(
				context.getString(R.string.Core_Temperature),
				TempDay + "\u00b0K",
				new Vector2D(0,accumY),
				typeface));

			accumY += lineHeight;
			dataLines.add(new DataDisplay(
				context.getString(R.string.Surface_Temperature),
				TempNight + "\u00b0K",
				new Vector2D(0,accumY),
				typeface));
		}

		if (onEarth)
		{
			accumY += lineHeight;
			dataLines.add(new DataDisplay(
				context.getString(R.string.Right_Ascension),
				Coordinates.degreesDecimalToHMS(ra),
				new Vector2D(0, accumY),
				typeface));

			accumY += lineHeight;
			dataLines.add(new DataDisplay(
				context.getString(R.string.Declination),
				Coordinates.degreesDecimalToD_arcM_arcS(dec),
				new Vector2D(0, accumY),
				typeface));

			accumY += lineHeight;
			// Azimuth and altitude lines are added without a value; their lineType identifies
			// them.
			final DataDisplay azimuth = new DataDisplay(context.getString(R.string.Azimuth), null, new Vector2D(0, accumY), typeface);
			azimuth.lineType = DataDisplay.LineType.AZIMUTH;
			dataLines.add(azimuth);

			accumY += lineHeight;
			final DataDisplay altitude = new DataDisplay(context.getString(R.string.Altitude), null, new Vector2D(0, accumY), typeface);
			altitude.lineType = DataDisplay.LineType.ALTITUDE;
			dataLines.add(altitude);
		}

		// The height passed on depends only on the line count. For example, 12 lines with font
		// size 20 give 12 * -20 = -240.
		accumY = dataLines.size() * lineHeight;
		final CGSize dataBoxSize = SelectableObject.determineDataBoxSize(dataLines, accumY);

		if (dataImage != null)
		{
			// The box is at least as wide as the data image.
			if (dataBoxSize.width < dataImage.width)
			{
				dataBoxSize.width =	dataImage.width;
			}
		}

		return dataBoxSize;
	}

	public void syncWithPlanetGameObject()
	{
		// Sync the planet position.
		double[] vecDouble = PlanetInterface.GetPosition(mlHash);
		// A double copy is kept for distances and a float copy for rendering and baryCenter
		// placement.
		planetPosition.set(vecDouble[0], vecDouble[1], vecDouble[2]);
		position.set((float) vecDouble[0], (float) vecDouble[1], (float) vecDouble[2]);
	}

	public void updateCameraRelativeAttributes(
		final double[] projectionMatrix,
		final double[] modelMatrix,
		SelectableObject selectedObject,
		final CGRect view,
		Vector3DDouble cameraPosition,
		float fFieldOfView,
		boolean bDrawLabels,
		boolean isOnEarth)
	{
		final double kdWorldScale = WorldScaleInterface.GetWorldScale();

		// Get vector from camera to planet.
		Vector3DDouble cameraToPlanet = planetPosition.copy();
		cameraToPlanet.subtract(cameraPosition);

		renderDistanceFromCamera = (float) cameraToPlanet.length();
		realDistanceFromCamera = (float) (renderDistanceFromCamera / kdWorldScale);

		// Small-angle scaling of the 1 AU value: at 2 AU the apparent diameter halves, e.g. 17.6
		// becomes 8.8 arcsec. A zero camera distance gives an infinite or NaN float.
		app_diameter = appDiameterAt1AU / realDistanceFromCamera;

		// Projects the offset from the camera, already subtracted in double precision, rather than
		// the absolute position.
		isInFront = Graphics.project(
			cameraToPlanet.x,
			cameraToPlanet.y,
			cameraToPlanet.z,
			modelMatrix,
			projectionMatrix,
			view,
			screenPositionArray,
			false);

		screenPosition.set(screenPositionArray[0], screenPositionArray[1]);

		pixelWidth = PlanetInterface.GetPixelWidth(getHash());
		float size = pixelWidth;

		// Sun and Saturn get twice the bounding size, matching the doubled sprite scale in draw2D.
		// For pixelWidth 10 the box is 20 pixels wide, 10 on each side of the screen point.
		if (eName == Names.Sun || eName==Names.Saturn)
			size *= 2;

		final float halfSize = size * 0.5f;

		final CGRect boundingArea = new CGRect(screenPosition.x - halfSize, screenPosition.y - halfSize, size, size);
		mfLabelOpacity =  CelestialObjectInterface.GetSuggestedLabelOpacity(mlHash);
		mbIsTappable = (mfLabelOpacity > 0 && !(isOnEarth && eName == Names.Earth));

		visible = isInFront && view.intersectsRect(boundingArea) && !(isOnEarth && eName == Names.Earth) && mbIsTappable;

		mbDrawLabel = isInFront && this != selectedObject && bDrawLabels && mbIsTappable;
		// The 5-pixel threshold matches draw2D: below 5 pixels a sprite is drawn, at 5 or more the
		// mesh, unless low memory applies.
		mbDrawMesh = (pixelWidth >= 5) && !Preferences.lowMemory;
		mbDrawMesh = mbDrawMesh && (isOnEarth? visible : CelestialObjectInterface.CalculateIsVisible(mlHash));

		// baryCenter and pivot are created in setup3D, so setup3D must have run before the mesh is
		// enabled here.
		if (mbDrawMesh == true)
		{
			PlanetInterface.UpdateRotation(mlHash);
			baryCenter.setPosition(position);
			double[] vecDouble = PlanetInterface.GetBaryCenterRotation(mlHash);
			baryCenter.setRotationAsQuat(new Quaternion3D(
				(float)vecDouble[0], (float)vecDouble[1], (float)vecDouble[2], (float)vecDouble[3]));

			vecDouble = PlanetInterface.GetPivotRotation(mlHash);
			pivot.setRotationAsQuat(new Quaternion3D(
				(float)vecDouble[0], (float)vecDouble[1], (float)vecDouble[2], (float)vecDouble[3]));
		}
	}

	@Override
	public void updateRaDec(double mst) {
		ra = Coordinates.RaFromVector3DDouble(planetPosition);
		dec = Coordinates.DecFromVector3DDouble(planetPosition);
	}

	@Override
	public void Draw() {
		// Earth is not drawn while the camera stands on it (Home state).
		if (!(eName == Names.Earth && AppStateInterface.GetAppState() == AppStateInterface.AppState.Home)) {

			if (visible || mbDrawLabel) {
				PrepareFor2DRendering();

				if (visible) {
					si2DDrawCount++;
					draw2D(GlobalVariables.starSpritePage,
							GlobalVariables.screenOrientation,
							GlobalVariables.frameTime);
				}

				if (mbDrawLabel) {
					siLabelDrawCount++;
					DrawLabel();
				}
			}

			if (mbDrawMesh) {
				si3DDrawCount++;
				Draw3D();
			}

			// make sure that anything else drawn at the end of the frame is
			// drawn in 2D
			Bliss.glInvoke("glDisable", GLES10.GL_DEPTH_TEST);
		}
	}

	/**
	 * Sets the appropriate OpenGL state for 2D rendering.
	 */
	private void PrepareFor2DRendering() {
		Bliss.glInvoke("glDisable", GLES10.GL_DEPTH_TEST);

		Bliss.glMatrixMode(GLES10.GL_PROJECTION);
		Bliss.glLoadIdentity();
		// Pixel coordinates with the origin at bottom-left and a depth range of -1 to 1.
		Bliss.glOrtho(0.0f, GlobalVariables.view.size.width, 0.0f, GlobalVariables.view.size.height, -1.0f,
				1.0f);
		Bliss.glMatrixMode(GLES10.GL_MODELVIEW);
		Bliss.glLoadIdentity();

		Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
	}

	private void Draw3D() {
		Mesh lAtmosphereMesh, lStellarAtmosphere = null;
		boolean onEarth = AppStateInterface.GetAppState() == AppStateInterface.AppState.Home;
		boolean locationPickMode = AppStateInterface.GetAppState() == AppStateInterface.AppState.Location_Menu;

		// Only the Sun gets prominences and a stellar atmosphere; for other bodies
		// lStellarAtmosphere stays null.
		if (eName == Names.Sun) {
			lAtmosphereMesh = PlanetFactory.prominencesMesh;
			lStellarAtmosphere = PlanetFactory.stellarAtmosphere;
		} else {
			lAtmosphereMesh = PlanetFactory.atmosphereMesh;
		}

		Mesh lPlanetMesh;
		if (Preferences.lowMemory)
			lPlanetMesh = PlanetFactory.planetMeshLowRes;
		else
			lPlanetMesh = PlanetFactory.planetMesh;
			
		mpxPlanet3DObject.draw3D(this, lPlanetMesh, lAtmosphereMesh,
				lStellarAtmosphere, GlobalVariables.cameraPos,
				GlobalVariables.cameraForward, GlobalVariables.view,
				GlobalVariables.fieldOfView, onEarth, locationPickMode);
	}

	private void draw2D(Texture2D starPage, float screenOrientation, double time) {

		float scale =  pixelWidth / image.width;
		if (eName == Names.Sun || eName==Names.Saturn)
		{
			scale *= 2;
		}

		// Low-memory mode replaces the mesh with the flat image once the planet is 5 pixels or
		// wider.
		if (pixelWidth >= 5 && Preferences.lowMemory)
		{
			Bliss.glInvoke("glBlendFunc", GLES10.GL_ONE, GLES10.GL_ONE);
			image.drawCentredAtPoint(screenPosition, screenOrientation, scale);
		}
		else if (pixelWidth < 5)
		{
			float opacity = CelestialObjectInterface.GetSuggestedLabelOpacity(mlHash);

			// Sprites shrink as the planet's pixel width approaches 5.
			float iSpriteWidth = 5 - pixelWidth;
			float spriteScale = iSpriteWidth / 5;

			// multiplying the vertex colors
			Bliss.glColor4f(opacity, opacity, opacity, 1.0f);

			// The sprite color ordinal, offset by 35, selects the frame in starPage.
			final int index = (spriteColor.ordinal() + 35);

			Bliss.glInvoke("glBlendFunc", GLES10.GL_ONE, GLES10.GL_ONE);

			starPage.drawFrameCentredAtPoint(
				screenPosition,
				index,
				spriteScale);
		}

		DrawBloom(time, scale);
	}

	/**
	 * This is an overridable method.
	 * Some sub-classes may want to add further images here, such as the SUN's corona.
	 * The default implementation does nothing.
	 *
	 * @param time
	 * @param scale
	 */
	protected void DrawBloom(double time, float scale)
	{}

	private void DrawLabel() {
		// Draw text
		Label label = GetLabel();
		label.alpha = mfLabelOpacity;
		// Places the label right of the disc: pixelWidth 10 gives an offset of 8 + 5 = 13 pixels.
		label.xOffset = 8+pixelWidth/2;
		label.nameTexture = GetNameTexture();
		label.x = screenPosition.x;
		label.y = screenPosition.y;
		LabelRenderer.RenderLabel(label);
	}

	public void DrawProminences(Mesh lAtmosphereMesh, Mesh lStellarAtmosphere,	Mesh lPlanetMesh) {
	}

	public Entity getBaryCenter() {
		return baryCenter;
	}

	public Entity getPivot() {
		return pivot;
	}

	// Returns the equatorial diameter of the planet.
	public double getDiameterEq() {
		return PlanetInterface.GetEqDiameter(mlHash);
	}

	public boolean isTappable() {
		return mbIsTappable;
	}

	public float getPixelWidth() {
		return pixelWidth;
	}

	public float getDistanceFromCamera() {
		return renderDistanceFromCamera;
	}

	public String getDistanceToEarth(){
		return msDistanceFromEarth;
	}

	@Override
	public int getIconResId() {
		return miIconResId;
	}

	/**
	 * Get the double-precision position value of the Planet.
	 * @return A double-precision Vector3D containing the planet's position.
	 */
	@Override
	public Vector3DDouble getDoublePrecisionPosition() {
		return planetPosition;
	}

	private boolean isAMoon(Names planetName)
	{
		// Depends on the declaration order of Names: every constant declared at or after Moon
		// counts as a moon.
		return planetName.ordinal() >= Names.Moon.ordinal();
	}

	@Override
	public boolean equals (Object object) {

		if (object instanceof Planet) {
			if (this == object) {
				return true;
			} else {
				// Planets with the same display name compare equal; anything else is unequal.
				final Planet planet = (Planet)object;
				return GetName().equals(planet.GetName());
			}
		}

		return false;
	}

	public enum PlanetType
	{
		ROCKY	(R.string.Rocky),
		GAS_GIANT(R.string.Gas_Giant),
		/**
		 * STAR has no type string; makeDataBox reads typeStringId only for non-stars.
		 */
		STAR		(-1);

		public int typeStringId;
		PlanetType(int typeStringId)
		{
			this.typeStringId = typeStringId;
		}
	}

}
