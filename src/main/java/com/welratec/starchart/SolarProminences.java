package com.welratec.starchart;

import com.welratec.android.opengl.Color;
import com.welratec.android.opengl.Color3D;
import com.welratec.android.opengl.Material;
import com.welratec.android.opengl.Mesh;
import com.welratec.android.opengl.ShaderManager;
import com.welratec.android.opengl.ShaderManager.ShaderPresets;
import com.welratec.android.opengl.Vector3D;

/**
 * The glowing rim of the Sun: a flat ring around the limb of the Sun's mesh (radius 0.5), drawn
 * facing the camera in a flame colour, added to what is behind it.
 */
public class SolarProminences extends Mesh
{
	/**
	 * @param depth how far the ring reaches in over the disc
	 * @param height how far it reaches out from the limb
	 * @param segments steps around the ring
	 */
	public SolarProminences(float depth, float height, int segments)
	{
		super(Mesh.MeshType.RING, Vector3D.ZERO(), Vector3D.ZERO(), Vector3D.ONE(), 0.5f - depth, 0.5f + height, segments);
		setName("Solar Prominences");

		Material material = new Material("Solar Prominences Material", 1.0f,
				Color3D.WHITE(), Color3D.BLACK(), Color3D.BLACK());
		material.applyShader(ShaderManager.getShaderFromPreset(ShaderPresets.ShaderPreset_ColorUniform));
		applyMaterial(material);
		setColor(new Color(255, 110, 30, 255));
	}
}
