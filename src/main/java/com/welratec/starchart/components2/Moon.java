package com.welratec.starchart.components2;

import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.Texture2D;
import com.welratec.starchart.Planet;
import com.welratec.starchart.Planets;
import com.welratec.starchart.R;

public class Moon extends Planet
{
	public Moon(Names inEName, final int inBigTextureID, Planets.SpriteColors inSpriteColor, final int inInFrameTextureID, Planet.PlanetType inType, long ihash)
	{
		super(inEName, inBigTextureID, inSpriteColor, inInFrameTextureID, inType, ihash);
		
		// Override the coronaTexture and replace with the Moon's own corona
		coronaTexture = new Texture2D(R.raw.mooncorona);
	}
	
	/**
	 * The passed scale is ignored and recomputed from the disc's pixel width. A 128 px disc
	 * with a 128 px corona gives a scale of 6 and a luminance of 0.4.
	 */
	@Override
	protected void DrawBloom(double time, float scale)
	{
		// The corona size is derived from the on-screen pixel width of the disc.
		
		scale = pixelWidth / coronaTexture.width * 6;
		
		// Fade the corona out as it grows, clamped to [0, 1].

		float lfLuminance = 1.0f - (scale / 10.0f);
		
		// Luminance reaches 0 at a scale of 10 or more. A negative scale would push it above 1,
		// hence the upper clamp too.
		if(lfLuminance < 0)
		{
			lfLuminance = 0;
		}
		
		if(lfLuminance > 1)
		{
			lfLuminance = 1;
		}
		
		Bliss.glInvoke("glBlendFunc", GLES10.GL_ONE, GLES10.GL_ONE);
		Bliss.glColor4f(lfLuminance, lfLuminance, lfLuminance, 1.0f);
		coronaTexture.drawCentredAtPoint(screenPosition, 0, scale);

		// Restores white for later draws; the blend function is left as set above.
		Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
