/*
 * Builds a GL ES 2.0 program from a per-property mask and a texture count. compile writes matching
 * vertex and fragment GLSL and hands them to createShader. getHandles looks up every uniform and
 * attribute location by name. setGLPointers feeds each draw with the MVP matrix from Graphics,
 * Bliss.currentColor, the mesh's buffers and the direction to the first Light. Set miTextures
 * before compile, since it sets the sampler count in the GLSL and the size of textureHandles.
 */
package com.welratec.android.opengl;

import android.opengl.GLES20;

import java.util.ArrayList;

/**
 * A GL ES 2.0 program generated from a property mask (see ShaderManager.propertyMaskFromPreset):
 * uniform colour (0), colour attribute (1), texture coordinates (2), textures (3), colour tint
 * (6), alpha-only texture (7) and normals with one global Lambert light (8).
 */
public class DynamicShader extends Shader
{
	private static final int KEY_COLOR_UNIFORM = 0;
	private static final int KEY_COLOR_ATTRIBUTE = 1;
	private static final int KEY_UV = 2;
	private static final int KEY_TEXTURE = 3;
	private static final int KEY_COLOR_TINT = 6;
	private static final int KEY_ALPHA_TEXTURE = 7;
	private static final int KEY_NORMAL = 8;

	/**
	 * Indexed by the KEY_ constants, so it must hold at least nine entries.
	 */
	private final short[] mask;
	/** Number of lights and textures; set before compile. */
	public byte miLights;
	public byte miTextures;

	private int mvpMatrixHandle;
	private int modelMatrixHandle;
	private int colorHandle;
	private int lightDirectionHandle;
	private int positionHandle;
	private int colorAttributeHandle;
	private int textureCoordHandle;
	private int normalHandle;
	private int[] textureHandles = new int[0];

	/**
	 * Scratch space reused by every setGLPointers call.
	 */
	private final float[] mvp = new float[16];

	public DynamicShader(short[] mask)
	{
		this.mask = mask;
	}

	/**
	 * The key of the shader made from these properties, e.g. "1000001000L0T1".
	 */
	public static String bitKeyFromProperties(short[] mask, byte numLights, byte numTextures)
	{
		StringBuilder key = new StringBuilder();
		for (short bit : mask)
		{
			key.append(bit);
		}
		// For the mask {1,0,1,1,0,0,0,0,0} with 0 lights and 1 texture, this gives
		// "101100000L0T1".
		return key.append('L').append(numLights).append('T').append(numTextures).toString();
	}

	private boolean has(int key)
	{
		return mask[key] != 0;
	}

	private boolean usesUV()
	{
		// Texture coordinates are needed for the explicit UV flag, or when at least one texture is
		// sampled; the texture flag with no textures adds none.
		return has(KEY_UV) || (has(KEY_TEXTURE) && miTextures > 0);
	}

	/**
	 * Writes the GLSL for the mask and builds the program (only with GL ES 2.0).
	 */
	public void compile()
	{
		// Without shader support no GLSL is written and no program is made.
		if (!Bliss.supportsShaders())
		{
			return;
		}
		boolean texture = has(KEY_TEXTURE) && miTextures > 0;
		// Uniform colour and tint share the single uColor, so having both still gives one
		// multiply.
		boolean uniformColor = has(KEY_COLOR_UNIFORM) || has(KEY_COLOR_TINT);

		StringBuilder vs = new StringBuilder("uniform mat4 uMVPMatrix;\nattribute vec4 aPosition;\n");
		StringBuilder fs = new StringBuilder("precision mediump float;\n");
		StringBuilder vsMain = new StringBuilder("\tgl_Position = uMVPMatrix * aPosition;\n");
		// Colour starts as opaque white and each enabled stage multiplies into it; with no flags
		// set, every fragment is white.
		StringBuilder fsMain = new StringBuilder("\tvec4 color = vec4(1.0);\n");
		if (has(KEY_COLOR_ATTRIBUTE))
		{
			vs.append("attribute vec4 aColor;\nvarying vec4 vColor;\n");
			fs.append("varying vec4 vColor;\n");
			vsMain.append("\tvColor = aColor;\n");
			fsMain.append("\tcolor *= vColor;\n");
		}
		if (usesUV())
		{
			vs.append("attribute vec2 aTextureCoord;\nvarying vec2 vTextureCoord;\n");
			fs.append("varying vec2 vTextureCoord;\n");
			vsMain.append("\tvTextureCoord = aTextureCoord;\n");
		}
		if (texture)
		{
			for (int i = 0; i < miTextures; i++)
			{
				fs.append("uniform sampler2D uTexture").append(i).append(";\n");
				// Texture i samples uTexture i with the same coordinates; alpha-only textures
				// scale just alpha and leave rgb from the colour.
				fsMain.append(has(KEY_ALPHA_TEXTURE) ? "\tcolor.a *= texture2D(uTexture" + i + ", vTextureCoord).a;\n" : "\tcolor *= texture2D(uTexture" + i + ", vTextureCoord);\n");
			}
		}
		if (uniformColor)
		{
			fs.append("uniform vec4 uColor;\n");
			fsMain.append("\tcolor *= uColor;\n");
		}
		if (has(KEY_NORMAL))
		{
			vs.append("uniform mat4 uMMatrix;\nattribute vec3 aNormal;\nvarying vec3 vNormal;\n");
			fs.append("uniform vec3 uLightDirection;\nvarying vec3 vNormal;\n");
			vsMain.append("\tvNormal = (uMMatrix * vec4(aNormal, 0.0)).xyz;\n");
			// With w = 0 the model matrix rotates the normal without moving it; a negative dot
			// product is clamped to 0, so faces turned from the light go black while alpha is
			// kept.
			fsMain.append("\tcolor.rgb *= max(dot(normalize(vNormal), uLightDirection), 0.0);\n");
		}
		vs.append("void main()\n{\n").append(vsMain).append("}");
		fs.append("void main()\n{\n").append(fsMain).append("\tgl_FragColor = color;\n}");
		createShader(vs.toString(), fs.toString(), true);
	}

