/*
 * Builds the solar-system objects and the shared GPU resources used to draw them.
 * InitialisePlanets first fills planet3DArray with one Planet3D per name up to Moon and configures
 * its textures, shaders, meshes and rings. It then creates a Planet for each object reported by
 * PlanetInterface and attaches the matching Planet3D. Whether the device can use shaders, whether
 * it is flagged as having faulty shaders, and the low-memory preference decide which meshes,
 * materials and shaders are set up. Everything is held in static fields, so later calls see
 * whatever the previous setup left behind.
 */
package com.welratec.starchart.components2;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.Color;
import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.DynamicShader;
import com.welratec.android.opengl.Material;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.OpenGLTexture3D;
import com.welratec.android.opengl.OpenGLTexture3DSettings;
import com.welratec.android.opengl.ShaderManager;
import com.welratec.android.opengl.ShaderManager.ShaderPresets;
import com.welratec.android.opengl.Vector3D;
import com.welratec.starchart.AtmospherePlanetShader;
import com.welratec.starchart.AtmosphereShader;
import com.welratec.starchart.ComplexAtmospherePlanetShader;
import com.welratec.starchart.GenericPlanetShader;
import com.welratec.starchart.JupiterShader;
import com.welratec.starchart.Planet;
import com.welratec.starchart.Planet.PlanetType;
import com.welratec.starchart.PlanetShader;
import com.welratec.starchart.Planets.SpriteColors;
import com.welratec.starchart.Platform;
import com.welratec.starchart.Preferences;
import com.welratec.starchart.R;
import com.welratec.starchart.RingShader;
import com.welratec.starchart.RingedPlanetShader;
import com.welratec.starchart.RockyPlanetShader;
import com.welratec.starchart.SimpleSunShader;
import com.welratec.starchart.SolarProminences;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.SunShader;
import com.welratec.starchart.xplat.PlanetInterface;

import java.util.ArrayList;

// This factory class is responsible for creating the Planets and their 3D components. 
public class PlanetFactory {
	/**
	 * Holds one Planet per object, added in index order, so position i holds the object built from
	 * Names.values()[i]. It stays null until InitialisePlanets runs.
	 */
	public static ArrayList<Planet> namedObjectArray = null;
	/**
	 * Holds one Planet3D per name from index 0 up to Moon's ordinal. Objects past Moon reuse
	 * Pluto's entry instead of getting their own.
	 */
	public static ArrayList<Planet3D> planet3DArray = null;

	/**
	 * Repeats the texture on both axes with linear filtering. The Sun and Jupiter use it for their
	 * math_texture.
	 */
	static private OpenGLTexture3DSettings staticWrapSettings = new OpenGLTexture3DSettings (
			false, 
			GLES20.GL_REPEAT, 
			GLES20.GL_REPEAT,
			GLES20.GL_LINEAR,
			GLES20.GL_LINEAR);

	/**
	 * Holds texture coordinates at the edge texel on both axes, so gradients and atmosphere
	 * lookups never wrap around. Most textures here use it.
	 */
	static private OpenGLTexture3DSettings staticClampSettings = new OpenGLTexture3DSettings (
			false, 
			GLES20.GL_CLAMP_TO_EDGE, 
			GLES20.GL_CLAMP_TO_EDGE,
			GLES20.GL_LINEAR,
			GLES20.GL_LINEAR);

	/**
	 * Differs from the clamp settings only in the true flag and the mipmapped minification filter.
	 * Only Saturn's ring texture uses it; Uranus's ring uses the clamp settings.
	 */
	static private OpenGLTexture3DSettings ringTextureSettings = new OpenGLTexture3DSettings (
			true, 
			GLES20.GL_CLAMP_TO_EDGE, 
			GLES20.GL_CLAMP_TO_EDGE,
			GLES20.GL_LINEAR_MIPMAP_LINEAR,
			GLES20.GL_LINEAR);

	/**
	 * Clamps along S but repeats along T, for the sun glow texture on the stellar atmosphere ring.
	 */
	static private OpenGLTexture3DSettings stellarAtmosphereTextureSettings = new OpenGLTexture3DSettings (
			false, 
			GLES20.GL_CLAMP_TO_EDGE, 
			GLES20.GL_REPEAT,
			GLES20.GL_LINEAR,
			GLES20.GL_LINEAR);
	
