package com.welratec.starchart.components2;

import android.opengl.GLES10;
import android.opengl.GLES20;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Color;
import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.EntityRenderer;
import com.welratec.android.opengl.Material;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.OpenGLTexture3D;
import com.welratec.android.opengl.OpenGLTexture3DSettings;
import com.welratec.android.opengl.Quaternion3D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.starchart.AtmosphereShader;
import com.welratec.starchart.ComplexAtmospherePlanetShader;
import com.welratec.starchart.Planet;
import com.welratec.starchart.PlanetShader;
import com.welratec.starchart.RingShader;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.xplat.PlanetInterface;
import com.welratec.starchart.xplat.WorldScaleInterface;

import java.util.ArrayList;

/**
 * The 3D look of one body: the materials of its surface, and its rings and atmosphere if it has
 * them. The surface meshes are shared by all bodies and have radius 0.5, so a body's mesh is
 * scaled by its diameter. A hi-res surface has one material per tile of the planet mesh; a tile
 * whose texture is not shipped has no material and is drawn untextured in the body's colour.
 * Texture units follow the order of the textures: the tile's diffuse texture, its additional one
 * if any, then the static textures.
 */
public class Planet3D
{
	private static final OpenGLTexture3DSettings skTileSettings = new OpenGLTexture3DSettings(
			false,
			GLES20.GL_CLAMP_TO_EDGE,
			GLES20.GL_CLAMP_TO_EDGE,
			GLES20.GL_LINEAR,
			GLES20.GL_LINEAR);

	/**
	 * Rings reach out to about 2.4 planet radii; depth is kept for that much around the body.
	 */
	private static final float kfDepthReachInDiameters = 1.5f;

	private String msName;
	private Material[] maxMaterials;
	private PlanetShader mxShader;
	private Material[] maxMaterialsNoShadow;
	private PlanetShader mxShaderNoShadow;
	private Color3D mxExposure = Color3D.BLACK();

	private Material mxAtmosphereMaterial;
	private AtmosphereShader mxAtmosphereShader;
	private float mfAtmosphereScale;
	private float mfAtmosphereIntensity;

	private Mesh mxRingMesh;

	private Color mxBaseColor = new Color(255, 255, 255, 255);

	/**
	 * The colour of the body's glow. It is also the colour its untextured tiles are drawn in.
	 */
	public void SetFresnelColor(Color3D fresnelColor)
	{
		mxBaseColor = new Color((int) (fresnelColor.red * 255), (int) (fresnelColor.green * 255),
				(int) (fresnelColor.blue * 255), (int) (fresnelColor.alpha * 255));
	}

	/**
	 * One material for the whole low-res sphere: the texture, then the shading gradient.
	 */
	public void setupMaterialLowRes(int rawID, OpenGLTexture3D shadingGradient, PlanetShader shader, boolean usingShaders)
	{
		OpenGLTexture3D[] textures = new OpenGLTexture3D[] {
				new OpenGLTexture3D(rawID, StarChartBase.getContext(), false),
				shadingGradient,
		};
		Material material = new Material("LowRes " + rawID, 0.0f, Color3D.WHITE(), Color3D.BLACK(), Color3D.BLACK(), textures);
		if (usingShaders)
		{
			material.applyShader(shader);
		}

		maxMaterials = new Material[] { material };
		mxShader = shader;
	}

	/**
	 * @param exposure how brightly the body's atmosphere glows
	 * @param textureIDs one id per tile of the planet mesh, or pairs of diffuse and additional ids
	 */
	public void setupMaterial(String name, float shininess, Color3D diffuse, Color3D ambient, Color3D specular,
			Color3D exposure, int[] textureIDs, PlanetShader shader)
	{
		msName = name;
		mxExposure = exposure;
		mxShader = shader;
		maxMaterials = createTileMaterials(name, shininess, diffuse, ambient, specular, textureIDs, shader, null);
	}

	/**
	 * Materials for the evenly lit globe of the location picker. Each tile takes the matching tile
	 * of the normal surface as its additional texture (for Earth: the clouded ground over the
	 * cloudless one), so setupMaterial must come first.
	 */
	public void setupMaterialNoShadow(String name, float shininess, Color3D diffuse, Color3D ambient, Color3D specular,
			Color3D exposure, int[] textureIDs, PlanetShader shader)
	{
		mxShaderNoShadow = shader;
		maxMaterialsNoShadow = createTileMaterials(name + " NoShadow", shininess, diffuse, ambient, specular, textureIDs, shader, maxMaterials);
	}

