package com.welratec.android.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.welratec.starchart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Texture sizes of text and texture pages, and the gestures BlissSurfaceView hands to the renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class TextureAndTouchTest
{
	@Test
	public void textTextureTakesTheSizeOfItsText()
	{
		Paint paint = new Paint();
		paint.setTextSize(20);
		Texture2D short1 = new Texture2D("Km", paint);
		Texture2D long1 = new Texture2D(" Million Km", paint);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

		assertEquals((int) Math.ceil(paint.measureText(" Million Km")), long1.width);
		assertTrue(long1.width > short1.width);
		assertEquals(Math.max(1, metrics.descent - metrics.ascent), long1.height);
		assertEquals(short1.height, long1.height);
	}

	@Test
	public void texturePageIsCutIntoEqualFrames()
	{
		Texture2D.init(RuntimeEnvironment.getApplication());
		Texture2D page = new Texture2D(R.raw.starpage);
		int pageWidth = page.width, pageHeight = page.height;

		page.setAsTexturePage(7, 6);

		assertEquals(pageWidth / 7, page.width);
		assertEquals(pageHeight / 6, page.height);
	}

	private static class Recorder implements GLSurfaceView.Renderer, TouchInputListener
	{
		final List<String> calls = new ArrayList<String>();
		Vector2D scrolled = new Vector2D();

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {}
		public void onSurfaceChanged(GL10 gl, int width, int height) {}
		public void onDrawFrame(GL10 gl) {}
		public void onTap(CGPoint p) { calls.add("tap " + (int) p.x + "," + (int) p.y); }
		public void onDoubleTap(CGPoint p) { calls.add("doubleTap"); }
		public void onPressStart(CGPoint p) { calls.add("pressStart"); }
		public void onPressStop() { calls.add("pressStop"); }
		public void onDown(CGPoint p) { calls.add("down"); }
		public void onScroll(CGPoint down, CGPoint current, Vector2D distance)
		{
			calls.add("scroll");
			scrolled.x += distance.x;
			scrolled.y += distance.y;
		}
		public void onFling(CGPoint start, Vector2D direction) { calls.add("fling"); }
		public void onScale(CGPoint focus, float scale) { calls.add("scale"); }
		public void onTwist(float delta) { calls.add("twist"); }
		public void onRelease() { calls.add("release"); }
	}

	private static MotionEvent event(long downTime, long time, int action, float x, float y)
	{
		return MotionEvent.obtain(downTime, time, action, x, y, 0);
	}

	@Test
	public void tapAndDragReachTheRenderer()
	{
		Application app = RuntimeEnvironment.getApplication();
		Recorder renderer = new Recorder();
		BlissSurfaceView view = new BlissSurfaceView(app, renderer, 1f, true, false, false, false);

		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100, 200));
		view.onTouchEvent(event(t, t + 50, MotionEvent.ACTION_UP, 100, 200));
		assertEquals("[down, tap 100,200, release]", renderer.calls.toString());

		for (boolean fine : new boolean[] { true, false })
		{
			renderer.calls.clear();
			renderer.scrolled = new Vector2D();
			view.setFineScrolling(fine);
			t += 1000;
			view.onTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100, 200));
			view.onTouchEvent(event(t, t + 20, MotionEvent.ACTION_MOVE, 140, 180));
			view.onTouchEvent(event(t, t + 40, MotionEvent.ACTION_MOVE, 180, 160));
			view.onTouchEvent(event(t, t + 2000, MotionEvent.ACTION_UP, 180, 160));

			assertTrue(renderer.calls.contains("scroll"));
			assertEquals("release", renderer.calls.get(renderer.calls.size() - 1));
			// Distances are the last position minus the current one, so a drag right and up
			// sums to the negative of the movement seen since scrolling started.
			assertTrue(renderer.scrolled.x < 0 && renderer.scrolled.y > 0);
			if (fine)
			{
				assertEquals(-80, renderer.scrolled.x, 1e-3);
				assertEquals(40, renderer.scrolled.y, 1e-3);
			}
		}
	}
}
