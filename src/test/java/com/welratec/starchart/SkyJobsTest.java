/*
 * Runs the StarChart activity under Robolectric as a user would, with synthesized touches, key
 * events and menu picks. The renderer is stepped by hand with frames(), and results are read from
 * the static fields of ShadowCameraInterface and ShadowSelectionInterface. Data box state is read
 * from DataBoxController's private fields through ReflectionHelpers. Each test calls start()
 * before any helper, since the helpers use the activity, renderer, surface view and event clock it
 * fills in.
 */
package com.welratec.starchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.welratec.android.opengl.BlissSurfaceView;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CustomText;
import com.welratec.starchart.components2.ui.DataBoxController;
import com.welratec.starchart.components2.ui.DataBoxModel;
import com.welratec.starchart.shadows.ShadowCameraInterface;
import com.welratec.starchart.shadows.ShadowSelectionInterface;
import com.welratec.starchart.shadows.ShadowStarChartXPlat;
import com.welratec.starchart.ui.SelectionManager;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.CameraInterface;
import com.welratec.starchart.xplat.CommandID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Jobs of the sky itself, played through the running app as a user does them. */
@RunWith(RobolectricTestRunner.class)
public class SkyJobsTest
{
	private ActivityController<StarChart> controller;
	private StarChart activity;
	private StarChartRenderer renderer;
	private BlissSurfaceView sky;
	/**
	 * Event clock in uptime milliseconds, advanced by touch() so successive events carry rising
	 * times.
	 */
	private long time;

	/**
	 * Launches through StarChartLauncher, then caches the renderer and the first BlissSurfaceView
	 * found under content_layout.
	 */
	private void start()
	{
		controller = StarChartLauncher.start(StarChartLauncher.launchIntent(null));
		activity = controller.get();
		renderer = activity.getRenderer();
		sky = find(activity.findViewById(R.id.content_layout));
		time = SystemClock.uptimeMillis();
	}