	/**
	 * Only one of planetMesh and planetMeshLowRes is created, depending on Preferences.lowMemory;
	 * the other stays null.
	 */
	public static  Mesh planetMesh;
	public static  Mesh planetMeshLowRes;
	public static  Mesh atmosphereMesh;

	/**
	 * Created only when shaders are supported and the device is not flagged as faulty; otherwise
	 * it stays null.
	 */
	public static Mesh stellarAtmosphere;

	/**
	 * Entry point for the whole setup. The 3D side must be built first, because creating each
	 * Planet looks up its Planet3D by index.
	 */
	public static void InitialisePlanets() {

		// The capacity is one slot per name from index 0 through Moon, which is exactly how many
		// entries setupPlanet3D adds.
		planet3DArray = new ArrayList<Planet3D>(Names.Moon.ordinal()+1);
		setupPlanet3D();

		namedObjectArray = new ArrayList<Planet>();

		// namedObjectArray starts empty here, so this call creates every object PlanetInterface
		// currently reports.
		Initialise_Uninitialised_Planets();

	}

	/**
	 * Appends Planets only for indices not yet built, so it can be called again after
	 * PlanetInterface reports more objects. For example, with 12 objects already built and a count
	 * of 15, it creates indices 12, 13 and 14. It needs namedObjectArray and a filled
	 * planet3DArray.
	 */
	public static void Initialise_Uninitialised_Planets() {

		int namedCount = PlanetInterface.GetCount();
		int planetCount = namedObjectArray.size();

		for (int iplanet = planetCount; iplanet < namedCount; iplanet++) {

			// The count must not exceed the number of Names values, or this lookup throws.
			Names eName = Names.values()[iplanet];		
			Planet planet = null;
			switch (eName) {
			case Sun:
				planet = new Sun (eName, R.raw.sun_bloom, SpriteColors.Yellow, R.raw.sundata, PlanetType.STAR, PlanetInterface.GetHash(iplanet));
				// Keeps a direct reference to the Sun for other code to use.
				sun = planet;
				break;
			case Mercury:
				planet = new Planet (eName, R.raw.mercury, SpriteColors.White, R.raw.mercurydata, PlanetType.ROCKY, PlanetInterface.GetHash(iplanet));
				break;
			case Venus:
				planet = new Planet (eName, R.raw.venus, SpriteColors.Yellow, R.raw.venusdata, PlanetType.ROCKY, PlanetInterface.GetHash(iplanet));
				break;
			case Earth:
				planet = new Planet (eName, R.raw.earth, SpriteColors.Blue, R.raw.earthdata, PlanetType.ROCKY, PlanetInterface.GetHash(iplanet));
				break;
			case Mars:
				planet = new Planet (eName, R.raw.mars, SpriteColors.Red, R.raw.marsdata, PlanetType.ROCKY, PlanetInterface.GetHash(iplanet));
				break;
			case Jupiter:
				planet = new Planet (eName, R.raw.jupiter, SpriteColors.Orange, R.raw.jupiterdata, PlanetType.GAS_GIANT, PlanetInterface.GetHash(iplanet));
				break;
			case Saturn:
				planet = new Planet (eName, R.raw.saturn, SpriteColors.Beige, R.raw.saturndata, PlanetType.GAS_GIANT, PlanetInterface.GetHash(iplanet));
				break;
			case Uranus:
				planet = new Planet (eName, R.raw.uranus, SpriteColors.Cyan, R.raw.uranusdata, PlanetType.GAS_GIANT, PlanetInterface.GetHash(iplanet));
				break;
			case Neptune:
				planet = new Planet (eName, R.raw.neptune, SpriteColors.Blue, R.raw.neptunedata, PlanetType.GAS_GIANT, PlanetInterface.GetHash(iplanet));
				break;
			case Pluto:
				planet = new Planet (eName, R.raw.pluto, SpriteColors.White, R.raw.plutodata, PlanetType.ROCKY, PlanetInterface.GetHash(iplanet));
				break;
			case Moon:
				planet = new Moon (eName, R.raw.moon, SpriteColors.White, R.raw.moondata, PlanetType.ROCKY, PlanetInterface.GetHash(iplanet));
				break;
			default:
				// Names without their own case get Pluto's art and -1 as the data resource.
				planet = new Planet (eName, R.raw.pluto, SpriteColors.White, -1, PlanetType.ROCKY, PlanetInterface.GetHash(iplanet));
				break;
			}
			
			// Objects beyond the Moon share Pluto's 3D representation
			Names e3DName = (planet.eName.ordinal() > Names.Moon.ordinal()? Names.Pluto:planet.eName);
			// Reads planet3DArray, which setupPlanet3D must already have filled up to Moon's
			// ordinal.
			final Planet3D planet3D = planet3DArray.get(e3DName.ordinal());
			planet.setup3D (planet3D);

			// Appending in loop order keeps each Planet at the index that equals its name's
			// ordinal.
			namedObjectArray.add (planet);

		}

	}

