package com.welratec.starchart.components2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Texture2D;
import com.welratec.starchart.Assets;
import com.welratec.starchart.R;
import com.welratec.starchart.ui.AndroidUIManager;

/**
 * Full-screen viewer of the Hubble photos, drawn in place of the sky while IsActive is set. Each
 * tap shows the next photo; a tap on the last one closes the viewer. The photos are loaded on the
 * GL thread when first shown.
 */
public class HubblePhotoViewer
{
	private static final int[] kaiPhotoResIDs = {
		R.raw.hubble201201, R.raw.hubble201222, R.raw.hubble201224,
		R.raw.hubble201229, R.raw.hubble201230, R.raw.hubble201237,
		R.raw.hubble201238, R.raw.hubble201245, R.raw.hubble201249,
	};

	private static final float kfFadeInSeconds = 0.3f;

	public volatile boolean IsActive = false;

	private int miPhoto = 0;
	private float mfOpacity = 0;
	private int miTitlePhoto = -1;

	private CGRect mxScreenRect;
	private Context mxContext;
	private Paint mxTitlePaint;
	private Texture2D mxTitle;
	private Texture2D[] maxPhotos = new Texture2D[kaiPhotoResIDs.length];

	private CGRect mxPhotoRect = new CGRect(0, 0, 0, 0);
	private CGPoint mxPoint = new CGPoint(0, 0);

	public HubblePhotoViewer(CGRect screenRect, Typeface typeface, Context context)
	{
		mxScreenRect = screenRect;
		mxContext = context;

		mxTitlePaint = new Paint();
		mxTitlePaint.setTypeface(typeface);
		mxTitlePaint.setAntiAlias(true);
		mxTitlePaint.setTextAlign(Paint.Align.LEFT);
		mxTitlePaint.setTextSize(AndroidUIManager.getActualFontSize(12));
	}

	public void OnTap()
	{
		if (miPhoto + 1 < kaiPhotoResIDs.length)
		{
			miPhoto++;
		}
		else
		{
			// Closed; the next opening starts again from the first photo
			IsActive = false;
			miPhoto = 0;
		}
	}

	/**
	 * @param deltaTime seconds since the last frame
	 */
	public void Update(float deltaTime)
	{
		if (!IsActive)
		{
			return;
		}

		if (miTitlePhoto != miPhoto)
		{
			// A new photo fades in
			miTitlePhoto = miPhoto;
			mfOpacity = 0;
			mxTitle = new Texture2D(mxContext.getString(R.string.Hubble_Viewer) + "  " + (miPhoto + 1) + "/" + kaiPhotoResIDs.length, mxTitlePaint);
		}
		mfOpacity = Math.min(1, mfOpacity + deltaTime / kfFadeInSeconds);
	}

	public void Draw()
	{
		int photo = miPhoto;
		if (maxPhotos[photo] == null)
		{
			maxPhotos[photo] = new Texture2D(kaiPhotoResIDs[photo]);
		}
		Texture2D image = maxPhotos[photo];

		float width = mxScreenRect.size.width;
		float height = mxScreenRect.size.height;

		Graphics.setToScreenProjection(mxScreenRect, 0);
		Graphics.setupGL(true, true);

		// The photo keeps its shape and fills the screen less a margin
		float margin = AndroidUIManager.getActualFontSize(24);
		float scale = Math.min((width - 2 * margin) / image.width, (height - 2 * margin) / image.height);
		mxPhotoRect.size.width = image.width * scale;
		mxPhotoRect.size.height = image.height * scale;
		mxPhotoRect.origin.x = (width - mxPhotoRect.size.width) * 0.5f;
		mxPhotoRect.origin.y = (height - mxPhotoRect.size.height) * 0.5f;
		Bliss.glColor4f(1.0f, 1.0f, 1.0f, mfOpacity);
		image.drawInRect(mxPhotoRect);

		Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		if (mxTitle != null)
		{
			mxPoint.set(width * 0.5f, height - margin * 0.5f);
			mxTitle.drawCentredAtPoint(mxPoint, 0.0f, 1.0f);
		}

		Texture2D credit = Assets.GetInstance().getImage(R.string.NASA_Credit);
		mxPoint.set(width * 0.5f, margin * 0.5f);
		credit.drawCentredAtPoint(mxPoint, 0.0f, 1.0f);
	}
}
