package com.welratec.android.opengl;

import java.util.HashMap;

/**
 * One DynamicShader per key in a static map shared by all callers; nothing here removes entries.
 */
public class ShaderManager
{
	/** List of all managed shaders */
	public static HashMap<String, DynamicShader> saManagedShaders = new HashMap<String, DynamicShader>();

	/** Some common presets */
	public enum ShaderPresets
	{
		/** Shader_Uniform for colored element. */ ShaderPreset_ColorUniform,
		/** Shader_Attribute for colored element. */ ShaderPreset_ColorAttribute,

		/** RGBA texture. */ ShaderPreset_RGBATexture,
		/** RGBA texture with color tint. */ ShaderPreset_RGBATextureXColor,
		/** RGBA texture with vertex colors. */ ShaderPreset_RGBATextureXVertexColor,

		/** Alpha texture (i.e. font maps). Color tintable. */ ShaderPreset_AlphaTextureXColor,

		/** Basic texture with global Lambert lighting. */ ShaderPreset_Lambert,
	}

	/**
	 * Returns ten 0/1 flags. Slots 4, 5 and 9 are never set here. Example: Lambert sets UV,
	 * texture and normal, giving {0,0,1,1,0,0,0,0,1,0}.
	 */
	public static short[] propertyMaskFromPreset(ShaderPresets preset)
	{
		// property mask
		final short KEY_COLOR_UNIFORM	= 0;
		final short KEY_COLOR_ATTRIBUTE	= 1;
		final short KEY_UV				= 2;
		final short KEY_TEXTURE			= 3;
		final short KEY_NORMAL			= 8;
		final short KEY_ALPHA_TEXTURE	= 7;
		final short KEY_COLOR_TINT		= 6;
		
		short mask[] = new short[10];
		switch (preset)
		{
			case ShaderPreset_ColorUniform:
				mask[KEY_COLOR_UNIFORM] = 1;
				mask[KEY_COLOR_TINT] = 1;
				break;

			case ShaderPreset_ColorAttribute:
				mask[KEY_COLOR_ATTRIBUTE] = 1;
				mask[KEY_COLOR_TINT] = 1;
				break;
			
			case ShaderPreset_RGBATexture:
				mask[KEY_TEXTURE] = 1;
				break;
			case ShaderPreset_RGBATextureXColor:
				mask[KEY_TEXTURE] = 1;
				mask[KEY_COLOR_UNIFORM] = 1;
				break;
			case ShaderPreset_RGBATextureXVertexColor:
				mask[KEY_TEXTURE] = 1;
				mask[KEY_COLOR_ATTRIBUTE] = 1;
				break;

			case ShaderPreset_AlphaTextureXColor:
				mask[KEY_COLOR_UNIFORM] = 1;
				mask[KEY_TEXTURE] = 1;
				mask[KEY_ALPHA_TEXTURE] = 1;
				break;

			case ShaderPreset_Lambert:
				mask[KEY_UV] = 1;
				mask[KEY_TEXTURE] = 1;
				mask[KEY_NORMAL] = 1;
				break;

			default:
				break;
		}
		return mask;
	}
	
	/**
	 * Only the four texture presets get one texture. Every other preset, Lambert included, gets 0
	 * textures here, and lights are always 0.
	 */
	public static DynamicShader create(ShaderPresets preset)
	{
		byte numTexturesToUse = 0;
		switch (preset)
		{
			case ShaderPreset_ColorAttribute:
			case ShaderPreset_ColorUniform:
			default:
				break;
			case ShaderPreset_RGBATexture:
			case ShaderPreset_RGBATextureXColor:
			case ShaderPreset_RGBATextureXVertexColor:
			case ShaderPreset_AlphaTextureXColor:
				numTexturesToUse = 1;
		}
		return create(preset, (byte)0, numTexturesToUse);
	}
	
	/** Generates and compiles this shader if it doesn't exist in the dictionary of shaders. */
	public static DynamicShader create(ShaderPresets preset, byte numLightsToUse, byte numTexturesToUse)
	{
		// convert preset to property mask
		short[] mask = propertyMaskFromPreset(preset);
		
		// create shader if doesn't exist
		String shaderKey = DynamicShader.bitKeyFromProperties(mask, numLightsToUse, numTexturesToUse);
		// Compiles only on a miss; the key is built from the mask and both counts.
		DynamicShader shader = saManagedShaders.get(shaderKey);
		if (shader == null)
		{
			shader = new DynamicShader(mask);
			shader.miLights = numLightsToUse;
			shader.miTextures = numTexturesToUse;
			shader.compile();
			// Stored only after compile() returns, so a compile that throws leaves no entry.
			saManagedShaders.put(shaderKey, shader);
		}

		return shader;
	}
	
	/**
	 * Here every preset except the two color ones gets one texture, Lambert included, so Lambert
	 * maps to a different key than create(preset) gives it.
	 */
	public static DynamicShader getShaderFromPreset(ShaderPresets preset)
	{
		// a texture?
		byte tex = 1;
		switch (preset)
		{
			case ShaderPreset_ColorUniform:
			case ShaderPreset_ColorAttribute:
				tex = 0;
				break;

			default:
				break;
		}
		return getShaderFromPreset(preset, (byte)0, tex);
	}
	
	/**
	 * Get Shader for given properties, creating it if it doesn't exist yet.
	 */
	public static DynamicShader getShaderFromPreset(ShaderPresets preset, byte numLightsToUse, byte numTexturesToUse)
	{
		// convert preset to property mask
		short[] mask = propertyMaskFromPreset(preset);
		
		// create shader if doesn't exist
		String shaderKey = DynamicShader.bitKeyFromProperties(mask, numLightsToUse, numTexturesToUse);
		DynamicShader shader = saManagedShaders.get(shaderKey);
		
		if (shader == null)
		{
			// create repeats the lookup, then builds and stores the shader.
			shader = create(preset, numLightsToUse, numTexturesToUse);
		}
		return shader;
	}
}
