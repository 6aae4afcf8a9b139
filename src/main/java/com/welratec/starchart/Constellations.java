package com.welratec.starchart;

import android.content.Context;
import android.opengl.GLES10;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.starchart.components2.ISearchableCollection;
import com.welratec.starchart.components2.LabelRenderer;
import com.welratec.starchart.xplat.StringToHashInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The constellations, built from the loaded stars: each is a stick figure between stars of the
 * star catalogue (by star id), a picture spread over the stars and a name label. Drawn with the
 * 3D matrices loaded, in the additive blending of the sky layers.
 */
public class Constellations implements ISearchableCollection
{
	/** Distance of constellation centres from the camera, inside the range the stars span. */
	private static final float kfSkyDistance = 100.0f;

	private static final String[] sasAbbreviations = { "Ori", "UMa", "UMi", "Cas", "Cru", "Cyg", "Sco", "Leo", "Lyr" };
	private static final int[] saiNameIDs = { R.string.Con_Orion, R.string.Con_Ursa_Major, R.string.Con_Ursa_Minor,
			R.string.Con_Cassiopeia, R.string.Con_Crux, R.string.Con_Cygnus, R.string.Con_Scorpius, R.string.Con_Leo, R.string.Con_Lyra };
	private static final int[] saiImageIDs = { R.raw.orion, R.raw.ursa_major, R.raw.ursa_minor,
			R.raw.cassiopeia, R.raw.crux, R.raw.cygnus, R.raw.scorpius, R.raw.leo, R.raw.lyra };
	/**
	 * The stick figures as pairs of star ids of res/raw/stardata (the keys of res/xml/starnames).
	 */
	private static final int[][] saaiLines = {
		{ 8,1, 8,3, 1,3, 1,6, 3,4, 4,5, 5,6, 6,7, 4,2 },
		{ 15,14, 14,13, 13,12, 12,11, 11,10, 10,9, 9,12, 9,25, 25,16, 25,26, 26,22, 22,17, 10,26,
			11,24, 24,23, 23,19, 19,18, 24,20, 20,21 },
		{ 27,30, 30,31, 31,32, 32,28, 28,29, 29,33, 33,32 },
		{ 35,34, 34,36, 36,37, 37,38 },
		{ 39,41, 40,42 },
		{ 44,45, 45,50, 50,48, 47,45, 45,46, 46,49 },
		{ 52,53, 53,54, 53,55, 55,51, 51,56, 56,57, 57,58, 58,59, 59,60, 60,61, 61,62, 62,63, 63,64, 64,65 },
		{ 66,67, 67,68, 68,69, 69,70, 70,71, 68,72, 72,74, 74,73, 73,72, 73,66 },
		{ 75,79, 79,76, 76,77, 77,78, 78,79 },
	};

	private static Constellations instance = null;

	private final ArrayList<Constellation> mxConstellations = new ArrayList<Constellation>();
	private final CGRect mxView;
	private final float[] mafScreen = new float[3];
	private final float[] mafEdge = new float[3];
	private final CGPoint mxPoint = new CGPoint();

	/**
	 * The most recently built set; null before the constellations have loaded.
	 */
	public static Constellations getInstance()
	{
		return instance;
	}

	/**
	 * Finds a constellation by its name or its Latin name, ignoring case; null if none.
	 */
	public static Constellation getConstellation(String name)
	{
		if (instance == null || name == null)
		{
			return null;
		}
		for (Constellation lxConstellation : instance.mxConstellations)
		{
			if (name.equalsIgnoreCase(lxConstellation.GetName()) || name.equalsIgnoreCase(lxConstellation.GetLatinName()))
			{
				return lxConstellation;
			}
		}
		return null;
	}

