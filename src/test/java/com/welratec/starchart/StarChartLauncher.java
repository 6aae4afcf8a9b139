package com.welratec.starchart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welratec.starchart.shadows.ShadowARCalibrationModelWrapper;
import com.welratec.starchart.shadows.ShadowAppDataNativeInterface;
import com.welratec.starchart.shadows.ShadowAppStateInterface;
import com.welratec.starchart.shadows.ShadowCameraInterface;
import com.welratec.starchart.shadows.ShadowCometInterface;
import com.welratec.starchart.shadows.ShadowSatelliteInterface;
import com.welratec.starchart.shadows.ShadowSelectionInterface;
import com.welratec.starchart.shadows.ShadowStarChartXPlat;
import com.welratec.starchart.shadows.ShadowToursInterface;
import com.welratec.starchart.shadows.ShadowVoiceInterface;
import com.welratec.starchart.xplat.AppStateInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its users do, with Robolectric as the Android host:
 * {@code mvn -q test -Dtest=StarChartLauncher [-Dstarchart.uri=starchart://...]}.
 * Robolectric never runs the GL thread, so this plays its part: the renderer's surface calls,
 * then one frame after another until loading has ended and the first loaded frame has run.
 * As on a device, it does so only while the GL view is in the window: a screen that replaces
 * the whole content, such as the invalid-licence screen, stops it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarChartLauncher
{
	private static final int MAX_FRAMES = 100;

	/** Clears the engine stand-in's state, which Robolectric keeps from one test to the next. */
	public static void resetEngine()
	{
		ShadowStarChartXPlat.reset();
		ShadowAppDataNativeInterface.reset();
		ShadowAppStateInterface.reset();
		ShadowCameraInterface.reset();
		ShadowCometInterface.reset();
		ShadowSatelliteInterface.reset();
		ShadowToursInterface.reset();
		ShadowVoiceInterface.reset();
		ShadowARCalibrationModelWrapper.reset();
		ShadowSelectionInterface.reset();
	}

	/** The launcher intent, or a deep link when a URI is given. */
	public static Intent launchIntent(String uri)
	{
		if (uri == null || uri.isEmpty())
		{
			return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		}
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	/**
	 * Creates, starts and resumes StarChart, then plays frames until the sky is loaded. When the
	 * GL view has left the window, the controller is returned as it stands, loading still running.
	 */
	public static ActivityController<StarChart> start(Intent intent)
	{
		resetEngine();
		ActivityController<StarChart> controller = Robolectric.buildActivity(StarChart.class, intent).setup();
		if (!glViewInWindow())
		{
			return controller;
		}
		StarChartRenderer renderer = controller.get().getRenderer();
		DisplayMetrics metrics = controller.get().getResources().getDisplayMetrics();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, metrics.widthPixels, metrics.heightPixels);
		int frames = 0;
		while (renderer.isLoading() && frames < MAX_FRAMES)
		{
			frame(renderer);
			frames++;
		}
		if (renderer.isLoading())
		{
			throw new IllegalStateException("still loading after " + frames + " frames");
		}
		// The first loaded frame: the first-frame routine and the launch URI.
		frame(renderer);
		return controller;
	}

	/** One frame of the GL thread, then a sixtieth of a second of the UI thread's work. */
	public static void frame(StarChartRenderer renderer)
	{
		if (glViewInWindow())
		{
			renderer.onDrawFrame(null);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/** Whether the running activity's GL view is in its window, where its GL thread runs. */
	private static boolean glViewInWindow()
	{
		return findGLView(StarChartBase.GetInstance().getWindow().getDecorView());
	}

	private static boolean findGLView(View view)
	{
		if (view instanceof GLSurfaceView)
		{
			return view.isAttachedToWindow();
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				if (findGLView(group.getChildAt(i)))
				{
					return true;
				}
			}
		}
		return false;
	}

	/** The texts of the views that are shown. */
	public static List<String> textsOnScreen(View view)
	{
		List<String> texts = new ArrayList<String>();
		collectTexts(view, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts)
	{
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (view instanceof TextView)
		{
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0)
			{
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	@Test
	public void start() throws Exception
	{
		ActivityController<StarChart> controller = start(launchIntent(System.getProperty("starchart.uri")));
		StarChart activity = controller.get();
		View decor = activity.getWindow().getDecorView();

		System.out.println("StarChart started: loading " + (activity.getRenderer().isLoading() ? "running" : "ended")
				+ ", app state " + AppStateInterface.GetAppState()
				+ ", action bar " + (activity.getActionBar() != null && activity.getActionBar().isShowing() ? "shown" : "hidden"));
		List<String> items = new ArrayList<String>();
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; menu != null && i < menu.size(); i++)
		{
			items.add(String.valueOf(menu.getItem(i).getTitle()));
		}
		System.out.println("Action bar items: " + items);
		System.out.println("Texts on screen: " + textsOnScreen(decor));

		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		File file = new File("target/starchart-screenshot.png");
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