	/**
	 * Loaded once in setupPlanet3D and shared by several Planet3D entries, so changing one affects
	 * every body that uses it.
	 */
	private static OpenGLTexture3D planetShadingGradient;
	private static OpenGLTexture3D planetShadingGradientNoShadow;
	private static OpenGLTexture3D ringedPlanetShadingGradient;
	private static OpenGLTexture3D airlessPlanetShadingGradient;
	private static OpenGLTexture3D saturnRingTexture;
	private static OpenGLTexture3D uranusRingTexture;

	/**
	 * Set in setupPlanet3D: the generic shader on faulty-shader devices, otherwise a new
	 * RockyPlanetShader.
	 */
	private static PlanetShader rockyPlanetShader;  
	private static GenericPlanetShader genericPlanetShader = new GenericPlanetShader();
	private static AtmosphereShader atmosphereShader = new AtmosphereShader();
	private static AtmospherePlanetShader atmospherePlanetShader = new AtmospherePlanetShader();
	private static JupiterShader jupiterShader = new JupiterShader();
	private static SimpleSunShader simpleSunShader = new SimpleSunShader();
	private static RingedPlanetShader ringedPlanetShader = new RingedPlanetShader();
	private static ComplexAtmospherePlanetShader complexAtmospherePlanetShader = new ComplexAtmospherePlanetShader();
	private static RingShader planetRingShader = new RingShader();
	private static SunShader sunShader = new SunShader();
	
	/**
	 * Created only in the shader path of setupPlanet3D.
	 */
	public static SolarProminences prominencesMesh;
	/**
	 * Assigned when the Sun is created; null before that.
	 */
	public static Planet sun;

