package com.welratec.starchart;

import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.starchart.components2.ISearchableCollection;
import com.welratec.starchart.components2.LabelRenderer;
import com.welratec.starchart.ui.AndroidUIManager;

import java.util.ArrayList;

/**
 * The Messier objects of the sky: projected every frame, drawn as sprites the size of the object
 * once they are large enough on screen, marked by diamonds, labelled and found by tap.
 */
public class Messiers implements ISearchableCollection
{
	private static Messiers instance = null;

	private final ArrayList<Messier> mxMessiers;
	private final float[] mafScreen = new float[3];
	private final Line mxDiamonds;
	private final double[] madProjection = new double[16];
	private final double[] madModelView = new double[16];

	/**
	 * The most recently made set; null until MessierFactory has made one.
	 */
	public static Messiers getInstance()
	{
		return instance;
	}

	/**
	 * Finds an object by its name or its catalogue designation ("M31"), ignoring case.
	 */
	public static Messier getMessier(String name)
	{
		if (instance == null || name == null)
		{
			return null;
		}
		for (Messier lxMessier : instance.mxMessiers)
		{
			if (name.equalsIgnoreCase(lxMessier.GetName()) || name.equalsIgnoreCase(lxMessier.GetSubName()))
			{
				return lxMessier;
			}
		}
		return null;
	}

	public Messiers(ArrayList<Messier> messiers)
	{
		instance = this;
		mxMessiers = messiers;
		mxDiamonds = new Line(messiers.size() * 8, GLES10.GL_LINES);
	}

	/**
	 * Projects every object and queues the labels of those on screen.
	 *
	 * @param fov Vertical field of view in degrees.
	 */
	public void update(double[] mvMatrix, double[] pMatrix, SelectableObject selected, CGRect view, float fov, boolean drawLabels)
	{
		float lfPixelsPerDegree = (fov > 0) ? view.size.height / fov : 0;
		float lfLabelGap = AndroidUIManager.getActualFontSize(4);
		for (Messier lxMessier : mxMessiers)
		{
			Vector3D p = lxMessier.position;
			lxMessier.isInFront = Graphics.projectNoBehind(p.x, p.y, p.z, mvMatrix, pMatrix, view, mafScreen);
			lxMessier.screenPosition.set(mafScreen[0], mafScreen[1]);
			lxMessier.visible = lxMessier.isInFront && view.containsPoint(lxMessier.screenPosition);
			lxMessier.setPixelSize(lxMessier.getSizeArcMinutes() / 60.0f * lfPixelsPerDegree);

			Label lxLabel = lxMessier.GetLabel();
			if (drawLabels && lxMessier.visible && lxMessier != selected && lxLabel != null)
			{
				lxLabel.x = lxMessier.screenPosition.x;
				lxLabel.y = lxMessier.screenPosition.y;
				lxLabel.xOffset = Math.max(lxMessier.getPixelSize() * 0.5f, lfLabelGap) + lfLabelGap;
				lxLabel.red = 0.6f;
				lxLabel.green = 0.85f;
				lxLabel.blue = 1.0f;
				lxLabel.nameTexture = lxMessier.GetNameTexture();
				LabelRenderer.Add(lxLabel);
			}
		}
	}

	/**
	 * Draws the objects at least minimumPixelSize wide as the Messier sprite, scaled to their size,
	 * in screen pixels; the matrices in use are loaded again afterwards.
	 */
	public void draw(CGRect view, float orientation, float minimumPixelSize, float alpha)
	{
		Texture2D lxSprite = Assets.GetInstance().getImage(R.raw.messierpage);
		if (lxSprite.width == 0)
		{
			return;
		}
		Bliss.getMatrix(GLES10.GL_PROJECTION, madProjection);
		Bliss.getMatrix(GLES10.GL_MODELVIEW, madModelView);
		Graphics.setToScreenProjection(view, 0.0f);
		if (!Bliss.supportsShaders())
		{
			GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		}
		Bliss.glColor4f(0.6f * alpha, 0.6f * alpha, 0.6f * alpha, 1.0f);
		for (Messier lxMessier : mxMessiers)
		{
			if (lxMessier.isInFront && lxMessier.getPixelSize() >= minimumPixelSize)
			{
				lxSprite.drawCentredAtPoint(lxMessier.screenPosition, orientation, lxMessier.getPixelSize() / lxSprite.width);
			}
		}
		Bliss.glMatrixMode(GLES10.GL_PROJECTION);
		Bliss.glLoadMatrix(madProjection);
		Bliss.glMatrixMode(GLES10.GL_MODELVIEW);
		Bliss.glLoadMatrix(madModelView);
	}

	/**
	 * Marks every object on screen with a small diamond; the screen projection must be loaded.
	 */
	public void drawDiamonds()
	{
		float lfHalf = AndroidUIManager.getActualFontSize(3);
		mxDiamonds.clear();
		for (Messier lxMessier : mxMessiers)
		{
			if (!lxMessier.visible)
			{
				continue;
			}
			float x = lxMessier.screenPosition.x;
			float y = lxMessier.screenPosition.y;
			float r = Math.max(lfHalf, lxMessier.getPixelSize() * 0.5f);
			mxDiamonds.addAsFloats(x, y + r, 0);
			mxDiamonds.addAsFloats(x + r, y, 0);
			mxDiamonds.addAsFloats(x + r, y, 0);
			mxDiamonds.addAsFloats(x, y - r, 0);
			mxDiamonds.addAsFloats(x, y - r, 0);
			mxDiamonds.addAsFloats(x - r, y, 0);
			mxDiamonds.addAsFloats(x - r, y, 0);
			mxDiamonds.addAsFloats(x, y + r, 0);
		}
		if (!Bliss.supportsShaders())
		{
			GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glDisable(GLES10.GL_TEXTURE_2D);
		}
		Bliss.glInvoke("glLineWidth", 1.0f);
		Bliss.glColor4f(0.4f, 0.7f, 1.0f, 0.8f);
		mxDiamonds.draw();
		if (!Bliss.supportsShaders())
		{
			GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		}
	}

	/**
	 * The object nearest the tap among those on screen, if the tap falls within its disc or a
	 * finger's width of its centre; null otherwise.
	 */
	public Messier findObjectClosestToPoint(Vector2D tap)
	{
		float lfTouchRadius = AndroidUIManager.getActualFontSize(16);
		Messier lxBest = null;
		float lfBestDistance = Float.MAX_VALUE;
		for (Messier lxMessier : mxMessiers)
		{
			if (!lxMessier.visible || !lxMessier.IsTappable())
			{
				continue;
			}
			float dx = tap.x - lxMessier.screenPosition.x;
			float dy = tap.y - lxMessier.screenPosition.y;
			float lfDistance = (float) Math.sqrt(dx * dx + dy * dy);
			if (lfDistance <= Math.max(lfTouchRadius, lxMessier.getPixelSize() * 0.5f) && lfDistance < lfBestDistance)
			{
				lfBestDistance = lfDistance;
				lxBest = lxMessier;
			}
		}
		return lxBest;
	}

	@Override
	public SelectableObject[] GetSearchableList()
	{
		SelectableObject[] laxList = new SelectableObject[mxMessiers.size()];
		return mxMessiers.toArray(laxList);
	}

	@Override
	public int GetCollectionNameResID()
	{
		return R.string.Messier_Objects;
	}
}
