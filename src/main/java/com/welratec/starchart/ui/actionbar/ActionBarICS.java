/*
 * Wraps the platform's own ActionBar instead of drawing one. Because show and hide requests are
 * posted through a Handler, the bar's visibility changes later on the Handler's thread. Update
 * must be called regularly so that GetActionBarHeight returns the bar's current height.
 */
package com.welratec.starchart.ui.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuInflater;

import com.welratec.android.opengl.CGPoint;
import com.welratec.starchart.R;
import com.welratec.starchart.ui.AndroidUIManager;

public class ActionBarICS implements IActionBar {

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ActionBar mxActionBar;
	/**
	 * Stays -1 until the first Update, then holds the bar's height, or 0 while it is hidden.
	 */
	private int miActionBarHeight = -1;
	private Activity mxActivity;
	private Handler mxHandler;
	
	private static final String TAG = "ActionBarICS";

	public ActionBarICS(Activity xActivity) {
		mxActivity = xActivity;
	}
	
	@Override
	public void Initialise(AndroidUIManager xUIManager) {

		// The Handler is tied to the Looper of the thread calling Initialise, so that thread runs
		// the posted show/hide work.
		mxHandler = new Handler();
		mxActionBar = mxActivity.getActionBar();

        ColorDrawable xBackground = new ColorDrawable();
        // The colour is in ARGB form: alpha 0xD0 with grey 0x11 channels, the same colour
        // ActionBarGB uses for its background.
        xBackground.setColor(0xD0111111);
        mxActionBar.hide();
        mxActionBar.setBackgroundDrawable(xBackground);
        mxActionBar.setDisplayShowTitleEnabled(false);
	}

	@Override
	public int GetActionBarHeight() {
		return miActionBarHeight;
	}

	@Override
	public void showActionBar() {

		// Because the show is deferred, isActionBarShowing may still return false right after this
		// call.
		mxHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mxActionBar != null) {
					mxActionBar.show();
					mxActionBar.setDisplayHomeAsUpEnabled(true);
					mxActionBar.setHomeButtonEnabled(true);
				}
			}
		});

	}

	@Override
	public void hideActionBar() {
		
		mxHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mxActionBar != null) {
					mxActionBar.hide();
				}
			}
		});
		
	}

	@Override
	public boolean isActionBarShowing() {
		return mxActionBar != null ? mxActionBar.isShowing() : false;
	}

	@Override
	public void Update() {
		// This runs before any null check, so calling Update before Initialise throws.
		miActionBarHeight = mxActionBar.getHeight();
		
		if (!isActionBarShowing()) {
			miActionBarHeight = 0;
		}
	}

	@Override
	public void Draw(int iScreenWidth, int iScreenHeight) {
		// Nothing to do here.
	}

	@Override
	public boolean HandleTap(CGPoint xTapPos) {
		// Nothing to do here.
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu xMenu) {
		MenuInflater xInflater = mxActivity.getMenuInflater();
        // Fills the given menu from the optionsmenuics resource.
        xInflater.inflate(R.menu.optionsmenuics, xMenu);
	}

}
