package com.welratec.starchart.components2.ui;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CustomText;
import com.welratec.android.opengl.Vector2D;
import com.welratec.starchart.Assets;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.input2.SwipeObserver;
import com.welratec.starchart.ui.AndroidUIManager;

/**
 * Runs the data box: passes taps and swipes to its view and carries out the show, hide and close
 * commands on its model.
 */
public class DataBoxController implements SwipeObserver
{
	private static DataBoxController sxInstance = null;

	private final DataBoxModel mpDataBoxModel;
	private final DataBoxView mpDataBoxView;

	/**
	 * The controller built most recently (by the HUD), or null before one is.
	 */
	public static DataBoxController GetInstance()
	{
		return sxInstance;
	}

	public DataBoxController(DataBoxModel dataBoxModel, Assets assets, AndroidUIManager uiManager)
	{
		sxInstance = this;
		mpDataBoxModel = dataBoxModel;
		mpDataBoxView = new DataBoxView(dataBoxModel, assets, uiManager);
	}

	/**
	 * A swipe that starts on the shown box scrolls it.
	 */
	public boolean WantsSwipeEvents(CGPoint downPoint)
	{
		return mpDataBoxView.isEnabled() && mpDataBoxView.containsTouchPoint(downPoint);
	}

	@Override
	public void HandleSwipe(CGRect bounds, CGPoint downPoint, CGPoint currentPoint, Vector2D overallSwipeVector)
	{
		mpDataBoxView.scroll(overallSwipeVector);
	}

	public boolean HandleTap(CGPoint tapPoint)
	{
		return mpDataBoxView.HandleTap(tapPoint);
	}

	public void Update(CGRect screenRect, SelectableObject selectedItem)
	{
		mpDataBoxView.Update(screenRect);
	}

	public void Draw(CGRect screenRect, float screenOrientation, CustomText text)
	{
		mpDataBoxView.draw(screenRect, screenOrientation, text);
	}

	public void MaximiseDataBox()
	{
		mpDataBoxModel.SetMinimised(false);
	}

	public void MinimiseDataBox()
	{
		mpDataBoxModel.SetMinimised(true);
	}

	/**
	 * Empties the box; the caller also clears the selection.
	 */
	public void CloseDataBox()
	{
		mpDataBoxModel.SetSelectedItem(null);
	}
}