	@Override
	protected void getHandles(int program)
	{
		mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		modelMatrixHandle = GLES20.glGetUniformLocation(program, "uMMatrix");
		colorHandle = GLES20.glGetUniformLocation(program, "uColor");
		lightDirectionHandle = GLES20.glGetUniformLocation(program, "uLightDirection");
		positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		colorAttributeHandle = GLES20.glGetAttribLocation(program, "aColor");
		textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
		normalHandle = GLES20.glGetAttribLocation(program, "aNormal");
		textureHandles = new int[Math.max(0, miTextures)];
		for (int i = 0; i < textureHandles.length; i++)
		{
			textureHandles[i] = GLES20.glGetUniformLocation(program, "uTexture" + i);
		}
	}

	/**
	 * Sets the matrices, the current Bliss colour, the light and texture units 0..n-1, and points the
	 * attributes at the mesh's buffers. Meshes carry no vertex colours, so the colour attribute is
	 * held at the current colour.
	 */
	@Override
	public void setGLPointers(Mesh mesh)
	{
		Color3D c = Bliss.currentColor;
		Graphics.getMVPMatrix(mvp);
		GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvp, 0);
		GLES20.glEnableVertexAttribArray(positionHandle);
		// Stride 12 is three floats of 4 bytes per vertex; texture coordinates below use 8, two
		// floats.
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, mesh.getVertexBuffer());
		if (has(KEY_COLOR_ATTRIBUTE))
		{
			GLES20.glDisableVertexAttribArray(colorAttributeHandle);
			// With the array disabled, GL gives every vertex this one constant value.
			GLES20.glVertexAttrib4f(colorAttributeHandle, c.red, c.green, c.blue, c.alpha);
		}
		if (has(KEY_COLOR_UNIFORM) || has(KEY_COLOR_TINT))
		{
			GLES20.glUniform4f(colorHandle, c.red, c.green, c.blue, c.alpha);
		}
		if (usesUV())
		{
			GLES20.glEnableVertexAttribArray(textureCoordHandle);
			GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 8, mesh.getTextureCoordBuffer());
		}
		// Sampler i reads texture unit i, so textures must be bound to units 0 to n-1 in that
		// order.
		for (int i = 0; i < textureHandles.length; i++)
		{
			GLES20.glUniform1i(textureHandles[i], i);
		}
		if (has(KEY_NORMAL))
		{
			// Only the world rotation is passed, so normals turn with the mesh but are not scaled.
			GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, MatrixDouble.toFloatMatrix(mesh.getRotationMatrix()), 0);
			GLES20.glEnableVertexAttribArray(normalHandle);
			GLES20.glVertexAttribPointer(normalHandle, 3, GLES20.GL_FLOAT, false, 12, mesh.getNormalBuffer());
			// The light direction is (0, 0, 1) when there are no lights; otherwise it points from
			// the mesh to the first light, e.g. light (0,0,10) and mesh (0,0,2) give (0,0,8),
			// normalised to (0,0,1).
			Vector3D direction = new Vector3D(0, 0, 1);
			ArrayList<Light> lights = Light.getLights();
			if (lights != null && !lights.isEmpty())
			{
				direction = lights.get(0).getGlobalPosition();
				direction.subtract(mesh.getGlobalPosition());
				direction.normalize();
			}
			GLES20.glUniform3f(lightDirectionHandle, direction.x, direction.y, direction.z);
		}
	}
}
