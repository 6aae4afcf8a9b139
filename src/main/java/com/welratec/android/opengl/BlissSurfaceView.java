package com.welratec.android.opengl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The GL view: picks GL ES 2.0 when the device has it (Bliss.supportsShaders), records whether
 * the touch screen is multi-touch (Bliss.supportsMultiTouch), runs the renderer, and turns touches
 * into TouchInputListener calls on it when it is one. Points are view pixels, origin top-left.
 * <p>
 * One finger: down, tap, double tap, long press (press start, press stop when lifted), scroll and
 * fling. Two fingers: pinch (scale) and twist. Lifting the last finger: release. With fine
 * scrolling every move sample is reported at once as a scroll; without it scrolls come from the
 * gesture detector, once past the touch slop.
 */
public class BlissSurfaceView extends GLSurfaceView
{
	/** Below this finger spacing (in dp) the twist angle is too shaky to report. */
	private static final float MIN_TWIST_SPACING_DP = 20;

	private final TouchInputListener listener;
	private final float minTwistSpacing;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	private boolean fineScrolling = true;
	private boolean pressing;
	private boolean multiTouched;
	private final CGPoint downPoint = new CGPoint();
	private float lastX, lastY;
	private float twistAngle = Float.NaN;

	/**
	 * @param density display density, for the twist spacing
	 * @param renderContinuously redraw every frame, rather than on request
	 * @param translucent an RGBA surface that lets the views behind show through
	 * @param debugGL check every GL call for errors and log it
	 * @param preserveEGLContext keep the GL context while paused
	 */
	public BlissSurfaceView(Context context, Renderer renderer, float density, boolean renderContinuously, boolean translucent, boolean debugGL, boolean preserveEGLContext)
	{
		super(context);
		Bliss.detectOpenGLESVersion(context);
		Bliss.setSupportsMutliTouch(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH));
		if (Bliss.supportsShaders())
		{
			setEGLContextClientVersion(2);
		}
		if (translucent)
		{
			setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		if (debugGL)
		{
			setDebugFlags(DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS);
		}
		setPreserveEGLContextOnPause(preserveEGLContext);
		setRenderer(renderer);
		setRenderMode(renderContinuously ? RENDERMODE_CONTINUOUSLY : RENDERMODE_WHEN_DIRTY);

		listener = (renderer instanceof TouchInputListener) ? (TouchInputListener) renderer : null;
		minTwistSpacing = MIN_TWIST_SPACING_DP * density;
		gestureDetector = new GestureDetector(context, new Gestures());
		scaleDetector = new ScaleGestureDetector(context, new Pinch());
	}

	public void setFineScrolling(boolean fineScrolling)
	{
		this.fineScrolling = fineScrolling;
	}

	private static CGPoint point(MotionEvent event)
	{
		return new CGPoint(event.getX(), event.getY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (listener == null)
		{
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);

		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downPoint.set(event.getX(), event.getY());
				lastX = event.getX();
				lastY = event.getY();
				multiTouched = false;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				multiTouched = true;
				twistAngle = Float.NaN;
				break;

			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() >= 2)
				{
					twist(event);
				}
				else if (fineScrolling && !multiTouched)
				{
					for (int h = 0; h < event.getHistorySize(); h++)
					{
						scrollTo(event.getHistoricalX(h), event.getHistoricalY(h));
					}
					scrollTo(event.getX(), event.getY());
				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
				twistAngle = Float.NaN;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pressing)
				{
					pressing = false;
					listener.onPressStop();
				}
				listener.onRelease();
				break;
		}
		return true;
	}

	private void scrollTo(float x, float y)
	{
		if (x != lastX || y != lastY)
		{
			listener.onScroll(downPoint.copy(), new CGPoint(x, y), new Vector2D(lastX - x, lastY - y));
			lastX = x;
			lastY = y;
		}
	}

	/**
	 * Reports the change, in radians, of the angle of the line from the first to the second finger
	 * (clockwise on screen is positive, as y runs down).
	 */
	private void twist(MotionEvent event)
	{
		float dx = event.getX(1) - event.getX(0);
		float dy = event.getY(1) - event.getY(0);
		if (Math.hypot(dx, dy) < minTwistSpacing)
		{
			twistAngle = Float.NaN;
			return;
		}
		float angle = (float) Math.atan2(dy, dx);
		if (!Float.isNaN(twistAngle))
		{
			float delta = angle - twistAngle;
			if (delta > Math.PI)
			{
				delta -= 2 * Math.PI;
			}
			else if (delta < -Math.PI)
			{
				delta += 2 * Math.PI;
			}
			if (delta != 0)
			{
				listener.onTwist(delta);
			}
		}
		twistAngle = angle;
	}

	private class Gestures extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onDown(MotionEvent e)
		{
			listener.onDown(point(e));
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			listener.onTap(point(e));
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e)
		{
			listener.onDoubleTap(point(e));
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e)
		{
			pressing = true;
			listener.onPressStart(point(e));
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			if (!fineScrolling && e2.getPointerCount() == 1 && !multiTouched)
			{
				listener.onScroll(downPoint.copy(), point(e2), new Vector2D(distanceX, distanceY));
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			if (!multiTouched)
			{
				listener.onFling(downPoint.copy(), new Vector2D(velocityX, velocityY));
			}
			return true;
		}
	}

	private class Pinch extends ScaleGestureDetector.SimpleOnScaleGestureListener
	{
		@Override
		public boolean onScale(ScaleGestureDetector detector)
		{
			listener.onScale(new CGPoint(detector.getFocusX(), detector.getFocusY()), detector.getScaleFactor());
			return true;
		}
	}
}
