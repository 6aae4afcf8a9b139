/*
 * Holds a texture's mipmap flag, wrap modes and filters, and writes the four GL parameters to
 * whatever texture is currently bound to GL_TEXTURE_2D, so apply must run after that texture is
 * bound. The mipmap flag is not used by apply and is only returned to callers by isUsingMipMaps.
 */
package com.welratec.android.opengl;

import android.opengl.GLES10;
import android.opengl.GLES20;

/**
 * Sampling settings of a texture: mipmapping, wrap modes and filters.
 */
public class OpenGLTexture3DSettings
{
	private final boolean useMipMaps;
	private final int wrapS;
	private final int wrapT;
	private final int minFilter;
	private final int magFilter;

	public OpenGLTexture3DSettings(boolean useMipMaps, int wrapS, int wrapT, int minFilter, int magFilter)
	{
		this.useMipMaps = useMipMaps;
		this.wrapS = wrapS;
		this.wrapT = wrapT;
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	/**
	 * Sets the parameters of the texture bound to GL_TEXTURE_2D.
	 */
	public void apply()
	{
		if (Bliss.supportsShaders())
		{
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapS);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapT);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
		}
		else
		{
			// The fixed-function path passes the same enum values through the float overload of
			// glTexParameter, where the shader path uses the int overload.
			GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, wrapS);
			GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, wrapT);
			GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, minFilter);
			GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, magFilter);
		}
	}

	public boolean isUsingMipMaps()
	{
		return useMipMaps;
	}
}
