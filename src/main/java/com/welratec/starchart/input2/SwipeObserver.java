package com.welratec.starchart.input2;

import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Vector2D;

/**
 * Swipe callback that receives the touch-down and current touch points along with the overall
 * swipe vector.
 */
public interface SwipeObserver {
	
	public void HandleSwipe(CGRect bounds, CGPoint downPoint, CGPoint currentPoint, Vector2D overallSwipeVector);
}
