/*
 * Slides menu pages horizontally into or out of view with 200 ms translate animations built by one
 * shared helper. The in-animations start the view offset by a given pixel width and move it to its
 * laid-out position. The out-animations move the view by its own current width and attach a
 * listener that detaches it from its parent once the slide ends. Callers must therefore add a view
 * to a ViewGroup before animating it, and need not remove it themselves after an out-animation.
 */
package com.welratec.starchart.ui.mainmenu.factories;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class MenuAnimationFactory {
	private static final int siAnimationTime = 200;
	private static final String TAG = "MenuAnimationFactory";

	// Private so we never try and create one.
	private MenuAnimationFactory() {
		
	}
	
	/**
	 * Deltas are in pixels relative to the view's laid-out position, and the callers here move
	 * only along X.
	 */
	private static TranslateAnimation CreateTranslateAnimation(float fFromX, float fToX, float fFromY, float fToY) {
		TranslateAnimation xtranslate = new TranslateAnimation(fFromX, fToX, fFromY, fToY);
		xtranslate.setDuration(siAnimationTime);
		
		return xtranslate;
	}
	
	public static void AnimateInFromLeft(final View xViewToAnimateIn, int iWidth) {
		// Starting at -iWidth with iWidth equal to the page width, e.g. 600, puts the page fully
		// past the left edge, then it slides right to 0.
		Animation xAnimation = CreateTranslateAnimation(-iWidth, 0, 0, 0);		
		
		xViewToAnimateIn.startAnimation(xAnimation);
	}
	
	public static void AnimateInFromRight(final View xViewToAnimateIn, int iWidth) {
		Animation xAnimation = CreateTranslateAnimation(iWidth, 0, 0, 0);		
		
		xViewToAnimateIn.startAnimation(xAnimation);
	}

	public static void AnimateOutFromLeft(final View xViewToAnimateOut) {
		// The distance is the view's current measured width, so the page ends exactly beyond the
		// left edge before it is detached.
		TranslateAnimation xAnimation = CreateTranslateAnimation(0, -xViewToAnimateOut.getWidth(), 0, 0);
		MenuAnimationListener listener = new MenuAnimationListener(xViewToAnimateOut);
		
		xAnimation.setAnimationListener(listener);
		xViewToAnimateOut.startAnimation(xAnimation);
	}
	
	public static void AnimateOutFromRight(final View xViewToAnimateOut) {
		TranslateAnimation xAnimation = CreateTranslateAnimation(0, xViewToAnimateOut.getWidth(), 0, 0);
		MenuAnimationListener listener = new MenuAnimationListener(xViewToAnimateOut);
		xAnimation.setAnimationListener(listener);
		xViewToAnimateOut.startAnimation(xAnimation);		
	}
	
	/**
	 * Holds the animated view and detaches it in a posted Runnable; the cast in run requires the
	 * view's parent to be a ViewGroup.
	 */
	static class MenuAnimationListener implements Animation.AnimationListener {
		View mxView;
		
		public MenuAnimationListener(View xView) {
			this.mxView = xView;
		}

		public void onAnimationEnd(Animation animation) {
			// Removing the view directly from here breaks the animation and causes flicker,
			// so the removal is posted to run afterwards.
			Handler handler = new Handler();
			
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					((ViewGroup)mxView.getParent()).removeView(mxView);					
				}
			});
			
		}
		public void onAnimationRepeat(Animation animation) {
		}
		public void onAnimationStart(Animation animation) {
		}		
	};
	
}