	/**
	 * Loads the shared gradient and ring textures, picks the rocky shader, creates the empty
	 * Planet3D entries, adds sun extras when shaders work, then configures low-res or hi-res
	 * materials and finally the rings. The materials and rings need the entries to exist, so those
	 * steps must come after the creation loop.
	 */
	public static void setupPlanet3D() {

		// Both flags are read once here and used for the rest of this setup.
		boolean hasFaultyShaders = Platform.isFaultyShaderDevice();
		boolean usingShaders = Bliss.supportsShaders();
		
		planetShadingGradient = new OpenGLTexture3D(R.raw.planet_shading_gradient, StarChartBase.getContext(), staticClampSettings);
		planetShadingGradientNoShadow = new OpenGLTexture3D(R.raw.planet_shading_no_gradient, StarChartBase.getContext(), staticClampSettings);
		ringedPlanetShadingGradient = new OpenGLTexture3D(R.raw.ringedplanet_shading_gradient, StarChartBase.getContext(), staticClampSettings);
		airlessPlanetShadingGradient = new OpenGLTexture3D(R.raw.airless_planet_shading_gradient, StarChartBase.getContext(), staticClampSettings);
		saturnRingTexture = new OpenGLTexture3D(R.raw.saturn_ring_diffuse_1024, StarChartBase.getContext(), ringTextureSettings);
		uranusRingTexture = new OpenGLTexture3D(R.raw.uranus_ring_diffuse, StarChartBase.getContext(), staticClampSettings);

		simpleSunShader.tintColor.set(
				1.0f, 0.4f, 0.0f, 1.0f
				);

		// Faulty-shader devices fall back to the generic shader, so later code that uses
		// rockyPlanetShader never gets RockyPlanetShader on them.
		rockyPlanetShader = (hasFaultyShaders ? genericPlanetShader : new RockyPlanetShader());

		// Adds entries 0 through Moon's ordinal. add(m, ...) appends correctly only because
		// InitialisePlanets hands over a freshly created, empty list.
		for (int m = 0; m <= Names.Moon.ordinal(); m++) {
			planet3DArray.add(m, new Planet3D());
		}
		
		// The prominences, stellar atmosphere ring and the sun's fresnel colour are set up only
		// when shaders are available and trusted on this device.
		if (usingShaders && !hasFaultyShaders) {
			
			prominencesMesh = new SolarProminences(0.02f, 0.03f, 128); 
			
			stellarAtmosphere = new Mesh(Mesh.MeshType.RING, Vector3D.ZERO(), Vector3D.ZERO(), Vector3D.ONE(), 0.47f, 0.59f, 64);
			final OpenGLTexture3D[] textureArray = new OpenGLTexture3D[] {
					new OpenGLTexture3D(R.raw.sun_glow, StarChartBase.getContext(), stellarAtmosphereTextureSettings),
			};
			final Material stellarAtmosphereMaterial = new Material("Stellar Atmosphere Material", 1.0f,
					Color3D.WHITE(),Color3D.BLACK(),Color3D.WHITE(),
					textureArray);
			final DynamicShader stellarAtmosphereShader = ShaderManager.getShaderFromPreset(ShaderPresets.ShaderPreset_RGBATextureXColor);
			stellarAtmosphereMaterial.applyShader(stellarAtmosphereShader);

			final Planet3D sun3D = PlanetFactory.planet3DArray.get(Names.Sun.ordinal());	

			final Color3D sunFresnelColor = new Color3D(0.98f, 0.7f, 0.4f, 1.0f);
			final Color sunFresnelColorAsRGBA  = new Color();
			// Converts each 0 to 1 float channel to 0 to 255 by truncating. For example, 0.98*255
			// = 249.9 becomes 249, 0.7*255 = 178.5 becomes 178, 0.4*255 gives 102, and alpha 1.0
			// gives 255.
			sunFresnelColorAsRGBA.red   = (short)(sunFresnelColor.red   *255);
			sunFresnelColorAsRGBA.green = (short)(sunFresnelColor.green *255);
			sunFresnelColorAsRGBA.blue  = (short)(sunFresnelColor.blue  *255);
			sunFresnelColorAsRGBA.alpha = (short)(sunFresnelColor.alpha *255);
			stellarAtmosphere.setColor(sunFresnelColorAsRGBA);
			stellarAtmosphere.applyMaterial(stellarAtmosphereMaterial);

			// This colour has alpha 1.0, while setupHiRes3D gives sunShader a fresnel colour of
			// the same RGB with alpha 0.7.
			sun3D.SetFresnelColor(sunFresnelColor);
						
		}
		
		// Low-memory mode replaces every detailed material with a single low-resolution texture on
		// the generic shader.
		if (Preferences.lowMemory) {
			
			setupLowRes3D(usingShaders);

		} else {
			
			setupHiRes3D();

		}
		
		// Rings are added in both modes and always use planetRingShader.
		setupRings();
		
	}
	