	/**
	 * Depth-first search in child order; returns the first BlissSurfaceView met, or null when the
	 * subtree has none.
	 */
	private static BlissSurfaceView find(View view)
	{
		if (view instanceof BlissSurfaceView) return (BlissSurfaceView) view;
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				BlissSurfaceView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	private void frames(int count)
	{
		// Steps the renderer by hand; a count of 0 runs no frame.
		for (int i = 0; i < count; i++) StarChartLauncher.frame(renderer);
	}

	/** Fingers at the given view points (x0, y0, x1, y1, ...), all down since the last ACTION_DOWN. */
	private void touch(int action, float... xy)
	{
		// Integer division pairs up the values; with 5 values only 2 pointers are made and the
		// last value is dropped.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their index, so a finger keeps its id from call to call only if
			// the callers list the fingers in the same order.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Each event lands 20 ms after the previous one, and both its down time and event time are
		// set to this new time.
		time += 20;
		// Built with no meta or button state, x and y precision 1, device 0 and no edge flags,
		// source or flags.
		sky.dispatchTouchEvent(MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** A tap at a point of the GL scene (origin bottom-left). */
	private void tapScene(float x, float y)
	{
		// Flips the scene y to the view y: scene y 100 in an 800-pixel-high view becomes view y
		// 700.
		float viewY = sky.getHeight() - y;
		touch(MotionEvent.ACTION_DOWN, x, viewY);
		touch(MotionEvent.ACTION_UP, x, viewY);
		// One frame runs after the release, so callers can read selection and camera state
		// straight after a tap.
		frames(1);
	}

	@Test
	public void launchLoadsTheSkyAndShowsTheActionBar()
	{
		start();
		assertFalse(renderer.isLoading());
		assertTrue(ShadowStarChartXPlat.sbFinishedLoading);
		assertTrue(activity.getActionBar().isShowing());
		Menu menu = shadowOf(activity).getOptionsMenu();
		// Exactly three items: a new menu item breaks this count.
		assertEquals(3, menu.size());
		assertEquals("Search", menu.findItem(R.id.search).getTitle().toString());
		assertEquals("Share", menu.findItem(R.id.share).getTitle().toString());
		assertEquals("Time Shift", menu.findItem(R.id.timeshift).getTitle().toString());
		assertNotNull(Planets.getPlanet("Mars"));
		assertNotNull(Stars.getStar("Sirius"));

		// Closed, the app is let go of: nothing keeps the destroyed activity.
		controller.pause().stop().destroy();
		assertNull(StarChartBase.GetInstance());
	}

	@Test
	public void dragPinchAndTwistMoveTheCamera() throws InterruptedException
	{
		start();
		// A drag to the right turns the view to the left (west of south).
		touch(MotionEvent.ACTION_DOWN, 200, 400);
		touch(MotionEvent.ACTION_MOVE, 250, 400);
		touch(MotionEvent.ACTION_MOVE, 300, 400);
		touch(MotionEvent.ACTION_UP, 300, 400);
		frames(1);
		assertTrue(ShadowCameraInterface.sdHeading < ShadowCameraInterface.DEFAULT_HEADING);
		// The drag stays at y 400 throughout, so the altitude must not move at all.
		assertEquals(ShadowCameraInterface.DEFAULT_ALTITUDE, ShadowCameraInterface.sdAltitude, 1e-6);

		// Two fingers spreading apart and turning clockwise: zoom in and roll.
		touch(MotionEvent.ACTION_DOWN, 200, 400);
		// Shifting index 1 into the action marks the second finger as the one going down.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 400, 300, 400);
		// The gap between the fingers grows from 100 to about 201, then about 306 pixels. The line
		// between them tilts by about 5.7 and then 11.3 degrees, clockwise with view y pointing
		// down.
		touch(MotionEvent.ACTION_MOVE, 150, 400, 350, 420);
		touch(MotionEvent.ACTION_MOVE, 100, 400, 400, 460);
		frames(1);
		assertTrue(ShadowCameraInterface.sfFOV < ShadowCameraInterface.DEFAULT_FOV);
		assertTrue(ShadowCameraInterface.sdRoll > 0);

		// Fingers lifted straight after a move: the zoom stops with them.
		touch(MotionEvent.ACTION_MOVE, 50, 400, 450, 460);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 400, 450, 460);
		touch(MotionEvent.ACTION_UP, 50, 400);
		// The FOV is taken after both fingers are up; three more frames must leave it exactly
		// equal, so no zoom carries on.
		float fov = ShadowCameraInterface.sfFOV;
		frames(3);
		assertEquals(fov, ShadowCameraInterface.sfFOV, 0);

		// A drag a moment later (frames time themselves by the wall clock) does not zoom with the
		// pinch that ended.
		Thread.sleep(60);
		frames(1);
		touch(MotionEvent.ACTION_DOWN, 200, 400);
		touch(MotionEvent.ACTION_MOVE, 250, 400);
		frames(1);
		assertEquals(fov, ShadowCameraInterface.sfFOV, 0);
		touch(MotionEvent.ACTION_UP, 250, 400);
	}

	/** Turns the engine's camera to the Moon, then taps the Moon where it is drawn. */
	private Planet tapMoon()
	{
		Planet moon = Planets.getPlanet("Moon");
		// Locking and then breaking the lock turns the camera to the Moon and leaves it free. The
		// two frames give the Moon a screenPosition from the turned camera before the tap uses it.
		CameraInterface.LockOnObject(moon.getHash(), true);
		CameraInterface.BreakLock();
		frames(2);
		tapScene(moon.screenPosition.x, moon.screenPosition.y);
		return moon;
	}

	/** Taps a data box button where it was drawn last. */
	private void press(CommandID command)
	{
		// Reaches into the data box view's private buttons list, so renaming those fields breaks
		// this helper.
		List<Button> buttons = ReflectionHelpers.getField(ReflectionHelpers.getField(DataBoxController.GetInstance(), "mpDataBoxView"), "buttons");
		for (Button button : buttons)
		{
			// Only an enabled button with the command is pressed, the first such in list order;
			// otherwise the test fails naming the command.
			if (button.GetCommandOnID() == command && button.isEnabled())
			{
				tapScene(button.getPosition().x, button.getPosition().y);
				return;
			}
		}
		throw new AssertionError(command + " not shown");
	}

	private List<String> dataBoxLines()
	{
		// The model's line texts in order; the list is empty once the box is closed, as the
		// selection tests expect.
		DataBoxModel model = ReflectionHelpers.getField(DataBoxController.GetInstance(), "mpDataBoxModel");
		List<String> lines = new ArrayList<String>();
		for (DataDisplay line : model.GetLines()) lines.add(ReflectionHelpers.<String>getField(line, "msText"));
		return lines;
	}

	@Test
	public void tapSelectsAndTapAgainDeselects()
	{
		start();
		Planet moon = tapMoon();
		assertEquals(moon.getHash(), ShadowSelectionInterface.slSelectedHash);
		assertEquals(moon.getHash(), ShadowCameraInterface.slLockedHash);
		assertEquals("Moon", dataBoxLines().get(0));

		// SPACE lets go of the selection, and the next SPACE takes it back.
		space();
		assertEquals(0, ShadowSelectionInterface.slSelectedHash);
		assertTrue(dataBoxLines().isEmpty());
		space();
		assertEquals(moon.getHash(), ShadowSelectionInterface.slSelectedHash);
		assertEquals("Moon", dataBoxLines().get(0));

		// The second tap falls outside the data box, which closes it and lets go of the Moon.
		tapScene(moon.screenPosition.x, moon.screenPosition.y);
		assertEquals(0, ShadowSelectionInterface.slSelectedHash);
		assertEquals(0, ShadowCameraInterface.slLockedHash);
		assertTrue(dataBoxLines().isEmpty());
	}

	@Test
	public void dataBoxShowsLinesZoomsBuysAndTravels()
	{
		start();
		Planet moon = tapMoon();
		frames(1);
		List<String> lines = dataBoxLines();
		assertEquals("Moon", lines.get(0));
		// Passing the lines as the message shows them all when the line is missing.
		assertTrue(lines.toString(), lines.contains("Distance from Earth: 384,403 km"));

		press(CommandID.ZoomAuto);
		// Auto zoom narrows only the target FOV and keeps the Moon locked.
		assertTrue(ShadowCameraInterface.sfTargetFOV < ShadowCameraInterface.DEFAULT_FOV);
		assertEquals(moon.getHash(), ShadowCameraInterface.slLockedHash);

		// The buy button of a locked upgrade opens its page.
		press(CommandID.IAPPurchase_Satellites);
		List<String> texts = StarChartLauncher.textsOnScreen(activity.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Satellites"));

		press(CommandID.TravelToPlanet);
		assertEquals(AppStateInterface.AppState.Flying, AppStateInterface.GetAppState());
		assertEquals(moon.getHash(), ShadowCameraInterface.slAnchoredHash);
	}

	@Test
	public void dataBoxOfAnObjectAtTheLeftEdgeStaysOnScreen()
	{
		start();
		Planet moon = tapMoon();
		frames(1);
		// The Moon drawn 3 pixels from the left edge: the box is moved right up to the edge.
		moon.SetScreenPosition(new CGPoint(3, moon.screenPosition.y));
		// Draws the box at once for the moved Moon, without waiting for a frame, so its laid-out
		// rect can be read.
		DataBoxController.GetInstance().Draw(new CGRect(0, 0, sky.getWidth(), sky.getHeight()), 0, ReflectionHelpers.<CustomText>getField(renderer, "text"));
		CGRect box = ReflectionHelpers.getField(ReflectionHelpers.getField(DataBoxController.GetInstance(), "mpDataBoxView"), "rect");
		// The 3-pixel position would put the box partly off screen; it is pushed right until its
		// left side is 0.
		assertEquals(0, box.origin.x, 0);
	}

	@Test
	public void searchPicksAnObjectAndTheCameraGoesToIt()
	{
		start();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.search));
		frames(1);
		EditText box = (EditText) activity.findViewById(R.id.searchBox);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.search_listview);
		ExpandableListAdapter rows = list.getExpandableListAdapter();
		assertTrue(rows.getGroupCount() > 0);

		box.setText("xyzzy");
		// A query matching nothing leaves no groups.
		assertEquals(0, rows.getGroupCount());

		box.setText("jupi");
		// A partial name matches one group holding only Jupiter.
		assertEquals(1, rows.getGroupCount());
		assertEquals(1, rows.getChildrenCount(0));
		list.expandGroup(0);
		// Running the main looper lays out the expanded group before its flat position is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		// Turns the packed (group 0, child 0) position into a row of the flat list and clicks that
		// row.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		frames(3);

		Planet jupiter = Planets.getPlanet("Jupiter");
		assertEquals(jupiter.getHash(), ShadowSelectionInterface.slSelectedHash);
		assertEquals(jupiter.getHash(), ShadowCameraInterface.slLockedHash);
		// After three frames Jupiter must lie within 1 pixel of the view's centre, so the camera
		// has turned onto it.
		assertEquals(sky.getWidth() / 2f, jupiter.screenPosition.x, 1);
		assertEquals(sky.getHeight() / 2f, jupiter.screenPosition.y, 1);
		// Picking a result removes the search box from the view tree.
		assertNull(activity.findViewById(R.id.searchBox));
	}