	private static Material[] createTileMaterials(String name, float shininess, Color3D diffuse, Color3D ambient, Color3D specular,
			int[] textureIDs, PlanetShader shader, Material[] additionalFrom)
	{
		int tiles = PlanetFactory.planetMesh.getSurfaceCount();
		int idsPerTile = textureIDs.length / tiles;
		Material[] materials = new Material[tiles];

		for (int t = 0; t < tiles; t++)
		{
			ArrayList<OpenGLTexture3D> textures = new ArrayList<OpenGLTexture3D>();
			boolean complete = true;
			for (int i = 0; i < idsPerTile; i++)
			{
				int id = textureIDs[t * idsPerTile + i];
				// Tiles are found by name and may not be shipped: the tile is then left untextured.
				if (id == 0)
				{
					complete = false;
					break;
				}
				textures.add(new OpenGLTexture3D(id, StarChartBase.getContext(), skTileSettings));
			}
			if (additionalFrom != null)
			{
				complete = complete && additionalFrom[t] != null;
				if (complete)
				{
					textures.add(additionalFrom[t].getTexture(0));
				}
			}

			if (complete)
			{
				materials[t] = new Material(name + " " + t, shininess, diffuse, ambient, specular,
						textures.toArray(new OpenGLTexture3D[textures.size()]));
				materials[t].applyShader(shader);
			}
		}
		return materials;
	}

	public void addStaticTexture(OpenGLTexture3D texture)
	{
		addStaticTextures(maxMaterials, new OpenGLTexture3D[] { texture });
	}

	public void addStaticTextures(OpenGLTexture3D[] textures)
	{
		addStaticTextures(maxMaterials, textures);
	}

	public void addStaticTexturesNoShadow(OpenGLTexture3D[] textures)
	{
		addStaticTextures(maxMaterialsNoShadow, textures);
	}

	private static void addStaticTextures(Material[] materials, OpenGLTexture3D[] textures)
	{
		for (Material material : materials)
		{
			if (material != null)
			{
				for (OpenGLTexture3D texture : textures)
				{
					material.addTexture(texture);
				}
			}
		}
	}

	/**
	 * @param scale the shell's size against the body's
	 * @param intensity scales the body's exposure for the glow
	 */
	public void createAtmosphereMaterial(OpenGLTexture3D atmosphereGradient, AtmosphereShader shader, float scale, float intensity)
	{
		mxAtmosphereMaterial = new Material(msName + " Atmosphere", 0.0f, Color3D.WHITE(), Color3D.BLACK(), Color3D.BLACK(),
				new OpenGLTexture3D[] { atmosphereGradient });
		mxAtmosphereMaterial.applyShader(shader);
		mxAtmosphereShader = shader;
		mfAtmosphereScale = scale;
		mfAtmosphereIntensity = intensity;
	}

	/**
	 * A flat ring in the body's equator, from innerKm to outerKm above its surface. The texture
	 * is both the ring's colour and what it scatters.
	 */
	public void createRings(String name, long hash, float innerKm, float outerKm, OpenGLTexture3D ringTexture, RingShader shader)
	{
		float radiusKm = PlanetInterface.GetEqDiameter(hash) * 0.5f;
		mxRingMesh = new Mesh(Mesh.MeshType.RING, Vector3D.ZERO(), Vector3D.ZERO(), Vector3D.ONE(),
				0.5f * (radiusKm + innerKm) / radiusKm, 0.5f * (radiusKm + outerKm) / radiusKm, 128);
		mxRingMesh.setName(name + " Rings");

		Material ringMaterial = new Material(name + " Rings", 0.0f, Color3D.WHITE(), Color3D.BLACK(), Color3D.BLACK(),
				new OpenGLTexture3D[] { ringTexture, ringTexture });
		ringMaterial.applyShader(shader);
		mxRingMesh.applyMaterial(ringMaterial);
	}