	/**
	 * Gives every entry up to Moon one low-res texture, a shading gradient and
	 * genericPlanetShader. Mercury and the bodies from Saturn onward use the airless gradient, and
	 * the others use the standard one.
	 */
	public static void setupLowRes3D(boolean usingShaders) {

		// Builds the sphere used only by the low-res path.
		planetMeshLowRes = new Mesh(Mesh.MeshType.SPHERE, Vector3D.ZERO(), Vector3D.ZERO(), Vector3D.ONE(), 1f, 8);

		// Index m is both the Planet3D position and the Names ordinal. The default case covers any
		// name that has no low-res texture.
		for (int m = 0; m < PlanetFactory.planet3DArray.size(); m++) {

			Names eName = Names.values()[m];
			final Planet3D planet3D = planet3DArray.get(m);				

			switch (eName) {
			case Sun:
				planet3D.setupMaterialLowRes(R.raw.sun_lowres, planetShadingGradient, genericPlanetShader, usingShaders);		
				break;
			case Mercury:
				planet3D.setupMaterialLowRes(R.raw.mercury_lowres, airlessPlanetShadingGradient, genericPlanetShader, usingShaders);
				break;
			case Venus:
				planet3D.setupMaterialLowRes(R.raw.venus_lowres, planetShadingGradient, genericPlanetShader, usingShaders);
				break;
			case Earth:
				planet3D.setupMaterialLowRes(R.raw.earth_lowres, planetShadingGradient, genericPlanetShader, usingShaders);
				break;
			case Mars:
				planet3D.setupMaterialLowRes(R.raw.mars_lowres, planetShadingGradient, genericPlanetShader, usingShaders);
				break;
			case Jupiter:
				planet3D.setupMaterialLowRes(R.raw.jupiter_lowres, planetShadingGradient, genericPlanetShader, usingShaders);
				break;
			case Saturn:
				planet3D.setupMaterialLowRes(R.raw.saturn_lowres, airlessPlanetShadingGradient, genericPlanetShader, usingShaders);
				break;
			case Uranus:
				planet3D.setupMaterialLowRes(R.raw.uranus_lowres, airlessPlanetShadingGradient, genericPlanetShader, usingShaders);
				break;
			case Neptune:
				planet3D.setupMaterialLowRes(R.raw.neptune_lowres, airlessPlanetShadingGradient, genericPlanetShader, usingShaders);
				break;
			case Pluto:
				planet3D.setupMaterialLowRes(R.raw.pluto_lowres, airlessPlanetShadingGradient, genericPlanetShader, usingShaders);
				break;
			case Moon:
				planet3D.setupMaterialLowRes(R.raw.moon_lowres, airlessPlanetShadingGradient, genericPlanetShader, usingShaders);
				break;
			default:
				break;
			}

		}

	}
	