	/**
	 * A constellation whose stars are not all in the catalogue is left out.
	 */
	public Constellations(Stars stars, CGRect view, Context context)
	{
		instance = this;
		mxView = view;

		for (int i = 0; i < sasAbbreviations.length; i++)
		{
			ArrayList<Star> laxLineStars = new ArrayList<Star>();
			for (int liStarID : saaiLines[i])
			{
				Star lxStar = stars.findFromID(liStarID);
				if (lxStar == null)
				{
					laxLineStars = null;
					break;
				}
				laxLineStars.add(lxStar);
			}
			if (laxLineStars == null)
			{
				continue;
			}

			String lsLatinName = (Stars.constellationNames != null) ? Stars.constellationNames.get(sasAbbreviations[i]) : null;
			if (lsLatinName == null)
			{
				lsLatinName = sasAbbreviations[i];
			}
			long llHash = StringToHashInterface.GenerateConstellationHash(lsLatinName);
			mxConstellations.add(new Constellation(context.getString(saiNameIDs[i]), lsLatinName, saiImageIDs[i], laxLineStars, kfSkyDistance, llHash));
		}

		Collections.sort(mxConstellations, new Comparator<Constellation>()
		{
			@Override
			public int compare(Constellation a, Constellation b)
			{
				return a.GetName().compareToIgnoreCase(b.GetName());
			}
		});
	}

	/**
	 * Called at the start of every frame's update: every constellation counts as off screen
	 * until a draw projects it again.
	 */
	public void resetForDrawing()
	{
		for (Constellation lxConstellation : mxConstellations)
		{
			lxConstellation.visible = false;
		}
	}

	/**
	 * Draws the pictures, the stick figures and (through LabelRenderer) the names. The selected
	 * constellation is drawn brighter.
	 */
	public void draw(double[] mvMatrix, double[] pMatrix, boolean nightMode, SelectableObject selected, float zoom,
			boolean drawImages, boolean drawLines, boolean useLatinNames, float alpha, boolean drawLabels)
	{
		for (Constellation lxConstellation : mxConstellations)
		{
			project(lxConstellation, mvMatrix, pMatrix);
		}

		if (drawImages)
		{
			drawImages(mvMatrix, pMatrix, nightMode, selected, alpha);
		}

		if (drawLines)
		{
			beginLines();
			for (Constellation lxConstellation : mxConstellations)
			{
				setLineColour(nightMode, lxConstellation == selected, alpha);
				lxConstellation.GetLines().draw();
			}
			endLines();
		}
		else if (selected instanceof Constellation)
		{
			beginLines();
			setLineColour(nightMode, true, alpha);
			((Constellation) selected).GetLines().draw();
			endLines();
		}

		if (drawLabels)
		{
			for (Constellation lxConstellation : mxConstellations)
			{
				addLabel(lxConstellation, nightMode, useLatinNames, alpha);
			}
		}
		else if (selected instanceof Constellation)
		{
			addLabel((Constellation) selected, nightMode, useLatinNames, alpha);
		}
	}

	/**
	 * Draws only the selected constellation's figure and name, for when lines and pictures are off.
	 */
	public void drawJustSelected(double[] mvMatrix, double[] pMatrix, boolean nightMode, Constellation selected, float zoom,
			boolean useLatinNames, float alpha)
	{
		project(selected, mvMatrix, pMatrix);
		beginLines();
		setLineColour(nightMode, true, alpha);
		selected.GetLines().draw();
		endLines();
		addLabel(selected, nightMode, useLatinNames, alpha);
	}

	private void project(Constellation constellation, double[] mvMatrix, double[] pMatrix)
	{
		Vector3D p = constellation.position;
		constellation.isInFront = Graphics.projectNoBehind(p.x, p.y, p.z, mvMatrix, pMatrix, mxView, mafScreen);
		constellation.screenPosition.set(mafScreen[0], mafScreen[1]);
		constellation.visible = constellation.isInFront && mxView.containsPoint(constellation.screenPosition);
	}

