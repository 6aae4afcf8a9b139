package com.welratec.starchart.components2.ui;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGSize;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.Vector2D;
import com.welratec.starchart.Coordinates;
import com.welratec.starchart.DataDisplay;
import com.welratec.starchart.Planet;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.jniinterface2.CameraInterfaceSCCommon;
import com.welratec.starchart.utilities.GlobalVariables;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * What the data box shows: the lines the selected object makes (in the distance units of the
 * settings), its images, its position on screen and in the local sky, and which buttons apply.
 */
public class DataBoxModel
{
	/** The whole image, corners bottom-left, bottom-right, top-left, top-right. */
	private static final float[] safFullImageUVs = { 0, 1, 1, 1, 0, 0, 1, 0 };

	private SelectableObject mxSelected = null;
	private final ArrayList<DataDisplay> mxLines = new ArrayList<DataDisplay>();
	private CGSize mxSize = new CGSize(0, 0);
	private boolean mbMinimised = false;
	private final Vector2D mxAltAz = new Vector2D(0, 0);
	private final CGPoint mxLastScreenPosition = new CGPoint(0, 0);

	/**
	 * A different object rebuilds the lines and shows the box again.
	 */
	public void SetSelectedItem(SelectableObject selectedItem)
	{
		if (selectedItem != mxSelected)
		{
			mbMinimised = false;
			RefreshData(selectedItem);
		}
	}

	/**
	 * Rebuilds the lines of the object, e.g. after the distance units have changed. Distances
	 * follow the settings: parsecs or light years for stars, miles or kilometres, and AU unless
	 * the AU setting is off.
	 */
	public void RefreshData(SelectableObject selectedItem)
	{
		mxSelected = selectedItem;
		mxLines.clear();
		if (selectedItem == null)
		{
			mxSize = new CGSize(0, 0);
			return;
		}
		mxSize = selectedItem.makeDataBox(mxLines, StarChartBase.getContext(),
				AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.UseParsecs_Setting),
				AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.UseMiles_Setting),
				!AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.UseAU_Setting));
	}

	/**
	 * Works out where the object stands in the observer's sky at utc.
	 */
	public void Update(Calendar utc, float latitude, float longitude, boolean onEarth)
	{
		if (mxSelected == null)
		{
			return;
		}
		mxSelected.updateRaDec(0);
		Vector2D lxAltAz = Coordinates.raDec2AltAz(latitude, longitude, utc, mxSelected.getRa(), mxSelected.getDec());
		mxAltAz.set(lxAltAz.x, lxAltAz.y);
	}

	public void SetMinimised(boolean minimised)
	{
		mbMinimised = minimised;
	}

	/**
	 * True while an object is selected and the box is not hidden; the view keeps the box on
	 * screen even when the object is not.
	 */
	public boolean isObjectVisible()
	{
		return mxSelected != null && !mbMinimised;
	}

	public boolean isObjectPlanet()
	{
		return mxSelected instanceof Planet;
	}

	public boolean isZoomEnabled()
	{
		return mxSelected != null;
	}

	/**
	 * Zooming in is offered until the view is as narrow as the object wants.
	 */
	public boolean PrefersZoomIn()
	{
		return mxSelected != null && GlobalVariables.fieldOfView > mxSelected.GetFOVSize();
	}

	/**
	 * Travelling to a planet needs the explore mode, and the camera not anchored to it already.
	 */
	public boolean isTravelToEnabled()
	{
		return mxSelected instanceof Planet
				&& AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.ExploreMode)
				&& CameraInterfaceSCCommon.GetAnchoredObject() != mxSelected;
	}

	public ArrayList<DataDisplay> GetLines()
	{
		return mxLines;
	}

	public CGSize GetSize()
	{
		return mxSize;
	}

	/**
	 * A copy of the object's screen position (the view moves it to keep the box on screen); the
	 * last one while nothing is selected, so a closing box fades where it was.
	 */
	public CGPoint GetObjectScreenPosition()
	{
		if (mxSelected != null)
		{
			mxLastScreenPosition.set(mxSelected.GetScreenPosition());
		}
		return mxLastScreenPosition.copy();
	}

	/**
	 * x = azimuth, y = altitude, in degrees.
	 */
	public Vector2D GetObjectAltAz()
	{
		return mxAltAz;
	}

	public String GetObjectDistanceFromEarth()
	{
		return (mxSelected instanceof Planet) ? ((Planet) mxSelected).getDistanceToEarth() : null;
	}

	public boolean hasDataImage()
	{
		return mxSelected != null && mxSelected.hasDataImage && mxSelected.dataImage != null;
	}

	public Texture2D GetImage()
	{
		return mxSelected.dataImage;
	}

	public boolean hasSecondDataImage()
	{
		return mxSelected != null && mxSelected.secondDataImage != null;
	}

	public Texture2D GetSecondImage()
	{
		return mxSelected.secondDataImage;
	}

	public float[] GetImageUVs()
	{
		return safFullImageUVs;
	}

	/**
	 * No object offers a film behind its picture.
	 */
	public boolean ShowPlayIcon()
	{
		return false;
	}

	public void PrimaryImageTapped()
	{
		if (mxSelected != null)
		{
			mxSelected.OnPrimaryImageTapped();
		}
	}

	public void SecondaryImageTapped()
	{
		if (mxSelected != null)
		{
			mxSelected.OnSecondaryImageTapped();
		}
	}
}
