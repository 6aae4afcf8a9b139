package com.welratec.starchart.components2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Texture2D;
import com.welratec.starchart.R;
import com.welratec.starchart.ui.AndroidUIManager;

/**
 * The loading screen: the app's name over a progress bar on black. Once loading has ended it
 * fades out over the sky, and then draws nothing.
 */
public class SplashScreen
{
	private static final float kfFadeSeconds = 0.5f;

	private CGRect mxScreenRect;
	private Texture2D mxTitle;
	private float mfProgress = 0;
	private float mfOpacity = 1;

	private CGRect mxBarRect = new CGRect(0, 0, 0, 0);
	private CGPoint mxTitlePosition = new CGPoint(0, 0);

	public SplashScreen(CGRect screenRect, Typeface typeface, Context context)
	{
		mxScreenRect = screenRect;

		Paint titlePaint = new Paint();
		titlePaint.setTypeface(typeface);
		titlePaint.setAntiAlias(true);
		titlePaint.setTextAlign(Paint.Align.LEFT);
		titlePaint.setTextSize(AndroidUIManager.getActualFontSize(24));
		mxTitle = new Texture2D(context.getString(R.string.Star_Chart), titlePaint);
	}

	/**
	 * @param deltaTime seconds since the last frame
	 * @param progress share of loading done, 0 to 1
	 * @param loading while true the screen stays opaque; afterwards it fades out
	 */
	public void Update(float deltaTime, float progress, boolean loading)
	{
		mfProgress = Math.max(0, Math.min(1, progress));

		if (!loading && mfOpacity > 0)
		{
			mfOpacity = Math.max(0, mfOpacity - deltaTime / kfFadeSeconds);
		}
	}

	public void Draw()
	{
		if (mfOpacity <= 0)
		{
			return;
		}

		float width = mxScreenRect.size.width;
		float height = mxScreenRect.size.height;

		Graphics.setToScreenProjection(mxScreenRect, 0);
		Graphics.setupGL(true, false);

		// Background
		Bliss.glColor4f(0.0f, 0.0f, 0.0f, mfOpacity);
		Graphics.drawRect(new CGRect(0, 0, width, height), true);

		// Progress bar: a frame half the screen wide, filled as loading goes on
		float barWidth = width * 0.5f;
		float barHeight = AndroidUIManager.getActualFontSize(6);
		mxBarRect.origin.x = (width - barWidth) * 0.5f;
		mxBarRect.origin.y = height * 0.4f;
		mxBarRect.size.width = barWidth;
		mxBarRect.size.height = barHeight;
		Bliss.glColor4f(0.5f, 0.5f, 0.5f, mfOpacity);
		Graphics.drawRect(mxBarRect, false);

		mxBarRect.size.width = barWidth * mfProgress;
		Bliss.glColor4f(0.33f, 0.67f, 1.0f, mfOpacity);
		Graphics.drawRect(mxBarRect, true);

		// Title
		Graphics.setupGL(true, true);
		mxTitlePosition.set(width * 0.5f, height * 0.55f);
		Bliss.glColor4f(1.0f, 1.0f, 1.0f, mfOpacity);
		mxTitle.drawCentredAtPoint(mxTitlePosition, 0.0f, 1.0f);

		Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