	/**
	 * Adds rings only to Saturn and Uranus. Both use the hash of their own index, their own ring
	 * texture and the shared ring shader.
	 */
	public static void setupRings() {
		
		for (int m = 0; m < PlanetFactory.planet3DArray.size(); m++) {

			Names eName = Names.values()[m];			
			final Planet3D planet3D = planet3DArray.get(m);				

			switch (eName) {
			case Saturn:
				planet3D.createRings("Saturn", PlanetInterface.GetHash(m), 7000.0f, 80000.0f, saturnRingTexture, planetRingShader);
				break;	
			case Uranus:
				planet3D.createRings("Uranus", PlanetInterface.GetHash(m), 11000.0f, 32000.0f, uranusRingTexture, planetRingShader);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Builds the shared high-detail meshes, then gives each body its material, extra static
	 * textures and, except for Mercury and the Moon, an atmosphere shell. This is also where the
	 * normal-mapped and animated texture sets are chosen.
	 */
	public static void setupHiRes3D() {

		planetMesh = new Mesh(Mesh.MeshType.QUAD_SPHERE, Vector3D.ZERO(), Vector3D.ZERO(), Vector3D.ONE(), 1f, 2, 20);
		// Tangents are computed once on the shared mesh, which every hi-res body uses.
		planetMesh.calculateTangents();
		planetMesh.setName("PlanetMesh");

		atmosphereMesh = new Mesh(Mesh.MeshType.SPHERE, Vector3D.ZERO(), Vector3D.ZERO(), Vector3D.ONE(), 1f, 30);

		// Read again here, so this method can also be called outside setupPlanet3D.
		boolean hasFaultyShaders = Platform.isFaultyShaderDevice();
		
		for (int m = 0; m < PlanetFactory.planet3DArray.size(); m++) {

			Names eName = Names.values()[m];			
			final Planet3D planet3D = planet3DArray.get(m);				

			int[] textureArray;

			switch (eName) {
			case Sun:
				textureArray = getPlanetTextureIDs("sun", "sun_flow");
				if (!hasFaultyShaders) {
					// Only the hi-res Sun uses sunShader, and its fresnel colour is set only in
					// this branch.
					planet3D.setupMaterial("Sun", 0.0f, Color3D.WHITE(),Color3D.WHITE(),  Color3D.BLACK(), new Color3D(0.5f, 0.5f, 0.5f, 1.0f), textureArray, sunShader);
					sunShader.fresnelColor = new Color3D(0.98f, 0.7f, 0.4f, 0.7f);
				} else {
					planet3D.setupMaterial("Sun", 0.0f, Color3D.WHITE(),Color3D.WHITE(),  Color3D.BLACK(), new Color3D(0.5f, 0.5f, 0.5f, 1.0f), textureArray, genericPlanetShader);
				}

				// Both the Sun and Jupiter pair a clamped gradient with a repeating math_texture.
				final OpenGLTexture3D[] sunStaticTextures = new OpenGLTexture3D[] { 
						new OpenGLTexture3D(R.raw.sun_grad_y_o_r, StarChartBase.getContext(), staticClampSettings),
						new OpenGLTexture3D(R.raw.math_texture, StarChartBase.getContext(), staticWrapSettings),
				};

				planet3D.addStaticTextures(sunStaticTextures);

				break;
			case Mercury:
				// Passing null drops the normal maps, so the ID array holds 24 diffuse entries
				// instead of 48 interleaved ones.
				textureArray = getPlanetTextureIDs("mercury", hasFaultyShaders ? null : "mercury_normal");
				planet3D.setupMaterial("Mercury", 0.0f, Color3D.WHITE(), new Color3D(0.05f,0.08f,0.1f,1.0f), Color3D.BLACK(), Color3D.BLACK(), textureArray, rockyPlanetShader);

				planet3D.addStaticTexture(airlessPlanetShadingGradient);

				break;
			case Venus:
				textureArray = getPlanetTextureIDs("venus", null);
				// Venus uses the generic shader and plain gradient, and its look comes mainly from
				// the atmosphere shell added below.
				planet3D.setupMaterial("Venus", 0.0f, Color3D.WHITE(), new Color3D(0.08f,0.11f,0.14f,1.0f), Color3D.BLACK(), new Color3D(1.8f,1.8f,1.8f,1.0f), textureArray, genericPlanetShader);
				planet3D.addStaticTexture(planetShadingGradient);

				OpenGLTexture3D venusAtmosphere = new OpenGLTexture3D(R.raw.venus_atmosphere, StarChartBase.getContext(), staticClampSettings);
				planet3D.createAtmosphereMaterial(venusAtmosphere, atmosphereShader, 1.075f, 1.0f);
				break;
			case Earth:
				textureArray = getPlanetTextureIDs("earth", null);
				// The regular material uses the cloudy textures with atmospherePlanetShader. The
				// no-shadow variant below uses cloudless textures with
				// complexAtmospherePlanetShader.
				planet3D.setupMaterial("Earth", 0.0f, Color3D.WHITE(), new Color3D(0.12f,0.12f,0.12f,1.0f), Color3D.BLACK(), new Color3D(5.0f,5.0f,5.0f,1.0f), textureArray, atmospherePlanetShader);
				textureArray = getPlanetTextureIDs("earth_noclouds", null);
				planet3D.setupMaterialNoShadow("Earth", 0.0f, Color3D.WHITE(), new Color3D(0.12f,0.12f,0.12f,1.0f), Color3D.BLACK(), new Color3D(5.0f,5.0f,5.0f,1.0f), textureArray, complexAtmospherePlanetShader);

				// Earth's math_texture uses clamp settings, unlike the repeating copy given to the
				// Sun and Jupiter.
				final OpenGLTexture3D[] earthStaticTextures = new OpenGLTexture3D[] { 
						planetShadingGradient,
						new OpenGLTexture3D(R.raw.earth_ground_atmosphere, StarChartBase.getContext(), staticClampSettings), 
						new OpenGLTexture3D(R.raw.math_texture, StarChartBase.getContext(), staticClampSettings),
				};

				planet3D.addStaticTextures(earthStaticTextures);

				// The no-shadow set swaps in the gradient without shadowing and leaves out
				// math_texture.
				final OpenGLTexture3D[] earthStaticTexturesNoShadow = new OpenGLTexture3D[] { 
						planetShadingGradientNoShadow,
						new OpenGLTexture3D(R.raw.earth_ground_atmosphere, StarChartBase.getContext(), staticClampSettings), 
				};

				planet3D.addStaticTexturesNoShadow(earthStaticTexturesNoShadow);

				OpenGLTexture3D earthAtmosphere = new OpenGLTexture3D(R.raw.earth_atmosphere, StarChartBase.getContext(), staticClampSettings);
				planet3D.createAtmosphereMaterial(earthAtmosphere, atmosphereShader, 1.05f, 1.0f);

				break;
			case Mars:
				textureArray = getPlanetTextureIDs("mars", null);
				planet3D.setupMaterial("Mars", 0.0f, Color3D.WHITE(), new Color3D(0.07f,0.07f,0.07f,1.0f), Color3D.BLACK(), new Color3D(2.0f,2.0f,2.0f,1.0f), textureArray, atmospherePlanetShader);

				final OpenGLTexture3D[] marsStaticTextures = new OpenGLTexture3D[] { 
						planetShadingGradient,
						new OpenGLTexture3D(R.raw.earth_ground_atmosphere, StarChartBase.getContext(), staticClampSettings), 
				};

				planet3D.addStaticTextures(marsStaticTextures);

				OpenGLTexture3D marsAtmosphere = new OpenGLTexture3D(R.raw.mars_atmosphere, StarChartBase.getContext(), staticClampSettings);
				planet3D.createAtmosphereMaterial(marsAtmosphere, atmosphereShader, 1.04f, 1.0f);

				break;
			case Jupiter:
				// Jupiter's second texture set, jupiter_flow, is interleaved with its diffuse
				// frames and read by jupiterShader.
				textureArray = getPlanetTextureIDs("jupiter", "jupiter_flow");
				planet3D.setupMaterial("Jupiter", 0.0f, Color3D.WHITE(), new Color3D(0.05f,0.085f,0.115f,1.0f), Color3D.BLACK(), new Color3D(0.5f,0.5f,0.5f,1.0f), textureArray, jupiterShader);

				final OpenGLTexture3D[] jupiterStaticTextures = new OpenGLTexture3D[] { 
						planetShadingGradient,
						new OpenGLTexture3D(R.raw.math_texture, StarChartBase.getContext(), staticWrapSettings) 
				};

				planet3D.addStaticTextures(jupiterStaticTextures);

				OpenGLTexture3D jupiterAtmosphere = new OpenGLTexture3D(R.raw.jupiter_atmosphere, StarChartBase.getContext(), staticClampSettings);
				planet3D.createAtmosphereMaterial(jupiterAtmosphere, atmosphereShader, 1.06f, 1.0f);

				break;
			case Saturn:
				textureArray = getPlanetTextureIDs("saturn", null);
				planet3D.setupMaterial("Saturn", 0.0f, Color3D.WHITE(), new Color3D(0.03f,0.03f,0.03f,1.0f), Color3D.BLACK(), new Color3D(3.0f,3.0f,3.0f,1.0f), textureArray, ringedPlanetShader);

				// Each ringed planet pairs the ringed shading gradient with its own ring shadow
				// texture.
				final OpenGLTexture3D[] saturnStaticTextures = new OpenGLTexture3D[] { 
						ringedPlanetShadingGradient,
						new OpenGLTexture3D(R.raw.saturn_ring_shadow_fbua, StarChartBase.getContext(), staticClampSettings) 
				};

				planet3D.addStaticTextures(saturnStaticTextures);

				OpenGLTexture3D saturnAtmosphere = new OpenGLTexture3D(R.raw.saturn_atmosphere, StarChartBase.getContext(), staticClampSettings);
				planet3D.createAtmosphereMaterial(saturnAtmosphere, atmosphereShader, 1.075f, 1.0f);

				break;
			case Uranus:
				textureArray = getPlanetTextureIDs("uranus", null);
				planet3D.setupMaterial("Uranus", 0.0f, Color3D.WHITE(), new Color3D(0.03f,0.03f,0.03f,1.0f), Color3D.BLACK(), new Color3D(3.0f,3.0f,3.0f,1.0f), textureArray, ringedPlanetShader);

				final OpenGLTexture3D[] uranusStaticTextures = new OpenGLTexture3D[] { 
						ringedPlanetShadingGradient,
						new OpenGLTexture3D(R.raw.uranus_ring_shadow_fbua, StarChartBase.getContext(), staticClampSettings) 
				};

				planet3D.addStaticTextures(uranusStaticTextures);

				OpenGLTexture3D uranusAtmosphere = new OpenGLTexture3D(R.raw.uranus_atmosphere, StarChartBase.getContext(), staticClampSettings);
				planet3D.createAtmosphereMaterial(uranusAtmosphere, atmosphereShader, 1.075f, 1.0f);

				break;
			case Neptune:
				textureArray = getPlanetTextureIDs("neptune", null);
				planet3D.setupMaterial("Neptune", 0.0f, Color3D.WHITE(), new Color3D(0.07f,0.07f,0.07f,1.0f), Color3D.BLACK(), new Color3D(2.0f,2.0f,2.0f,1.0f), textureArray, genericPlanetShader);
				// Neptune uses the ringed gradient even though setupRings gives it no ring.
				planet3D.addStaticTexture(ringedPlanetShadingGradient);

				OpenGLTexture3D neptuneAtmosphere = new OpenGLTexture3D(R.raw.neptune_atmosphere, StarChartBase.getContext(), staticClampSettings);
				planet3D.createAtmosphereMaterial(neptuneAtmosphere, atmosphereShader, 1.08f, 1.0f);

				break;
			case Pluto:
				// Pluto reuses Mercury's normal maps. Its shader ternary gives the same result as
				// rockyPlanetShader alone, because that field is already the generic shader on
				// faulty devices.
				textureArray = getPlanetTextureIDs("pluto", hasFaultyShaders ? null : "mercury_normal");
				planet3D.setupMaterial("Pluto", 0.0f, Color3D.WHITE(), new Color3D(0.07f,0.07f,0.07f,1.0f), Color3D.BLACK(), new Color3D(2.0f,2.0f,2.0f,1.0f), textureArray, hasFaultyShaders ? genericPlanetShader : rockyPlanetShader);
				planet3D.addStaticTexture(airlessPlanetShadingGradient);

				OpenGLTexture3D plutoAtmosphere = new OpenGLTexture3D(R.raw.pluto_atmosphere, StarChartBase.getContext(), staticClampSettings);
				planet3D.createAtmosphereMaterial(plutoAtmosphere, atmosphereShader, 1.04f, 1.0f);

				break;
			case Moon:
				textureArray = getPlanetTextureIDs("moon", hasFaultyShaders ? null : "moon_normal");
				planet3D.setupMaterial("Moon", 0.0f, Color3D.WHITE(), new Color3D(0.12f,0.13f,0.16f,1.0f), Color3D.BLACK(), Color3D.BLACK(), textureArray, rockyPlanetShader);
				planet3D.addStaticTexture(airlessPlanetShadingGradient);
				break;
			default:
				break;
			}

		}

	}

	// Looks up the 24 diffuse texture ids, interleaved with the additional ones when given
	private static int[] getPlanetTextureIDs (String planetName, String additionalTextureName) {

		// Layout depends on the second texture. With it, diffuse frame t sits at 2t and the extra
		// frame at 2t+1; without it, diffuse frame t sits at t. For example, frame 3 lands at
		// indices 6 and 7, or at index 3 alone.
		final int[] textures = new int[ (additionalTextureName != null ? 48 : 24) ];

		final String diffusePrefix = "raw/" + planetName + "_diffuse";
		// This prefix is also built when the name is null, but it is read only inside the non-null
		// check.
		final String additionalPrefix = "raw/" + additionalTextureName;

		final Resources resources = StarChartBase.getContext().getResources();
		final String packageName = StarChartBase.getContext().getPackageName();

		for (int t = 0; t < 24; t++) {

			int t0 = (additionalTextureName!=null ? t*2 : t);
			int t1 = t0+1;

			// The "raw/" prefix puts the resource type in the name, so defType is null.
			// getIdentifier returns 0 for a name with no matching resource, and that 0 is stored
			// as is.
			textures[t0] = resources.getIdentifier(diffusePrefix + t, null, packageName);
			if (additionalTextureName != null) {				
				textures[t1] = resources.getIdentifier(additionalPrefix + t, null, packageName);
			}

		}

		return textures;

	}

}
