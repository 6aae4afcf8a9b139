/*
 * Robolectric tests of the graphics library around the surface view: sizes of textures made from
 * text or cut from a page, the callbacks BlissSurfaceView sends for taps and drags, GL calls by
 * name, the tracked matrix stack, and the light positions Light sends to GLES10. Recorder is
 * passed as the renderer and logs each gesture callback by name. ShadowLightPositions replaces
 * GLES10.glLightfv where a test names it in its Config annotation, and keeps the positions sent.
 */
package com.welratec.android.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Paint;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.welratec.starchart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Texture sizes of text and texture pages, the gestures BlissSurfaceView hands to the renderer, and
 * the GL state the library keeps or sends: GL calls by name, tracked matrices, light positions.
 */
@RunWith(RobolectricTestRunner.class)
public class TextureAndTouchTest
{
	@Test
	public void textTextureTakesTheSizeOfItsText()
	{
		Paint paint = new Paint();
		paint.setTextSize(20);
		Texture2D shortLabel = new Texture2D("Km", paint);
		Texture2D longLabel = new Texture2D(" Million Km", paint);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

		// Width is the measured text rounded up; height runs from the font's ascent to descent
		// with a floor of 1, so it does not depend on the characters.
		assertEquals((int) Math.ceil(paint.measureText(" Million Km")), longLabel.width);
		assertTrue(longLabel.width > shortLabel.width);
		assertEquals(Math.max(1, metrics.descent - metrics.ascent), longLabel.height);
		assertEquals(shortLabel.height, longLabel.height);
	}

	@Test
	public void texturePageIsCutIntoEqualFrames()
	{
		Texture2D.init(RuntimeEnvironment.getApplication());
		Texture2D page = new Texture2D(R.raw.starpage);
		int pageWidth = page.width, pageHeight = page.height;

		page.setAsTexturePage(7, 6);

		// Integer division: each frame is the page size over 7 and over 6, remainders dropped.
		assertEquals(pageWidth / 7, page.width);
		assertEquals(pageHeight / 6, page.height);
	}

	private static class Recorder implements GLSurfaceView.Renderer, TouchInputListener
	{
		/**
		 * Names of callbacks in arrival order; scrolled sums the scroll distances.
		 */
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
		// A 50 ms press with no movement yields down, then the tap at the press point, then
		// release.
		assertEquals("[down, tap 100,200, release]", renderer.calls.toString());

		for (boolean fine : new boolean[] { true, false })
		{
			renderer.calls.clear();
			renderer.scrolled = new Vector2D();
			view.setFineScrolling(fine);
			// Each drag gets its own down time a second after the last, and the log and totals are
			// reset so the two passes are checked apart.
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
				// In fine mode the sum is exactly start minus end: 100 − 180 = -80 and 200 − 160 =
				// 40; in coarse mode only the signs are checked.
				assertEquals(-80, renderer.scrolled.x, 1e-3);
				assertEquals(40, renderer.scrolled.y, 1e-3);
			}
		}
	}

	@Test
	public void glCallsByNameReachEveryOverload()
	{
		ShadowLog.clear();
		// The same name is called with the array-and-offset argument list and with the buffer one;
		// neither may log under the Android OpenGL tag.
		Bliss.glInvoke("glGenTextures", 1, new int[1], 0);
		Bliss.glInvoke("glGenTextures", 1, IntBuffer.allocate(1));
		assertEquals(0, ShadowLog.getLogsForTag("Android OpenGL").size());
	}

	@Test
	public void popMatrixRestoresTheTrackedMatrix()
	{
		float[] before = new float[16], after = new float[16];
		Bliss.glMatrixMode(GLES10.GL_MODELVIEW);
		Bliss.glLoadIdentity();
		Bliss.getMatrix(GLES10.GL_MODELVIEW, before);

		Bliss.glPushMatrix();
		Bliss.glRotate(30f, 0f, 1f, 0f);
		Bliss.glTranslate(1f, 2f, 3f);
		Bliss.glPopMatrix();

		Bliss.getMatrix(GLES10.GL_MODELVIEW, after);
		// Delta 0: after the pop the matrix must equal the identity loaded before the push, bit
		// for bit.
		assertArrayEquals(before, after, 0);
	}

	/** Keeps the last GL_POSITION sent for each GL light name. */
	@Implements(GLES10.class)
	public static class ShadowLightPositions
	{
		/**
		 * Static, so it outlives each test; the tests clear it just before the update whose sends
		 * they read.
		 */
		static final Map<Integer, float[]> sent = new HashMap<Integer, float[]>();

		@Implementation
		protected static void glLightfv(int light, int pname, FloatBuffer params)
		{
			if (pname == GLES10.GL_POSITION)
			{
				// Only the four GL_POSITION components are kept, copied out of the buffer, and a
				// later send for the same light replaces the earlier one.
				sent.put(light, new float[] { params.get(0), params.get(1), params.get(2), params.get(3) });
			}
		}
	}

	private static Light light(float x, Light.LightType type)
	{
		return new Light(new Vector3D(x, 0, 0), Vector3D.ZERO(), type);
	}

	@Test
	@Config(shadows = ShadowLightPositions.class)
	public void lightsAreSentInCameraSpace()
	{
		Light.setupLights();
		new Light(new Vector3D(0, 0, -10), Vector3D.ZERO(), Light.LightType.SPOT);
		new Light(Vector3D.ZERO(), new Vector3D(0, 90, 0), Light.LightType.DIRECTIONAL);
		light(0, Light.LightType.DIRECTIONAL);
		double[] identity = new double[16];
		MatrixDouble.setIdentity(identity);
		ShadowLightPositions.sent.clear();

		// With an identity camera, world and camera space agree, so the sent values show the
		// lights' own positions and directions.
		Light.updateAllFromCamera(new Entity(null), identity);

		// Lights are named in the order made. A spot keeps its place; a directional light after a
		// turned one still points ahead.
		assertArrayEquals(new float[] { 0, 0, -10, 1 }, ShadowLightPositions.sent.get(GLES10.GL_LIGHT0), 1e-5f);
		assertArrayEquals(new float[] { 0, 0, -1, 0 }, ShadowLightPositions.sent.get(GLES10.GL_LIGHT2), 1e-5f);
	}

	@Test
	@Config(shadows = ShadowLightPositions.class)
	public void aNewLightTakesANameNoOtherLightHolds()
	{
		Light.setupLights();
		Light first = light(1, Light.LightType.OMNI);
		light(2, Light.LightType.OMNI);
		light(3, Light.LightType.OMNI);
		first.remove();
		light(4, Light.LightType.OMNI);
		double[] identity = new double[16];
		MatrixDouble.setIdentity(identity);
		ShadowLightPositions.sent.clear();

		Light.updateAllFromCamera(new Entity(null), identity);

		// Three lights remain, so three entries means each sent to its own name; had the new light
		// shared a held name, two sends would land on one key.
		assertEquals(3, ShadowLightPositions.sent.size());
	}

	@Test
	public void aMissingSplineFileFailsTheLoad()
	{
		try
		{
			// The constructor must throw a RuntimeException when the asset is missing; returning
			// normally fails the test.
			new SplineObject(RuntimeEnvironment.getApplication(), "missing.bsof");
			fail("a spline object was built without its file");
		}
		catch (RuntimeException expected)
		{
		}
	}
}
