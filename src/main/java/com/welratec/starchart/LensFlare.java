package com.welratec.starchart;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Texture2D;

/**
 * Sun glare: a fan at the sun and a row of tinted rings along the line from the sun through the
 * screen centre, brightest when the sun is at the centre. The caller sets a pixel projection and
 * additive blending.
 */
public class LensFlare
{
	/**
	 * One row per element: place along the line (0 at the sun, 1 at the centre, 2 at the sun's
	 * mirror point), size as a share of the shorter screen edge, red, green, blue, and which
	 * texture (0 polyspread, 1 chromafan).
	 */
	private static final float[][] kaafElements = {
		{ 0.0f, 0.60f, 1.0f, 0.9f, 0.7f, 1 },
		{ 0.5f, 0.08f, 0.3f, 0.5f, 1.0f, 0 },
		{ 0.8f, 0.15f, 1.0f, 0.6f, 0.2f, 0 },
		{ 1.1f, 0.05f, 0.4f, 1.0f, 0.4f, 0 },
		{ 1.4f, 0.25f, 0.6f, 0.3f, 1.0f, 0 },
		{ 1.8f, 0.40f, 1.0f, 1.0f, 1.0f, 1 },
	};

	private static final float kfMaxBrightness = 0.35f;

	private CGRect mxScreenRect;
	private Texture2D[] maxTextures;
	private CGPoint mxPoint = new CGPoint(0, 0);

	public LensFlare(CGRect screenRect, Texture2D polyspread, Texture2D chromafan)
	{
		mxScreenRect = screenRect;
		maxTextures = new Texture2D[] { polyspread, chromafan };
	}

	/**
	 * @param sunPosition the sun on screen, in pixels from the bottom left
	 */
	public void draw(CGPoint sunPosition)
	{
		float centreX = mxScreenRect.size.width * 0.5f;
		float centreY = mxScreenRect.size.height * 0.5f;
		float toCentreX = centreX - sunPosition.x;
		float toCentreY = centreY - sunPosition.y;

		// Full strength at the centre, none at the corners
		float distance = (float) Math.sqrt(toCentreX * toCentreX + toCentreY * toCentreY);
		float maxDistance = (float) Math.sqrt(centreX * centreX + centreY * centreY);
		float brightness = kfMaxBrightness * Math.max(0, 1 - distance / maxDistance);
		if (brightness <= 0)
		{
			return;
		}

		float screenSize = Math.min(mxScreenRect.size.width, mxScreenRect.size.height);

		for (float[] element : kaafElements)
		{
			Texture2D texture = maxTextures[(int) element[5]];
			mxPoint.set(sunPosition.x + toCentreX * element[0], sunPosition.y + toCentreY * element[0]);
			Bliss.glColor4f(element[2] * brightness, element[3] * brightness, element[4] * brightness, 1.0f);
			texture.drawCentredAtPoint(mxPoint, 0.0f, screenSize * element[1] / texture.width);
		}

		Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
