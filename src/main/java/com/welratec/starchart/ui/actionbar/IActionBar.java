package com.welratec.starchart.ui.actionbar;

import android.view.Menu;

import com.welratec.android.opengl.CGPoint;
import com.welratec.starchart.ui.AndroidUIManager;

/* Android functionality wrappers. */
public interface IActionBar {
	
	public void Initialise(AndroidUIManager xUIManager);

	/**
	 * Returns the height of the action bar, in pixels.
	 * Should be 0 if it is hidden.
	 * @return The height of the action bar, in pixels.
	 */
	public int GetActionBarHeight();
	public void showActionBar();
	public void hideActionBar();
	public boolean isActionBarShowing();
	public void Update();
	/**
	 * Pixel size of the screen the bar is drawn into.
	 */
	public void Draw(int iScreenWidth, int iScreenHeight);
	/**
	 * Returns true when the bar consumed the tap, so it is not passed further.
	 */
	public boolean HandleTap(CGPoint xTapPos);
	public void onCreateOptionsMenu(Menu xMenu);
	

}