	/**
	 * Each picture is centred on its constellation, spans the constellation's diameter and keeps
	 * celestial north up. Drawn in screen pixels; the 3D matrices are loaded again afterwards.
	 */
	private void drawImages(double[] mvMatrix, double[] pMatrix, boolean nightMode, SelectableObject selected, float alpha)
	{
		Graphics.setToScreenProjection(mxView, 0.0f);
		if (!Bliss.supportsShaders())
		{
			GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		}
		for (Constellation lxConstellation : mxConstellations)
		{
			if (!lxConstellation.isInFront)
			{
				continue;
			}
			// A point one radius north of the centre gives the picture's scale and turn.
			Vector3D lxNorth = Coordinates.raDecToVector(lxConstellation.getRa(),
					Math.min(90.0, lxConstellation.getDec() + lxConstellation.GetRadiusDegrees()), lxConstellation.position.length());
			if (!Graphics.projectNoBehind(lxNorth.x, lxNorth.y, lxNorth.z, mvMatrix, pMatrix, mxView, mafEdge))
			{
				continue;
			}
			float dx = mafEdge[0] - lxConstellation.screenPosition.x;
			float dy = mafEdge[1] - lxConstellation.screenPosition.y;
			float lfRadiusPixels = (float) Math.sqrt(dx * dx + dy * dy);
			Texture2D lxImage = lxConstellation.GetImage();
			if (lfRadiusPixels < 1 || lxImage.width == 0)
			{
				continue;
			}
			float lfBrightness = (lxConstellation == selected ? 0.5f : 0.25f) * alpha;
			Bliss.glColor4f(lfBrightness, nightMode ? 0 : lfBrightness, nightMode ? 0 : lfBrightness, 1.0f);
			float lfAngle = (float) Math.toDegrees(Math.atan2(dy, dx)) - 90.0f;
			mxPoint.set(lxConstellation.screenPosition.x, lxConstellation.screenPosition.y);
			lxImage.drawCentredAtPoint(mxPoint, lfAngle, 2.0f * lfRadiusPixels / lxImage.width);
		}
		Bliss.glMatrixMode(GLES10.GL_PROJECTION);
		Bliss.glLoadMatrix(pMatrix);
		Bliss.glMatrixMode(GLES10.GL_MODELVIEW);
		Bliss.glLoadMatrix(mvMatrix);
	}

	private static void beginLines()
	{
		if (!Bliss.supportsShaders())
		{
			GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glDisable(GLES10.GL_TEXTURE_2D);
		}
		Bliss.glInvoke("glLineWidth", 1.0f);
	}

	private static void endLines()
	{
		if (!Bliss.supportsShaders())
		{
			GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		}
	}

	/**
	 * The sky layers blend additively, so the colour itself carries the fade.
	 */
	private static void setLineColour(boolean nightMode, boolean selected, float alpha)
	{
		float f = (selected ? 1.0f : 0.45f) * alpha;
		if (nightMode)
		{
			Bliss.glColor4f(0.7f * f, 0.0f, 0.0f, 1.0f);
		}
		else
		{
			Bliss.glColor4f(0.35f * f, 0.55f * f, 0.9f * f, 1.0f);
		}
	}

	private static void addLabel(Constellation constellation, boolean nightMode, boolean useLatinNames, float alpha)
	{
		if (!constellation.visible || constellation.GetLabel() == null)
		{
			return;
		}
		Label lxLabel = constellation.GetLabel();
		lxLabel.x = constellation.screenPosition.x;
		lxLabel.y = constellation.screenPosition.y;
		lxLabel.centred = true;
		lxLabel.red = nightMode ? 0.8f : 0.55f;
		lxLabel.green = nightMode ? 0.0f : 0.75f;
		lxLabel.blue = nightMode ? 0.0f : 1.0f;
		lxLabel.alpha = alpha;
		lxLabel.nameTexture = useLatinNames ? constellation.GetLatinNameTexture() : constellation.GetNameTexture();
		LabelRenderer.Add(lxLabel);
	}

	@Override
	public SelectableObject[] GetSearchableList()
	{
		SelectableObject[] laxList = new SelectableObject[mxConstellations.size()];
		return mxConstellations.toArray(laxList);
	}

	@Override
	public int GetCollectionNameResID()
	{
		return R.string.Constellations;
	}
}