	/**
	 * Draws the body relative to the camera with its own projection, whose near and far planes
	 * hug the body, then its rings, its atmosphere and whatever the body adds (the Sun's
	 * prominences).
	 */
	public void draw3D(Planet planet, Mesh planetMesh, Mesh atmosphereMesh, Mesh stellarAtmosphere,
			Vector3DDouble cameraPosition, Vector3D cameraForward, CGRect view, float fieldOfView,
			boolean onEarth, boolean locationPickMode)
	{
		Vector3DDouble fromCamera = planet.getDoublePrecisionPosition().copy();
		fromCamera.subtract(cameraPosition);
		Vector3D position = new Vector3D(fromCamera.x, fromCamera.y, fromCamera.z);
		float diameter = (float) (planet.getDiameterEq() / Planet.kdKMinAU * WorldScaleInterface.GetWorldScale());
		Quaternion3D rotation = planet.getPivot().getGlobalRotationAsQuat();

		float depth = Vector3D.dotProduct(position, cameraForward);
		float reach = diameter * kfDepthReachInDiameters;
		if (depth + reach <= 0)
		{
			return;
		}
		float near = Math.max(depth - reach, reach * 0.001f);
		float far = depth + reach;
		float top = near * (float) Math.tan(Math.toRadians(fieldOfView) * 0.5);
		float right = top * view.size.width / view.size.height;

		Bliss.glMatrixMode(GLES10.GL_PROJECTION);
		Bliss.glLoadIdentity();
		Bliss.glFrustum(-right, right, -top, top, near, far);
		Bliss.glMatrixMode(GLES10.GL_MODELVIEW);

		Bliss.glInvoke("glClear", GLES10.GL_DEPTH_BUFFER_BIT);
		Bliss.glInvoke("glEnable", GLES10.GL_DEPTH_TEST);
		Bliss.glInvoke("glEnable", GLES10.GL_BLEND);
		Bliss.glInvoke("glBlendFunc", GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

		// Surface
		boolean noShadow = locationPickMode && maxMaterialsNoShadow != null;
		Material[] materials = noShadow ? maxMaterialsNoShadow : maxMaterials;
		PlanetShader shader = noShadow ? mxShaderNoShadow : mxShader;
		if (shader instanceof ComplexAtmospherePlanetShader)
		{
			// The location picker shows the ground: its clouds fade away
			((ComplexAtmospherePlanetShader) shader).enableClouds(false);
		}
		shader.update();

		placeMesh(planetMesh, position, rotation, diameter);
		planetMesh.setColor(mxBaseColor);
		double[] transform = planetMesh.getMatrix();
		for (int t = 0; t < planetMesh.getSurfaceCount(); t++)
		{
			planetMesh.applyMaterial(materials[t]);
			EntityRenderer.drawEntitySurface(planetMesh, transform, t);
		}

		if (mxRingMesh != null)
		{
			placeMesh(mxRingMesh, position, rotation, diameter);
			EntityRenderer.drawEntity(mxRingMesh, mxRingMesh.getMatrix());
		}

		if (mxAtmosphereMaterial != null && atmosphereMesh != null)
		{
			// The far inside of the shell, added on: the body hides it except around its limb.
			placeMesh(atmosphereMesh, position, rotation, diameter * mfAtmosphereScale);
			mxAtmosphereShader.exposure = new Color3D(mxExposure.red * mfAtmosphereIntensity, mxExposure.green * mfAtmosphereIntensity,
					mxExposure.blue * mfAtmosphereIntensity, 1.0f);
			atmosphereMesh.applyMaterial(mxAtmosphereMaterial);

			Bliss.glInvoke("glBlendFunc", GLES10.GL_ONE, GLES10.GL_ONE);
			Bliss.glInvoke("glEnable", GLES10.GL_CULL_FACE);
			Bliss.glInvoke("glCullFace", GLES10.GL_FRONT);
			EntityRenderer.drawEntity(atmosphereMesh, atmosphereMesh.getMatrix());
			Bliss.glInvoke("glCullFace", GLES10.GL_BACK);
			Bliss.glInvoke("glDisable", GLES10.GL_CULL_FACE);
			Bliss.glInvoke("glBlendFunc", GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		}

		planet.DrawProminences(atmosphereMesh, stellarAtmosphere, planetMesh);

		Bliss.glInvoke("glBlendFunc", GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
	}

	private static void placeMesh(Mesh mesh, Vector3D position, Quaternion3D rotation, float size)
	{
		mesh.setPosition(position);
		mesh.setRotationAsQuat(rotation);
		mesh.getScale().set(size, size, size);
	}
}
