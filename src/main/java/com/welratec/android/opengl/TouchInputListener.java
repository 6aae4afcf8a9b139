package com.welratec.android.opengl;

/**
 * Receives the gestures that BlissSurfaceView recognises. Points are in view pixels with the
 * origin at the top-left, as Android reports them.
 */
public interface TouchInputListener
{
	/** A single tap. */
	void onTap(CGPoint tapPosition);

	void onDoubleTap(CGPoint tapPosition);

	/** A finger has been held down (long press) at pushPosition. */
	void onPressStart(CGPoint pushPosition);

	/** The held finger was lifted. */
	void onPressStop();

	/** A finger touched the screen. */
	void onDown(CGPoint downPoint);

	/**
	 * One finger moved; distance is the last position minus the current one, as
	 * GestureDetector gives it.
	 */
	void onScroll(CGPoint downPoint, CGPoint currentPoint, Vector2D distance);

	/** A swipe ended fast; direction is the velocity in pixels per second. */
	void onFling(CGPoint swipeStartPosition, Vector2D direction);

	/** Pinch: scale is the factor since the last call, above 1 when the fingers spread. */
	void onScale(CGPoint focusPoint, float scale);

	/** Two fingers turned by deltaTwistTheta radians since the last call, clockwise on screen positive. */
	void onTwist(float deltaTwistTheta);

	/** The last finger left the screen. */
	void onRelease();
}