	@Test
	public void dpadZoomsTheSelectionAndVolumeKeysGoToTheSystem() throws Exception
	{
		// A D-pad press while the sky loads, in a fresh process (no selection manager yet).
		ReflectionHelpers.setStaticField(SelectionManager.class, "gpxInstance", null);
		StarChartLauncher.resetEngine();
		StarChart loading = Robolectric.buildActivity(StarChart.class, StarChartLauncher.launchIntent(null)).setup().get();
		loading.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		// The press must leave the target FOV alone, and must not throw while the manager is
		// missing.
		assertEquals(ShadowCameraInterface.DEFAULT_FOV, ShadowCameraInterface.sfTargetFOV, 0);

		start();
		key(KeyEvent.KEYCODE_DPAD_UP);
		// With nothing selected, D-pad up does not zoom.
		assertEquals(ShadowCameraInterface.DEFAULT_FOV, ShadowCameraInterface.sfTargetFOV, 0);

		long moon = Planets.getPlanet("Moon").getHash();
		// Selection is set straight in the shadow, without a tap.
		ShadowSelectionInterface.slSelectedHash = moon;
		assertTrue(key(KeyEvent.KEYCODE_DPAD_UP));
		// Up halves the target FOV and locks the camera onto the selection; left below brings it
		// back to the default.
		assertEquals(ShadowCameraInterface.DEFAULT_FOV / 2, ShadowCameraInterface.sfTargetFOV, 1e-3);
		assertEquals(moon, ShadowCameraInterface.slLockedHash);
		assertTrue(key(KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(ShadowCameraInterface.DEFAULT_FOV, ShadowCameraInterface.sfTargetFOV, 1e-3);

		// Volume keys are not consumed, so the system can still change the volume.
		assertFalse(key(KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(key(KeyEvent.KEYCODE_VOLUME_DOWN));
	}

	private void space()
	{
		// SPACE acts on key up, not key down; one frame follows so the data box reflects the
		// change.
		activity.onKeyUp(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
		frames(1);
	}

	private boolean key(int code)
	{
		// Returns whether the activity consumed the key.
		return activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

}
