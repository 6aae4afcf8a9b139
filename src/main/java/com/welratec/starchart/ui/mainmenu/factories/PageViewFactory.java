/*
 * Inflates menu pages and stacks them on top of the FrameLayout with id menu_layout, sizing each
 * to a computed pixel width and gravity before MenuAnimationFactory slides it in. Every open call
 * goes through AddViewInRoot, which adds the view, sets its width and gravity, and brings it to
 * front. The width written into the layout params is then read back as the slide distance, so the
 * page starts just off-screen. Every lookup uses the activity's current content, so a layout
 * containing menu_layout must already be set before any call.
 */
package com.welratec.starchart.ui.mainmenu.factories;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welratec.starchart.R;

public class PageViewFactory {
	private static final String TAG = "PageViewFactory";
	private static final int ROOT_LAYOUT = R.id.menu_layout;
	private static final int MAX_WIDTH_DIP = 300;
	private static final float FULLSCREEN_WIDTH_THRESHOLD_SCALE = 0.666f;
	private static final int RIGHT_MARGIN = 100; // Used to ensure we can always see at least this part of the page.
	
	public static void RefreshMenuViewPadding(Activity xParentActivity, int iTopPadding) {
		View xMainView = xParentActivity.findViewById(ROOT_LAYOUT);
		
		// Replaces all four paddings: only the top gets iTopPadding, and the other sides become 0.
		xMainView.setPadding(0, iTopPadding, 0, 0);
	}
	
	public static View OpenViewFromLeft(Activity xParentActivity, int iLayoutResourceID) {
		View xView = CreateLayoutView(xParentActivity, iLayoutResourceID);
		OpenViewFromLeft(xParentActivity, xView);

		return xView;
	}
	
	/**
	 * Left pages keep RIGHT_MARGIN pixels of the content behind visible when the fallback width
	 * applies, and are never forced to full width.
	 */
	public static void OpenViewFromLeft(Activity xParentActivity, final View xViewToAnimateIn) {
		AddViewInRoot(xParentActivity, xViewToAnimateIn, RIGHT_MARGIN, Gravity.LEFT, false);
		ViewGroup.MarginLayoutParams xFLP = (ViewGroup.MarginLayoutParams)xViewToAnimateIn.getLayoutParams();
		MenuAnimationFactory.AnimateInFromLeft(xViewToAnimateIn, xFLP.width);
	}
	
	public static View OpenViewFromRight(Activity xParentActivity, int iLayoutResourceID) {
		return OpenViewFromRight(xParentActivity, iLayoutResourceID, false);
	}
	
	public static View OpenViewFromRight(Activity xParentActivity, int iLayoutResourceID, boolean resizeMenu) {
		View xView = CreateLayoutView(xParentActivity, iLayoutResourceID);
		
		// A right margin of 0 means a right page that reaches the width threshold covers the whole
		// root, while resizeMenu forces full width regardless.
		AddViewInRoot(xParentActivity, xView, 0, Gravity.RIGHT, resizeMenu); 
		ViewGroup.MarginLayoutParams xFLP = (ViewGroup.MarginLayoutParams)xView.getLayoutParams();
		MenuAnimationFactory.AnimateInFromRight(xView, xFLP.width);
		
		return xView;
	}

	public static View CreateLayoutView(Activity xParentActivity, int iLayoutResourceID) {
		LayoutInflater xInflater = LayoutInflater.from(xParentActivity);
		
		// Inflating with a null root leaves layout params unset, so addView in AddViewInRoot
		// supplies FrameLayout defaults whose width is then overwritten.
		return xInflater.inflate(iLayoutResourceID, null);		
	}
	
	private static int GetRootWidth(Activity xParentActivity) {
		FrameLayout xRootLayout = (FrameLayout)xParentActivity.findViewById(ROOT_LAYOUT);	
		return xRootLayout.getWidth();
	}

	/**
	 * Width is 300 dip converted to pixels unless that reaches two thirds of the root width. E.g.
	 * density 2 gives 600 px: a 1080 px root has threshold 719, so 600 stays, while an 800 px root
	 * has threshold 532, so the width becomes 800 - 100 = 700.
	 */
	private static int GetDesiredPageWidth(Activity xParentActivity, FrameLayout xRootLayout, int iRightMargin) {
		int iRootWidth = GetRootWidth(xParentActivity);
				
		Display xDisplay = xParentActivity.getWindowManager().getDefaultDisplay();

		DisplayMetrics xMetrics = new DisplayMetrics();
		xDisplay.getMetrics(xMetrics);
		float fDensity = xMetrics.density;

		int iScreenWidthThreshold = (int)(iRootWidth * FULLSCREEN_WIDTH_THRESHOLD_SCALE); // 2/3rds of whole screen.
		int iWidth = (int)(MAX_WIDTH_DIP * fDensity);
		
		if (iWidth >= iScreenWidthThreshold) {
			iWidth = iRootWidth - iRightMargin;
		}

		return iWidth;
	}
	
	private static void AddViewInRoot(Activity xParentActivity, 
									  final View xViewToAnimateIn, 
									  int iRightMargin, 
									  int iGravity, 
									  boolean bUseFullWidth) {
		
		FrameLayout xRootLayout = (FrameLayout) xParentActivity.findViewById(ROOT_LAYOUT);
		// Adding at index 0 and then calling bringToFront moves the page to the end of the child
		// list, so it draws above pages already open.
		xRootLayout.addView(xViewToAnimateIn, 0);
		FrameLayout.LayoutParams xFLP = (FrameLayout.LayoutParams)xViewToAnimateIn.getLayoutParams();
		
		if (bUseFullWidth) {
			xFLP.width = GetRootWidth(xParentActivity);
		} else {
			xFLP.width = GetDesiredPageWidth(xParentActivity, xRootLayout, iRightMargin);	
		}
		
		xFLP.gravity = iGravity;
		xViewToAnimateIn.setLayoutParams(xFLP);
		
		xViewToAnimateIn.requestLayout();
		xViewToAnimateIn.bringToFront();
	}

}
